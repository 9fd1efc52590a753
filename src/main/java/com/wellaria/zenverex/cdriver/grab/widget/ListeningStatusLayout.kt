/*
 * Shows a listening-status bar with a toggle button and an assistant entrance, and passes taps to
 * callbacks that the host supplies instead of changing its own state. The host assigns the
 * callbacks, then calls switchLayout to apply a state, showAssistantEntrance to reveal the
 * assistant button and showAssistantDialog to open the assistant settings sheet. Each button click
 * first logs a tracking event with the current switchState and button text. Only switchLayout
 * updates switchState, so a tap on the toggle merely requests a change through switchAction.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.widget.dialog.BaseDialog
import com.wellaria.driver.common.widget.popup.CommonPopup
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.track.GrabTrackApi
import com.wellaria.zenverex.cdriver.grab.binding.GrabLayoutListeningStatusBinding

class ListeningStatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) :
    FrameLayout(
        context, attrs, defStyleAttr,
        defStyleRes
    ) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding =
        GrabLayoutListeningStatusBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The callbacks default to no-ops, so taps made before the host assigns them do nothing beyond
     * tracking.
     */
    var assistantAction: () -> Unit = {}
    var switchAction: (Int) -> Unit = {}
    var autoGrabAction: (Boolean) -> Unit = {}
    var crossCityAction: (Boolean) -> Unit = {}
    // 1: listening, 0: not listening
    private var switchState = 1

    init {
        setBackgroundColor(Color.TRANSPARENT)
        with(binding) {
            // The progress bar appears 800 ms after construction, whatever the listening state is.
            progressBar.postDelayed({
                progressBar.visibility = VISIBLE
            }, 800L)
            assistantLayout.setOnClickListener {
                GrabTrackApi.trackHomePageClick(
                    switchState,
                    binding.listeningSwitchText.text.toString(),
                    AccountManager.getAssistantSwitch()
                )
                assistantAction.invoke()
            }
            listeningSwitchLayout.setOnClickListener {
                GrabTrackApi.trackHomePageClick(
                    switchState,
                    binding.listeningSwitchText.text.toString(),
                    AccountManager.getAssistantSwitch()
                )
                // request the opposite of the current state
                switchAction.invoke(if (switchState == 1) 0 else 1)
            }
        }
    }

    /**
     * Applies a state the host has already decided on. Until the first call, switchState is 1 but
     * the views keep their inflated appearance.
     */
    fun switchLayout(isOff: Boolean) {
        switchState =
            if (isOff) 0 else 1
        with(binding) {
            if (isOff) {
                iconView.visibility = VISIBLE
                statusOnFrame.visibility = GONE
            } else {
                iconView.visibility = GONE
                statusOnFrame.visibility = VISIBLE
            }
            iconView.setImageResource(if (isOff) R.mipmap.grab_ic_listening_status_off else R.mipmap.grab_ic_listening_status_on)
            descText.text = if (isOff) "还未开启听单" else "正在听单中"
            descText.setTextColor(Color.parseColor(if (isOff) "#8990A3" else "#3377FF"))
            // Turning off hides the assistant entrance, but turning on leaves it as it is, so it
            // comes back only through showAssistantEntrance.
            if (isOff) {
                assistantLayout.visibility = GONE
            }
            // The toggle shows the action it offers, not the current state: when isOff is true it
            // shows the "on" icon.
            listeningSwitchIconView.setImageResource(if (isOff) R.mipmap.grab_ic_listening_on else R.mipmap.grab_ic_listening_off)
            listeningSwitchText.text = if (isOff) "开启听单" else "关闭听单"
            listeningSwitchText.setTextColor(Color.parseColor(if (isOff) "#3377FF" else "#454C66"))
        }
    }

    fun showAssistantEntrance(isShow: Boolean) {
        binding.assistantLayout.visibility = if (isShow) VISIBLE else GONE
        if (isShow) {
            showAutoGrabTips()
        }
    }

    private fun showAutoGrabTips() {
        // The tip appears once: AutoGrabTipsShowListener stores the flag when the popup is
        // showing, and after that this method returns early.
        if (AccountManager.getShowAutoGrabTips()) return
        AutoGrabTipsPopup.AutoGrabTipsPopupBuilder(context).setGravity(Gravity.END)
            .setOffsetX(DensityUtil.dp2px(-185f))
            .setOffsetY(DensityUtil.dp2px(-10f))
            .setPopupListener(AutoGrabTipsShowListener())
            .showAsDropDown(binding.assistantLayout)
    }

    /**
     * A null state gives a switch that is off. Cross-city counts as on when its state is 0, while
     * auto-grab counts as on when its state is 1.
     */
    fun showAssistantDialog(autoGrabState: Int?, crossCityState: Int?) {
        AssistantDialog.AssistantDialogBuilder(context).setGravity(Gravity.BOTTOM)
            .setAutoGrabSwitch(autoGrabState == 1)
            .setCrossCitySwitch(crossCityState == 0)
            .setAutoGrabAction { isSelected ->
                autoGrabAction.invoke(isSelected)
                //埋点
                GrabTrackApi.trackOrderAssistantClick(1, isSelected)
            }
            .setCrossCityAction { isSelected ->
                crossCityAction.invoke(isSelected)
                //埋点
                GrabTrackApi.trackOrderAssistantClick(2, isSelected)
            }
            .addOnShowListener(AssistantDialogShowListener())
            .show()
    }

    /**
     * Nested rather than inner, so it holds no reference to the layout; it records the flag only
     * if the popup actually showed.
     */
    class AutoGrabTipsShowListener : CommonPopup.OnPopupListener {
        override fun onPopupEvent(popup: CommonPopup) {
            if (popup.isShowing) AccountManager.setShowAutoGrabTips()
        }
    }

    /**
     * Logs an exposure event each time the assistant dialog is shown.
     */
    class AssistantDialogShowListener : BaseDialog.ShowListener {
        override fun onShow(dialog: BaseDialog?) {
            //埋点
            GrabTrackApi.trackOrderAssistantExpo()
        }
    }
}
