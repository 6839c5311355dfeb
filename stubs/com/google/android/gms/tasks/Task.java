// Stand-in for Play services' Task: a result that completes once, and the listeners that wait for it.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;

    public boolean isSuccessful() {
        return complete;
    }

    /**
     * Before completion this gives null, where Play services' getResult throws
     * IllegalStateException.
     */
    public TResult getResult() {
        return result;
    }

    /** Called at once when the task has completed, else when it does. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public void setResult(TResult result) {
        this.result = result;
        complete = true;
        for (OnCompleteListener<TResult> listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
