package com.wellaria.driver.permission.exception

/**
 * No title or text to explain the permission with.
 */
class MissDocumentsException : Exception()
