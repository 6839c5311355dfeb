// Stand-in for AndroidX's RequestPermission contract: a permission in, whether it was granted (Boolean) out.
package e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;

public class e_2 extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, new String[]{(String) input});
    }

    /** True only when every permission asked for was granted. */
    @Override
    public Object parseResult(int resultCode, Intent intent) {
        int[] grants = intent == null ? null : intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
        if (resultCode != Activity.RESULT_OK || grants == null || grants.length == 0) {
            return false;
        }
        for (int grant : grants) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
