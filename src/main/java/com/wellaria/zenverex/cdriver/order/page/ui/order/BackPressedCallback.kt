/*
 * Handles the system back press on the order detail screen: for the SIGN_IN, LOADING and CLOCK_IN
 * operators it reloads the order detail, and otherwise it runs the fragment's normal back
 * handling.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import androidx.activity.OnBackPressedCallback
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator

class BackPressedCallback(private val fragment: ControlOrderDetailFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        //到场签到、开始装卸货
        if (fragment.containerDelegate?.detailDelegate
                ?.getCurrentControlOperator() == ControlOperator.SIGN_IN ||
            fragment.containerDelegate?.detailDelegate
                ?.getCurrentControlOperator() == ControlOperator.LOADING ||
            fragment.containerDelegate?.detailDelegate
                ?.getCurrentControlOperator() == ControlOperator.CLOCK_IN){
            // If containerDelegate or detailDelegate is null, every comparison is false, so the
            // press goes to onBackClick.
            fragment.queryOrderDetailInfo()
        }else{
            fragment.onBackClick()
        }

    }
}
