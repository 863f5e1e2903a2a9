// Stand-in for the RxPermissions library, which no registry serves.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * Stand-in for the RxPermissions library (no registry serves it). For each item of the source it
 * checks the permissions, asks the activity for the missing ones through a headless fragment, and
 * emits one Permission for each, granted ones first.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    private RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new object, while the library's getInstance hands back one shared
     * instance. Here the calls share only the fragment that fragment() finds by its tag.
     */
    public static RxPermissions getInstance(FragmentActivity activity) {
        return new RxPermissions(activity);
    }

    public Observable.Transformer<Object, Permission> ensureEach(final String... permissions) {
        return new Observable.Transformer<Object, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Object> source) {
                return source.observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Object, Observable<Permission>>() {
                            @Override
                            public Observable<Permission> call(Object o) {
                                return requestEach(permissions);
                            }
                        });
            }
        };
    }

    private Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                // Permissions already held are emitted before the ones asked for, whatever order
                // they were passed in. The library emits its answers in the order of the
                // arguments.
                answers.add(Observable.just(new Permission(permission, true)));
            } else {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            answers.add(fragment().request(missing.toArray(new String[missing.size()])));
        }
        return Observable.concat(Observable.from(answers));
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Receives the activity's answers to its requests.
     */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<ReplaySubject<Permission>> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        Observable<Permission> request(String[] permissions) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 255 + 1;
            ReplaySubject<Permission> answers = ReplaySubject.create();
            pending.put(requestCode, answers);
            requestPermissions(permissions, requestCode);
            return answers;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ReplaySubject<Permission> answers = pending.get(requestCode);
            if (answers == null) {
                return;
            }
            pending.remove(requestCode);
            for (int i = 0; i < permissions.length; i++) {
                answers.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            answers.onCompleted();
        }
    }
}
