// Stand-in for RxPermissions 3: asks Android for permissions and emits, over RxJava 3, whether all were granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.d_2;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    private final AppCompatActivity activity;
    private final d_2 launcher;
    private PublishSubject<Boolean> pending;

    public RxPermissions(AppCompatActivity activity) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(new e.e_2() {
            @Override
            public Intent createIntent(Context context, Object input) {
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, (String[]) input);
            }
        }, granted -> {
            pending.onNext((Boolean) granted);
            pending.onComplete();
        });
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        pending = PublishSubject.create();
        launcher.launch(permissions);
        return pending;
    }
}
