/*
 * Hands an interceptor the shared task and the interceptor that follows it.
 */
package com.wellaria.driver.permission.chain

import com.wellaria.driver.permission.task.PermissionTask

interface Chain {

    fun getTask(): PermissionTask

    fun getNext():Interceptor2
}
