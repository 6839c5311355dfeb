/*
 * Wraps an AlertDialog.Builder so callers can set up a two-button dialog or a list dialog and get
 * the presses through OurAlertDialogListeners. The builder keeps its settings between calls.
 * showAlertDialog builds and shows a new dialog from it and records that dialog both in this
 * instance and in the static dialog field.
 */
package com.belvabex.ucdemirwebview.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.belvabex.ucdemirwebview.R;
import com.belvabex.ucdemirwebview.listeners.OurAlertDialogListeners;

import java.util.ArrayList;

public class OurAlertDialog {

    public enum EnumChosenDialogStyle {dialog_selected_color_three}

    // the dialog on screen
    public static AlertDialog dialog;

    /**
     * Reused for every show, so each dialog carries whatever was set on the builder last.
     */
    private final AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private OurAlertDialogListeners listeners;

    public OurAlertDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    // shows at once; the listeners may come after
    public OurAlertDialog showCurrentDialogTheme(EnumChosenDialogStyle style, String title, String message, String negativeText, String positiveText) {
        builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (d, which) -> {
                    // The listener field is read when a button is pressed; with none set, the
                    // press only closes the dialog.
                    if (listeners != null) listeners.negativeButtonPressed();
                })
                .setPositiveButton(positiveText, (d, which) -> {
                    if (listeners != null) listeners.positiveButtonPressed();
                });
        showAlertDialog();
        return this;
    }

    public OurAlertDialog setAlertDialogListeners(OurAlertDialogListeners listeners) {
        this.listeners = listeners;
        return this;
    }

    /**
     * Applies to the builder, for later shows, and to the dialog already shown, if any.
     */
    public void isCancelAble(Boolean cancelable) {
        builder.setCancelable(cancelable);
        if (alertDialog != null) alertDialog.setCancelable(cancelable);
    }

    // a list of options with a cancel button
    public void listDialogOne(String title, String message, int icon, ArrayList<String> options, OurAlertDialogListeners listeners) {
        // Only configures the builder; the caller must still call showAlertDialog. Presses go to
        // the listeners passed here, which must not be null.
        this.listeners = listeners;
        builder.setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setItems(options.toArray(new String[0]), (d, which) -> listeners.itemPressed(which))
                .setNegativeButton(R.string.cancel, (d, which) -> listeners.negativeButtonPressed());
    }

    public void showAlertDialog() {
        // builder.show() creates and shows the dialog in one step, and the static field is
        // overwritten with it.
        alertDialog = builder.show();
        dialog = alertDialog;
    }

    public void dismissAlertDialog() {
        // Dismisses only the dialog this instance showed last.
        if (alertDialog != null) alertDialog.dismiss();
    }
}
