/*
 * Full-screen splash fragment built in code: onCreateView makes a centred title painted with
 * WebviewApp's chosen colour or gradient. dismissFragmentSplash removes the fragment with a fade.
 * isDismissed makes the removal happen once, however often it is called.
 */
package com.belvabex.ucdemirwebview.fragment;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvabex.ucdemirwebview.R;
import com.belvabex.ucdemirwebview.WebviewApp;

// the app's name on the chosen colour, over the content until the first page has loaded
public class FragmentSplash extends Fragment {

    private boolean isDismissed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebviewApp app = WebviewApp.getInstance();
        TextView splash = new TextView(getActivity());
        splash.setText(R.string.app_name);
        splash.setTextSize(32);
        splash.setGravity(Gravity.CENTER);
        // isColor chooses a plain ColorDrawable; otherwise the scheme's gradient drawable fills
        // the background.
        splash.setBackground(app.isColor() ? new ColorDrawable(app.getSelectedColor()) : app.getSelectedGradientFromDrawable());
        // keep the touches from the content below
        splash.setClickable(true);
        return splash;
    }

    // called at every progress step: removes the splash once
    public void dismissFragmentSplash() {
        // isAdded is false before the fragment is attached and after it is removed, and returning
        // then keeps getFragmentManager from being used without a host.
        if (isDismissed || !isAdded()) return;
        isDismissed = true;
        // commitAllowingStateLoss lets a late call made after the activity saved its state go
        // through instead of throwing IllegalStateException.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .remove(this)
                .commitAllowingStateLoss();
    }
}
