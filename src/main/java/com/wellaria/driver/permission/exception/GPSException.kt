package com.wellaria.driver.permission.exception

/**
 * Location is asked for while GPS and network location are off; the location settings were opened.
 */
class GPSException : Exception()
