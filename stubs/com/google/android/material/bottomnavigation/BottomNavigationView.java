// Stand-in for Material's BottomNavigationView, the bottom bar.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationBarView;

import d5.e_2;

public class BottomNavigationView extends NavigationBarView {
    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNavigationItemSelectedListener(e_2 listener) {
        itemSelectedListener = listener::onNavigationItemSelected;
    }
}
