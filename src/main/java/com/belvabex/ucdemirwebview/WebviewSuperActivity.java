/*
 * Base activity for the app's screens: it gives typed access to WebviewApp, an RxPermissions
 * helper bound to this activity, and a way to lay a fragment over the content.
 */
package com.belvabex.ucdemirwebview;

import android.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

public class WebviewSuperActivity extends AppCompatActivity {

    protected final RxPermissions rxPermissions = new RxPermissions(this);

    public WebviewApp getOurApplication() {
        return (WebviewApp) getApplication();
    }

    // lays the fragment over the whole content
    public void startFragmentWithAnimation(Fragment fragment) {
        // Uses the framework fragment manager, so the fragment must be an android.app.Fragment.
        // Using add instead of replace leaves the content in place underneath.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .add(android.R.id.content, fragment)
                .commit();
    }
}
