/*
 * Offers two ways to fetch a file the WebView wants to download, acting as the callback for a
 * two-item list dialog. Item 0 asks for the storage permissions chosen by
 * WebviewActivity.storagePermissions(). Once granted, blob URLs are converted to base64 by running
 * JavaScript in the activity's WebView, and other URLs by a new JavaScriptInterface. Item 1 hands
 * the URL to a browser chooser.
 */
package com.belvabex.ucdemirwebview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.belvabex.ucdemirwebview.dialogs.OurAlertDialog;
import com.belvabex.ucdemirwebview.listeners.OurAlertDialogListeners;

class DownloadDialogListener implements OurAlertDialogListeners {
    final String downloadUrl;
    final OurAlertDialog dialog;
    final WebviewActivity activity;

    public DownloadDialogListener(WebviewActivity activity, String downloadUrl, OurAlertDialog dialog) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.dialog = dialog;
    }

    @Override
    public void positiveButtonPressed() {}

    @Override
    public void itemPressed(int position) {
        switch (position) {
            case 0: {
                activity.rxPermissions
                        .request(WebviewActivity.storagePermissions())
                        .subscribe(aBoolean -> handleBase64Result(downloadUrl, aBoolean));
                break;
            } case 1: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downloadUrl.replace("blob:", "")));
                try {

                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.select_browser)));
                } catch (ActivityNotFoundException ex) {}
                break;
            }
        }
        Log.d("YHY", "position :" + Integer.toString(position));
        // This runs right after the switch. For item 0 the dialog therefore closes before the
        // asynchronous permission result arrives, and that result's callback still runs
        // afterwards.
        dialog.dismissAlertDialog();
    }

    @Override
    public void negativeButtonPressed() {
    }

    private void handleBase64Result(String downloadUrl, Boolean aBoolean){
        if (aBoolean) {
            if(downloadUrl.contains("blob")){
                activity.binding.webView.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(downloadUrl));
            } else {
                new JavaScriptInterface(activity).convertUrlToBase64(downloadUrl);
            }
        }
    }
}
