/*
 * onChanged receives the new value of one Property subtype T.
 */
package com.ellenia.wp.argus.android.online

interface PropertyHandler<T : Property> {
    fun onChanged(newValue: T)
}
