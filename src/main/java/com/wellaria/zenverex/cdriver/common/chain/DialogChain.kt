/*
 * Runs DialogInterceptors one after another in the order they were added. Each process call gives
 * the next interceptor this chain, and that interceptor moves things on by calling process again.
 * Builder collects distinct interceptors and an activity, and build hands its list to the chain.
 */
package com.wellaria.zenverex.cdriver.common.chain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 弹窗责任链，用于管理多个DialogInterceptor的执行顺序
 *
 * @param activity 当前所在的Activity引用
 * @param fragment 当前所在的Fragment引用
 */
class DialogChain private constructor(
    private val activity: FragmentActivity?,
    private val fragment: Fragment?,
    private var interceptors: MutableList<DialogInterceptor>?,
) {
    /**
     * Raised before intercept runs, so a process call made from inside intercept reaches the
     * following interceptor.
     */
    private var currentIndex = 0

    /**
     * 开始执行责任链中的下一个拦截器
     */
    fun process() {
        val interceptors = interceptors ?: return
        if (currentIndex in 0..(interceptors.size - 1)) {
            val interceptor = interceptors[currentIndex]
            currentIndex++
            interceptor.intercept(this)
        } else if (currentIndex == interceptors.size) {
            // One process call past the last interceptor empties and drops the list, and later
            // calls stop at the null check. With 2 interceptors, calls 1 and 2 run them and call 3
            // clears the list.
            clearAllInterceptors()
        }
    }

    /**
     * 清空所有拦截器
     */
    private fun clearAllInterceptors() {
        interceptors?.clear()
        interceptors = null
    }

    companion object {
        /**
         * 创建一个新的责任链构建器
         *
         * @param capacity 初始容量
         * @return 返回新的Builder实例
         */
        fun create(capacity: Int) = Builder(capacity)
    }

    /**
     * 责任链构建器类，用于构建DialogChain实例
     *
     * @param capacity 初始容量
     */
    open class Builder(private val capacity: Int = 0) {
        private var activity: FragmentActivity? = null
        private var fragment: Fragment? = null
        private val interceptors: ArrayList<DialogInterceptor> by lazy(LazyThreadSafetyMode.NONE) { ArrayList(capacity) }

        /**
         * 添加拦截器到责任链中
         *
         * @param interceptor 要添加的拦截器
         * @return 返回当前Builder实例
         */
        fun addInterceptor(interceptor: DialogInterceptor): Builder {
            // A duplicate, judged by equals, keeps its first position.
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor)
            }
            return this
        }

        /**
         * 设置关联的Activity
         *
         * @param activity 当前Activity
         * @return 返回当前Builder实例
         */
        fun setActivity(activity: FragmentActivity?): Builder {
            this.activity = activity
            return this
        }

        /**
         * 构建DialogChain实例
         *
         * @return 返回构建好的DialogChain实例
         */
        fun build(): DialogChain {
            return DialogChain(activity, fragment, interceptors)
        }
    }
}
