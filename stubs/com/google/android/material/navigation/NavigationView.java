// Stand-in for Material's NavigationView, the drawer's menu.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

public class NavigationView extends NavigationBarView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        // A null listener throws here; Material accepts null and clears the listener.
        itemSelectedListener = listener::onNavigationItemSelected;
    }
}
