package com.belvabex.ucdemirwebview;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

// What the tests do as a user does: start the app, let the main thread run, press a dialog's button.
final class Screen {

    static WebviewActivity start() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static Intent nextStarted(WebviewActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
