/*
 * Holds a single private upload tag string.
 */
package com.wp.apmLaunch.upload

class LaunchTags {
    private val uploadTag = "Hades-Apm.LaunchUpload"
}
