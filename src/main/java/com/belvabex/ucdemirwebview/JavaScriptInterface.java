/*
 * Bridges the web page and the app: an instance is the page's "Android" object, the page calls
 * back into printPage, loginState and getBase64FromBlobData, and the activity loads the
 * javascript: URLs built by jsForIsLoggin and getBase64StringFromBlobUrl. Calls the page starts go
 * through onPortalPage, which runs them on the UI thread only while the WebView shows a page with
 * the portal URL's scheme and authority. Every download, whether fetched from a URL on a worker
 * thread or decoded from a blob's data URL, ends in saveAs. saveAs fills the shared static dl and
 * then opens the create-document picker on the UI thread.
 */
package com.belvabex.ucdemirwebview;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

// the page's "Android" object, and the downloads
public class JavaScriptInterface {

    // the download in hand: what the save-as launcher writes out
    public static class Download {
        public byte[] fileAsBytes;
        public String mimeType;
        public String fileName;
    }

    /**
     * Static, so one download is held for all instances at a time; each saveAs overwrites all
     * three fields before the picker opens.
     */
    public static final Download dl = new Download();

    private final WebviewActivity activity;
    private final WebView webView;

    public JavaScriptInterface(WebviewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Reads the WebView from the activity's binding, so the binding must already be inflated when
     * this constructor runs.
     */
    public JavaScriptInterface(WebviewActivity activity) {
        this(activity, activity.binding.webView);
    }

    // the bridge answers the portal's own pages alone, not a site that a link led to
    private void onPortalPage(Runnable action) {
        activity.runOnUiThread(() -> {
            // String.valueOf turns a null URL into the text "null", so parsing never receives
            // null.
            Uri page = Uri.parse(String.valueOf(webView.getUrl()));
            Uri portal = Uri.parse(activity.url);
            if (portal.getScheme().equals(page.getScheme()) && portal.getAuthority().equals(page.getAuthority())) {
                action.run();
            }
        });
    }

    @JavascriptInterface
    public void printPage() {
        // Printing happens only after the portal check passes, on the UI thread.
        onPortalPage(() -> activity.createWebPrintJob(webView, activity));
    }

    //// :: login state: the signed-in page carries the body class "logged-in"
    public static String jsForIsLoggin() {
        // Loading this URL into the WebView runs the class check in the page and hands the boolean
        // back through loginState.
        return "javascript:Android.loginState(document.body.classList.contains('logged-in'));";
    }

    @JavascriptInterface
    public void loginState(boolean isLoggedIn) {
        // The flag is inverted: a logged-in page hides the login menu item and a logged-out page
        // shows it.
        onPortalPage(() -> activity.shouldMenuLoginItemSeen(!isLoggedIn));
    }

    //// :: downloads
    public void convertUrlToBase64(String url) {
        // Network reads may not run on the main thread, so the fetch runs on a new thread and
        // saveAs moves back to the UI thread. Only an IOException is caught; it is printed and no
        // picker opens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    try (InputStream inputStream = connection.getInputStream()) {
                        String contentType = connection.getContentType();
                        // Drops the parameters, so "text/html; charset=utf-8" becomes "text/html".
                        // With no Content-Type header it falls back to the generic binary type.
                        String mimeType = contentType == null ? "application/octet-stream" : contentType.split(";")[0];
                        // guessFileName takes the name from the Content-Disposition header when
                        // one is sent, and otherwise from the URL and the MIME type.
                        saveAs(readBytes(inputStream), mimeType, URLUtil.guessFileName(url, connection.getHeaderField("Content-Disposition"), mimeType));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // a blob download that the user chose: its page's answer is taken, whatever the page
    private static volatile boolean blobAsked;

    // the page reads the blob as a data URL and hands it to getBase64FromBlobData
    public static String getBase64StringFromBlobUrl(String blobUrl) {
        // The flag is raised before the script is returned and run, so it is already set when the
        // page's reply reaches the bridge thread.
        blobAsked = true;
        return "javascript:var xhr = new XMLHttpRequest();"
                + "xhr.open('GET', '" + blobUrl + "', true);"
                + "xhr.responseType = 'blob';"
                + "xhr.onload = function() {"
                + " var reader = new FileReader();"
                + " reader.onloadend = function() { Android.getBase64FromBlobData(reader.result); };"
                + " reader.readAsDataURL(xhr.response);"
                + "};"
                + "xhr.send();";
    }

    // data:<type>;base64,<data>
    @JavascriptInterface
    public void getBase64FromBlobData(String dataUrl) {
        // For "data:image/png;base64,<payload>", the text from index 5 up to the first comma is
        // "image/png;base64", and splitting it on ";" leaves "image/png". Only the part after the
        // comma is Base64-decoded.
        int comma = dataUrl.indexOf(',');
        String mimeType = dataUrl.substring("data:".length(), comma).split(";")[0];
        byte[] bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT);
        // With an empty URL and no disposition header, only the MIME type informs the guessed file
        // name.
        Runnable save = () -> saveAs(bytes, mimeType, URLUtil.guessFileName("", null, mimeType));
        // The flag is cleared before saving, so one requested reply skips the portal check; any
        // reply the app did not request must pass the check.
        if (blobAsked) {
            blobAsked = false;
            save.run();
        } else {
            onPortalPage(save);
        }
    }

    /**
     * Fills dl first, then launches the picker with the MIME type as the document type and the
     * file name as the suggested title. The launcher is started on the UI thread.
     */
    private void saveAs(byte[] bytes, String mimeType, String fileName) {
        dl.fileAsBytes = bytes;
        dl.mimeType = mimeType;
        dl.fileName = fileName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(dl.mimeType);
                intent.putExtra(Intent.EXTRA_TITLE, dl.fileName);
                activity.downloadFileActivityResultLauncher.launch(intent);
            }
        });
    }

    /**
     * Reads in 8192-byte chunks until read returns -1 at the end of the stream, so the whole file
     * is held in memory.
     */
    private static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        return outputStream.toByteArray();
    }
}
