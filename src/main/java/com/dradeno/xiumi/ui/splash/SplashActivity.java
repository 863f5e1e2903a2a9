/*
 * Waits two seconds on the splash screen, then asks for storage read and write permission through
 * RxPermissions, and moves on to MainActivity only if the combined result is granted.
 * Observable.timer emits once, and that emission triggers the permission request inside
 * ensureEach. The answer is delivered through RxSchedulerHelper.io_main() to a single subscriber.
 * The chain's Subscription is kept in a field so that onDestroy can cancel a pending timer or
 * request when the screen is closed early.
 */
package com.dradeno.xiumi.ui.splash;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.base.BaseActivity;
import com.dradeno.xiumi.mvpframe.rx.RxSchedulerHelper;
import com.dradeno.xiumi.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;

public class SplashActivity extends BaseActivity {
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ensureEach emits a separate Permission for each requested permission; reduce keeps the
        // first denied one (else the last), so onNext runs once for both. onDestroy cancels it.
        subscription = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(RxPermissions.getInstance(this)
                        .ensureEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .reduce(new Func2<Permission, Permission, Permission>() {
                    @Override
                    public Permission call(Permission first, Permission second) {
                        // Example: if READ is granted and WRITE is denied, first.granted is true,
                        // so the denied WRITE result is returned; if both are granted, the last
                        // one is returned, and it is granted.
                        return first.granted ? second : first;
                    }
                })
                .compose(RxSchedulerHelper.io_main())
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // The transition plays anim_in on the incoming screen and no exit
                            // animation, and finish() removes the splash from the back stack.
                            openActivity(MainActivity.class);
                            overridePendingTransition(R.anim.anim_in, 0);
                            finish();
                        } else {
                            // On denial, the splash screen stays open behind this dialog, and
                            // nothing here asks for the permissions again.
                            new AlertDialog.Builder(SplashActivity.this).setTitle("提示").setMessage("去给应用权限吧！").show();
                        }
                    }
                });
    }


    @Override
    protected void onStop() {
        super.onStop();

        setTheme(R.style.BaseAppTheme);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always assigns subscription, so it is non-null by the time onDestroy runs.
        subscription.unsubscribe();
    }
}
