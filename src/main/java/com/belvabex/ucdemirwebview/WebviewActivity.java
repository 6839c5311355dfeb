/*
 * Hosts the app's single WebView screen. It themes the bars from WebviewApp's colour choice, shows
 * a splash and a loading indicator while the start URL loads, and sends page requests to native
 * code. MyWebViewClient decides which links leave the WebView and swaps some image requests for
 * Glide-loaded copies. MyWebChromeClient drives progress, fullscreen video, geolocation and file
 * choosers. A chooser's WebView callback is parked in filePathCallback, copied into mUploadMessage
 * when a picker launches, then resolved by a result launcher or by onResume and cleared.
 */
package com.belvabex.ucdemirwebview;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.belvabex.ucdemirwebview.databinding.ActivityWebviewBinding;
import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;
import com.belvabex.ucdemirwebview.fragment.FragmentSplash;
import com.belvabex.ucdemirwebview.listeners.OurAlertDialogListeners;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManagerFactory;

/**
 * Uses rxPermissions, getOurApplication() and startFragmentWithAnimation from
 * WebviewSuperActivity. The nested client classes reach back into this instance's binding and
 * fields.
 */
public class WebviewActivity extends WebviewSuperActivity {

    public enum EnumChosenColor {
        BlackTextRedLight1, BlackTextPinkLight1, BlackTextPurpleLight1, BlackTextBlueLight1, BlackTextGreenLight1, BlackTextYellowLight1, BlackTextOrangeLight1, BlackTextGrayLight1,
        BlackText1, BlackText2, BlackText3, BlackText4, BlackText5, BlackText6, BlackText7, BlackText8,
        Black1, Black2, Black3,
        Orange1, Orange2, Orange3, Orange4,
        Blue1, Blue2, Blue3, Blue4, Blue5, Blue6,
        Purple1, Purple2, Purple3, Purple4, Purple5,
        Yellow1, Yellow2, Yellow3, Yellow4, Yellow5, Yellow6,
        Green1, Green2, Green3, Green4, Green5, Green6, Green7, Green8,
        Red1, Red2, Red3, Red4, Red5,
        Gray1, Gray2, Gray3, Gray4,
        Pink1, Pink2, Pink3, Pink4, Pink5,
        gradient_1, gradient_2, gradient_3, gradient_4, gradient_5, gradient_6, gradient_7, gradient_8,
        gradient_9, gradient_10, gradient_11, gradient_12, gradient_13, gradient_14, gradient_15, gradient_16,
        gradient_17
    }
    /**
     * ProggresBar selects the linear progress bar. Every other value selects the spinner overlay
     * handled in showLoadingView and hideLoadingView.
     */
    public enum EnumSpinKit {RotatingPlane, DoubleBounce, Wave, WanderingCubes, Pulse, ChasingDots, ThreeBounce, Circle, CubeGrid, FadingCircle, FoldingCube, RotatingCircle, ProggresBar}

    /**
     * Static, so the choice is shared by every instance of the activity within the process.
     */
    public static EnumChosenColor enumChosenColor = EnumChosenColor.BlackText3;

    protected Menu menuRightTopMenu;
    ///// if a url has ssl certificate, paste it here
    private String ssl = "";

    /**
     * Public and static, so the value is shared process-wide rather than per activity.
     */
    public static boolean shouldShowInterstial = true;
    /**
     * True until the first onPageFinished of this instance, which uses it to ask for notification
     * permission only once.
     */
    private boolean isFreshstart = true;
    /**
     * Set just before the system location settings open. onResume checks it once on return and
     * then clears it.
     */
    private boolean isComeFromSettings = false;
    /**
     * Content URI the camera is asked to write to. It is returned to the page when the camera
     * result carries no data URI of its own.
     */
    private Uri imageUri;
    /**
     * Callback handed over by the WebView in onShowFileChooser. The WebView waits for one value on
     * it before it will open another chooser.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The callback that the result launchers and onResume resolve. Each picker path copies
     * filePathCallback here before launching, and every resolving path sets it back to null so a
     * value is delivered only once.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    /**
     * Origin and callback of the pending geolocation prompt, kept so the asynchronous permission
     * result can answer it later.
     */
    private String origin;
    private GeolocationPermissions.Callback callback;

    //// :: picture & video etc ops
    public static String[] storage_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * From API 33 the broad storage permissions no longer cover media, so the granular image,
     * audio and video permissions are requested instead.
     */
    public static String[] storage_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Picks the permission set by platform level. Both DownloadDialogListener and the upload
     * chooser request whatever this returns, so a change here affects both.
     */
    public static String[] storagePermissions(){
        String[] p;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            p = storage_permissions_33;
        } else {
            p = storage_permissions;
        }
        return p;
    }
    /**
     * Stays null unless initTrustStore succeeds in parsing the ssl text as an X.509 certificate.
     */
    private TrustManagerFactory tmf = null;
    private FragmentSplash fragmentSplash;

    /**
     * Dismissed by openDocuments whenever it is set.
     */
    private AppCompatDialog optionDialog = null;

    /**
     * Recipient address used by sendFeedback.
     */
    protected String ownerEmail = "";
    /**
     * Prefix of the FileProvider authority (bundleId + ".provider"). It must match the provider
     * declared in the manifest, or getUriForFile throws.
     */
    protected String bundleId = "com.belvabex.ucdemirwebview";
    /**
     * Start page. It is loaded in onCreate, reloaded by the no-internet retry button, and replaced
     * by a notification's launch URL. isInsideOfWebApp also derives its site check from it.
     */
    protected String url = "https://portal.example";

    private ActivityResultLauncher<String> pushNotificationActivityResultLauncher;

    /**
     * All launchers are registered in setupActivityResultLauncher; each one resolves a different
     * kind of pick.
     */
    private ActivityResultLauncher<Intent> galeryActivityResultLauncher;
    private ActivityResultLauncher<Intent> cameraActivityResultLauncher;
    private ActivityResultLauncher<Intent> documentsActivityResultLauncher;
    /**
     * Protected so code outside this class can launch it. Its result writes
     * JavaScriptInterface.dl.fileAsBytes to the location the user chose.
     */
    protected ActivityResultLauncher<Intent> downloadFileActivityResultLauncher;

    /**
     * Applies the black-text or white-text base style on top of the manifest theme every time the
     * theme is fetched. The force flag lets its attributes override the ones already present.
     */
    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        if(WebviewApp.getInstance().isColorBlackText()){
            theme.applyStyle(R.style.BaseBlack, true);
        } else {
            theme.applyStyle(R.style.BaseWhite, true);
        }

        return theme;
    }

    /**
     * FCM registration token, filled asynchronously by firebaseSetup. Until it arrives,
     * onPageFinished sets no cookies.
     */
    private String notificationToken = null;

    /**
     * Read once page progress passes 81, to decide whether the action bar is shown or hidden.
     */
    protected Boolean shouldActionBarSeen = true;


    /**
     * Dialog style passed to every OurAlertDialog built in this activity.
     */
    public OurAlertDialog.EnumChosenDialogStyle enumChosenDialogStyle = OurAlertDialog.EnumChosenDialogStyle.dialog_selected_color_three;
    /**
     * Current loading style. isProgressBar changes it as a side effect.
     */
    public EnumSpinKit enumSpinkit = EnumSpinKit.ThreeBounce;

    //// :: html elements
    public ActivityWebviewBinding binding;

    // methods
    /*
     * hide show loading
     * */

    public boolean isProgressBar(){
        // Toggles enumSpinkit on every call. If it was ProggresBar it becomes ThreeBounce and true
        // is returned; otherwise it becomes ProggresBar and false is returned. Two calls in a row
        // therefore give opposite answers, and the next show or hide uses the new style.
        boolean progress = false;
        if(enumSpinkit.toString().equals("ProggresBar")){
            progress = true;
            enumSpinkit = EnumSpinKit.ThreeBounce;
        } else {
            progress = false;
            enumSpinkit = EnumSpinKit.ProggresBar;
        }
        return progress;
    }
    /**
     * Undoes showLoadingView for the current style, and in spinner mode also clears
     * FLAG_NOT_TOUCHABLE so the window takes touches again. It must run under the same enumSpinkit
     * value as the matching show, because only the spinner branch clears the flag.
     */
    public void hideLoadingView(){
        if(enumSpinkit.toString().equals("ProggresBar")){
            binding.progressBar.setVisibility(View.GONE);

            binding.containerSpinKit.setVisibility(View.GONE);
            binding.containerSpinKit.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            binding.progressBar.setVisibility(View.GONE);

            binding.containerSpinKit.setVisibility(View.GONE);
            binding.containerSpinKit.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Progress-bar mode shows only the linear bar. Spinner mode sets FLAG_NOT_TOUCHABLE so the
     * window ignores touches while the dark backdrop and spinner are visible, until
     * hideLoadingView clears it.
     */
    public void showLoadingView(){
        if(enumSpinkit.toString().equals("ProggresBar")){
            binding.progressBar.setVisibility(View.VISIBLE);

            binding.containerSpinKit.setVisibility(View.GONE);
            binding.spinKit.setVisibility(View.GONE);
            binding.containerSpinKit.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            binding.progressBar.setVisibility(View.GONE);

            binding.containerSpinKit.setVisibility(View.VISIBLE);
            binding.spinKit.setVisibility(View.VISIBLE);
            binding.containerSpinKit.setBackgroundColor(Color.parseColor("#86000000"));
        }

    }

    public void showActionBar(){
        getSupportActionBar().show();
    }

    public void hideActionBar(){
        getSupportActionBar().hide();
        binding.mDrawerLayout.setSystemUiVisibility(View.GONE);
    }
    public String urlForSocialMedia(String sso, String mUrl){
        String nUrl = null;
        switch (sso){
            case "facebook": nUrl = "fb://facewebmodal/f?href=" + mUrl; break;
            case "twitter": {
                nUrl = mUrl;
                if(mUrl.contains("share?url")){
                    nUrl = mUrl.replace("share?url", "intent/tweet?text");
                }
                break;
            }


            default: nUrl = mUrl;
        }
        return nUrl;
    }
    public View getViewOfWebviewActivity(){
        return binding.getRoot();
    }

    /**
     * Static. Used as the print job prefix, the share subject and the name of the app-specific
     * folder for captured media and documents.
     */
    protected static String appName = "";


    public static Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            try{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("YHY", "120 second pass");
                        WebviewActivity.shouldShowInterstial = true;
                    }
                }, 120000);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    });

    /**
     * Invalidates and re-lays out the whole view tree the left navigation view belongs to, forcing
     * a redraw after its contents change.
     */
    public void reDrawLeftBar(){
        binding.leftNavigationView.getRootView().invalidate();
        binding.leftNavigationView.getRootView().requestLayout();
    }


    /**
     * On the first run it only stores today. Afterwards it asks for an in-app review once the
     * stored day plus seven days has been reached, then moves the stored day to today. With stored
     * day D, subtractDate(D, -7) yields D+7, so the first call on or after D+7 triggers it. A
     * parse failure only prints the trace and leaves the stored date alone.
     */
    public void checkRateUsDialog(){
        String date = getOurApplication().getStringFromSP("AUTO_REVIEW_DATE_CHECK", null);
        String dateNow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        if(date == null){
            getOurApplication().makeStringOnSP("AUTO_REVIEW_DATE_CHECK", dateNow);
        } else {
            try {
                String dateTenDaysAgo = subtractDate(date, -7);
                if(shouldShowRateUsDialog(dateTenDaysAgo)){
                    requestInAppReview();
                    // update auto review date
                    getOurApplication().makeStringOnSP("AUTO_REVIEW_DATE_CHECK", dateNow);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the given yyyy-MM-dd day, taken at local midnight, lies before the current
     * instant. The day itself therefore counts as passed from its first moment.
     */
    public boolean shouldShowRateUsDialog(String dateTenDaysAgo) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date chosenDate = dateFormat.parse(dateTenDaysAgo);

        Date currentDate = new Date();

        if (chosenDate.before(currentDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds -days calendar days to a yyyy-MM-dd date and formats it back, so a negative argument
     * moves forward: (D, -7) gives D+7 and (D, 3) gives D-3. Calendar handles month and year
     * rollover. Unparseable text throws ParseException.
     */
    public String subtractDate(String strdate, int days) throws ParseException {

        Calendar cal = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = format.parse(strdate);
        cal.setTime(date);
        cal.add(Calendar.DATE, -days);

        date = cal.getTime();
        strdate = format.format(date);

        return strdate;
    }

    public boolean canGetLocation() {
        return isLocationEnabled(getApplicationContext());
    }

    /**
     * Reads the secure LOCATION_MODE setting. Any mode other than off counts as enabled, and a
     * missing setting counts as disabled.
     */
    public boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
    /**
     * Must run before the first loadUrl in onCreate so the page starts with JavaScript, DOM
     * storage and geolocation already on.
     */
    private void setupWebViewSettings(){
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setGeolocationEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.getSettings().setSupportZoom(false);
        // Sends a fixed mobile browser user agent instead of the WebView default.
        binding.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36");

        // Enable responsive layout
        binding.webView.getSettings().setUseWideViewPort(true);
        // Zoom out if the content width is greater than the width of the viewport
        binding.webView.getSettings().setLoadWithOverviewMode(true);

        // Keeps the geolocation permission database in app-private storage.
        binding.webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Exposes a JavaScriptInterface to page scripts as the global Android. onPageFinished
        // relies on that name when it wires the print button to Android.printPage().
        binding.webView.addJavascriptInterface(new JavaScriptInterface(WebviewActivity.this, binding.webView), "Android");
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.setSoundEffectsEnabled(true);
        // Pages and resources are always fetched from the network rather than from the HTTP cache.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // follow the system night mode with the web content
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Applied only above Q, that is from API 30. Night mode yes forces dark rendering, and
            // any other mode turns it off.
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    Log.d("YHY", "2");
                    binding.webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    binding.webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                    Log.d("YHY", "2");
                    break;

                default:
                    binding.webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                    break;
            }
        }
    }
    private void setupSwipeRefleshLayout(){

    }
    /**
     * Schedules this activity to start 4000 ms from now through an RTC alarm, then ends the
     * process 1500 ms later so the alarm brings up a fresh process. FLAG_IMMUTABLE is required for
     * PendingIntents from API 31. FLAG_CANCEL_CURRENT replaces an earlier pending restart that has
     * the same request code.
     */
    public void restartApp(){
        int reqCode = 123456;
        Intent startActivity = new Intent(this, WebviewActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, reqCode, startActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 4000, pendingIntent);
        // kill the process so the alarm starts the app again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 1500);

    }
    /**
     * Non-cancelable prompt whose positive button opens the system location settings.
     * isComeFromSettings lets onResume restart the app if a location provider was turned on there.
     */
    private void enableLocationService(){
        // alert dialog
        OurAlertDialog aDialog = new OurAlertDialog(this);
        aDialog.showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.location_service), getString(R.string.you_need_to_enable_location_service), getString(R.string.cancel), getString(R.string.enable_it)).setAlertDialogListeners(new OurAlertDialogListeners() {
            @Override
            public void positiveButtonPressed() {
                isComeFromSettings = true;
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void itemPressed(int position) {

            }

            @Override
            public void negativeButtonPressed() {

            }
        }).isCancelAble(Boolean.FALSE);
    }
    /**
     * Registers every result launcher; registration must happen before the activity is STARTED, so
     * onCreate calls this. Each upload launcher first checks mUploadMessage, then delivers every
     * ClipData item for multi-select or the single data URI, and finally nulls mUploadMessage. A
     * cancelled pick returns no data and is left for onResume to resolve with an empty array.
     */
    private void setupActivityResultLauncher(){
        galeryActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();

                if (null != mUploadMessage && data != null) {
                    // Multi-selection arrives in ClipData and is checked first; a single pick
                    // comes through getData.
                    if(data.getClipData() != null){
                        int count = data.getClipData().getItemCount();
                        int currentItem = 0;
                        // Sized to the selection count, so three selected images give a
                        // three-element array in pick order.
                        Uri[] results = new Uri[count];
                        while (currentItem < count) {
                            Uri fileUri = data.getClipData().getItemAt(currentItem).getUri();
                            results[currentItem] = fileUri;

                            currentItem = currentItem + 1;
                        }
                        mUploadMessage.onReceiveValue(results);
                        mUploadMessage = null;
                        return;
                    }

                    if(data.getData() != null){
                        String dataString = data.getDataString();
                        Uri[] results = null;
                        // A null data string delivers null to the WebView, which treats it like a
                        // cancel.
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }

                        mUploadMessage.onReceiveValue(results);
                        mUploadMessage = null;
                        return;
                    }
                }
            }
        });

        // Only RESULT_OK is handled. The chooser offers both the camera and ACTION_GET_CONTENT, so
        // a returned data URI means content was picked, while no data means the camera wrote to
        // imageUri.
        cameraActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    // CAMERA OPEN
                    if (null == mUploadMessage ) {
                        return;
                    }

                    Uri[] results = null;
                    Intent data = result.getData();
                    results = new Uri[]{data != null && data.getData() != null ? data.getData() : imageUri};
                    mUploadMessage.onReceiveValue(results);
                    mUploadMessage = null;
                    return;
                }
            }
        });

        // Writes the downloaded bytes to the location the user picked, with the loading view shown
        // meanwhile. Success shows the saved-location dialog, and an IOException shows a toast
        // instead. Try-with-resources closes the stream in both cases.
        downloadFileActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                if (result.getResultCode() == Activity.RESULT_OK) {
                    showLoadingView();
                    Uri uri = result.getData().getData();
                    // get the output stream from the uri and write the downloaded bytes to it
                    try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                        // Writes the whole buffer in one call. JavaScriptInterface must have
                        // stored the bytes before this picker was launched.
                        outputStream.write(JavaScriptInterface.dl.fileAsBytes);
                        outputStream.flush();
                        hideLoadingView();
                        showFileSavedLocation();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideLoadingView();
                        WebviewApp.getInstance().showToastMsg(getString(R.string.file_not_saved));
                    }
                }
            }
        });

        // The notification permission result goes to a static handler that reads it and discards
        // it.
        pushNotificationActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), WebviewActivity::onNotificationPermissionResult);

        // Delivers results the same way as the gallery launcher. Used for document picks from the
        // chooser and from openDocuments.
        documentsActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();

                if (null != mUploadMessage && data != null) {
                    if(data.getClipData() != null){
                        int count = data.getClipData().getItemCount();
                        int currentItem = 0;
                        Uri[] results = new Uri[count];
                        while (currentItem < count) {
                            Uri fileUri = data.getClipData().getItemAt(currentItem).getUri();
                            results[currentItem] = fileUri;

                            currentItem = currentItem + 1;
                        }
                        mUploadMessage.onReceiveValue(results);
                        mUploadMessage = null;
                        return;
                    }

                    if(data.getData() != null){
                        String dataString = data.getDataString();
                        Uri[] results = null;
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }

                        mUploadMessage.onReceiveValue(results);
                        mUploadMessage = null;
                        return;
                    }
                }
            }
        });

    }
    /**
     * Fetches every gradient drawable and colour by ID and throws the results away. Its only
     * effect is that each of these resources is referenced from code.
     */
    private void resourceFilesToKeepIt(){
        getDrawable(R.drawable.gradient_1);
        getDrawable(R.drawable.gradient_2);
        getDrawable(R.drawable.gradient_3);
        getDrawable(R.drawable.gradient_4);
        getDrawable(R.drawable.gradient_5);
        getDrawable(R.drawable.gradient_6);
        getDrawable(R.drawable.gradient_7);
        getDrawable(R.drawable.gradient_8);
        getDrawable(R.drawable.gradient_9);
        getDrawable(R.drawable.gradient_10);
        getDrawable(R.drawable.gradient_11);
        getDrawable(R.drawable.gradient_12);
        getDrawable(R.drawable.gradient_13);
        getDrawable(R.drawable.gradient_14);
        getDrawable(R.drawable.gradient_15);
        getDrawable(R.drawable.gradient_16);
        getDrawable(R.drawable.gradient_17);

        getResources().getColor(R.color.black);
        getResources().getColor(R.color.white);
        getResources().getColor(R.color.Black1);
        getResources().getColor(R.color.Black1Bold);
        getResources().getColor(R.color.Black2);
        getResources().getColor(R.color.Black2Bold);
        getResources().getColor(R.color.Black3);
        getResources().getColor(R.color.Black3Bold);
        getResources().getColor(R.color.Red1);
        getResources().getColor(R.color.Red1Bold);
        getResources().getColor(R.color.Red2);
        getResources().getColor(R.color.Red2Bold);
        getResources().getColor(R.color.Red3);
        getResources().getColor(R.color.Red3Bold);
        getResources().getColor(R.color.Red4);
        getResources().getColor(R.color.Red4Bold);
        getResources().getColor(R.color.Red5);
        getResources().getColor(R.color.Red5Bold);
        getResources().getColor(R.color.Pink1);
        getResources().getColor(R.color.Pink1Bold);
        getResources().getColor(R.color.Pink2);
        getResources().getColor(R.color.Pink2Bold);
        getResources().getColor(R.color.Pink3);
        getResources().getColor(R.color.Pink3Bold);
        getResources().getColor(R.color.Pink4);
        getResources().getColor(R.color.Pink4Bold);
        getResources().getColor(R.color.Pink5);
        getResources().getColor(R.color.Pink5Bold);
        getResources().getColor(R.color.Purple1);
        getResources().getColor(R.color.Purple1Bold);
        getResources().getColor(R.color.Purple2);
        getResources().getColor(R.color.Purple2Bold);
        getResources().getColor(R.color.Purple3);
        getResources().getColor(R.color.Purple3Bold);
        getResources().getColor(R.color.Purple4);
        getResources().getColor(R.color.Purple4Bold);
        getResources().getColor(R.color.Purple5);
        getResources().getColor(R.color.Purple5Bold);
        getResources().getColor(R.color.Blue1);
        getResources().getColor(R.color.Blue1Bold);
        getResources().getColor(R.color.Blue2);
        getResources().getColor(R.color.Blue2Bold);
        getResources().getColor(R.color.Blue3);
        getResources().getColor(R.color.Blue3Bold);
        getResources().getColor(R.color.Blue4);
        getResources().getColor(R.color.Blue4Bold);
        getResources().getColor(R.color.Blue5);
        getResources().getColor(R.color.Blue5Bold);
        getResources().getColor(R.color.Blue6);
        getResources().getColor(R.color.Blue6Bold);
        getResources().getColor(R.color.Green1);
        getResources().getColor(R.color.Green1Bold);
        getResources().getColor(R.color.Green2);
        getResources().getColor(R.color.Green2Bold);
        getResources().getColor(R.color.Green3);
        getResources().getColor(R.color.Green3Bold);
        getResources().getColor(R.color.Green4);
        getResources().getColor(R.color.Green4Bold);
        getResources().getColor(R.color.Green5);
        getResources().getColor(R.color.Green5Bold);
        getResources().getColor(R.color.Green6);
        getResources().getColor(R.color.Green6Bold);
        getResources().getColor(R.color.Green7);
        getResources().getColor(R.color.Green7Bold);
        getResources().getColor(R.color.Green8);
        getResources().getColor(R.color.Green8Bold);
        getResources().getColor(R.color.Yellow1);
        getResources().getColor(R.color.Yellow1Bold);
        getResources().getColor(R.color.Yellow2);
        getResources().getColor(R.color.Yellow2Bold);
        getResources().getColor(R.color.Yellow3);
        getResources().getColor(R.color.Yellow3Bold);
        getResources().getColor(R.color.Yellow4);
        getResources().getColor(R.color.Yellow4Bold);
        getResources().getColor(R.color.Yellow5);
        getResources().getColor(R.color.Yellow5Bold);
        getResources().getColor(R.color.Yellow6);
        getResources().getColor(R.color.Yellow6Bold);
        getResources().getColor(R.color.Orange1);
        getResources().getColor(R.color.Orange1Bold);
        getResources().getColor(R.color.Orange2);
        getResources().getColor(R.color.Orange2Bold);
        getResources().getColor(R.color.Orange3);
        getResources().getColor(R.color.Orange3Bold);
        getResources().getColor(R.color.Orange4);
        getResources().getColor(R.color.Orange4Bold);
        getResources().getColor(R.color.Gray1);
        getResources().getColor(R.color.Gray1Bold);
        getResources().getColor(R.color.Gray2);
        getResources().getColor(R.color.Gray2Bold);
        getResources().getColor(R.color.Gray3);
        getResources().getColor(R.color.Gray3Bold);
        getResources().getColor(R.color.Gray4);
        getResources().getColor(R.color.Gray4Bold);
        getResources().getColor(R.color.BlackTextRedLight1);
        getResources().getColor(R.color.BlackTextRedLight1Bold);
        getResources().getColor(R.color.BlackTextPinkLight1);
        getResources().getColor(R.color.BlackTextPinkLight1Bold);
        getResources().getColor(R.color.BlackTextPurpleLight1);
        getResources().getColor(R.color.BlackTextPurpleLight1Bold);
        getResources().getColor(R.color.BlackTextBlueLight1);
        getResources().getColor(R.color.BlackTextBlueLight1Bold);
        getResources().getColor(R.color.BlackTextGreenLight1);
        getResources().getColor(R.color.BlackTextGreenLight1Bold);
        getResources().getColor(R.color.BlackTextYellowLight1);
        getResources().getColor(R.color.BlackTextYellowLight1Bold);
        getResources().getColor(R.color.BlackTextOrangeLight1);
        getResources().getColor(R.color.BlackTextOrangeLight1Bold);
        getResources().getColor(R.color.BlackTextGrayLight1);
        getResources().getColor(R.color.BlackTextGrayLight1Bold);
        getResources().getColor(R.color.BlackText1);
        getResources().getColor(R.color.BlackText1Bold);
        getResources().getColor(R.color.BlackText2);
        getResources().getColor(R.color.BlackText2Bold);
        getResources().getColor(R.color.BlackText3);
        getResources().getColor(R.color.BlackText3Bold);
        getResources().getColor(R.color.BlackText4);
        getResources().getColor(R.color.BlackText4Bold);
        getResources().getColor(R.color.BlackText5);
        getResources().getColor(R.color.BlackText5Bold);
        getResources().getColor(R.color.BlackText6);
        getResources().getColor(R.color.BlackText6Bold);
        getResources().getColor(R.color.BlackText7);
        getResources().getColor(R.color.BlackText7Bold);
        getResources().getColor(R.color.BlackText8);
        getResources().getColor(R.color.BlackText8Bold);

    }

    /**
     * Shows the home/up control. setActionBarHomeButton swaps its icon, and onOptionsItemSelected
     * handles presses.
     */
    private void setupActinBar(){
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Show and hide home
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Requests the FCM token asynchronously. A failed task leaves notificationToken null, and
     * onPageFinished then skips the cookies. onCreate wraps this call so a setup exception does
     * not stop startup.
     */
    private void firebaseSetup(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        notificationToken = task.getResult();
                    }
                });
    }

    /**
     * Paints the action bar, navigation bar, status bar and title from WebviewApp's
     * solid-or-gradient choice. It then colours the loading indicator with the solid colour, or
     * with the gradient's start colour. The light status bar set first is later overridden by
     * setStatusBarTextColor through setStatusBarColor.
     */
    public void applyColorTheme(){
        Window window = getWindow();
        WindowCompat.getInsetsController(window, getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        Boolean isColor = WebviewApp.getInstance().isColor();
        makeActionBarColor(isColor);
        makeNavigationBarColor(isColor);
        setStatusBarColor(isColor);
        setActionbarTitleColor();
        int colorStart = (!isColor) ? WebviewApp.getInstance().getSelectedGradientStartColor() : WebviewApp.getInstance().getSelectedColor();
        WebviewApp.getInstance().setSpinKit(enumSpinkit, colorStart, binding.spinKit, binding.progressBar);
    }
    private String setMediaFileName(){
        return new SimpleDateFormat("dd-MMM-yyyy-h:m:s").format(new Date());
    }

    /**
     * Menu item 0 is taken to be the settings icon: white on coloured bars, black on black-text
     * themes.
     */
    public void makeTopRightIconColor(Menu menu){
        if(!WebviewApp.getInstance().isColorBlackText()){
            menu.getItem(0).setIcon(ContextCompat.getDrawable(WebviewActivity.this, R.drawable.ic_settings_white));
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(WebviewActivity.this, R.drawable.ic_settings_black));
        }

    }
    /**
     * Non-cancelable dialog whose retry button reloads the start url field, not the page that
     * failed.
     */
    private void showNoInternetDialog(){
        // alert dialog
        OurAlertDialog aDialog = new OurAlertDialog(this);
        aDialog.showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.internet), getString(R.string.no_connection), getString(R.string.close), getString(R.string.try_again)).setAlertDialogListeners(new OurAlertDialogListeners() {
            @Override
            public void positiveButtonPressed() {
                binding.webView.loadUrl(url);
            }

            @Override
            public void itemPressed(int position) {

            }

            @Override
            public void negativeButtonPressed() {

            }
        }).isCancelAble(Boolean.FALSE);
    }
    /**
     * Storage permission comes first; the chooser appears only after rxPermissions reports the
     * outcome.
     */
    private void showCameraOrGaleryDialog(){
        rxPermissions
                .request(storagePermissions())
                .subscribe(this::showCameraOrGaleryChooser);
    }

    /**
     * On grant, shows a three-option list where position 0 is camera, 1 is gallery and 2 is
     * documents. On denial, the pending WebView callback gets an empty array so the page can open
     * a chooser again. Without that answer the WebView keeps waiting for a value.
     */
    private void showCameraOrGaleryChooser(Boolean isGranted) {
        if (isGranted) {
            // List the Dialog ListOptions
            ArrayList<String> options = new ArrayList<String>();
            options.add(getString(R.string.camera));
            options.add(getString(R.string.galery));
            options.add(getString(R.string.documents));

            // build the dialog
            OurAlertDialog ourDialog = new OurAlertDialog(this);
            OurAlertDialogListeners ourDialogListener = new OurAlertDialogListeners() {
                @Override
                public void positiveButtonPressed() {

                }

                @Override
                public void itemPressed(int position) {
                    switch (position) {
                        case 0: {
                            // CAMERA ACTIVITY
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            // Installs a fresh default VM policy, which drops any file URI
                            // exposure check set earlier in the process.
                            StrictMode.setVmPolicy(builder.build());
                            // The result launchers resolve mUploadMessage, so the WebView callback
                            // is moved there before launching.
                            mUploadMessage = filePathCallback;
                            File mediaFile = getOutputMediaFile();
                            // The camera app needs a content URI to write into. FileProvider
                            // builds one from the new IMG_ file, and the read grant flag lets the
                            // receiving app use it.
                            imageUri = FileProvider.getUriForFile(WebviewActivity.this, bundleId + ".provider", mediaFile);
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            contentSelectionIntent.setType("image/*");

                            Intent intentArray[] = new Intent[1];
                            intentArray[0] = takePictureIntent;

                            // The chooser's main target is the image picker, with the camera
                            // intent added as an extra initial option. The result may therefore
                            // come from either, and cameraActivityResultLauncher tells them apart.
                            Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "Image Chooser");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                            cameraActivityResultLauncher.launch(chooserIntent);
                            break;
                        }
                        case 1: {
                            // GALERY ACTIVITY
                            if (null != mUploadMessage) {
                                mUploadMessage.onReceiveValue(null);
                            }

                            mUploadMessage = filePathCallback;

                            //for gallery
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            // Allows multi-select, whose picks come back as ClipData.
                            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            galeryActivityResultLauncher.launch(i);
                            break;
                        }

                        case 2: {
                            if (null != mUploadMessage) {
                                mUploadMessage.onReceiveValue(null);
                            }

                            mUploadMessage = filePathCallback;

                            String[] mimeTypes =
                                    {"application/msword",
                                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                                            "application/vnd.ms-powerpoint",
                                            "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                                            "application/vnd.ms-excel",
                                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                                            "text/plain",
                                            "application/pdf",
                                            "application/zip",
                                            "application/vnd.android.package-archive"};

                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            // Restricts the picker to files available on the device.
                            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                            documentsActivityResultLauncher.launch(intent);
                            break;
                        }
                    }

                    Log.d("YHY", "position :" + Integer.toString(position));
                    // Dismisses both this dialog instance and OurAlertDialog's static dialog.
                    ourDialog.dismissAlertDialog();
                    OurAlertDialog.dialog.dismiss();
                }

                @Override
                public void negativeButtonPressed() {
                    // Cancel answers the WebView with an empty array and drops the callback. With
                    // no pending callback there is nothing to answer.
                    if (null == filePathCallback) return;

                    Uri[] uri = new Uri[0];
                    filePathCallback.onReceiveValue(uri);
                    filePathCallback = null;
                }
            };
            ourDialog.listDialogOne(getString(R.string.upload_files), null, R.drawable.upload_icon, options, ourDialogListener);
            ourDialog.isCancelAble(Boolean.FALSE);
            ourDialog.showAlertDialog();
        } else if (null != filePathCallback) {
            filePathCallback.onReceiveValue(new Uri[0]);
            filePathCallback = null;
        }
    }

    /**
     * Posts the work to the UI thread, where WebView calls must run, so callers on any thread can
     * use it. context must be a WebviewActivity, otherwise the cast throws ClassCastException. The
     * job is named appName + " Document" and uses default print attributes.
     */
    public void createWebPrintJob(WebView webView, Context context) {
        ((WebviewActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                String jobName = appName + " Document";
                printManager
                        .print(jobName, webView.createPrintDocumentAdapter(jobName),
                                new PrintAttributes.Builder().build());
            }
        });
    }

    /**
     * Initialises OneSignal with this context and registers NotificationHandler for opened
     * notifications. It also enables verbose logcat logging and asks for push permission.
     */
    private void setupOneSignal(){
        // Enable verbose OneSignal logging to debug issues if needed.
        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.setNotificationOpenedHandler(new NotificationHandler());
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.promptForPushNotifications();
    }
    /**
     * Returns a timestamped IMG_yyyyMMdd_HHmmss.jpg path in the app-specific external folder named
     * appName, creating the folder first. Returns null if the folder cannot be created. The file
     * itself is not created here, and two captures in the same second get the same name.
     */
    private File getOutputMediaFile(){
        File mediaStorageDir = getExternalFilesDir(appName);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
            String mImageName = "IMG_"+ timeStamp +".jpg";
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);

        return mediaFile;
    }
    /**
     * Uses the same folder and timestamp scheme as getOutputMediaFile, with names of the form
     * Documents_<timestamp>.<type>. The type text maps to .txt, and any other type is used as the
     * extension verbatim, so pdf gives a .pdf file.
     */
    private File getOutputDocumentsFile(String type){
        File mediaStorageDir = getExternalFilesDir(appName);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if(type.equals("text")){
            String mImageName = "Documents_"+ timeStamp +".txt";
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);

        } else {
            String mImageName = "Documents_"+ timeStamp +"." + type;
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        }

        return mediaFile;
    }
    /**
     * Builds MediaStore-style values for a PNG. date_added is in seconds, and datetaken (API 29+)
     * is in milliseconds.
     */
    private ContentValues contentValues(){
        ContentValues values = new ContentValues();
        values.put("mime_type", "image/png");
        values.put("date_added", System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("datetaken", System.currentTimeMillis());
        }
        return values;
    }
    /**
     * Builds an in-memory key store holding the certificate text from ssl under alias ca, then
     * initialises tmf from it. Any failure, such as text that is not a certificate, is swallowed
     * and tmf stays null.
     */
    private void initTrustStore(){
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream inputStream = new ByteArrayInputStream(ssl.getBytes());
            keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(new BufferedInputStream(inputStream)));
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
        } catch (Exception e){
        }
    }
    private Boolean isInsideOfWebApp(){
        Boolean isInsideOfWebApp = false;
        String currentUrl = binding.webView.getUrl();
        try {
            if(url.contains("www")){
                // start url with a www prefix
                Pattern pattern = Pattern.compile("\\.(.*)\\.");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()){
                    if(!currentUrl.contains(matcher.group(1))){
                        isInsideOfWebApp = false;
                    } else {
                        isInsideOfWebApp = true;
                    }
                }
            } else {
                // start url without a www prefix
                Pattern pattern = Pattern.compile("//(.*)\\.");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()){
                    if(!currentUrl.contains(matcher.group(1))){
                        isInsideOfWebApp = false;
                    } else {
                        isInsideOfWebApp = true;
                    }
                }
            }
        } catch (Exception ex){
            return isInsideOfWebApp;
        }
        return isInsideOfWebApp;
    }
    /**
     * Called from onResume. A picker that closed without a result leaves mUploadMessage set, so
     * this answers it with an empty array and the WebView can open another chooser. Activity
     * results arrive before onResume, so a successful pick has already cleared the field.
     */
    private void setUpGaleryForWork(){
        if (null == mUploadMessage) return;
        Uri[] uri = new Uri[0];
        mUploadMessage.onReceiveValue(uri);
        mUploadMessage = null;
    }

    /**
     * Focuses the view and then forces the soft keyboard toggle.
     */
    private void showSoftKeyBoard(View v){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        v.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    // send feedback
    public void sendFeedback(){
        // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps. The subject is the app
        // label plus the feedback text. If no app can take the intent, a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { ownerEmail });
        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationInfo().loadLabel(getPackageManager()) + " - " + getString(R.string.feedback_with_caps));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        } catch (ActivityNotFoundException e) {
            WebviewApp.getInstance().showToastMsg(getString(R.string.activity_not_found));
        }
    }
    // share our app
    public void shareOurApp(){
        // This local appName (the package name) shadows the static field. this.appName therefore
        // supplies the subject, while the package name goes into the share text.
        String appName = getPackageName();
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_SUBJECT, this.appName);

            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_for_sharing_our_app, appName));
            startActivity(Intent.createChooser(intent, getString(R.string.choose_application_for_sharing)));
        }
        catch(ActivityNotFoundException e)
        {
            WebviewApp.getInstance().showToastMsg(getString(R.string.activity_not_found));
        }
    }
    // open app store page
    public void openAppStorePage(){
        // Tries the market: scheme of the store app first, and falls back to the web listing when
        // no app handles it.
        String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }
    /**
     * Posts to the navigation view's root so the menu change runs on the UI thread, whichever
     * thread calls this. Showing is posted a second time, while hiding happens in the first pass.
     * invalidateOptionsMenu then rebuilds the top menu.
     */
    public void shouldMenuLoginItemSeen(Boolean shouldVisible){
        binding.leftNavigationView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                if(shouldVisible){
                    binding.leftNavigationView.getRootView().post(new Runnable() {
                        @Override
                        public void run() {
                            binding.leftNavigationView.getMenu().findItem(R.id.action_login).setVisible(true);
                        }
                    });
                } else {
                    binding.leftNavigationView.getMenu().findItem(R.id.action_login).setVisible(false);
                }
                // refresh the menu
                invalidateOptionsMenu();
            }
        });

    }

    private void openGoogleMapWithCordinate(String url){
        Pattern pattern = Pattern.compile("((\\d|%)+\\.\\d*)");
        Matcher matcher = pattern.matcher(url);
        int count = 0;
        String latitude = "";
        String longtitude = "";
        while (matcher.find()){
            if(count == 0){
                latitude = matcher.group(1);
                count ++;
            } else {
                longtitude = matcher.group(1);
            }
            Log.d("YHY", "Found value: " + matcher.group(1) );
        }
        String urlNew = "geo:" + latitude + "," + longtitude + "?q=" + latitude + "," + longtitude + "( Mevki )";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                urlNew));
        startActivity(intent);
    }


    /**
     * Opens the URL in the native app when its package is installed, through openApp's sso
     * rewrite, and otherwise in the default browser. Both paths hide the action bar afterwards.
     */
    private void directionDetermine(String url, String nativeAppPackage, String sso){
        boolean appInstalledOrNot = appInstalledOrNot(nativeAppPackage);
        if(appInstalledOrNot){
            openApp(sso, url);
        } else {
            openDefaultBrowser(url);
        }
        hideActionBar();
    }
    /**
     * Maps variant: an installed maps app gets a geo: intent built from the URL's coordinates,
     * otherwise the URL goes to the browser.
     */
    private void directionGoogle(String url, String nativeAppPackage, String sso){
        boolean appInstalledOrNot = appInstalledOrNot(nativeAppPackage);
        if(appInstalledOrNot){
            openGoogleMapWithCordinate(url);
        } else {
            openDefaultBrowser(url);
        }
        hideActionBar();
    }
    /**
     * Treats the package as installed when PackageManager returns its info; NameNotFoundException
     * means absent. From API 30, package visibility rules in the manifest decide whether other
     * apps can be seen at all.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Decodes percent-escapes as UTF-8. Malformed input returns the URL unchanged.
     */
    private String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            return url;
        }
    }
    private String facebookSplitString(String url){
        String returnUrl = "";
        String[] splitedDecodeUrl = decodeUrl(url).split("https://");
        returnUrl = "https://www.facebook.com/sharer/sharer.php?u=" + splitedDecodeUrl[splitedDecodeUrl.length -1];
        return returnUrl;
    }

    /**
     * Uses the same split as facebookSplitString, appended to the LinkedIn shareArticle address.
     */
    private String linkedinSplitString(String url){
        String returnUrl = "";
        String[] splitedDecodeUrl = decodeUrl(url).split("https://");
        returnUrl = "http://www.linkedin.com/shareArticle?mini=true&url=" + splitedDecodeUrl[splitedDecodeUrl.length -1];
        return returnUrl;
    }

    private String checkLastCharIsSlashIfItIsRemoveWhereSlashCountIsFour(String url){
        String nUrl = url;

        if(url.endsWith("/")){
            int count = slashCount(url);
            if(count == 4){
                nUrl = url.substring(0, url.length() - 1);
            }
        }

        return nUrl;
    }
    private int slashCount(String url){
        String res = url.replaceAll("[^/]", "");
        return res.length();
    }

    /**
     * The view's tag names the document type: doc, docx, ppt, pptx, xls, xlsx, pdf or text. The
     * tag chooses the extension of the file whose content URI becomes the picker's initial
     * location. It must be one of these values, since mediaFile stays null otherwise.
     */
    public void openDocuments(View view){
        String id = view.getTag().toString();
        File mediaFile = null;
        switch (id){
            case "doc": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("doc");
                break;
            }
            case "docx": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("docx");
                break;
            }
            case "pptx": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("pptx");
                break;
            }
            case "ppt": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("ppt");
                break;
            }
            case "xls": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("xls");
                break;
            }
            case "xlsx": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("xlsx");
                break;
            }
            case "pdf": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("pdf");
                break;
            }
            case "text": {
                Log.d("YHY", "id:" + id);
                mediaFile = getOutputDocumentsFile("text");
                break;
            }

        }
        // Moves the WebView's pending callback to mUploadMessage so
        // documentsActivityResultLauncher can answer it.
        mUploadMessage = filePathCallback;
        imageUri = FileProvider.getUriForFile(this, bundleId + ".provider", mediaFile);
        String[] mimeTypes =
                {"application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                        "text/plain",
                        "application/pdf",
                        "application/zip",
                        "application/vnd.android.package-archive"};

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // Suggests the starting location to the document picker.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, imageUri);

        documentsActivityResultLauncher.launch(intent);
        if (null != optionDialog) optionDialog.dismiss();

    }

    /**
     * Non-cancelable exit prompt, reached when Back finds no WebView history; yes finishes the
     * activity.
     */
    public void showWannaExitsApp(){
            new OurAlertDialog(this).showCurrentDialogTheme(
                    enumChosenDialogStyle,
                    getString(R.string.exit),
                    getString(R.string.do_you_want_to_close_application),
                    getString(R.string.no),
                    getString(R.string.yes))
                    .setAlertDialogListeners(new OurAlertDialogListeners() {
                        @Override
                        public void positiveButtonPressed() {
                            finish();
                        }

                        @Override
                        public void itemPressed(int position) {

                        }

                        @Override
                        public void negativeButtonPressed() {
                        }}
                    ).isCancelAble(Boolean.FALSE);

    }

    /**
     * Builds the same retry dialog as showNoInternetDialog, but reads its texts through the
     * application object.
     */
    public void test(){
            new OurAlertDialog(this).showCurrentDialogTheme(
                    enumChosenDialogStyle,
                    WebviewApp.getInstance().getString(R.string.internet),
                    WebviewApp.getInstance().getString(R.string.no_connection),
                    WebviewApp.getInstance().getString(R.string.close),
                    WebviewApp.getInstance().getString(R.string.try_again))
                    .setAlertDialogListeners(new OurAlertDialogListeners() {
                        @Override
                        public void positiveButtonPressed() {
                            binding.webView.loadUrl(url);
                        }

                        @Override
                        public void itemPressed(int position) {

                        }

                        @Override
                        public void negativeButtonPressed() {
                        }}
                    ).isCancelAble(Boolean.FALSE);

    }

    /**
     * Writes the bitmap as PNG, where the quality value 100 is ignored because PNG is lossless,
     * then closes the stream. A null stream does nothing, and errors are only printed.
     */
    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs script in the current page asynchronously and ignores its result. Like other WebView
     * calls, it must be made on the UI thread.
     */
    public void executeJS(String javaScriptString){
        binding.webView.evaluateJavascript(javaScriptString, null);
    }
    /**
     * Result handler for the notification permission launcher; the granted value is read and
     * discarded.
     */
    public static void onNotificationPermissionResult(final Boolean bl){
        readBooleanResult(bl);
    }
    private static void readBooleanResult(final Boolean bl){
        bl.booleanValue();
    }

    /**
     * Completion handler of the review flow; the result is read and discarded. The flow's
     * completion does not tell whether a review was left.
     */
    public static void onReviewFlowComplete(final Task<Void> query){
        checkReviewTask(query);
    }
    private static void checkReviewTask(final Task<Void> query){
        query.isSuccessful();
    }
    /**
     * Order matters here. The binding is inflated and set before any view is touched, then theming
     * and the hidden loading view, then push setup, bar listeners and the splash. WebView settings
     * precede the first loadUrl, and the clients and download listener are attached right after it
     * on the same thread, before page callbacks can run. Launchers are registered here because
     * registering after the activity has started throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // APL ACTION BAR ACTIVITY
        setupActinBar();
        applyColorTheme();

        // on create loading view hide
        hideLoadingView();

        // Both calls run before anything has loaded, when getUrl() is null, so both report false.
        isInsideOfWebApp();
        Log.d("ABC", "is inside of web" + isInsideOfWebApp().toString());

        // FIREBASE GET TOKEN
        try {
            firebaseSetup();
        } catch (Exception ex){}

        // ONESIGNAL PUSH NOTIFICATIONS
        setupOneSignal();

        // NAVIGATION DRAWER LOCK SETUP: locked closed
        binding.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // BOTTOM BAR AND LEFT NAVIGATION BAR LISTENERS
        listenerBottomBar();
        listenerLeftNavBar();

        // SPLASH FRAGMENT ENABLE
        fragmentSplash = new FragmentSplash();
        // The splash stays until page progress passes 81, when MyWebChromeClient dismisses it.
        startFragmentWithAnimation(fragmentSplash);

        // SETUP WEBVIEW SETTINGS
        setupWebViewSettings();

        // LOAD URL AFTER SETUP WEBVIEW
        binding.webView.loadUrl(url);

        binding.webView.setWebChromeClient(new MyWebChromeClient());
        binding.webView.setWebViewClient(new MyWebViewClient());
        // Every download the page starts, whatever its MIME type, goes through the two-option
        // download dialog.
        binding.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String contentDisposition, String mineType, long l) {
                dialogForDownloadFromWhere(url);
            }
        });

        // SETUP SWIPE REFLESH LAYOUT
        setupSwipeRefleshLayout();

        setupActivityResultLauncher();

        checkRateUsDialog();

    }

    /**
     * Shows a non-cancelable list where position 0 saves within the app and 1 uses the default
     * browser. DownloadDialogListener acts on the pick and dismisses the dialog.
     */
    private void dialogForDownloadFromWhere(String url){
        // build the dialog
        ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.from_within_the_app));
        options.add(getString(R.string.from_default_browser));

        OurAlertDialog ourAlertDialog = new OurAlertDialog(this);
        OurAlertDialogListeners ourDialogListener = new DownloadDialogListener(this, url, ourAlertDialog);
        ourAlertDialog.listDialogOne(getString(R.string.download_files), null, R.drawable.download_icon, options, ourDialogListener);
        ourAlertDialog.isCancelAble(Boolean.FALSE);
        ourAlertDialog.showAlertDialog();
    }

    /**
     * Inner class, so it works on this activity's binding and fields. Its private constructor
     * means only this activity creates it.
     */
    public class MyWebChromeClient extends WebChromeClient {

        // Used for video opening
        private View mCustomView;
        protected FrameLayout mFullscreenContainer;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        /**
         * The orientation and system UI flags are saved on entering fullscreen and restored on
         * leaving it.
         */
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        private MyWebChromeClient(){}

        /**
         * Poster shown before a video plays: null while no fullscreen view is attached, otherwise
         * the bundled video_poster drawable.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(WebviewActivity.this.getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Leaves fullscreen by removing the video view from the decor view and restoring the saved
         * UI flags and orientation. It then notifies the WebView through the stored callback and
         * clears that callback, so onShowCustomView must have stored one first.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        /**
         * Forwards page console output to logcat with its source and line, then defers to the
         * default handling.
         */
        public boolean onConsoleMessage(ConsoleMessage cmsg)
        {
            Log.d("CONSOLE", cmsg.message() + " -- From line "
                    + cmsg.lineNumber() + " of "
                    + cmsg.sourceId() );
            return super.onConsoleMessage(cmsg);
        }
        /**
         * Progress arrives as 0 to 100. While the splash is visible the loading view is hidden;
         * otherwise it is shown on every update. Above 81 the splash is dismissed and the action
         * bar follows shouldActionBarSeen, and above 95 the loading view is hidden. For example,
         * after the splash is gone, 90 shows the indicator and 100 hides it again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("YHY", Integer.toString(newProgress));
            binding.progressBar.setProgress(newProgress);
            if((fragmentSplash != null) && fragmentSplash.isVisible()){
                hideLoadingView();
            } else {
                showLoadingView();
            }
            if (newProgress > 81) {
                fragmentSplash.dismissFragmentSplash();

                if(shouldActionBarSeen) showActionBar();
                else hideActionBar();
            }
            if(newProgress > 95){
                hideLoadingView();
            }
        }

        /**
         * Enters fullscreen video by laying the given view over the whole decor view with
         * immersive sticky flags. The current flags and orientation are saved first for
         * onHideCustomView. A second request while a view is already shown closes that view and
         * does not show the new one.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();

            mCustomViewCallback = callback;

            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        /**
         * The webView have to wait on Geoloaction Permissions.
         * @param origin geolocation
         * @param callback HTML5 api
         */
        public void onGeolocationPermissionsShowPrompt( String origin, GeolocationPermissions.Callback callback) {
            // Kept on the activity because the answer comes later, from the permission result.
            WebviewActivity.this.origin = origin;
            WebviewActivity.this.callback = callback;

            // With location services on, the runtime permission is requested. With them off, the
            // user is sent to the settings prompt instead.
            if(canGetLocation()){
                getLocation();
            } else {
                enableLocationService();
            }
        }

        /**
         * Stores the WebView's callback and shows the chooser after the permission check.
         * Returning true tells the WebView that this activity will deliver the result itself.
         */
        public boolean onShowFileChooser( WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            WebviewActivity.this.filePathCallback = filePathCallback;
            showCameraOrGaleryDialog();
            return true;
        }
    }

    private void getLocation(){

        // Asks for fine and coarse location together. rxPermissions reports true only when every
        // requested permission is granted.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onLocationPermissionResult);
    }

    /**
     * Answers the saved geolocation request. The false retain argument means the WebView does not
     * remember the decision, so later requests prompt again.
     */
    private void onLocationPermissionResult(Boolean isGranted) {
        if (isGranted) {
            this.callback.invoke(this.origin, true, false);
        } else {
            this.callback.invoke(this.origin, false, false);
        }
    }
    private String getOneSignalUserId(){
        return OneSignal.getDeviceState().getUserId();
    }

    public void askNotificationPermission() {
        // Only API 33+ has the runtime POST_NOTIFICATIONS permission, so older versions skip this.
        // The system prompt launches only when the permission is missing and no rationale is due.
        // Its result goes to onNotificationPermissionResult.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))
            {
                // a rationale would have to be shown first, so the permission is not requested
            } else {
                // Directly ask for the permission
                pushNotificationActivityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

    }
    /**
     * Informational, non-cancelable dialog whose button handlers are all empty.
     */
    private void youDontGetNotificationDialog(){
        // alert dialog
        OurAlertDialog aDialog = new OurAlertDialog(this);
        aDialog.showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.permission), getString(R.string.you_dont_get_notification), getString(R.string.cancel), getString(R.string.okey)).setAlertDialogListeners(new OurAlertDialogListeners() {
            @Override
            public void positiveButtonPressed() {
            }

            @Override
            public void itemPressed(int position) {

            }

            @Override
            public void negativeButtonPressed() {

            }
        }).isCancelAble(Boolean.FALSE);
    }
    /**
     * Confirmation shown after downloadFileActivityResultLauncher has written the file.
     */
    private void showFileSavedLocation(){
        // alert dialog
        OurAlertDialog aDialog = new OurAlertDialog(this);
        aDialog.showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.file), getString(R.string.file_saved_on_your_selected_path), getString(R.string.cancel), getString(R.string.okey)).setAlertDialogListeners(new OurAlertDialogListeners() {
            @Override
            public void positiveButtonPressed() {
            }

            @Override
            public void itemPressed(int position) {

            }

            @Override
            public void negativeButtonPressed() {

            }
        }).isCancelAble(Boolean.FALSE);
    }

    /**
     * Explains the notification request first; OK then calls askNotificationPermission.
     */
    private void showInformAndAskPermissionNotificationDialog(){
        // alert dialog
        OurAlertDialog aDialog = new OurAlertDialog(this);
        aDialog.showCurrentDialogTheme(enumChosenDialogStyle, getString(R.string.permission), getString(R.string.ask_permission_notification_message), getString(R.string.no_thanks), getString(R.string.okey)).setAlertDialogListeners(new OurAlertDialogListeners() {
            @Override
            public void positiveButtonPressed() {
                askNotificationPermission();
            }

            @Override
            public void itemPressed(int position) {

            }

            @Override
            public void negativeButtonPressed() {

            }
        }).isCancelAble(Boolean.FALSE);
    }

    /**
     * Checks connectivity by connecting to a public site on a background thread; an IOException
     * shows the no-internet dialog.
     */
    private void netIsAvailable(){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL("https://www.google.com").openConnection();
                    connection.connect();
                    connection.getInputStream().close();
                } catch (MalformedURLException e) {
                    showNoInternetDialog();
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    showNoInternetDialog();
                }
            }
        });
    }

    /**
     * Re-encodes the bitmap in memory at quality 80 and returns a stream over the bytes, used as a
     * WebResourceResponse body. The quality value only matters for lossy formats such as JPEG.
     */
    private InputStream getBitmapInputStream(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(format, 80, outputStream);
        byte[] bitmapData = outputStream.toByteArray();
        return new ByteArrayInputStream(bitmapData);
    }

    ////// webview client
    public class MyWebViewClient extends WebViewClient {

        /**
         * Private constructor, so only this activity creates the client.
         */
        private MyWebViewClient(){}

        /**
         * Runs on every history change, including redirects and back/forward, and updates the home
         * icon. It shows the nav icon while inside the start site and a back arrow elsewhere.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            Log.d("ABC", "current url " + url);
            Log.d("ABC", "is inside of web" + isInsideOfWebApp().toString());
            if(isInsideOfWebApp()){
                setActionBarHomeButton(true);
            } else {
                setActionBarHomeButton(false);
            }
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){

        }


        /**
         * After each page load, the first load in this activity asks for notification permission.
         * If the FCM token has arrived, it is set as a cookie together with Platform=Android.
         * Scripts are then injected, cookies are flushed, and the login-check script from
         * JavaScriptInterface runs.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if(isFreshstart){
                askNotificationPermission();
                isFreshstart = false;
            }
            // Set cookie for application list of site on the web view here:
            if(notificationToken != null){
                // Cookies are scoped to the finished page's URL, so each page gets them as it
                // loads.
                CookieManager.getInstance().setAcceptCookie(true);
                String fcmToken = "FCMToken=" + notificationToken + ";";
                CookieManager.getInstance().setCookie(url, fcmToken);
                CookieManager.getInstance().setCookie(url, "Platform=Android;");
                Log.d("YHY", "All the cookies in a string:" + CookieManager.getInstance().getCookie(url));
            }
            // Clicking the element with id lg-download makes the page call alert() with the link's
            // href.
            view.loadUrl("javascript:var x = document.getElementById('lg-download');x.onclick = function(){alert(x.getAttribute('href'));}");
            Log.d("YHY", "All the cookies in a string:" + CookieManager.getInstance().getCookie(url));

            // Only the first buttons-print element gets the handler.
            view.loadUrl("javascript:document.getElementsByClassName('buttons-print')[0].onclick = function showAndroidToast(toast) {Android.printPage();}");

            // Writes cookies to persistent storage so they survive a process restart.
            CookieManager.getInstance().flush();
            binding.webView.loadUrl(JavaScriptInterface.jsForIsLoggin());
        }

        // Load page will be handle
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Checks run in this order and the first match wins, so a link containing both
            // facebook and youtube goes to Facebook. Returning true keeps the WebView from loading
            // the URL, and false lets it load normally. Links carrying a platform=<name> marker
            // skip the app handoff for that service.
            if (url.startsWith("tel:")) {
                openApp("", url);
                hideActionBar();
                return true;
            } else if (url.contains("play.google.com")) {

                // Store links are handed to the system to open.
                openOtherAppOnPlayStoreFromLink(url);
                return true;
            }
            else if((url.contains("https://wa.me/")||
            url.contains("whatsapp")) && !url.contains("platform=whatsapp")){
                // change url
                url = url.replace("web.", "api.");

                // A web. prefix becomes api. The watsapp sso matches no case in urlForSocialMedia,
                // so the app gets the URL unchanged.
                directionDetermine(url, "com.whatsapp", "watsapp");
                return true;

            }
            else if(url.contains("facebook") && !url.contains("platform=facebook")){
                if(url.contains("sharer")) {
                    // change url
                    url = facebookSplitString(url);
                }

                directionDetermine(url, "com.facebook.katana", "facebook");
                return true;

            }
            else if(url.contains("twitter") && !url.contains("platform=twitter")){
                url = url.replace("https://twitter.com/share?", "https://twitter.com/intent/tweet?");
                url = checkLastCharIsSlashIfItIsRemoveWhereSlashCountIsFour(url);

                directionDetermine(url, "com.twitter.android", "twitter");
                return true;

            } else if(url.contains("instagram")){
                directionDetermine(url, "com.instagram.android", "instagram");
                return true;

            } else if(url.contains("youtube")){
                directionDetermine(url, "com.google.android.youtube", "youtube");
                return true;

            } else if(url.contains("pinterest") && !url.contains("platform=pinterest")){
                directionDetermine(url, "com.pinterest", "pinterest");
                return true;

            } else if((url.contains("telegram") ||
                    url.contains("t.me")) && !url.contains("platform=telegram")){
                directionDetermine(url, "org.telegram.messenger", "telegram");
                return true;

            } else if(url.contains("linkedin") && !url.contains("platform=linkedin")){
                // Any URL containing shar (share, sharing, shareArticle) is rebuilt as a
                // shareArticle link.
                if(url.contains("shar")) {
                    // change url
                    url = linkedinSplitString(url);
                }
                directionDetermine(url, "com.linkedin.android", "linkedin");
                return true;

            }


            else if(url.contains("maps.google")  ||
                    (url.contains("google") && url.contains("maps"))) {

                // Matches maps.google, or any URL containing both google and maps. Coordinates are
                // pulled from the URL only when the maps app is installed.
                directionGoogle(url, "com.google.android.apps.maps", "maps.google");
                return true;

            }


            else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // Any other non-http(s) scheme, such as mailto: or sms:, goes to whatever app
                // handles it. With no handler the exception is swallowed, and the WebView still
                // does not load the link.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        }

        /**
         * Called on a WebView background thread, so Glide's blocking submit().get() may wait here.
         * URLs whose lowercased text contains .jpg/.jpeg, .png or .webp anywhere, query included,
         * are fetched through Glide with full disk caching, decoded and re-encoded. Everything
         * else, and any failure, falls back to the WebView's own loading.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.d("YHY", "url :" + url);
            try {
                if (url == null) {
                    return super.shouldInterceptRequest(view, request);
                } else if (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg")) {
                    Bitmap bitmap = Glide.with(binding.webView)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(url).submit().get();
                    InputStream inputStream = getBitmapInputStream(bitmap, Bitmap.CompressFormat.JPEG);
                    return new WebResourceResponse("image/jpg", "UTF-8", inputStream);
                } else if (url.toLowerCase().contains(".png")) {
                    Bitmap bitmap = Glide.with(binding.webView)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(url).submit().get();
                    InputStream inputStream = getBitmapInputStream(bitmap, Bitmap.CompressFormat.PNG);
                    return new WebResourceResponse("image/png", "UTF-8", inputStream);
                } else if (url.toLowerCase().contains(".webp")) {
                    Bitmap bitmap = Glide.with(binding.webView)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(url).submit().get();
                    // WEBP_LOSSY exists only from API 30 (R); earlier versions let the WebView
                    // load webp itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        InputStream inputStream = getBitmapInputStream(bitmap, Bitmap.CompressFormat.WEBP_LOSSY);
                        return new WebResourceResponse("image/webp", "UTF-8", inputStream);
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the error code is used; the description and failing URL are ignored.
            handleError(errorCode, view);
        }
    }

    /**
     * Only a failed host lookup is handled: the page is replaced with about:blank and the retry
     * dialog is shown. Other codes leave the WebView's own error page.
     */
    public void handleError(int errorCode, WebView view) {

        // Check various error codes and handle them
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            binding.webView.loadUrl("about:blank");
            // Internet kapalı durumda alınan hata
            showNoInternetDialog();
        }
    }

    /**
     * Spans the whole current title in black or white to match the theme. The title must already
     * be set, since it is copied into the span.
     */
    private void setActionbarTitleColor(){
        SpannableString s = new SpannableString(getSupportActionBar().getTitle());
        if(WebviewApp.getInstance().isColorBlackText()){
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        getSupportActionBar().setTitle(s);
    }
    /**
     * A light status bar means dark icons, used with black-text themes; otherwise the icons are
     * light.
     */
    private void setStatusBarTextColor(){
        if(WebviewApp.getInstance().isColorBlackText()){
            // light status bar
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        } else {
            // dark status bar !
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        }
    }

    /**
     * true, meaning inside the start site, shows the nav icon and false the back arrow, each in
     * the black or white version matching the theme.
     */
    private void setActionBarHomeButton(boolean showNavIcon){
        WebviewApp app = WebviewApp.getInstance();
        if(showNavIcon){
            if(app.isColorBlackText()){
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_black);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_white);
            }
        } else {
            if(app.isColorBlackText()){
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
            }
        }
    }
    /**
     * Solid mode colours the navigation bar with the bold shade. Gradient mode sets the action bar
     * background to the gradient, and setStatusBarColor makes the navigation bar transparent.
     */
    private void makeNavigationBarColor(boolean isColor){
        if(isColor){
            // NAVIGATION BAR COLOR
            getWindow().setNavigationBarColor(WebviewApp.getInstance().getSelectedBoldColor());
        } else {
            getSupportActionBar().setBackgroundDrawable(WebviewApp.getInstance().getSelectedGradientFromDrawable());
        }
    }
    private void makeActionBarColor(boolean isColor){
        if(isColor){
            // change actionbar color
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(WebviewApp.getInstance().getSelectedColor()));

        } else {
            // change actionbar color with gradient
            getSupportActionBar().setBackgroundDrawable(WebviewApp.getInstance().getSelectedGradientFromDrawable());

        }
    }
    /**
     * Solid mode uses the bold shade. Gradient mode uses the gradient's start colour and sets the
     * gradient as window background behind a transparent navigation bar. Icon contrast is then set
     * from the text colour choice.
     */
    private void setStatusBarColor(boolean isColor){
        if(isColor){
            // STATUS BAR COLOR
            getWindow().setStatusBarColor(WebviewApp.getInstance().getSelectedBoldColor());
        } else {
            Window window = getWindow();
            // STATUS BAR COLOR
            getWindow().setStatusBarColor(WebviewApp.getInstance().getSelectedGradientStartColor());
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(WebviewApp.getInstance().getSelectedGradientFromDrawable());
        }
        setStatusBarTextColor();
    }

    /**
     * Unlike openDefaultBrowser, no exception is caught here.
     */
    private void openOtherAppOnPlayStoreFromLink(String url){
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)));
    }

    /**
     * Opens the URL with any app that handles it; failures are swallowed.
     */
    private void openDefaultBrowser(String url){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } catch (Exception ex){
        }
    }

    /**
     * Rewrites the URL for the target app through urlForSocialMedia and starts it in a new task.
     * Any failure, including no handler, is swallowed.
     */
    private void openApp(String sso, String url){
        try {
            String nUrl = urlForSocialMedia(sso, url);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
        } catch (Exception ex){
            ex.getMessage();
        }

    }

    /**
     * Menu item 0 is the settings icon, tinted per theme just as in makeTopRightIconColor.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right_top_settings, menu);
        // set the settings icon matching the theme
            if(!WebviewApp.getInstance().isColorBlackText()){
                menu.getItem(0).setIcon(ContextCompat.getDrawable(WebviewActivity.this, R.drawable.ic_settings_white));
            } else {
                menu.getItem(0).setIcon(ContextCompat.getDrawable(WebviewActivity.this, R.drawable.ic_settings_black));
            }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up goes back in WebView history only when outside the start site; inside it, home
        // does nothing. The menu actions below open feedback, sharing or the store page, and true
        // is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            if(!isInsideOfWebApp()){
                if(binding.webView.canGoBack()){
                    binding.webView.goBack();
                }
            }
        }

        if (item.getItemId() == R.id.action_feedback) {
            sendFeedback();

        } else if (item.getItemId() == R.id.action_share_our_app) {
            shareOurApp();

        } else if (item.getItemId() == R.id.action_rate_our_app) {
            openAppStorePage();
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the drawer first. It then goes back in WebView history or, with none
        // left, asks whether to exit; returning true stops the default finish.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    binding.mDrawerLayout.closeDrawers();
                    if(binding.webView.canGoBack()){
                        binding.webView.goBack();
                    } else {
                        showWannaExitsApp();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a trip to location settings, the app restarts if the GPS or network provider is
        // now on; either one is enough. The flag is cleared either way.
        if(isComeFromSettings){
            LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean enabled = service
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            boolean enabled1 = service
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (enabled || enabled1)  {
                restartApp();
            }
            isComeFromSettings = false;
        }

        // Resolves any file-chooser callback that a cancelled picker left pending.
        setUpGaleryForWork();
    }

    /**
     * Asks the store for review info and launches the review flow only on success; a failed
     * request shows nothing.
     */
    private void requestInAppReview(){
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> query) {
                onReviewInfoReady(manager, query);
            }
        });
    }

    private void onReviewInfoReady(ReviewManager manager, Task<ReviewInfo> query){
        if (query.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = query.getResult();
            manager.launchReviewFlow(WebviewActivity.this, reviewInfo).addOnCompleteListener(WebviewActivity::onReviewFlowComplete);
        }
    }

    /**
     * Each bottom bar item loads a fixed page of the site. Returning true marks the item as
     * selected.
     */
    private void listenerBottomBar(){
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener(){
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        int id = item.getItemId();
                        if(id == R.id.action_main_page){
                            Log.d("YHY", "1");
                            binding.webView.loadUrl("https://portal.example");
                        } else if(id == R.id.action_apps){

                            binding.webView.loadUrl("https://portal.example/app");
                            Log.d("YHY", "2");

                        }else if(id == R.id.action_dictionary){
                            binding.webView.loadUrl("https://portal.example/android-ve-erisilebilirlik-terimleri-sozlugu/");
                            Log.d("YHY", "2");
                        }else if(id == R.id.action_jieshuo_indir){
                            binding.webView.loadUrl("https://portal.example/jieshuo");
                            Log.d("YHY", "2");
                        }else if(id == R.id.action_question_bank){
                            binding.webView.loadUrl("https://portal.example/soru-cevap-bankasi/");
                            Log.d("YHY", "2");
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Items only close the drawer, which onCreate locks closed.
     */
    private void listenerLeftNavBar(){
        binding.leftNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener(){

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        binding.mDrawerLayout.closeDrawers();

                        return true;
                    }
                }
        );
    }

    /**
     * An opened notification with a launch URL replaces url and loads it, so the retry dialog
     * later reloads that page. Notifications without one change nothing, and any error is printed
     * rather than thrown.
     */
    public class NotificationHandler implements OneSignal.OSNotificationOpenedHandler {

        private NotificationHandler(){}

        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            try {
                result.getNotification().getAdditionalData();
                String url = result.getNotification().getLaunchURL();
                if(url != null){
                    WebviewActivity.this.url = url;
                    binding.webView.loadUrl(url);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
