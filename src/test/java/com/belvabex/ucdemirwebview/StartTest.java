/*
 * Two Robolectric tests check a freshly started WebviewActivity. The first pins down the state
 * that start() must leave: the application class, a visible splash fragment in the content
 * container, the portal URL loaded with a JavaScript bridge named Android, dark forcing off,
 * today's review date stored, the status bar colour and the title. The second feeds progress
 * values to the WebChromeClient to fix when the splash ends and when the spinner and action bar
 * appear.
 */
package com.belvabex.ucdemirwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belvabex.ucdemirwebview.Screen.idle;
import static com.belvabex.ucdemirwebview.Screen.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Fragment splash(WebviewActivity activity) {
        // The splash sits in android.R.id.content; once it is removed this lookup gives null,
        // which the second test checks.
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void startShowsSplashThemesAndRequestsThePortal() {
        WebviewActivity activity = start();
        WebView webView = activity.binding.webView;

        assertTrue(RuntimeEnvironment.getApplication() instanceof WebviewApp);
        assertTrue(splash(activity).isVisible());
        assertEquals("https://portal.example", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof JavaScriptInterface);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.FORCE_DARK_OFF, webView.getSettings().getForceDark());
        // start() must have saved today's date under AUTO_REVIEW_DATE_CHECK, in the form
        // yyyy-MM-dd with US-locale digits.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                WebviewApp.getInstance().getStringFromSP("AUTO_REVIEW_DATE_CHECK", null));
        assertEquals(activity.getColor(R.color.BlackText3Bold), activity.getWindow().getStatusBarColor());
        assertEquals("Portal", activity.getActionBar().getTitle().toString());
    }

    @Test
    public void loadingShowsTheSpinnerOnlyAfterTheSplash() {
        WebviewActivity activity = start();
        WebChromeClient client = shadowOf(activity.binding.webView).getWebChromeClient();
        View spinner = activity.binding.containerSpinKit;

        // Hiding the action bar first means the later isShowing check proves that progress, not
        // start(), brought it back.
        activity.hideActionBar();
        // At 50, while the splash is still up, the spinner stays hidden.
        client.onProgressChanged(activity.binding.webView, 50);
        assertEquals(View.GONE, spinner.getVisibility());

        // Progress 90 ends the splash, and idle() runs the work this posted before the fragment
        // lookup and the action bar check.
        client.onProgressChanged(activity.binding.webView, 90);
        idle();
        assertEquals(null, splash(activity));
        assertTrue(activity.getActionBar().isShowing());

        // With the splash gone, a mid-load 60 shows the spinner and 100 hides it. The sequence 50,
        // 90, 60, 100 thus covers each case.
        client.onProgressChanged(activity.binding.webView, 60);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        client.onProgressChanged(activity.binding.webView, 100);
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
