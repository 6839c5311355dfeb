// Stand-in for Play services' Task: a result that completes once, and the listeners that wait for it.
package x4;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    private final List<c_2> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;

    public boolean isSuccessful() {
        return complete;
    }

    public Object getResult() {
        return result;
    }

    /** Called at once when the task has completed, else when it does. */
    public g_2 addOnCompleteListener(c_2 listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public void setResult(Object result) {
        this.result = result;
        complete = true;
        for (c_2 listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
