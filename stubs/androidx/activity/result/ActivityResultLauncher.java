// Stand-in for AndroidX's ActivityResultLauncher: starts its contract's intent, or asks its permissions, under its request code.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.function.BiConsumer;

public class ActivityResultLauncher<I> {
    private final Activity activity;
    private final int requestCode;
    private final ActivityResultContract<I, ?> contract;
    private final BiConsumer<Integer, Intent> resultHandler;

    public <O> ActivityResultLauncher(Activity activity, int requestCode, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        resultHandler = (resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data));
    }

    /**
     * Always sends the request, even for a permission already held, whereas AndroidX answers such
     * a RequestPermission launch at once without asking.
     */
    public void launch(I input) {
        Intent intent = contract.createIntent(activity, input);
        if (ActivityResultContract.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            activity.requestPermissions(intent.getStringArrayExtra(ActivityResultContract.EXTRA_PERMISSIONS), requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void dispatchResult(int resultCode, Intent data) {
        resultHandler.accept(resultCode, data);
    }
}
