// Stand-in for OneSignal: no push service is here; it keeps what it is given, and an opened notification reaches the kept handler.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {
    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static Context context;
    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static LOG_LEVEL logLevel;
    private static LOG_LEVEL visualLogLevel;
    private static OSDeviceState deviceState;

    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
        // Each call draws a new user id, where OneSignal keeps one id per install.
        deviceState = new OSDeviceState(UUID.randomUUID().toString());
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logLevel = logLevel;
        OneSignal.visualLogLevel = visualLogLevel;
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
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }
}
