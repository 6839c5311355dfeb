/*
 * Robolectric test that builds and fully sets up WebviewActivity and runs the main looper's
 * pending work. It then prints the action bar title, whether a fragment sits over the content, the
 * last URL the WebView loaded and the bottom bar's entry titles. It asserts nothing; it only
 * reports.
 */
package com.belvabex.ucdemirwebview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app in Robolectric as Android starts it and prints what the screen shows (README: the start command).
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        // Runs the tasks that setup posted to the main looper, so any fragment commits and loads
        // they make are done before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu bottomBar = activity.binding.bottomNavigationView.getMenu();
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < bottomBar.size(); i++) {
            // Puts a separator before every entry but the first, giving "A, B, C".
            entries.append(i == 0 ? "" : ", ").append(bottomBar.getItem(i).getTitle());
        }
        System.out.println("Title:      " + activity.getActionBar().getTitle());
        System.out.println("Splash:     " + (activity.getFragmentManager().findFragmentById(android.R.id.content) != null ? "shown" : "not shown"));
        System.out.println("Loading:    " + shadowOf(activity.binding.webView).getLastLoadedUrl());
        System.out.println("Bottom bar: " + entries);
    }
}
