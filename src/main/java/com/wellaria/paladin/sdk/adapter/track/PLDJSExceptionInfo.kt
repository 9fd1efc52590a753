/*
 * Holds the fields of one JS exception report in a mutable data class that can be serialized.
 */
package com.wellaria.paladin.sdk.adapter.track

import java.io.Serializable

data class PLDJSExceptionInfo(
        var appId: Int,
        var type: PLDJSExceptionType,
        var jsName: String,
        var description: String, // 报错原因
        var stack: String, // 堆栈信息
        var args: String,
        var pldVersion: String) : Serializable
