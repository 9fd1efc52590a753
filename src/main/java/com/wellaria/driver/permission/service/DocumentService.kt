/*
 * Gives the title and body text for a permission array, or null.
 */
package com.wellaria.driver.permission.service

interface DocumentService {
    fun getTitle(permissions: Array<String>): String?
    fun getContent(permissions: Array<String>): String?
}
