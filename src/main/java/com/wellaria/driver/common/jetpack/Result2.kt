/*
 * Wraps an operation outcome as a status code with an optional payload, title and message. The
 * companion factories are the usual way to build one, since each fixes the status. Callers read
 * the outcome through the three flags at the bottom, because status itself is private.
 */
package com.wellaria.driver.common.jetpack

import com.wp.apm.evilMethod.trace.MethodTracer

// status: 1 = success, 2 = failure, 3 = error
class Result2<T>(
    private val status: Int,
    val data: T? = null,
    private val title: String? =null,
    val message: String? = null
) {

    companion object {

        fun <T> success(data:T): Result2<T> {
            MethodTracer.begin(1963704168,
                    "com.wellaria.driver.common.jetpack.Result\$Companion.success")
            val result = Result2<T>(status = 1, data = data)
            MethodTracer.end(1963704168,
                    "com.wellaria.driver.common.jetpack.Result\$Companion.success (Ljava.lang.Object;)Lcom.wellaria.driver.common.jetpack.Result;")
            return result
        }

        /**
         * data defaults to null, so a failure may carry a partial payload or none at all.
         */
        fun <T> failure(title: String?, message: String?, data: T? = null): Result2<T> {
            MethodTracer.begin(305298745,
                    "com.wellaria.driver.common.jetpack.Result\$Companion.failure")
            val result = Result2<T>(
                status = 2,
                data = data,
                title = title,
                message = message
            )
            MethodTracer.end(305298745,
                    "com.wellaria.driver.common.jetpack.Result\$Companion.failure (Ljava.lang.String;Ljava.lang.String;)Lcom.wellaria.driver.common.jetpack.Result;")
            return result
        }

        /**
         * Builds status 3 with data always null; use errorWithData to attach a payload.
         */
        fun <T> error(title: String?, message: String?): Result2<T> {
            MethodTracer.begin(10817070,
                "com.wellaria.driver.common.jetpack.Result\$Companion.error")
            val result = Result2<T>(
                status = 3,
                title = title,
                message = message
            )
            MethodTracer.end(10817070,
                "com.wellaria.driver.common.jetpack.Result\$Companion.error (Ljava.lang.String;Ljava.lang.String;)Lcom.wellaria.driver.common.jetpack.Result;")
            return result
        }

        /**
         * Gives the same status as error, so isError is true for both and only a non-null data
         * tells them apart.
         */
        fun <T> errorWithData(title: String?, message: String?,data: T?): Result2<T> {
            MethodTracer.begin(4779446,
                "com.wellaria.driver.common.jetpack.Result\$Companion.error")
            val result = Result2<T>(
                    status = 3,
                    title = title,
                    data  = data,
                    message = message
            )
            MethodTracer.end(4779446,
                "com.wellaria.driver.common.jetpack.Result\$Companion.error (Ljava.lang.String;Ljava.lang.String;Ljava.lang.Object;)Lcom.wellaria.driver.common.jetpack.Result;")
            return result
        }
    }

    /**
     * A result from the factories has exactly one of these three flags true; the constructor is
     * public, so a status outside 1..3 makes all three false.
     */
    val isSuccess: Boolean
        get() = status == 1

    val isError: Boolean
        get() = status == 3

    val isFailure: Boolean
        get() = status == 2

}
