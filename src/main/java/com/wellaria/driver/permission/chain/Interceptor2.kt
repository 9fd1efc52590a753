/*
 * One step of the permission flow, returning an Observable of the task's result.
 */
package com.wellaria.driver.permission.chain

import com.wellaria.driver.permission.response.PermissionResult
import io.reactivex.Observable

interface Interceptor2 {

    fun interceptor(next:Chain):Observable<PermissionResult>
}
