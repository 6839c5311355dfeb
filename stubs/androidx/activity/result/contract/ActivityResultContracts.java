// Stand-in for AndroidX's ActivityResultContracts: StartActivityForResult (an Intent in, the activity's result out) and RequestPermission (a permission in, whether it was granted out).
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {
    public static class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }

    public static class RequestPermission extends ActivityResultContract<String, Boolean> {
        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, new String[]{input});
        }

        /** True only when every permission asked for was granted. */
        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            // Across several grant results this stub wants all of them granted, whereas AndroidX
            // returns true if any is granted; for the single permission createIntent asks for, the
            // two agree.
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
}
