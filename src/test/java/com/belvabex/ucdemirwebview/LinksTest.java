/*
 * Robolectric tests for how the WebView client routes links, how it answers image requests and how
 * the bridge prints. A shadow PrintManager records the job name. opened runs
 * shouldOverrideUrlLoading and returns the intent the activity started. A local HTTP server on a
 * free port serves pictures made with ImageIO, so shouldInterceptRequest is exercised against real
 * responses.
 */
package com.belvabex.ucdemirwebview;

import static com.belvabex.ucdemirwebview.Screen.nextStarted;
import static com.belvabex.ucdemirwebview.Screen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

// links, images and print
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LinksTest.RecordingPrintManager.class)
public class LinksTest {

    // Robolectric's print manager records nothing: this one keeps the last job's name
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Stays null until print runs, which lets the test show that a refused request printed
         * nothing.
         */
        static String lastJobName;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            lastJobName = printJobName;
            // No job object is returned, because the test reads only the name.
            return null;
        }
    }

    private static String opened(WebviewActivity activity, String url) {
        WebView webView = activity.binding.webView;
        // A true result means the WebView does not load the link itself, so the activity must have
        // started an intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // FLAG_ACTIVITY_NEW_TASK marks an intent handed to the link's own app. The suffix lets a
        // single assertEquals check both the URL and the flag, so "tel:123" yields "tel:123 in its
        // app".
        boolean inItsApp = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        return intent.getDataString() + (inItsApp ? " in its app" : "");
    }

    private static void install(WebviewActivity activity, String packageName) {
        // A bare PackageInfo with only the package name is enough for the shadow package manager
        // to report the app as installed.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    @Test
    public void linksOpenTheirAppsOrTheBrowserAndWebLinksStay() {
        WebviewActivity activity = start();
        WebView webView = activity.binding.webView;

        // Share links are rewritten into each service's own share URL before they open.
        assertEquals("https://api.whatsapp.com/send?text=hi", opened(activity, "https://web.whatsapp.com/send?text=hi"));
        // The encoded target "https%3A%2F%2Fportal.example%2Fpost" comes out decoded and without
        // its scheme, as "portal.example/post".
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=portal.example/post",
                opened(activity, "https://www.facebook.com/sharer.php?u=https%3A%2F%2Fportal.example%2Fpost"));
        assertEquals("https://twitter.com/intent/tweet?text=hi", opened(activity, "https://twitter.com/share?text=hi"));
        // A trailing slash on a profile link is dropped.
        assertEquals("https://twitter.com/portal", opened(activity, "https://twitter.com/portal/"));
        assertEquals("http://www.linkedin.com/shareArticle?mini=true&url=portal.example/post",
                opened(activity, "https://www.linkedin.com/sharing/share-offsite/?url=https://portal.example/post"));
        assertEquals("https://maps.google.com/?q=41.0082,28.9784", opened(activity, "https://maps.google.com/?q=41.0082,28.9784"));
        assertEquals("tel:123 in its app", opened(activity, "tel:123"));
        assertEquals("https://play.google.com/store/apps/details?id=app", opened(activity, "https://play.google.com/store/apps/details?id=app"));
        assertEquals("mailto:someone@portal.example", opened(activity, "mailto:someone@portal.example"));
        // A portal link returns false, so the WebView loads it in place, and nothing is started.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://portal.example/page"));
        assertNull(nextStarted(activity));

        // installed apps open themselves
        install(activity, "com.whatsapp");
        install(activity, "com.google.android.apps.maps");
        assertEquals("https://api.whatsapp.com/send?text=hi in its app", opened(activity, "https://web.whatsapp.com/send?text=hi"));
        // With the maps app installed, a maps link turns into a geo: URI that repeats the q value
        // and adds a fixed label.
        assertEquals("geo:41.0082,28.9784?q=41.0082,28.9784( Mevki )", opened(activity, "https://maps.google.com/?q=41.0082,28.9784"));
    }

    private static WebResourceResponse intercept(WebviewActivity activity, String url) {
        // WebResourceRequest is an interface; the dynamic proxy answers with the parsed Uri, so
        // getUrl returns the test's URL.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(LinksTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        WebViewClient client = shadowOf(activity.binding.webView).getWebViewClient();
        return client.shouldInterceptRequest(activity.binding.webView, request);
    }

    private static byte[] picture(String format) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A 7 by 5 picture, so its decoded width and height show that the bytes went through
        // intact.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), format, bytes);
        return bytes.toByteArray();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesAreFetchedDecodedAndAnsweredWithTheirType() throws IOException {
        WebviewActivity activity = start();
        byte[] png = picture("png");
        byte[] jpg = picture("jpg");
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /a.png and /b.jpg are real pictures, /c.png is plain text under an image name, and
            // any other path gets a 404 with no body, sent with a length of -1.
            byte[] body = path.equals("/a.png") ? png : path.equals("/b.jpg") ? jpg : path.equals("/c.png") ? "text".getBytes() : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            WebResourceResponse image = intercept(activity, site + "/a.png");
            assertEquals("image/png", image.getMimeType());
            Bitmap bitmap = BitmapFactory.decodeStream(image.getData());
            assertEquals(7, bitmap.getWidth());
            assertEquals(5, bitmap.getHeight());
            // The MIME type follows the file extension, so ".jpg" gives "image/jpg".
            assertEquals("image/jpg", intercept(activity, site + "/b.jpg").getMimeType());

            // A null answer leaves the request to the WebView: a 404, bytes that do not decode as
            // an image, and a path that is not an image all fall through.
            assertNull(intercept(activity, site + "/missing.png"));
            assertNull(intercept(activity, site + "/c.png"));
            assertNull(intercept(activity, site + "/page.html"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void printButtonPrintsThePage() throws NoSuchMethodException {
        WebviewActivity activity = start();
        // the page sees only the interface's annotated methods
        assertTrue(JavaScriptInterface.class.getMethod("printPage").isAnnotationPresent(JavascriptInterface.class));
        JavaScriptInterface page = (JavaScriptInterface) shadowOf(activity.binding.webView).getJavascriptInterface("Android");
        // a site that a link led to gets no answer
        shadowOf(activity.binding.webView).pushEntryToHistory("https://portal.example.elsewhere/");
        page.printPage();
        // The portal check is posted to the UI thread; idle runs it before the assertion.
        Screen.idle();
        assertNull(RecordingPrintManager.lastJobName);
        shadowOf(activity.binding.webView).pushEntryToHistory("https://portal.example/page");
        page.printPage();
        Screen.idle();
        // The print job is named after the app with " Document" appended.
        assertEquals(WebviewActivity.appName + " Document", RecordingPrintManager.lastJobName);
    }
}
