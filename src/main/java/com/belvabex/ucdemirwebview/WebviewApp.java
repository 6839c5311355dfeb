/*
 * Application singleton: getInstance returns the instance that onCreate stored, and returns null
 * before that runs. It turns the chosen colour scheme into resources by name and offers toast and
 * preference helpers. The scheme's enum constant name is both a resource name and a tag. A name
 * starting with "BlackText" means black text, a name starting with "gradient" means a gradient
 * drawable instead of a plain colour, and the suffix "Bold" selects the bold colour. Preferences
 * live in a private file named after the package.
 */
package com.belvabex.ucdemirwebview;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;

public class WebviewApp extends Application {

    private static WebviewApp instance;

    public static WebviewApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    //// :: chosen colour scheme, by the name of WebviewActivity.enumChosenColor
    private String chosenColor() {
        return WebviewActivity.enumChosenColor.name();
    }

    public boolean isColorBlackText() {
        return chosenColor().startsWith("BlackText");
    }

    public Boolean isColor() {
        return !chosenColor().startsWith("gradient");
    }

    public int getSelectedColor() {
        // getIdentifier returns 0 when no resource has that name, and getColor then throws, so
        // every scheme used as a plain colour needs a color resource of the same name.
        return getColor(resourceId(chosenColor(), "color"));
    }

    public int getSelectedBoldColor() {
        return getColor(resourceId(chosenColor() + "Bold", "color"));
    }

    public Drawable getSelectedGradientFromDrawable() {
        return getDrawable(resourceId(chosenColor(), "drawable"));
    }

    public int getSelectedGradientStartColor() {
        // The cast holds only when the named drawable is a GradientDrawable; the result is the
        // first colour of its colour array.
        return ((GradientDrawable) getSelectedGradientFromDrawable()).getColors()[0];
    }

    private int resourceId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    public void setSpinKit(WebviewActivity.EnumSpinKit enumSpinKit, int color, SpinKitView spinKit, ProgressBar progressBar) {
        // The same colour tints both the spinner and the progress bar.
        spinKit.setColor(color);
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void showToastMsg(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //// :: shared preferences
    private SharedPreferences sharedPreferences() {
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    public String getStringFromSP(String key, String defaultValue) {
        return sharedPreferences().getString(key, defaultValue);
    }

    public void makeStringOnSP(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sharedPreferences().edit().putString(key, value).apply();
    }
}
