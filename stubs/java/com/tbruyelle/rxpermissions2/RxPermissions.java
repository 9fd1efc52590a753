/*
 * Asks for the permissions as soon as requestEach is called and emits the names already granted
 * before the others. RxPermissions instead asks only once the result is subscribed to, and it
 * keeps the order of the names given.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), called members only: asks the system
 * for runtime permissions through a headless fragment and emits one Permission per name, then
 * completes.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        List<Permission> answered = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String name : permissions) {
            if (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                answered.add(new Permission(name, true, false));
            } else {
                ask.add(name);
            }
        }
        if (ask.isEmpty()) {
            return Observable.fromIterable(answered);
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = ask.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.names, RequestFragment.REQUEST_CODE);
        return Observable.fromIterable(answered).concatWith(fragment.answers);
    }

    /** The headless fragment that asks and receives the system's answer. */
    public static class RequestFragment extends Fragment {
        public static final int REQUEST_CODE = 42;
        String[] names;
        final PublishSubject<Permission> answers = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < asked.length; i++) {
                answers.onNext(new Permission(asked[i], results[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(asked[i])));
            }
            answers.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
