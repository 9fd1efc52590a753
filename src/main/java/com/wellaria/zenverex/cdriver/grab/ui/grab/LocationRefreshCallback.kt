/*
 * Receives the result of a location check. When permitted, it queries the open city info;
 * otherwise, it shows a status tip page built from four refresh steps.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.app.binding.AppBindingActivity

/**
 * 定位检查结果回调：成功则查询开通城市信息，否则展示状态提示页
 */
internal class LocationRefreshCallback(
    private val fragment: GrabFragment,
    private val activity: AppBindingActivity<*>
) : (Boolean) -> Unit {

    override fun invoke(hasLocationPermit: Boolean) {
        if (hasLocationPermit) {
            fragment.grabViewModel.queryOpenCityInfo()
        } else {
            fragment.showStatusTipPage(
                20,
                RefreshLocationStep1(fragment),
                RefreshLocationStep2(fragment),
                RefreshLocationStep3(fragment, activity),
                RefreshLocationStep4(fragment)
            )
            // Runs after the tip page is set up, and only on the denied path.
            fragment.onBecomeVisible()
        }
    }
}
