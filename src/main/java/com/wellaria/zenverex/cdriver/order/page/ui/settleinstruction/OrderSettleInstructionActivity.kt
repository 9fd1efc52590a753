/*
 * Shows the settlement rules screen, copying four LiveData strings from the view model into
 * matching text views. Injection must run first so viewModelFactory exists when initPage builds
 * the view model. initPage assigns the lateinit viewBinding that the observers in afterInflateView
 * write to, so running afterInflateView earlier would throw.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.settleinstruction

import android.view.View
import androidx.activity.viewModels
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.databinding.OrderSettleInstructionBinding
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderSettleInstructionComponent
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderSettleInstructionViewModel

/**
 * 结算时间规范
 */
class OrderSettleInstructionActivity : BaseActivity<OrderSettleInstructionViewModel>() {

    private lateinit var viewBinding: OrderSettleInstructionBinding

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderSettleInstructionComponent.builder().appComponent(appComponent)
            .build().inject(this)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The delegate is lazy, so the view model is created only when setViewModel reads it,
        // through the injected factory.
        val viewModel by viewModels<OrderSettleInstructionViewModel> { viewModelFactory }
        viewBinding = OrderSettleInstructionBinding.inflate(layoutInflater)
        return pageInit
            .setContent(viewBinding.root)
            .setViewModel(viewModel)
            .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.order_order_settle_instruction)))
            .build()
    }

    /**
     * Views are reached through viewBinding, so no lookup is done here.
     */
    override fun findViewById(view: View?) {
    }

    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        with(viewModel) {
            // Each observer follows this activity's lifecycle, so updates arrive only while it is
            // started, and each new value replaces the shown text.
            settlePeriod.observe(this@OrderSettleInstructionActivity) {
                viewBinding.settleInstructionPeriodValue.text = it
            }
            settlePeriodDesc.observe(this@OrderSettleInstructionActivity) {
                viewBinding.settleInstructionPeriodDesc.text = it
            }
            settleTarget.observe(this@OrderSettleInstructionActivity) {
                viewBinding.settleInstructionTargetValue.text = it
            }
            settleTargetDesc.observe(this@OrderSettleInstructionActivity) {
                viewBinding.settleInstructionTargetDesc.text = it
            }
        }
    }
}
