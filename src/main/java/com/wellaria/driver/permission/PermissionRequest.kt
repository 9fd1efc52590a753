/*
 * Runs Android runtime-permission requests one after another and reports the combined outcome
 * through an RxJava Observable. Callers obtain an instance from the Factory, queue single
 * permissions or whole groups, then call request(). request() turns queued single permissions into
 * one-permission tasks and posts realRequest to the main thread. The posted step advances
 * requestIndex through permissionTasks and folds each PermissionResult into one shared
 * PermissionResponse. It emits that response when a task reports NEVER_ASK or when the last task
 * finishes.
 */
package com.wellaria.driver.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.wellaria.driver.PermissionManager
import com.wellaria.driver.permission.chain.Interceptor2
import com.wellaria.driver.permission.response.PermissionCode
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResult
import com.wellaria.driver.permission.task.PermissionTask
import com.wellaria.driver.permission.util.safeOnError
import com.wellaria.driver.permission.util.safeOnNext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class PermissionRequest private constructor(
    private val activityRef: WeakReference<Context>
) : ObservableOnSubscribe<PermissionResponse> {

    /**
     * Position in permissionTasks of the task currently running or to run next; request() resets
     * it to 0.
     */
    private var requestIndex: Int = 0

    /**
     * Assigned in subscribe; while it is null, onNext discards a task's result without recording
     * it or advancing, so the chain stops there.
     */
    private var emitter: ObservableEmitter<PermissionResponse>? = null

    private val permissionTasks by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<PermissionTask>() }

    private val permissions by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<String>() }

    /**
     * allSuccess starts true and is ANDed with each task's outcome, so one failure makes it false
     * for the rest of the run.
     */
    private var result: PermissionResponse =
        PermissionResponse(true, arrayListOf())

    private val customerInterceptors = arrayListOf<Interceptor2>()

    private var requestRunnable = Runnable {
        realRequest()
    }

    /**
     * Yields the referenced context only when it is an Activity that is neither finishing nor
     * destroyed, otherwise null.
     */
    val activity: Activity?
        get() {

            if (activityRef.get() == null) return null

            val activity = when (activityRef.get()) {
                is Activity -> activityRef.get() as Activity
                else -> null
            }
            if (activity == null) {
                return null
            }
            return when (activity.isFinishing || activity.isDestroyed) {
                true -> null
                else -> activity
            }
        }

    fun permission(vararg permissions: String): PermissionRequest {
        this.permissions.addAll(permissions)
        return this
    }

    fun permissionGroup(permissionGroup: Array<String>): PermissionRequest {
        permissionTasks.add(
            PermissionTask(
                permissionGroup,
                this
            )
        )
        return this
    }

    fun buildInterceptor(): ArrayList<Interceptor2> {
        return PermissionManager.buildInterceptor(customerInterceptors)
    }

    @SuppressLint("CheckResult")
    fun request(): Observable<PermissionResponse> {
        requestIndex = 0
        result = PermissionResponse(true, arrayListOf())
        buildTask()
        // Posting instead of calling directly defers realRequest until the current main-thread
        // message ends, so a subscriber attaching in the same call stack has set emitter first.
        requestRunnable.let {
            mainHandler.post(it)
        }
        return Observable.create(this)
    }

    private fun buildTask() {
        // 存储 读写合并为一组
        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Only the first match is removed; e.g. [READ, WRITE, CAMERA] becomes [WRITE, CAMERA],
            // giving two tasks.
            var readExternalPosition =
                permissions.indexOf("android.permission.READ_EXTERNAL_STORAGE")

            if (readExternalPosition >= 0)
                permissions.removeAt(readExternalPosition)
        }

        // 地理 精确和模糊合并为一组
        if (permissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
            val position =
                permissions.indexOf("android.permission.ACCESS_COARSE_LOCATION")
            if (position >= 0)
                permissions.removeAt(position)
        }

        // Each remaining single permission gets its own task, added after any tasks already queued
        // by permissionGroup.
        for (permission in permissions) {
            permissionTasks.add(
                PermissionTask(
                    arrayOf(permission),
                    this
                )
            )
        }
        // Cleared so a later buildTask does not turn the same strings into tasks again.
        permissions.clear()
    }

    @SuppressLint("CheckResult")
    private fun realRequest() {
        // Reached at once when no tasks were queued, emitting allSuccess true with an empty result
        // list.
        if (requestIndex >= permissionTasks.size) {
            result.never = false
            emitter.safeOnNext(result)
            return
        }
        permissionTasks[requestIndex].requestPermission()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PermissionResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: PermissionResult) {
                    if (emitter != null) {
                        // For example SUCCESS then any other code leaves allSuccess false; SUCCESS
                        // twice keeps it true.
                        result.allSuccess =
                            result.allSuccess && t.resultCode == PermissionCode.SUCCESS
                        result.resultLists.add(t)
                        requestIndex++
                        if (t.resultCode == PermissionCode.NEVER_ASK) {
                            result.never = true
                            emitter.safeOnNext(result)

                        } else if (requestIndex < permissionTasks.size) {
                            realRequest()
                        } else {
                            result.never = false
                            emitter.safeOnNext(result)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // A task error goes to the downstream subscriber and no further tasks are
                    // requested.
                    emitter.safeOnError(e)
                }

                override fun onComplete() {

                }
            })
    }

    override fun subscribe(emitter: ObservableEmitter<PermissionResponse>) {
        this.emitter = emitter
    }

    companion object Factory {
        @JvmStatic
        fun with(activity: Activity): PermissionRequest {
            return PermissionRequest(
                WeakReference(activity)
            )
        }

        /**
         * fragment.activity can be null, in which case the activity getter returns null.
         */
        fun with(fragment: Fragment): PermissionRequest {
            return PermissionRequest(
                WeakReference(fragment.activity)
            )
        }

        /**
         * One main-looper Handler shared by every instance for posting requestRunnable.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

    }
}
