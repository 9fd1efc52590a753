/*
 * Empty open base class that each typed property value extends.
 */
package com.ellenia.wp.argus.android.online

open class Property
