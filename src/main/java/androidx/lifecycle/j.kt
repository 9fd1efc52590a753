/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package androidx.lifecycle

class j
