/*
 * Static helpers drive a Robolectric WebviewActivity the way a user would. Every step that makes
 * the activity act ends in idle(), so work it posted to the main looper has run before the test
 * checks anything. start() and answerPermissions() cover launch and the system permission screen,
 * while dialog() and press() act on whichever AlertDialog was shown last.
 */
package com.belvabex.ucdemirwebview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

// What the tests do as a user does: start the app, let the main thread run, press a dialog's button, answer a permission.
final class Screen {

    static WebviewActivity start() {
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // the idle() after it runs whatever those steps posted.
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
        // Acts only on the latest AlertDialog, so one must be open; getButton gives null for a
        // button the dialog lacks, and the click then throws.
        dialog().getButton(button).performClick();
        idle();
    }

    // the permission screen that Android started answers with one result for all
    static void answerPermissions(WebviewActivity activity, int result) {
        // These are the names passed to the last requestPermissions call, and the results array is
        // sized to them so each name gets one entry.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // These two extras are what the framework reads when it turns this result into
        // onRequestPermissionsResult, which the AppCompatActivity stub forwards to the launcher
        // that asked.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    static Intent nextStarted(WebviewActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
