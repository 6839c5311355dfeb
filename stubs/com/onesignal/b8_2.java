// Stand-in for OneSignal's log levels.
package com.onesignal;

public enum b8_2 {
    NONE, VERBOSE
}
