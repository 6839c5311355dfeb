/*
 * Robolectric tests of what surrounds a page load. They cover the notification permission, cookies
 * and the login-state script on the first page; the geolocation prompt's permission path, its
 * settings path and the restart alarm; OneSignal's opened notifications; and the seven-day review
 * date kept in preferences. Permission results are fed back through Screen.answerPermissions, and
 * posted UI work is run with Screen.idle.
 */
package com.belvabex.ucdemirwebview;

import static com.belvabex.ucdemirwebview.Screen.answerPermissions;
import static com.belvabex.ucdemirwebview.Screen.idle;
import static com.belvabex.ucdemirwebview.Screen.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPendingIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

// page finished, location, push notifications and review
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    @Test
    public void firstPageAsksForNotificationsSetsCookiesAndShowsTheLoginItemByTheScript() {
        WebviewActivity activity = start();
        WebView webView = activity.binding.webView;
        String page = "https://portal.example/";
        // The first finished page requests POST_NOTIFICATIONS.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);

        String cookies = CookieManager.getInstance().getCookie(page);
        // After the grant, the page's cookies carry the messaging token and "Platform=Android",
        // and the last URL loaded is the login-state script.
        assertTrue(cookies, cookies.contains("FCMToken=" + FirebaseMessaging.getInstance().getToken().getResult()));
        assertTrue(cookies, cookies.contains("Platform=Android"));
        assertEquals(JavaScriptInterface.jsForIsLoggin(), shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, page + "app");
        // assertSame shows that a second finished page requested no permission again.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // The history entry makes getUrl return a portal page, so loginState passes the portal
        // check; idle runs the posted work.
        shadowOf(webView).pushEntryToHistory(page + "app");
        JavaScriptInterface script = (JavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
        MenuItem login = activity.binding.leftNavigationView.getMenu().findItem(R.id.action_login);
        script.loginState(true);
        idle();
        assertFalse(login.isVisible());
        // A measure pass runs before the visibility of the view's first child is read.
        activity.binding.leftNavigationView.measure(0, 0);
        assertEquals(View.GONE, activity.binding.leftNavigationView.getChildAt(0).getVisibility());
        script.loginState(false);
        idle();
        assertTrue(login.isVisible());
    }

    @Test
    public void locationPromptAsksThePermissionOrLeadsToTheSettings() {
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class).setup();
        WebviewActivity activity = controller.get();
        WebChromeClient client = shadowOf(activity.binding.webView).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        // With location on, the prompt requests fine and coarse location directly.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        for (int result : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            // The callback records origin, allow and retain: a grant gives true and a denial
            // false, with retain false both times.
            client.onGeolocationPermissionsShowPrompt("https://portal.example", (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
            assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            answerPermissions(activity, result);
        }
        assertEquals(List.of("https://portal.example true false", "https://portal.example false false"), answers);

        // With location off, the prompt shows a dialog whose positive button opens the location
        // settings, and the callback is not called.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        client.onGeolocationPermissionsShowPrompt("https://portal.example", (origin, allow, retain) -> answers.add(origin));
        Screen.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // the user turns location on in the settings
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Pausing and resuming stands in for returning from the settings; with location now on, an
        // alarm is scheduled that starts WebviewActivity again.
        controller.pause().resume();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowPendingIntent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation);
        assertEquals(WebviewActivity.class.getName(), restart.getSavedIntent().getComponent().getClassName());
        // Android refuses a pending intent without its mutability from target 31 on
        assertTrue(restart.isImmutable());
    }

    @Test
    public void openedNotificationLoadsItsLaunchUrl() {
        WebviewActivity activity = start();
        // The notification's launch URL is loaded; a null launch URL leaves the page as it was.
        OneSignal.notificationOpened(new OSNotification("https://portal.example/news", new JSONObject()));
        assertEquals("https://portal.example/news", shadowOf(activity.binding.webView).getLastLoadedUrl());
        OneSignal.notificationOpened(new OSNotification(null, new JSONObject()));
        assertEquals("https://portal.example/news", shadowOf(activity.binding.webView).getLastLoadedUrl());
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        // Gives yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    @Test
    public void reviewRunsSevenDaysAfterTheStoredDate() {
        WebviewApp app = WebviewApp.getInstance();
        // Three days ago is inside the seven-day span, so the stored date stays as it was.
        app.makeStringOnSP("AUTO_REVIEW_DATE_CHECK", daysAgo(3));
        start();
        assertEquals(daysAgo(3), app.getStringFromSP("AUTO_REVIEW_DATE_CHECK", null));

        // Eight days ago is past the span, so the review runs and the stored date becomes today.
        app.makeStringOnSP("AUTO_REVIEW_DATE_CHECK", daysAgo(8));
        start();
        assertEquals(daysAgo(0), app.getStringFromSP("AUTO_REVIEW_DATE_CHECK", null));
    }
}
