/*
 * Builds the driver "mine" page header inside a FrameLayout. It wires clicks on the settings,
 * asset, wallet, deposit and cash areas and on the avatar and name, and it fills the header from
 * cached account data and an asset response. Property initializers run before init, so the binding
 * and the status-text table exist when init fills the table and attaches listeners. setDriverData
 * looks up the status text using the same codes 0–4 that init stores. Avatar and name clicks reach
 * the host only through authorCallback and unAuthorCallback, which do nothing until the host
 * assigns them.
 */
package com.wellaria.zenverex.cdriver.ucenter.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.glidetransformation.CircleBorderTransformation
import com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.SettingsClickHandler
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.UserCenterClickHandler
import com.wellaria.zenverex.cdriver.ucenter.clickhandler.WalletClickHandler
import com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterMineItemHeadBinding
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem
import com.wellaria.zenverex.cdriver.ucenter.entity.response.AssertResponse
import com.wellaria.zenverex.cdriver.ucenter.page.track.UcenterTrackManager

class MineHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {


    /**
     * Inflated with attachToRoot true, so the header views are children of this layout from
     * construction and every later method can use them directly.
     */
    internal var headerItembinding: UcenterMineItemHeadBinding =
        UcenterMineItemHeadBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Keys are the account status codes from AccountManager.getAccountStatus. A code outside 0–4
     * returns null from get, so the status TextView ends up empty.
     */
    private val authorizedStatusTexts = SparseArray<String>()



    /**
     * These are vars because the host assigns them after construction. The click lambdas read them
     * at click time, so a later assignment still takes effect.
     */
    internal var authorCallback: () -> Unit = {}
    internal var unAuthorCallback: () -> Unit = {}

    init {
        authorizedStatusTexts.put(0, context.getString(R.string.ucenter_authorized_status_need_to_complete))
        authorizedStatusTexts.put(1, context.getString(R.string.ucenter_authorized_status_authorizing))
        authorizedStatusTexts.put(2, context.getString(R.string.ucenter_authorized_status_authorized_driver))
        authorizedStatusTexts.put(3, context.getString(R.string.ucenter_authorized_status_black_block))
        authorizedStatusTexts.put(4, context.getString(R.string.ucenter_wait_modify))
        setListener()
    }


    private fun setListener() {
        headerItembinding.settingIcon.setOnClickListener {
            UcenterTrackManager.driverMyPageClick(moduleName = "设置")
            // Each click builds a new handler and item. The wallet-area items below reuse type 2
            // with the same icon, key and route, and differ only in the label, which is also the
            // tracking module name.
            SettingsClickHandler().handleClick(MineMultipleItem(1, "设置", R.drawable.ucenter_setting_icon, "setting", "/home/settings"))
        }
        headerItembinding.myAssetLayout.setOnClickListener {
            UcenterTrackManager.driverMyPageClick(moduleName = "我的资产")
            WalletClickHandler().handleClick(MineMultipleItem(2, "我的资产", R.drawable.ucenter_setting_icon, "setting", "/home/settings"))
        }
        headerItembinding.walletLayout.setOnClickListener {
            UcenterTrackManager.driverMyPageClick(moduleName = "钱包")
            WalletClickHandler().handleClick(MineMultipleItem(2, "钱包", R.drawable.ucenter_setting_icon, "setting", "/home/settings"))
        }
        headerItembinding.depositLayout.setOnClickListener {
            UcenterTrackManager.driverMyPageClick(moduleName = "保证金")
            WalletClickHandler().handleClick(MineMultipleItem(2, "保证金", R.drawable.ucenter_setting_icon, "setting", "/home/settings"))
        }
        headerItembinding.yaCashLayout.setOnClickListener {
            UcenterTrackManager.driverMyPageClick(moduleName = "押金")
            WalletClickHandler().handleClick(MineMultipleItem(2, "押金", R.drawable.ucenter_setting_icon, "setting", "/home/settings"))
        }
        headerItembinding.driverAvatarLayout.setOnClickListener {
            UcenterTrackManager.driverMyPageClick(moduleName = "司机资料")
            // The remote config flag is read again on every click and defaults to false. When it
            // is true the item routes to "/uCenter/personal", otherwise to
            // "/uCenter/personalPaladin".
            val res = HllConfigUtil.getValue(
                "is_open_native_personinfo_page", Boolean::class.java, false
            )
            val multipleItem = if (res) MineMultipleItem(
                2,
                "个人信息",
                R.drawable.ucenter_setting_icon,
                "driver_info",
                "/uCenter/personal"
            ) else  MineMultipleItem(
                2,
                "个人信息",
                R.drawable.ucenter_setting_icon,
                "driver_info",
                "/uCenter/personalPaladin"
            )
            // The callbacks are wrapped in new lambdas rather than passed directly, so the handler
            // always calls the current values of authorCallback and unAuthorCallback.
            UserCenterClickHandler().handleClick(
                multipleItem, { authorCallback() }, { unAuthorCallback() }
            )
        }

        // The name click repeats the avatar click exactly, so any change to the route or the
        // tracking name must be made in both places.
        headerItembinding.driverAccount.setOnClickListener {
            UcenterTrackManager.driverMyPageClick(moduleName = "司机资料")
            val res = HllConfigUtil.getValue(
                "is_open_native_personinfo_page", Boolean::class.java, false
            )
            val multipleItem = if (res) MineMultipleItem(
                2,
                "个人信息",
                R.drawable.ucenter_setting_icon,
                "driver_info",
                "/uCenter/personal"
            ) else  MineMultipleItem(
                2,
                "个人信息",
                R.drawable.ucenter_setting_icon,
                "driver_info",
                "/uCenter/personalPaladin"
            )
            UserCenterClickHandler().handleClick(
                multipleItem, { authorCallback() }, { unAuthorCallback() }
            )
        }
    }

    /**
     * 设置记忆的司机信息
     */
    fun setDriverData() {
        val url = AccountManager.getDriverAvatar()
        val authStatus = AccountManager.getAccountStatus()
        // Statuses 0 and 1 get a 2dp white border. Every other status, including 2 (authorized
        // driver) and any unknown code, gets a borderless circle.
        val isAuth = authStatus == 0 || authStatus == 1
        if (isAuth) {
            // Avatar with a white border; the default avatar request is passed as the alternative request
            val whiteBorderTransformation = CircleBorderTransformation()
                .setBorderWidth(DensityUtil.dp2px(2f).toFloat()).setBorderColor(Color.WHITE)
            // The fallback is a full request built with the same border transformation, so a
            // failed avatar load still shows the default avatar with the white border.
            val defaultAvatarRequest = Glide.with(headerItembinding.driverAvatar.context)
                .load(R.mipmap.hll_app_common_default_avatar).transform(whiteBorderTransformation)
            Glide.with(headerItembinding.driverAvatar.context)
                .load(url)
                .transform(whiteBorderTransformation)
                .error(defaultAvatarRequest)
                .into(headerItembinding.driverAvatar)
        } else {
            Glide.with(headerItembinding.driverAvatar.context)
                .load(url)
                .error(R.mipmap.hll_app_common_default_avatar)
                .transform(CircleBorderTransformation())
                .into(headerItembinding.driverAvatar)
        }
        headerItembinding.driverAccount.text = AccountManager.getDriverName()
        // For example, status 2 shows the authorized-driver string, and status 4 shows the
        // wait-modify string.
        headerItembinding.accountAuthorizedStatus.text = authorizedStatusTexts.get(authStatus)


        if (authStatus == 2) {
            val minimumStatusDrawable =
                resources.getDrawable(R.mipmap.ucenter_driver_status_certification_status)
            // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set
            // first. The left edge is offset by 2dp while the right edge stays at minimumWidth, so
            // the drawn width is 2dp narrower than the drawable's minimum.
            minimumStatusDrawable.setBounds(
                DensityUtil.dp2px(2f),
                0, minimumStatusDrawable.minimumWidth,
                minimumStatusDrawable.minimumHeight
            )
            headerItembinding.accountAuthorizedStatus
                .setCompoundDrawables(minimumStatusDrawable, null, null, null)
        } else {
            // Clears any icon left from an earlier call with status 2, because the same view can
            // be refreshed with a different status.
            headerItembinding.accountAuthorizedStatus.setCompoundDrawables(null, null, null, null)
        }

        val residentRegion = AccountManager.getResidentRegion()
        Log.i("MineHeaderLayout", "residentRegion: $residentRegion")
        // The popup is requested on every call while the cached region is non-blank, so repeated
        // refreshes ask to show it again.
        if (!residentRegion.isNullOrBlank()) {
            ResidentEditTipPopup.show(context, headerItembinding.driverAvatar)
        }
    }

    /**
     * A null response leaves all three amounts as they were. The fen amounts are converted with
     * BigDecimalUtils.fenToYuan before display.
     */
    fun setAssertData(response: AssertResponse?) {
        response?.apply {
            headerItembinding.walletText.text = BigDecimalUtils.getInstance().fenToYuan(response.walletAmount)
            // A bondStatus of 0 shows the to-be-paid text instead of an amount, so bondAmount is
            // displayed only for other statuses.
            headerItembinding.depositText.text = if (response.bondStatus == 0) {
                context.getString(R.string.ucenter_to_be_paid)
            } else {
                BigDecimalUtils.getInstance().fenToYuan(response.bondAmount)
            }
            headerItembinding.yaCashText.text = BigDecimalUtils.getInstance().fenToYuan(response.depositAmount)

        }

    }

}
