// Stand-in for Glide's FutureTarget: the bitmap that a request will give.
package v2;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class e_2 extends FutureTask<Bitmap> {
    public e_2(Callable<Bitmap> fetch) {
        super(fetch);
    }
}
