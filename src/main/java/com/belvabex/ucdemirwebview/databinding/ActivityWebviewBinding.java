/*
 * Hand-written view binding for the main screen: inflate builds the layout's view tree without a
 * parent. The constructor looks up each child once and keeps it in a final field. getRoot returns
 * the tree's root, which must itself be the DrawerLayout.
 */
package com.belvabex.ucdemirwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belvabex.ucdemirwebview.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

// binds res/layout/activity_webview.xml
public final class ActivityWebviewBinding {

    public final DrawerLayout mDrawerLayout;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final FrameLayout containerSpinKit;
    public final SpinKitView spinKit;
    public final NavigationView leftNavigationView;
    public final BottomNavigationView bottomNavigationView;

    private ActivityWebviewBinding(View root) {
        // Throws ClassCastException if the layout's root view is not a DrawerLayout.
        mDrawerLayout = (DrawerLayout) root;
        // findViewById returns null for an id that is absent from the layout, and that field then
        // stays null.
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        containerSpinKit = root.findViewById(R.id.containerSpinKit);
        spinKit = root.findViewById(R.id.spinKit);
        leftNavigationView = root.findViewById(R.id.leftNavigationView);
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the tree is only built here; whoever receives getRoot()
        // places it on screen.
        return new ActivityWebviewBinding(inflater.inflate(R.layout.activity_webview, null, false));
    }

    public DrawerLayout getRoot() {
        return mDrawerLayout;
    }
}
