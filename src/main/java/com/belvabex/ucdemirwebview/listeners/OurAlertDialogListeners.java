/*
 * Callbacks for OurAlertDialog's positive button, negative button and list item presses.
 */
package com.belvabex.ucdemirwebview.listeners;

public interface OurAlertDialogListeners {
    void positiveButtonPressed();

    void itemPressed(int position);

    void negativeButtonPressed();
}
