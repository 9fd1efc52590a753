/*
 * Keeps at most one live PublishSubject so a caller can hand out a result stream, push values into
 * it and later close it. createSubject completes any earlier stream before opening a new one,
 * notifyNext feeds only the current stream, and notifyClose completes it and clears the field.
 */
package com.wellaria.driver.common.extension

import com.wp.apm.evilMethod.trace.MethodTracer
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ResultSubjectHelper<T : Any> {

    private var resultSubject: PublishSubject<T>? = null

    /**
     * 结束旧的 Subject 并创建新的 Subject
     */
    fun createSubject(): Observable<T> {
        MethodTracer.begin(1753882283,
            "com.wellaria.driver.common.extension.ResultSubjectHelper.createSubject")
        // Completing the old subject first ends the previous stream's subscribers, so each
        // subscriber only sees values sent after its own createSubject.
        resultSubject?.onComplete()
        val subject = PublishSubject.create<T>().also { resultSubject = it }
        MethodTracer.end(1753882283,
            "com.wellaria.driver.common.extension.ResultSubjectHelper.createSubject ()Lio.reactivex.Observable;")
        return subject
    }

    fun notifyNext(obj: T) {
        MethodTracer.begin(598040802,
            "com.wellaria.driver.common.extension.ResultSubjectHelper.notifyNext")
        // Before createSubject or after notifyClose the field is null and the value is dropped; a
        // PublishSubject delivers only to observers subscribed at this moment.
        resultSubject?.onNext(obj)
        MethodTracer.end(598040802,
            "com.wellaria.driver.common.extension.ResultSubjectHelper.notifyNext (Ljava.lang.Object;)V")
    }

    fun notifyClose() {
        MethodTracer.begin(4505945,
            "com.wellaria.driver.common.extension.ResultSubjectHelper.notifyClose")
        resultSubject?.onComplete()
        resultSubject = null
        MethodTracer.end(4505945,
            "com.wellaria.driver.common.extension.ResultSubjectHelper.notifyClose ()V")
    }

}
