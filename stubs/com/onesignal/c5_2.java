// Stand-in for OneSignal's notification-opened result.
package com.onesignal;

public class c5_2 {
    private final OSNotification notification;

    public c5_2(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
