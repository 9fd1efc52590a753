/*
 * Asks the user for Android runtime permissions through RxPermissions and reports one combined
 * result to a callback. RxPermissionsChecker registers itself as an observer of its activity's
 * lifecycle when it is built, so ON_DESTROY disposes any pending request and detaches the checker.
 * Each requestPermissions call first drops the previous request's subscription. It then sorts
 * every per-permission answer into granted, rationale or denied lists and hands all three to
 * PermissionResultCallback once the stream completes. Below API 23 it skips the prompt and reports
 * everything as granted.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface WebKitPermissionChecker {
    void requestPermissions(PermissionResultCallback callback, String... needPermissions);

    class RxPermissionsChecker implements LifecycleObserver, WebKitPermissionChecker {

        /**
         * Not final because cancelRequest sets it to null after ON_DESTROY.
         */
        private AppCompatActivity activity;
        private final RxPermissions rxPermissions;
        /**
         * Holds at most the latest request's subscription, because requestPermissions clears it
         * before adding a new one.
         */
        private final CompositeDisposable disposables;

        public RxPermissionsChecker(AppCompatActivity activity) {
            MethodTracer.enter(1742606315,
                    "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.<init>");
            this.activity = activity;
            rxPermissions = new RxPermissions(this.activity);
            disposables = new CompositeDisposable();
            // This registration is what makes cancelRequest run on destroy without the caller
            // having to invoke it.
            this.activity.getLifecycle().addObserver(this);
            MethodTracer.exit(1742606315,
                    "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.<init> (Landroidx.appcompat.app.AppCompatActivity;)V");
        }

        /**
         * Clearing disposables here disposes a request that is still waiting for the user, so that
         * request's callback is never invoked.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void cancelRequest() {
            MethodTracer.enter(4806735,
                    "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.cancelRequest");
            // 清空 disposable
            disposables.clear();
            // 移除生命周期监听
            activity.getLifecycle().removeObserver(this);
            activity = null;
            MethodTracer.exit(4806735,
                    "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.cancelRequest ()V");
        }

        @Override
        public void requestPermissions(PermissionResultCallback callback, String... needPermissions) {
            MethodTracer.enter(4596792,
                    "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.requestPermissions");
            // Bad input returns at once without calling the callback, so a caller that passes no
            // permissions gets no result at all.
            if (callback == null || needPermissions == null || needPermissions.length == 0) {
                MethodTracer.exit(4596792,
                        "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.requestPermissions (Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$OnRequestPermissionsCallback;[Ljava.lang.String;)V");
                return;
            }
            // 已授权的权限
            List<String> granted = new ArrayList<>();
            // 权限被拒绝
            List<String> rationale = new ArrayList<>();
            // 不再询问
            List<String> denied = new ArrayList<>();

            // 6.0 以下默认全部授权
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before Android 6.0 permissions are granted at install time, so the callback runs
                // synchronously with isAllowed true and empty denied and rationale lists.
                granted.addAll(Arrays.asList(needPermissions));
                callback.onRequestResult(true, granted, denied, rationale);
                MethodTracer.exit(4596792,
                        "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.requestPermissions (Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$OnRequestPermissionsCallback;[Ljava.lang.String;)V");
                return;
            }
            // 移除之前的订阅
            disposables.clear();

            // requestEach emits one Permission per requested name and completes after the last
            // one. The subscriber below fills the lists before the completion signal reaches
            // doOnComplete.
            Disposable disposable = rxPermissions
                    .requestEach(needPermissions)
                    .doOnComplete(() -> {
                        MethodTracer.enter(4816205,
                                "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.lambda$requestPermissions$0");
                        // isAllowed compares counts: with three permissions and two granted, 2 !=
                        // 3, so it is false. The denied list fills the refusedPermissions slot and
                        // rationale fills shouldShowReasonPer.
                        callback.onRequestResult(granted.size() == needPermissions.length, granted, denied, rationale);
                        MethodTracer.exit(4816205,
                                "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.lambda$requestPermissions$0 (Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$OnRequestPermissionsCallback;Ljava.util.List;[Ljava.lang.String;Ljava.util.List;Ljava.util.List;)V");
                    })
                    .subscribe(permission -> {
                        MethodTracer.enter(4851577,
                                "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.lambda$requestPermissions$1");
                        // A refusal counts as rationale when the system would still show the
                        // prompt again, and as denied when the user chose not to be asked again.
                        if (permission.granted) {
                            granted.add(permission.name);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            rationale.add(permission.name);
                        } else {
                            denied.add(permission.name);
                        }
                        MethodTracer.exit(4851577,
                                "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.lambda$requestPermissions$1 (Ljava.util.List;Ljava.util.List;Ljava.util.List;Lcom.tbruyelle.rxpermissions2.Permission;)V");
                    });
            // Kept so that the next request or ON_DESTROY can dispose it.
            disposables.add(disposable);
            MethodTracer.exit(4596792,
                    "com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$RxPermissionsChecker.requestPermissions (Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker$OnRequestPermissionsCallback;[Ljava.lang.String;)V");
        }
    }

    /**
     * Gets one call per completed request. A request disposed by a newer request or by ON_DESTROY
     * never reaches it.
     */
    interface PermissionResultCallback {
        /**
         * 全部权限申请结果
         *
         * @param isAllowed           是否全部授权
         * @param allowedPermissions  授权成功权限
         * @param refusedPermissions  授权失败权限
         * @param shouldShowReasonPer ShouldShowRequestPermissionRationale 的权限
         */
        void onRequestResult(boolean isAllowed, List<String> allowedPermissions, List<String> refusedPermissions, List<String> shouldShowReasonPer);
    }
}
