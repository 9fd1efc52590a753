/*
 * Loads the settlement terms for the current organization and turns them into four display strings
 * for a settlement-instruction page. On create, the model is asked for data by organization id and
 * reports back through the success or failure callback. Success marks the page loaded and stores
 * the response, and each of four mediators maps its period or isPersonal code to text from the
 * companion tables. Failure only sets an error page status.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.widget.status.PageStatusChangeEvent
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.order.entity.response.OrderSettleInstructionResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderSettleInstructionContract
import com.wellaria.zenverex.cdriver.order.mvvm.model.OrderSettleInstructionModel

class OrderSettleInstructionViewModel : BaseViewModel<OrderSettleInstructionModel, IPresenter>(), OrderSettleInstructionContract.OrderSettleInstructionOutput {

    override fun createModel(): OrderSettleInstructionModel {
        return OrderSettleInstructionModel(application, this)
    }

    val settlePeriod = MediatorLiveData<String?>()
    val settlePeriodDesc = MediatorLiveData<String?>()

    val settleTarget = MediatorLiveData<String?>()
    val settleTargetDesc = MediatorLiveData<String?>()

    /**
     * Single source behind all four mediators; only the success callback writes it.
     */
    private val settleInstruction = MutableLiveData<OrderSettleInstructionResponse?>()

    init {
        settlePeriod.addSource(settleInstruction) {
            // A null response, or a code missing from the table, yields null; for example, period
            // 3 gives null.
            settlePeriod.value = SETTLE_PERIOD[it?.period]
        }
        // For example, period 1 with headRate 0.5 puts 50 into the monthly template; toInt drops
        // any fraction.
        settlePeriodDesc.addSource(settleInstruction) {
            // The description template takes the head payment as a whole percentage
            settlePeriodDesc.value =
                it?.let { response ->
                    SETTLE_PERIOD_DESC[response.period]?.format((response.headRate * 100).toInt())
                }
        }
        settleTarget.addSource(settleInstruction) {
            // Codes 0 and 1 each have a label; any other value clears the text to null.
            settleTarget.value = SETTLE_TARGET[it?.isPersonal]
        }
        settleTargetDesc.addSource(settleInstruction) {
            settleTargetDesc.value = SETTLE_TARGET_DESC[it?.isPersonal]
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
        // With no organization id, no request is sent and the page status is left unchanged.
        AccountManager.getOrganizationId()?.run {
            (mModel as OrderSettleInstructionModel).requestSettleInstructionData(this)
        }
    }

    override fun onRequestSettleInstructionSuccess(resp: OrderSettleInstructionResponse) {
        mPageStatusEvent.value = PageStatusChangeEvent.success()
        settleInstruction.value = resp
    }

    /**
     * The stored response is kept, so strings shown earlier stay on screen.
     */
    override fun onRequestSettleInstructionFailed(message: String?) {
        mPageStatusEvent.value = PageStatusChangeEvent.error(message)
    }

    companion object {
        @JvmStatic
        val SETTLE_TARGET: ArrayMap<Int, String> =
            arrayMapOf(0 to "车队管理者", 1 to "司机个人")

        @JvmStatic
        val SETTLE_TARGET_DESC: ArrayMap<Int, String> =
            arrayMapOf(0 to "账单由车队管理者处理，打款到车队管理者账户中", 1 to "账单由司机本人处理，打款到做单司机账户中")

        @JvmStatic
        val SETTLE_PERIOD: ArrayMap<Int, String> =
            arrayMapOf(0 to "单单结", 1 to "按月结", 2 to "按周结")

        /**
         * Each template has a %d slot for the head-payment percentage, and %% prints a literal
         * percent sign.
         */
        @JvmStatic
        val SETTLE_PERIOD_DESC: ArrayMap<Int, String> =
            arrayMapOf(
                0 to "审核通过后支付订单%d%%头款；尾款将在与客户确认无误后支付",
                1 to "每月10号支付上月订单%d%%头款；尾款将在与客户确认无误后支付",
                2 to "每周三支付上周订单%d%%头款；尾款将在与客户确认无误后支付"
            )
    }


}
