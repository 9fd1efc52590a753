/*
 * Extension helpers for the permission flow. Two of them emit into a possibly null RxJava emitter
 * only while it is still live, and the third joins a permission array into one string for logging.
 * Each helper sits between a matching pair of MethodTracer enter and exit calls.
 */
package com.wellaria.driver.permission.util

import com.wp.apm.evilMethod.trace.MethodTracer
import io.reactivex.ObservableEmitter

fun <T : Any> ObservableEmitter<T>?.safeOnNext(o: T) {
    MethodTracer.enter(
        1170491652,
        "com.wellaria.driver.permission.util.HllPermissionUtilsKt.safeOnNext"
    )
    // A null emitter or a disposed downstream makes the call a silent no-op. This way a callback
    // that arrives after unsubscribe emits nothing.
    if (this != null && !isDisposed) {
        onNext(o)
    }
    MethodTracer.exit(
        1170491652,
        "com.wellaria.driver.permission.util.HllPermissionUtilsKt.safeOnNext (Lio.reactivex.ObservableEmitter;Ljava.lang.Object;)V"
    )
}

fun <T> ObservableEmitter<T>?.safeOnError(error: Throwable) {
    MethodTracer.enter(
        4380116,
        "com.wellaria.driver.permission.util.HllPermissionUtilsKt.safeOnError"
    )
    if (this != null && !isDisposed) {
        // Checking isDisposed first matters here because RxJava 2 passes an error raised on a
        // disposed emitter to the global RxJavaPlugins error handler.
        onError(error)
    }
    MethodTracer.exit(
        4380116,
        "com.wellaria.driver.permission.util.HllPermissionUtilsKt.safeOnError (Lio.reactivex.ObservableEmitter;Ljava.lang.Throwable;)V"
    )
}

/**
 * Every element gets a trailing comma: ["a","b"] gives "a,b,". A null or empty array gives "".
 */
fun Array<String>?.formatPermissions(): String {
    MethodTracer.enter(
        4371043,
        "com.wellaria.driver.permission.util.HllPermissionUtilsKt.print"
    )
    val sb = StringBuilder()
    this?.forEach {
        sb.append(it)
        sb.append(",")
    }
    val permissions = sb.toString()
    MethodTracer.exit(
        4371043,
        "com.wellaria.driver.permission.util.HllPermissionUtilsKt.print ([Ljava.lang.String;)Ljava.lang.String;"
    )
    return permissions
}
