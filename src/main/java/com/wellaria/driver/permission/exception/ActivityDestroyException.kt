package com.wellaria.driver.permission.exception

/**
 * The screen that asked is gone.
 */
class ActivityDestroyException : Exception()
