// Stand-in for Material's NavigationView, the drawer's menu.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;

import s5.u_2;

public class NavigationView extends NavigationBarView {
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationItemSelectedListener(u_2 listener) {
        itemSelectedListener = listener::onNavigationItemSelected;
    }
}
