/*
 * Robolectric tests of WebviewActivity's screen controls: bottom bar and drawer clicks, the
 * options menu's intents, the up button, the back key, the load-error dialog and the
 * WebChromeClient's full-screen video. Each test starts a fresh activity through Screen.start. The
 * tests read state from Robolectric shadows: the last loaded URL, goBack counts, started intents
 * and the dialog on screen.
 */
package com.belvabex.ucdemirwebview;

import static com.belvabex.ucdemirwebview.Screen.dialog;
import static com.belvabex.ucdemirwebview.Screen.nextStarted;
import static com.belvabex.ucdemirwebview.Screen.press;
import static com.belvabex.ucdemirwebview.Screen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

// bars, menus, keys, the load error and full-screen video
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void bottomBarEntriesLoadTheirPortalPages() {
        WebviewActivity activity = start();
        // The expected URLs, in the bar's order.
        String[] pages = {"https://portal.example", "https://portal.example/app",
                "https://portal.example/android-ve-erisilebilirlik-terimleri-sozlugu/",
                "https://portal.example/jieshuo", "https://portal.example/soru-cevap-bankasi/"};
        ViewGroup bar = activity.binding.bottomNavigationView;
        assertEquals(pages.length, bar.getChildCount());
        // The entries are clicked from last to first, so every click changes the loaded URL, even
        // when the first entry matches the page loaded at start.
        for (int i = pages.length - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            assertEquals(pages[i], shadowOf(activity.binding.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void drawerEntryClosesTheDrawer() {
        WebviewActivity activity = start();
        // The drawer is made visible by hand, so the click on its first entry must be what hides
        // it.
        activity.binding.leftNavigationView.setVisibility(View.VISIBLE);
        activity.binding.leftNavigationView.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.binding.leftNavigationView.getVisibility());
    }

    @Test
    public void optionsMenuSendsFeedbackSharesAndRates() {
        WebviewActivity activity = start();
        // PopupMenu supplies a real Menu for onCreateOptionsMenu to inflate into.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(R.drawable.ic_settings_black, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        // Feedback and share are wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent mail = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Portal - FEEDBACK", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(activity).clickMenuItem(R.id.action_share_our_app);
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.belvabex.ucdemirwebview"));

        shadowOf(activity).clickMenuItem(R.id.action_rate_our_app);
        // Without activity checking, the market: URI is started as it stands.
        assertEquals("market://details?id=com.belvabex.ucdemirwebview", nextStarted(activity).getDataString());

        // no store app: the store's web page in a browser
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market: URI then fails, and the activity falls back to
        // the https store page, which the registered browser handles.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate_our_app);
        assertEquals("https://play.google.com/store/apps/details?id=com.belvabex.ucdemirwebview", nextStarted(activity).getDataString());
    }

    @Test
    public void upButtonGoesBackOnlyOutsideTheWebApp() {
        WebviewActivity activity = start();
        ShadowWebView webView = shadowOf(activity.binding.webView);
        // While the history ends on portal pages, up does not call goBack.
        webView.pushEntryToHistory("https://portal.example");
        webView.pushEntryToHistory("https://portal.example/app");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(0, webView.getGoBackInvocations());

        // Once the current page is on another host, up goes back once.
        webView.pushEntryToHistory("https://elsewhere.example/page");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(1, webView.getGoBackInvocations());
    }

    @Test
    public void backKeyGoesBackElseAsksToExit() {
        WebviewActivity activity = start();
        ShadowWebView webView = shadowOf(activity.binding.webView);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        webView.setCanGoBack(true);
        // With history to go back to, the back key calls goBack and shows no dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, webView.getGoBackInvocations());
        assertNull(dialog());

        webView.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The exit dialog cannot be cancelled, so only its buttons close it; the negative button
        // keeps the activity running.
        assertFalse(shadowOf(dialog()).isCancelable());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Exit", shadowOf(dialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noConnectionBlanksThePageAndTryAgainReloads() {
        WebviewActivity activity = start();
        WebView webView = activity.binding.webView;
        // -6 is WebViewClient.ERROR_CONNECT, which shows no dialog.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -6, "", "https://portal.example");
        assertNull(dialog());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP: the page is blanked and a dialog offers a retry.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "", "https://portal.example");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals("There is no internet connection.", shadowOf(dialog()).getMessage());
        // The positive button reloads the URL that failed.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://portal.example", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fullScreenVideoCoversTheWindowAndLeavingRestoresIt() {
        WebviewActivity activity = start();
        WebChromeClient client = shadowOf(activity.binding.webView).getWebChromeClient();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The flags from before the video, which must come back once it is hidden.
        int flags = decor.getSystemUiVisibility();
        View video = new View(activity);
        boolean[] hidden = {false};

        // The video view goes into the decor view, and full screen plus hidden navigation are set.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(decor, video.getParent());
        int fullScreen = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(fullScreen, decor.getSystemUiVisibility() & fullScreen);

        // a second video while one is up: the first is hidden
        client.onShowCustomView(new View(activity), () -> {});
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(flags, decor.getSystemUiVisibility());
    }
}
