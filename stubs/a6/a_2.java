// Stand-in for AndroidX's ActivityCompat check: whether a rationale for the notification permission should show first.
package a6;

import android.Manifest;
import android.app.Activity;

public class a_2 {
    public static boolean t(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
    }
}
