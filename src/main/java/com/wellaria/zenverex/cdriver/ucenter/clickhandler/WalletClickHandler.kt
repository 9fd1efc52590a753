/*
 * Opens the wallet web page from the sidebar: after the click is tracked, handle starts an
 * asynchronous request through DynamicH5Helper for a URL and returns true at once, before any
 * result arrives. On success the URL opens in the common web activity titled with the wallet
 * string, while a null URL or an error shows the same poor-network alert toast.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.wallet.DynamicH5Helper
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem

class WalletClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handleClick(
        item: MineMultipleItem?,
        primaryAction: (() -> Unit)?,
        secondaryAction: (() -> Unit)?
    ): Boolean {
        UCenterTrackApi.personalCenterSidebarClick("钱包")
        return handle(item)
    }

    override fun handle(item: MineMultipleItem?): Boolean {
        loadWalletLink()
        return true
    }

    private fun loadWalletLink() {
        DynamicH5Helper.requestBondAmount()
            .subscribe({ url: String? ->
                if (url != null) {
                    CommonNavigation.launchCommonWebActivity(
                        url,
                        ResourceUtils.getString(R.string.ucenter_wallet), false, false
                    )
                } else {
                    ToastUtils.show("当前网络较差，请稍后再试", ToastUtils.ToastType.ALERT)
                }
            }) { error: Throwable ->
                error.printStackTrace()
                // Errors are printed and then reported to the user just like a null URL, so the
                // caller of handle never sees a failure.
                ToastUtils.show("当前网络较差，请稍后再试", ToastUtils.ToastType.ALERT)
            }
    }
}
