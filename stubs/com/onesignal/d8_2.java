// Stand-in for OneSignal's notification-opened handler.
package com.onesignal;

public interface d8_2 {
    void notificationOpened(c5_2 result);
}
