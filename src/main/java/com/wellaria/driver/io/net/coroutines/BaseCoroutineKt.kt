/*
 * Bridges RxJava Observables and ViewModel coroutines so that failures arrive as values or
 * callbacks instead of crashes. `await` suspends until the Observable's first emission, falls back
 * to `result` on error or empty completion when it is non-null, and disposes the subscription if
 * the coroutine is cancelled. `ViewModel.launch` runs a block in `viewModelScope` under an
 * exception handler that acts on `NetworkException`. There it reports code "21001" token failures
 * before calling the caller's `error` callback.
 */
package com.wellaria.driver.io.net.coroutines

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaria.driver.common.event.TokenInvalidEvent
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.monitor.HllMonitorHelper
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.exception.ApiException
import com.wellaria.driver.io.net.exception.NetworkException
import io.reactivex.Observable
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

suspend fun <T> Observable<T>.await(result: T? = null): T {
    return suspendCancellableCoroutine { cont ->
        val disposable = subscribe(
            {
                cont.resume(it) { throwable ->
                    LogUtils.consoleLogger().debug("Observable", throwable.message ?: "")
                }
            },
            {
                // With a non-null `result`, an error looks the same to the caller as a normal
                // value.
                if (result != null){
                    cont.resume(result) { throwable ->
                        LogUtils.consoleLogger().debug("Observable", throwable.message ?: "")
                    }
                }else{
                    cont.resumeWithException(it)
                }
            },
            {
                //onComplete 时候就会执行
                try {
                    // After `onNext` has already resumed the continuation, resuming again throws
                    // `IllegalStateException`, and the catch below swallows it. Only a source that
                    // completes empty reaches `result` or the `RxErrorException`.
                    if (result != null){
                        cont.resume(result){throwable ->
                            LogUtils.consoleLogger().debug("Observable", throwable.message ?: "")
                        }
                    }else{
                        cont.resumeWithException(RxErrorException("accident completed"))
                    }
                } catch (e: IllegalStateException) {
                    LogUtils.consoleLogger().debug("Observable", e.message ?: "")
                }
            }
        )
        // Disposing here stops upstream work once the awaiting coroutine is cancelled.
        cont.invokeOnCancellation { disposable.dispose() }
    }
}

private suspend fun CoroutineScope.launchIO(
    block:suspend CoroutineScope.() -> Unit,
    error: (suspend (Throwable) -> Unit)?
) {
    try {
        block()
    }catch (t: Throwable) {
        // Any throwable from `block` goes to `error`, or is dropped when `error` is null.
        error?.invoke(t)
    }
}

/**
 * 统一处理异常信息
 * 确保不会出现抛出异常导致应用闪退
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    error:((NetworkException) -> Unit)? = null
) = viewModelScope.launch(CoroutineExceptionHandler { _context, t ->
    if (t is NetworkException){
        // This handler acts only on NetworkException; any other uncaught throwable is only
        // logged.
        try {
            val e = t.cause
            val data = if (TextUtils.isEmpty(t.message)) "服务异常" else t.message ?: ""
            if (e is ApiException) {
                // The code is compared as a string. Only this match counts `token_invalid` and
                // posts `data` on both `HllDataBus` and `EventBus`.
                if ("21001" == e.code) {
                    HllMonitorHelper.counter("token_invalid")
                    HllDataBus.with<String>("event_token_invalid").post(data)
                    EventBus.getDefault().post(TokenInvalidEvent(data))
                }
            }
            if (error != null){
                error.invoke(t)
            }else{
                LogUtils.consoleLogger().debug("BaseCoroutinesModel", t.toString())
            }
        }catch (exception: Exception){
            // A `NetworkException` thrown while handling, for example by `error` itself, is handed
            // to `error` again. Other exceptions are swallowed.
            if (exception is NetworkException){
                error?.invoke(exception)
            }
        }
    } else {
        LogUtils.consoleLogger().debug("BaseCoroutinesModel", t.toString())
    }
}) {
    block()
}
