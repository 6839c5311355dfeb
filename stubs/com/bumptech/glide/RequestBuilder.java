// Stand-in for Glide's RequestBuilder of a bitmap: fetches the URL over HTTP(S) and decodes it with BitmapFactory; it keeps no cache.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    private String url;

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    /** Starts the fetch; the target's get() waits for the bitmap, or throws when the fetch or the decoding failed. */
    public FutureTarget<Bitmap> submit() {
        String url = this.url;
        FutureTarget<Bitmap> target = new FutureTarget<>(() -> fetch(url));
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
