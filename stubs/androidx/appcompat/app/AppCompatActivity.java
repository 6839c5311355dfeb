// Stand-in for AndroidX's AppCompatActivity: the framework activity, its own action bar, and a registry of activity results.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {
    private final List<ActivityResultLauncher<?>> launchers = new ArrayList<>();

    /**
     * Gives the framework android.app.ActionBar, where AppCompat returns its own androidx
     * ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /** As in AppCompat, the action bar carries the activity's title as soon as the content is set. */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getWindow().setTitle(getTitle());
    }

    /** The launcher's request code is its place in the registry. */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Registers at any time, whereas AndroidX throws IllegalStateException once the activity
        // is STARTED.
        ActivityResultLauncher<I> launcher = new ActivityResultLauncher<>(this, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < launchers.size()) {
            launchers.get(requestCode).dispatchResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onActivityResult(requestCode, RESULT_OK, new Intent()
                .putExtra(ActivityResultContract.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContract.EXTRA_PERMISSION_GRANT_RESULTS, grantResults));
    }
}
