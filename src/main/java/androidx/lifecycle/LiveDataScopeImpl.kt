/*
 * Forwards emitted values and sources to the target, each call running on the given context
 * switched to the main thread.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveDataScopeImpl<T>(target: e<T>, context: CoroutineContext) :
    LiveDataScope<T> {
    private var target: e<T>

    private val context: CoroutineContext
    suspend fun emitSource(source: LiveData<T>) = withContext(context) {
        target.a(source)
    }

    override suspend fun emit(value: T) {
        withContext(context) {
            target.a()
            target.b(value)
        }
    }

    fun a(): e<T> {
        return target
    }

    init {
        this.target = target
        // Adding the dispatcher last replaces any dispatcher in context, and immediate skips a
        // redispatch when already on main.
        this.context = context + Dispatchers.Main.immediate
    }
}
