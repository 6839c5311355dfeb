// Stand-in for Glide: image requests for a view.
package com.bumptech.glide;

import android.view.View;

public class Glide {
    /**
     * Ignores the view, which Glide uses to tie requests to a lifecycle.
     */
    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
