/*
 * Receives the outcome of a permission request, with granted lists through onGranted and denied
 * lists through onDenied.
 */
package com.wellaria.driver.permission.service

interface PermissionResultCallback {
    fun onGranted(permissions: List<String>, all: Boolean)
    fun onDenied(permissions: List<String>, never: Boolean)
}
