// Stand-in for OneSignal: no push service is here; it keeps what it is given, and an opened notification reaches the kept handler.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class i8_2 {
    private static Context context;
    private static String appId;
    private static d8_2 notificationOpenedHandler;
    private static b8_2 logLevel;
    private static b8_2 visualLogLevel;
    private static OSDeviceState deviceState;

    public static void initWithContext(Context context) {
        i8_2.context = context.getApplicationContext();
        deviceState = new OSDeviceState(UUID.randomUUID().toString());
    }

    public static void setAppId(String appId) {
        i8_2.appId = appId;
    }

    public static void setNotificationOpenedHandler(d8_2 handler) {
        notificationOpenedHandler = handler;
    }

    public static void setLogLevel(b8_2 logLevel, b8_2 visualLogLevel) {
        i8_2.logLevel = logLevel;
        i8_2.visualLogLevel = visualLogLevel;
    }

    /** Without a push service there is no prompt to show. */
    public static void promptForPushNotifications() {
    }

    public static OSDeviceState getDeviceState() {
        return deviceState;
    }

    /** The user opened a notification. */
    public static void notificationOpened(OSNotification notification) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new c5_2(notification));
        }
    }
}
