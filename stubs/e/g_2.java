// Stand-in for AndroidX's StartActivityForResult contract: an Intent in, the activity's result (b_2) out.
package e;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.b_2;
import androidx.activity.result.contract.ActivityResultContract;

public class g_2 extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new b_2(resultCode, intent);
    }
}
