// Stand-in for Play Review's review manager: the store's review flow is not here, so the flow completes and shows nothing.
package e6;

import android.app.Activity;

public class g_2 implements b_2 {
    public x4.g_2 requestReviewFlow() {
        x4.g_2 task = new x4.g_2();
        task.setResult(new a_2());
        return task;
    }

    public x4.g_2 launchReviewFlow(Activity activity, a_2 reviewInfo) {
        x4.g_2 task = new x4.g_2();
        task.setResult(null);
        return task;
    }
}
