// Stand-in for OneSignal's device state: the id of this device's user.
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    public OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
