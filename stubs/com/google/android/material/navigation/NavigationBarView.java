// Stand-in for Material's navigation views: the menu of the layout's app:menu, one tappable entry a visible item.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.function.Predicate;

public class NavigationBarView extends LinearLayout {
    private final Menu menu;
    protected Predicate<MenuItem> itemSelectedListener = item -> false;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Entries are plain text titles, without icons or a checked state, unlike Material's
            // views.
            TextView entry = new TextView(context);
            entry.setText(item.getTitle());
            entry.setPadding(8, 24, 8, 24);
            entry.setGravity(Gravity.CENTER);
            // Whatever the listener returns, no item becomes checked here; Material checks the
            // tapped item when it returns true.
            entry.setOnClickListener(v -> itemSelectedListener.test(item));
            // a bar shares its width out, a list stacks its entries
            addView(entry, getOrientation() == HORIZONTAL ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1) : generateDefaultLayoutParams());
        }
    }

    public Menu getMenu() {
        return menu;
    }

    /** Items come and go: each entry shows while its item is visible. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < menu.size(); i++) {
            getChildAt(i).setVisibility(menu.getItem(i).isVisible() ? VISIBLE : GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
