/*
 * Provides a base fragment tied to a host activity of type A, inflating the layout given by
 * layoutId, calling initView, and then calling initData once on the first onResume after each view
 * creation. A typed host reference is stored from onAttach to onDetach, and getContext and getView
 * are overridden to return that reference and the inflated root. Lifecycle, visibility and click
 * events are each reported to two FragmentTrackHelper or SensorsDataAutoTrackHelper variants. Key
 * events pass through resumed child BaseFragments before reaching this fragment's onKeyDown or
 * onKeyUp.
 */
package com.wellaria.driver.common.foundation

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner
import com.wellaria.driver.common.foundation.action.ClickBinder
import com.wellaria.driver.common.foundation.action.KeyboardAction
import com.wellaria.driver.common.foundation.action.Poster
import com.wellaria.driver.common.foundation.action.Translatable
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

/**
 * 基础Fragment封装
 *
 */
abstract class BaseFragment<A : BaseActivity> : Fragment(), Translatable, ClickBinder, Poster, KeyboardAction {

    // 根布局
    protected var rootView: View? = null

    // 是否加载过数据
    var loaded = false
        /**
         * Only this class and subclasses can change the flag; onCreateView and onDestroy clear it,
         * and onResume sets it.
         */
        protected set
    // 父Activity
    private var activity: A? = null
    /**
     * 加载布局
     *
     * @return 返回有效资源ID则加载布局文件，否则不加载
     */
    protected abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layoutId of zero or below yields no view, so initView is skipped and rootView keeps
        // its previous value.
        return if (layoutId <= 0) {
            null
        } else {
            // Clearing the flag on every inflation means a fragment whose view is recreated runs
            // initData again on its next resume.
            loaded = false
            rootView = inflater.inflate(layoutId, container, false)
            initView()
            rootView
        }
    }

    /**
     * 初始化View
     */
    protected abstract fun initView()

    override fun onResume() {
        super.onResume()
        // Example: the first resume after onCreateView runs initData and
        // onVisibilityChanged(true). A later resume runs onBecomeVisible if the host is exactly
        // STARTED, and onVisibilityChanged(false) in any other state.
        if (!loaded) {
            loaded = true
            initData()
            onVisibilityChanged(true)
        } else if (activity?.lifecycle?.currentState === Lifecycle.State.STARTED) {
            onBecomeVisible()
        } else {
            onVisibilityChanged(false)
        }
        // Both tracking helpers receive every resume, whichever branch ran above.
        FragmentTrackHelper.trackFragmentResume(this)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show changes are only reported here; the visibility callbacks above are not
        // triggered.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * 创建View后首次onResume时初始化数据，内部回调此接口一次
     */
    protected abstract fun initData()

    /**
     * 可见数据变化回调，第一次由[initData]初始化后回调
     *
     * @param visible 首次加载后为`true`，再次恢复且宿主Activity不处于STARTED状态时为`false`
     */
    protected open fun onVisibilityChanged(visible: Boolean) {
    }

    /**
     * 当前页面展示，可重写此方法
     */
    protected open fun onBecomeVisible() {
    }

    /**
     * Activity实例(onDetach后为null)
     */
    open fun getHostActivity(): A? {
        return activity
    }

    override fun getBundle(): Bundle? {
        return arguments
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Fragment内部事件分发机制, 先分发给处于RESUMED状态的子Fragment，
     * 未被处理时再按动作回调[onKeyDown]或[onKeyUp]
     */
    open fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Children that are not BaseFragment are skipped, and the recursive call lets nested
        // resumed children handle the event first. The first child that returns true stops the
        // search.
        childFragmentManager.fragments?.forEach {
            if (it !is BaseFragment<*>) {
                return@forEach
            }
            if (it.lifecycle.currentState === Lifecycle.State.RESUMED && it.dispatchKeyEvent(event)) {
                return true
            }
        }
        // A null event or any action other than down or up is reported as unhandled.
        return when (event?.action) {
            KeyEvent.ACTION_DOWN -> onKeyDown(event.keyCode, event)
            KeyEvent.ACTION_UP -> onKeyUp(event.keyCode, event)
            else -> false
        }
    }

    /**
     * 结束父Activity
     *
     */
    open fun finishHostActivity() {
        // The checks keep finish from being called on an activity that is already finishing or
        // destroyed.
        if (null != activity && !activity!!.isFinishing && !activity!!.isDestroyed) {
            activity!!.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host cast to A is what getHostActivity and getContext return until onDetach clears
        // it.
        activity = requireActivity() as A
    }

    /**
     * 结束后删除View引用
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the root makes getView return null between onDestroyView and the next
        // inflation.
        rootView = null
    }

    /**
     * 结束后重置加载状态并移除回调
     */
    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag means a new instance lifecycle starts again with initData.
        loaded = false
        releaseHandler()
    }

    /**
     * 删除Activity引用
     */
    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    override fun getContext(): Context? {
        // Returns the stored host instead of the framework context, so it is null before onAttach
        // and after onDetach.
        return activity
    }

    override fun getView(): View? {
        return rootView
    }

    /**
     * 点击回调，交由ClickBinder的默认实现处理并上报埋点
     */
    override fun onClick(view: View?) {
        // The Argus hook runs before the ClickBinder default handling, and both tracking reports
        // run after it.
        ArgusHookContractOwner.hookViewOnClick(view)
        super<ClickBinder>.onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
