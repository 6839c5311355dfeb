/*
 * Robolectric tests of file upload and download through WebviewActivity. An upload starts from the
 * WebChromeClient's onShowFileChooser with a callback that stores what the page is handed. The
 * activity offers Camera, Gallery and Documents, starts an activity for its result, and hands the
 * page the URIs it got back; answer() plays the picked item's activity. A download starts from the
 * WebView's DownloadListener and offers the app or the browser. The in-app path saves fetched or
 * blob bytes into a document the user creates, and saveAs() plays that user. Each step idles the
 * main looper so posted work runs before checks.
 */
package com.belvabex.ucdemirwebview;

import static com.belvabex.ucdemirwebview.Screen.dialog;
import static com.belvabex.ucdemirwebview.Screen.idle;
import static com.belvabex.ucdemirwebview.Screen.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// upload and download
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * A one-slot array lets the callback lambda in chooseFile store the last URIs handed to the
     * page. It holds null until the first answer and an empty array when the user gave nothing.
     * JUnit makes a new instance per test, so it starts over each time.
     */
    private final Uri[][] handed = {null};

    private static void grantStorage(Activity activity) {
        // Grants every permission that storagePermissions() lists, so the chooser opens its dialog
        // without first asking.
        shadowOf(activity.getApplication()).grantPermissions(WebviewActivity.storagePermissions());
    }

    private void chooseFile(WebviewActivity activity) {
        WebChromeClient client = shadowOf(activity.binding.webView).getWebChromeClient();
        // The FileChooserParams argument is null, so the activity's chooser has to work without
        // the page's accept types.
        client.onShowFileChooser(activity.binding.webView, uris -> handed[0] = uris, null);
        idle();
    }

    // the activity that an item started for its result gives this back; returns what it was started with
    private static Intent answer(WebviewActivity activity, int item, int resultCode, Intent data) {
        shadowOf(dialog()).clickOnItem(item);
        idle();
        // The click must have started exactly one activity for result; if it started nothing,
        // started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult matches the started intent to its request code, which the
        // AppCompatActivity stub maps back to the launcher that started it.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    @Test
    public void uploadHandsThePageWhatWasTakenOrPicked() throws Exception {
        WebviewActivity activity = start();
        grantStorage(activity);
        chooseFile(activity);
        // Item order fixes the indexes answer() takes: 0 is Camera, 1 is Gallery and 2 is
        // Documents.
        assertArrayEquals(new CharSequence[]{"Camera", "Gallery", "Documents"}, shadowOf(dialog()).getItems());
        Uri one = Uri.parse("content://media/1");
        Uri two = Uri.parse("content://media/2");
        Intent picked = new Intent();
        picked.setClipData(new ClipData("images", new String[]{"image/*"}, new ClipData.Item(one)));
        picked.getClipData().addItem(new ClipData.Item(two));
        // Gallery answered with two ClipData items hands the page both URIs in order, so
        // multi-select results are read from the ClipData.
        answer(activity, 1, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[]{one, two}, handed[0]);

        chooseFile(activity);
        // Camera answered with null data: the chooser's first EXTRA_INITIAL_INTENTS entry is the
        // capture intent, and with no data the activity falls back to the EXTRA_OUTPUT URI it
        // prepared.
        Intent chooser = answer(activity, 0, Activity.RESULT_OK, null);
        Intent camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent.class)[0];
        ContentResolver resolver = activity.getContentResolver();
        // Writing three bytes to the capture target and reading the same three back from the URI
        // the page got shows that the page was handed the photo's own URI.
        try (OutputStream photo = resolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
            photo.write(new byte[]{1, 2, 3});
        }
        try (InputStream read = resolver.openInputStream(handed[0][0])) {
            assertArrayEquals(new byte[]{1, 2, 3}, read.readAllBytes());
        }
        // the camera chooser's own picker
        chooseFile(activity);
        // When the chooser comes back with a URI of its own, that URI goes to the page in place of
        // the capture target.
        answer(activity, 0, Activity.RESULT_OK, new Intent().setData(two));
        assertArrayEquals(new Uri[]{two}, handed[0]);

        chooseFile(activity);
        View pdf = new View(activity);
        pdf.setTag("pdf");
        // openDocuments is called directly with a view tagged pdf, and its picker's result is fed
        // back without idle(). The page therefore gets the single raw URI synchronously.
        activity.openDocuments(pdf);
        Intent document = new Intent();
        document.setClipData(ClipData.newRawUri("document", one));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, document);
        assertArrayEquals(new Uri[]{one}, handed[0]);

        chooseFile(activity);
        // Documents answered with plain data and no ClipData hands the page that one URI.
        answer(activity, 2, Activity.RESULT_OK, new Intent().setData(one));
        assertArrayEquals(new Uri[]{one}, handed[0]);

        chooseFile(activity);
        // Cancelling with the negative button still answers the page, with an empty array rather
        // than null.
        Screen.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, handed[0].length);
    }

    @Test
    public void uploadRefusedShowsNothingAndAnOpenPickerIsAnsweredOnReturn() {
        // Unlike the other tests, storage is not granted here, so the chooser must first ask for
        // permissions.
        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class).setup();
        WebviewActivity activity = controller.get();
        chooseFile(activity);
        // Denying every asked permission shows no dialog and answers the page at once with an
        // empty array.
        Screen.answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertNull(dialog());
        assertEquals(0, handed[0].length);

        grantStorage(activity);
        chooseFile(activity);
        shadowOf(dialog()).clickOnItem(1);
        // The Gallery picker was started but never answered. A pause and resume, as when returning
        // from it, makes the activity answer the still-open callback with an empty array.
        controller.pause().resume();
        assertEquals(0, handed[0].length);
    }

    // the user saves the download to this file
    private static byte[] saveAs(WebviewActivity activity, String type) throws Exception {
        ShadowActivity.IntentForResult saveAs;
        // The save-as picker starts only after asynchronous work. The loop therefore polls up to
        // 500 times, 10 ms apart (about five seconds), and idles the looper each round so a posted
        // launch can run.
        for (int wait = 0; (saveAs = shadowOf(activity).getNextStartedActivityForResult()) == null && wait < 500; wait++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, saveAs.intent.getAction());
        assertEquals(type, saveAs.intent.getType());
        // A temporary file stands in as the place the user picked; its file URI comes back as the
        // created document. After the bytes are written, the latest dialog must be titled File.
        File file = File.createTempFile("download", null);
        shadowOf(activity).receiveResult(saveAs.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals("File", shadowOf(dialog()).getTitle());
        return Files.readAllBytes(file.toPath());
    }

    private static void download(WebviewActivity activity, String url, int item) {
        WebView webView = activity.binding.webView;
        // Only the URL is real: the user agent, content disposition and MIME type are empty and
        // the length is 0. The saved type therefore has to come from the response or the blob
        // itself, application/pdf from the server header or text/csv from the data URI.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "", 0);
        // Item 0 keeps the download in the app; item 1 hands the URL to a browser chooser.
        assertArrayEquals(new CharSequence[]{"From within the app", "From default browser"}, shadowOf(dialog()).getItems());
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void downloadSavesTheFetchedBytesWhereTheUserPicks() throws Exception {
        WebviewActivity activity = start();
        grantStorage(activity);
        byte[] served = "%PDF report".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which getAddress() reads back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report.pdf", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, served.length);
            exchange.getResponseBody().write(served);
            exchange.close();
        });
        server.start();
        try {
            download(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/report.pdf", 0);
            assertArrayEquals(served, saveAs(activity, "application/pdf"));
        } finally {
            // A delay of 0 stops the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void blobDownloadSavesThePagesBytesAndTheBrowserChoiceOpensAChooser() throws Exception {
        WebviewActivity activity = start();
        grantStorage(activity);
        download(activity, "blob:https://portal.example/1234", 0);
        // For a blob: URL the activity does not fetch anything itself; it loads a javascript:
        // script that names the blob, and the test checks only that much.
        String script = shadowOf(activity.binding.webView).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("blob:https://portal.example/1234"));
        JavaScriptInterface page = (JavaScriptInterface) shadowOf(activity.binding.webView).getJavascriptInterface("Android");
        // Playing the page's script, the bridge receives a data URI. Its text/csv MIME type must
        // become the document type, and its base64 payload must come out as the asserted a,b text.
        page.getBase64FromBlobData("data:text/csv;charset=utf-8;base64,YSxi");
        assertEquals("a,b", new String(saveAs(activity, "text/csv"), StandardCharsets.UTF_8));

        // a place that can't be written: the loading view goes and the user is told
        shadowOf(activity.binding.webView).pushEntryToHistory("https://portal.example/files");
        page.getBase64FromBlobData("data:text/csv;base64,YSxi");
        Intent saveAs = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A file URI under a folder that does not exist cannot be opened for writing, so this save
        // fails.
        shadowOf(activity).receiveResult(saveAs, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such/folder/a.csv"))));
        idle();
        // After the failure the FLAG_NOT_TOUCHABLE bit must be clear again, so the window takes
        // touches.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals("The file could not be saved.", ShadowToast.getTextOfLatestToast());

        download(activity, "https://portal.example/report.pdf", 1);
        // Item 1 starts a chooser that is not for a result; its EXTRA_INTENT wraps an ACTION_VIEW
        // of the download URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://portal.example/report.pdf", view.getDataString());
    }
}
