// Stand-in for Play Review's ReviewManagerFactory: the store's review flow is not here, so the flow completes and shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Task<ReviewInfo> task = new Task<>();
                // Completes before returning, so added listeners run at once; Play's real request
                // completes later.
                task.setResult(new ReviewInfo());
                return task;
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Task<Void> task = new Task<>();
                task.setResult(null);
                return task;
            }
        };
    }
}
