/*
 * Records a component's lifecycle event as a one-entry JSON object and sends it to the logcat or
 * offline logger under the subclass's tag. Subclasses supply the tag and may narrow shouldTrace.
 * logLifecycle applies that filter, drops anonymous classes, and skips the event when a stack
 * frame shows a strict superclass running the same method.
 */
package com.ellenia.wp.argus.android.lifecycle

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.hook.Instrumented
import com.ellenia.wp.argus.android.logger.Level
import org.json.JSONException
import org.json.JSONObject

abstract class LifecycleTracer<T> {

    protected abstract val tag: String

    protected open fun shouldTrace(clazz: Class<out T>, lifecycleName: String): Boolean {
        return true
    }

    protected fun logLifecycle(
        componentClass: Class<out T>, lifecycleName: String, toLogCat: Boolean = true
    ) {
        if (!shouldTrace(componentClass, lifecycleName)) {
            return
        }
        val simpleName = componentClass.simpleName
        // Anonymous classes have an empty simple name, so they are never logged.
        if (simpleName.isEmpty()) {
            return
        }
        if (isInvokedFromSubclass(componentClass, lifecycleName)) {
            // make sure every lifecycle method is record only once when there is abstract class
            // for example: `AppCompatActivity onCreate`
            return
        }
        try {
            // For MainActivity and "onCreate" this yields {"MainActivity":"onCreate"}; a
            // JSONException drops the event silently.
            val json = JSONObject().put(componentClass.simpleName, lifecycleName).toString()
            val tag = this.tag
            if (toLogCat) {
                Argus.logCatLogger().log2Self(Level.INFO, tag, json)
            } else {
                Argus.offlineLogger().log2Self(Level.INFO, tag, json)
            }
        } catch (e: JSONException) {
        }
    }


    /**
     * Only classes carrying an enabled Instrumented annotation are checked; any other class gets
     * false.
     */
    fun <T> isInvokedFromSubclass(currentClass: Class<T>, methodName: String): Boolean {
        val instrumentedAnnotation = currentClass.declaredAnnotations.filterIsInstance<Instrumented>().singleOrNull()
        if (instrumentedAnnotation != null && instrumentedAnnotation.enabled) {
            val thread = Thread.currentThread()
            val stackTrace = thread.stackTrace ?: return false
            if (stackTrace.isEmpty()) {
                return false
            }
            for (element in stackTrace) {
                if (methodName == element.methodName) {
                    try {
                        // 判断当前调用栈是否是不同的类
                        val candidateClass = Class.forName(element.className)
                        // A frame counts only when its class is a proper supertype of
                        // currentClass, so currentClass's own frame is ignored; unloadable frame
                        // classes are printed and skipped.
                        if (candidateClass != currentClass && candidateClass.isAssignableFrom(currentClass)) {
                            return true
                        }
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return false
    }
}
