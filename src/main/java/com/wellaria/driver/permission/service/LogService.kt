/*
 * Single-method sink for permission-module log lines; DefaultLogService implements it.
 */
package com.wellaria.driver.permission.service

interface LogService {
    fun log(content: String)
}
