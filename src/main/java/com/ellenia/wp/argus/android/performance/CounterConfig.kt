/*
 * Declares getters and setters for counter settings; it holds no state and fixes no call order.
 */
package com.ellenia.wp.argus.android.performance

interface CounterConfig {


    fun getStatus(): String?

    fun setTag(tag: String?)

    fun setCode(code: Int)

    fun setCount(count: Int)


    fun getCount(): Int

    fun getLimit(): Int

    fun setLimit(limit: Int)

    fun getSize(): Int
}
