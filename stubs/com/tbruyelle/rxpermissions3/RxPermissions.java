// Stand-in for RxPermissions 3: asks Android for permissions and emits, over RxJava 3, whether all were granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    private final AppCompatActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private PublishSubject<Boolean> pending;

    public RxPermissions(AppCompatActivity activity) {
        this.activity = activity;
        // AndroidX requires registerForActivityResult to run before the activity is STARTED, so
        // this constructor must be called in onCreate or earlier.
        launcher = activity.registerForActivityResult(new ActivityResultContract<String[], Boolean>() {
            @Override
            public Intent createIntent(Context context, String[] input) {
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input);
            }

            @Override
            public Boolean parseResult(int resultCode, Intent intent) {
                return new ActivityResultContracts.RequestPermission().parseResult(resultCode, intent);
            }
        }, granted -> {
            pending.onNext(granted);
            pending.onComplete();
        });
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        // With no permissions this emits true, where RxPermissions throws IllegalArgumentException
        // for an empty request.
        if (granted) {
            return Observable.just(true);
        }
        pending = PublishSubject.create();
        launcher.launch(permissions);
        return pending;
    }
}
