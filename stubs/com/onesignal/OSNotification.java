// Stand-in for OneSignal's notification: its launch URL and additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String launchURL;
    private final JSONObject additionalData;

    public OSNotification(String launchURL, JSONObject additionalData) {
        this.launchURL = launchURL;
        this.additionalData = additionalData;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
