// Stand-in for Glide's RequestManager.
package com.bumptech.glide;

public class RequestManager {
    public j_2 asBitmap() {
        return new j_2();
    }
}
