// Stand-in for Glide's RequestBuilder of a bitmap: fetches the URL over HTTP(S) and decodes it with BitmapFactory; it keeps no cache.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import f2.b0_2;
import v2.e_2;

public class j_2 {
    private String url;

    public j_2 diskCacheStrategy(b0_2 strategy) {
        return this;
    }

    public j_2 load(String url) {
        this.url = url;
        return this;
    }

    /** Starts the fetch; the target's get() waits for the bitmap, or throws when the fetch or the decoding failed. */
    public e_2 submit() {
        String url = this.url;
        e_2 target = new e_2(() -> fetch(url));
        Thread thread = new Thread(target);
        thread.setDaemon(true);
        thread.start();
        return target;
    }

    private static Bitmap fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
