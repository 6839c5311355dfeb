// Stand-in for Glide's FutureTarget: the resource that a request will give.
package com.bumptech.glide.request;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class FutureTarget<R> extends FutureTask<R> {
    public FutureTarget(Callable<R> fetch) {
        super(fetch);
    }
}
