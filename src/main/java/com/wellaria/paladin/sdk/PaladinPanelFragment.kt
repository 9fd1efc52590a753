/*
 * Shows a script-driven page inside a PLDPanel, using the NavPage and pixel size stored in the
 * fragment arguments. onCreate restores those arguments and falls back to the screen size when a
 * size is not positive. onViewCreated loads the script according to the page's uri type and passes
 * it to render, which builds a ViewInput, computes it and paints the panel when the refresh
 * callback fires. For a WS uri the script arrives later through onReceiveMessage, which calls
 * render again. The lifecycle callbacks forward visibility states to the current PLDHost and
 * release it on destroy.
 */
package com.wellaria.paladin.sdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner
import com.wellaria.paladin.sdk.adapter.navigator.NavPage
import com.wellaria.paladin.sdk.adapter.track.TrackManager
import com.wellaria.paladin.sdk.core.context.PLDHost
import com.wellaria.paladin.sdk.core.context.ViewInput
import com.wellaria.paladin.sdk.jsruntime.R
import com.wellaria.paladin.sdk.ui.PLDPanel
import com.wellaria.paladin.sdk.utils.FileUtils
import com.wellaria.paladin.sdk.utils.PaladinUtils
import com.wellaria.paladin.sdk.utils.ScreenUtils
import com.wellaria.paladin.sdk.ws.IMessageForWebSocket
import com.wellaria.paladin.sdk.ws.WebSocketManager
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wp.apm.evilMethod.MethodTraceHelper

class PaladinPanelFragment : Fragment(), IMessageForWebSocket.IMessageReceiver {

    companion object {

        init {
            MethodTraceHelper.MethodTracer.start(4803173, "com.wellaria.paladin.sdk.PaladinPanelFragment.<clinit>")
            MethodTraceHelper.MethodTracer.end(4803173, "com.wellaria.paladin.sdk.PaladinPanelFragment.<clinit> ()V")
        }

        /**
         * width and height default to 0f, meaning "use the screen size", and isFullScreen to false,
         * so callers pass by name what they set. All values
         * go into arguments so they survive fragment re-creation.
         */
        fun newInstance(page: NavPage,
                        width: Float = 0f,
                        height: Float = 0f,
                        isFullScreen: Boolean = false): PaladinPanelFragment {
            MethodTraceHelper.MethodTracer.start(1517408, "com.wellaria.paladin.sdk.PaladinPanelFragment\$Companion.newInstance")

            val fragment = PaladinPanelFragment()
            val args = Bundle()
            args.putSerializable("PARAM_PAGE_NAV", page)
            args.putFloat("PARAM_PAGE_WIDTH", width)
            args.putFloat("PARAM_PAGE_HEIGHT", height)
            // isFullScreen is stored under the PARAM_HAS_ACTIVITY_RESULT key, and onCreate reads
            // that key back into hasActivityResult, so a rename must change both sides.
            args.putBoolean("PARAM_HAS_ACTIVITY_RESULT", isFullScreen)
            fragment.arguments = args

            MethodTraceHelper.MethodTracer.end(1517408, "com.wellaria.paladin.sdk.PaladinPanelFragment\$Companion.newInstance (Lcom.wellaria.paladin.sdk.adapter.navigator.NavPage;FFZ)Lcom.wellaria.paladin.sdk.PaladinPanelFragment;")
            return fragment
        }
    }

    /**
     * Delegates to widthLazy, so the screen width is read at most once per fragment instance and
     * only when onCreate needs a fallback.
     */
    val width: Float
        get() {
            MethodTraceHelper.MethodTracer.start(4803198, "com.wellaria.paladin.sdk.PaladinPanelFragment.getWidth")
            val floatValue = widthLazy.value
            MethodTraceHelper.MethodTracer.end(4803198, "com.wellaria.paladin.sdk.PaladinPanelFragment.getWidth ()F")
            return floatValue
        }

    val height: Float
        get() {
            MethodTraceHelper.MethodTracer.start(4517779, "com.wellaria.paladin.sdk.PaladinPanelFragment.getHeight")
            val floatValue = heightLazy.value
            MethodTraceHelper.MethodTracer.end(4517779, "com.wellaria.paladin.sdk.PaladinPanelFragment.getHeight ()F")
            return floatValue
        }

    init {
        MethodTraceHelper.MethodTracer.start(661842225, "com.wellaria.paladin.sdk.PaladinPanelFragment.<init>")
        MethodTraceHelper.MethodTracer.end(661842225, "com.wellaria.paladin.sdk.PaladinPanelFragment.<init> ()V")
    }

    private lateinit var mPage: NavPage

    private var jsName: String? = null

    private var uri: String? = null

    /**
     * onCreate overwrites this with mPage.params, so the empty map only matters before onCreate
     * runs.
     */
    private var params: Map<String, Any>? = HashMap()

    private var intentData: String? = null

    /**
     * Pixel size of the page; render converts it with px2dp before handing it to ViewInput, and
     * refuses to render while either side is not positive.
     */
    private var pageWidth: Float = 0f

    private var pageHeight: Float = 0f

    private var hasActivityResult: Boolean = false

    private lateinit var viewInput: ViewInput

    private var host: PLDHost? = null

    private lateinit var paladinPanel: PLDPanel

    private val widthLazy: Lazy<Float> = lazy {
        MethodTraceHelper.MethodTracer.start(4488005, "com.wellaria.paladin.sdk.PaladinPanelFragment\$width\$2.invoke")
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        MethodTraceHelper.MethodTracer.end(4488005, "com.wellaria.paladin.sdk.PaladinPanelFragment\$width\$2.invoke ()Ljava.lang.Float;")
        screenWidth
    }

    /**
     * Reads activity, so the first access must happen while the fragment is attached; onCreate
     * satisfies this.
     */
    private val heightLazy: Lazy<Float> = lazy {
        MethodTraceHelper.MethodTracer.start(1985576019, "com.wellaria.paladin.sdk.PaladinPanelFragment\$height\$2.invoke")
        val screenHeight = ScreenUtils.getPaladinScreenHeight(activity)
        MethodTraceHelper.MethodTracer.end(1985576019, "com.wellaria.paladin.sdk.PaladinPanelFragment\$height\$2.invoke ()Ljava.lang.Float;")
        screenHeight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ArgusHookContractOwner.hookAndroidFragment(this, "onCreate")
        MethodTraceHelper.MethodTracer.start(1855832826, "com.wellaria.paladin.sdk.PaladinPanelFragment.onCreate")

        // Starts before super.onCreate and ends in onRefresh, so the event spans from creation to
        // the first successful paint; if no render ever succeeds it is never ended.
        TrackManager.startReportEventName("paladin_fmp_time")

        super.onCreate(savedInstanceState)

        // requireArguments throws when the fragment was created without arguments; the cast fails
        // when the page key is missing, so newInstance is the expected way to build this fragment.
        mPage = requireArguments().getSerializable("PARAM_PAGE_NAV") as NavPage
        jsName = mPage.jsName
        uri = mPage.uri
        params = mPage.params
        params?.let {
            if (it.containsKey("intentData")) {
                // The value is kept as its toString form, whatever type the map holds, because
                // ViewInput takes intentData as a String.
                intentData = it["intentData"].toString()
            }
        }
        pageWidth = requireArguments().getFloat("PARAM_PAGE_WIDTH")
        pageHeight = requireArguments().getFloat("PARAM_PAGE_HEIGHT")
        // Zero or negative means the default was used; for example, a width of 0f with a
        // 1080-pixel-wide screen gives a pageWidth of 1080f.
        if (pageWidth <= 0f) {
            pageWidth = width
        }
        if (pageHeight <= 0f) {
            pageHeight = height
        }
        hasActivityResult = requireArguments().getBoolean("PARAM_HAS_ACTIVITY_RESULT")

        MethodTraceHelper.MethodTracer.end(1855832826, "com.wellaria.paladin.sdk.PaladinPanelFragment.onCreate (Landroid.os.Bundle;)V")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ArgusHookContractOwner.hookAndroidFragment(this, "onCreateView")
        MethodTraceHelper.MethodTracer.start(4515581, "com.wellaria.paladin.sdk.PaladinPanelFragment.onCreateView")

        val inflate = inflater.inflate(R.layout.paladin_fragment_panel, container, false)

        MethodTraceHelper.MethodTracer.end(4515581, "com.wellaria.paladin.sdk.PaladinPanelFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;")
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ArgusHookContractOwner.hookAndroidFragment(this, "onViewCreated")
        MethodTraceHelper.MethodTracer.start(4835898, "com.wellaria.paladin.sdk.PaladinPanelFragment.onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before render(), because onRefresh paints into this panel.
        paladinPanel = view.findViewById<PLDPanel>(R.id.paladinPanel)!!

        // Registration only happens when the config enables WebSocket, while onDestroy removes the
        // receiver unconditionally.
        if (PaladinConfig.getInstance().isWebSocketEnabled()) {
            WebSocketManager.addReceiver(this)
        }

        // For Http, Https and WS pages getJSContent returns an empty string, so this call draws
        // nothing and render returns at its first guard.
        render(getJSContent(uri))

        MethodTraceHelper.MethodTracer.end(4835898, "com.wellaria.paladin.sdk.PaladinPanelFragment.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V")
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun render(contents: String) {
        MethodTraceHelper.MethodTracer.start(872757631, "com.wellaria.paladin.sdk.PaladinPanelFragment.render")

        // Each early return ends the trace itself, because the closing end call at the bottom is
        // skipped.
        if (contents.isEmpty()) {
            MethodTraceHelper.MethodTracer.end(872757631, "com.wellaria.paladin.sdk.PaladinPanelFragment.render (Ljava.lang.String;)V")
            return
        }
        if (pageWidth <= 0f || pageHeight <= 0f) {
            MethodTraceHelper.MethodTracer.end(872757631, "com.wellaria.paladin.sdk.PaladinPanelFragment.render (Ljava.lang.String;)V")
            return
        }

        // Any host from an earlier render is moved to the destroy state and released before a new
        // one replaces it, so repeated renders, such as one per WebSocket message, keep only one
        // live host.
        TrackManager.startReportEventName("paladin_layout_time")
        host?.setVCState(PLDHost.PaladinVCState.PaladinVCStateDestroy)
        host?.release()
        host = null
        // Width and height are passed in dp; for example, px2dp turns the 1080f fallback width
        // into its dp value for the current density.
        viewInput = ViewInput(activity, jsName,
                contents, intentData, PaladinUtils.px2dp(pageWidth), PaladinUtils.px2dp(pageHeight),
                hasActivityResult)
        viewInput.host?.setVCState(PLDHost.PaladinVCState.PaladinVCStateLoad)
        host = viewInput.host

        // The panel is painted only from onRefresh, so nothing appears until compute reports
        // success.
        viewInput.compute(object : ViewInput.RefreshCallback {
            override fun onRefreshError(message: String) {
            }

            override fun onRefresh() {
                MethodTraceHelper.MethodTracer.start(4501045, "com.wellaria.paladin.sdk.PaladinPanelFragment\$render\$1.onPageRenderSuccess")

                // viewInput is read when the callback runs; a later render that reassigns it makes
                // this callback paint the newer input.
                paladinPanel.paintingWithInput(viewInput)

                TrackManager.endReportEventName("paladin_layout_time")

                TrackManager.endReportEventName("paladin_fmp_time")

                MethodTraceHelper.MethodTracer.end(4501045, "com.wellaria.paladin.sdk.PaladinPanelFragment\$render\$1.onPageRenderSuccess ()V")
            }
        })

        MethodTraceHelper.MethodTracer.end(872757631, "com.wellaria.paladin.sdk.PaladinPanelFragment.render (Ljava.lang.String;)V")
    }

    /**
     * The uri parameter shadows the field of the same name, while the branch is still chosen from
     * mPage.uriType, so mPage must be set before this runs.
     */
    private fun getJSContent(uri: String?): String {
        MethodTraceHelper.MethodTracer.start(4470956, "com.wellaria.paladin.sdk.PaladinPanelFragment.getJSContent")

        return when (mPage.uriType) {
            NavPage.UriType.Https, NavPage.UriType.Http -> {
                ""
            }

            NavPage.UriType.File -> {
                FileUtils.readFile(uri?.substringAfter("file:///"))
            }

            NavPage.UriType.Assets -> {
                PaladinUtils.readAssetFile(uri?.substringAfter("assets:///"))
            }

            NavPage.UriType.WS -> {
                // ws://host:port/paladinId: the socket goes to the dev server, the script is asked
                // for by the last part and arrives in onReceiveMessage
                val ws = uri?.split("/")
                WebSocketManager.connect("ws://" + ws?.get(2))
                WebSocketManager.getJSContent(ws?.get(3) ?: "")
                ""
            }
        }.also {
            // also runs after whichever branch produced the string, so the trace ends once for
            // every uri type.
            MethodTraceHelper.MethodTracer.end(4470956, "com.wellaria.paladin.sdk.PaladinPanelFragment.getJSContent (Ljava.lang.String;)Ljava.lang.String;")
        }
    }

    /**
     * Treats the message as script content; an empty message is ignored by render's first guard.
     */
    override fun onReceiveMessage(msg: String) {
        render(msg)
    }

    override fun onStart() {
        ArgusHookContractOwner.hookAndroidFragment(this, "onStart")
        MethodTraceHelper.MethodTracer.start(4837638, "com.wellaria.paladin.sdk.PaladinPanelFragment.onStart")

        super.onStart()
        // host is null until the first render succeeds in creating one, so this and the other
        // state calls do nothing before then.
        host?.setVCState(PLDHost.PaladinVCState.PaladinVCStateAppear)

        MethodTraceHelper.MethodTracer.end(4837638, "com.wellaria.paladin.sdk.PaladinPanelFragment.onStart ()V")
    }

    override fun onPause() {
        ArgusHookContractOwner.hookAndroidFragment(this, "onPause")
        MethodTraceHelper.MethodTracer.start(4837610, "com.wellaria.paladin.sdk.PaladinPanelFragment.onPause")

        super.onPause()
        // Paired with onResume: the host sees Disappear on each pause and Reopen on each resume.
        host?.setVCState(PLDHost.PaladinVCState.PaladinVCStateDisappear)

        MethodTraceHelper.MethodTracer.end(4837610, "com.wellaria.paladin.sdk.PaladinPanelFragment.onPause ()V")
        FragmentTrackHelper.trackFragmentPause(this)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        ArgusHookContractOwner.hookAndroidFragment(this, "onResume")
        MethodTraceHelper.MethodTracer.start(4803128, "com.wellaria.paladin.sdk.PaladinPanelFragment.onResume")

        super.onResume()
        // Because onResume always follows onStart, a first showing sends Appear and then Reopen to
        // the host.
        host?.setVCState(PLDHost.PaladinVCState.PaladinVCStateReopen)

        MethodTraceHelper.MethodTracer.end(4803128, "com.wellaria.paladin.sdk.PaladinPanelFragment.onResume ()V")
        FragmentTrackHelper.trackFragmentResume(this)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onDestroy() {
        ArgusHookContractOwner.hookAndroidFragment(this, "onDestroy")
        MethodTraceHelper.MethodTracer.start(4517762, "com.wellaria.paladin.sdk.PaladinPanelFragment.onDestroy")

        super.onDestroy()
        // The receiver is removed before the host is released, so a message arriving during
        // teardown cannot start a new render on this fragment.
        WebSocketManager.removeReceiver(this)
        host?.setVCState(PLDHost.PaladinVCState.PaladinVCStateDestroy)
        // host is not set to null here, so a later render would call release on this same host
        // again before replacing it.
        host?.release()

        MethodTraceHelper.MethodTracer.end(4517762, "com.wellaria.paladin.sdk.PaladinPanelFragment.onDestroy ()V")
    }

    /**
     * Like the remaining overrides, this only forwards the lifecycle event to the hook and
     * tracking helpers and never touches the host.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ArgusHookContractOwner.hookAndroidFragment(this, "onDestroyView")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        ArgusHookContractOwner.hookAndroidFragment(this, "onHiddenChanged")
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ArgusHookContractOwner.hookAndroidFragment(this, "onSaveInstanceState")
    }

    override fun onStop() {
        super.onStop()
        ArgusHookContractOwner.hookAndroidFragment(this, "onStop")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        ArgusHookContractOwner.hookAndroidFragment(this, "onViewStateRestored")
    }

    /**
     * Forwards the visibility flag to both tracking helpers; the host state is driven only by
     * onStart, onResume, onPause and onDestroy.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
