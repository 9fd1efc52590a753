/*
 * Shows a bottom-anchored dialog that cannot be cancelled by back or outside touch. It presents
 * one recommended contact and a list of other contacts that have phone numbers, and hands each
 * call action to a call-phone provider obtained through ARouter. The companion show method builds
 * the dialog and must run initData before setupView, because setupView reads the
 * recommendedContact, contacts and matchedContacts values that initData derives from the raw list.
 * Results travel through the shared companion resultHelper: show returns its subject, and the
 * close icon notifies it. Call actions report a click to OrderTrackAPI before opening the call
 * dialog.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.driver.common.extension.getActivity
import com.wellaria.driver.common.provider.OnNonPlanedCallPhoneProvider
import com.wellaria.driver.common.utils.BeanUtils
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.zenverex.cdriver.common.utils.DrawableUtils
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.OrderContractInfoItemResponse
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderOtherContactsAdapter
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import io.reactivex.Observable

class OrderNonPlanedPhoneContactsAlterDialog(context: Context) : Dialog(context) {

    /**
     * After initData this holds only non-null entries that are not recommended and have a
     * non-empty decoded phone number.
     */
    var contacts: List<OrderContractInfoItemResponse?>? = null
        private set
    var recommendedContact: OrderContractInfoItemResponse? = null
        private set
    /**
     * Unlike the other fields this has a public setter. It stays null when no recommended contact
     * exists.
     */
    var matchedContacts: List<OrderContractInfoItemResponse?>? = null
    var callSource: String? = null
        private set
    var orderId: Long? = null
        private set

    /**
     * The layout must be set before adjustLayout sizes the window.
     */
    init {
        setContentView(R.layout.order_dialog_non_planed_phone_contacts)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        adjustLayout()
    }

    private fun initData(list: ArrayList<OrderContractInfoItemResponse?>?, callSource: String?, orderId: Long?) {
        contacts = list
        // The recommended contact is taken from the unfiltered list and must be chosen before the
        // next line, which drops every recommended entry. If several entries are recommended, the
        // first one wins.
        recommendedContact = contacts?.firstOrNull { it?.isRecommended() == true }
        // Example: [A recommended with tel 1, B with tel 1, C with an empty tel, null] gives
        // contacts [B], and matchedContacts below becomes [B].
        contacts = contacts?.filter { it!=null && BeanUtils.isNotEmpty(it.getContactTelDe()) && !it.isRecommended() }
        if(recommendedContact != null) {
            recommendedContact?.let { bean ->
                matchedContacts = contacts?.filter { it?.getContactTelDe() == bean.getContactTelDe() }
            }
        }

        this.callSource = callSource
        this.orderId = orderId
    }

    private fun adjustLayout() {
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // System display metrics give the full screen width, so the sheet spans the screen and
        // sits at the bottom.
        val dm = Resources.getSystem().displayMetrics
        window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    private fun setupView() {
        findViewById<TextView?>(R.id.tv_location)?.apply {
            text = recommendedContact?.getAddressDe()
            // The surrounding location frame is hidden when the address is null or empty.
            this@OrderNonPlanedPhoneContactsAlterDialog.findViewById<FrameLayout>(R.id.fl_location)?.visibility = if(recommendedContact?.getAddressDe().isNullOrEmpty()) View.GONE else View.VISIBLE
            background = DrawableUtils.getBgDrawable(Color.WHITE, 4f, Color.parseColor("#3377FF"), .5f)
        }
        findViewById<ConstraintLayout>(R.id.cl_container)?.apply {
            background = DrawableUtils.getTopDrawable(8f, Color.WHITE)
        }
        findViewById<TextView>(R.id.tv_recommend_desc)?.apply {
            // Shown only when BeanUtils finds matchedContacts non-empty, which can only happen
            // when a recommended contact exists.
            visibility = if(BeanUtils.isNotEmpty(matchedContacts)) View.VISIBLE else View.GONE
            background = DrawableUtils.getBgDrawable(Color.parseColor("#FAFBFC"), 4f)
            matchedContacts?.let { list ->
                val sb = StringBuilder().apply {
                    append("该联系人也是").apply {
                        list.filter { it != null && it.contactDataType.isNullOrEmpty().not() }.forEach {
                            var contactDataTypeName: String? = it!!.getContactDataTypeName()
                            // A pointSort of 2 or more appends a number: pointSort 2 adds 1,
                            // pointSort 3 adds 2. Values below 2 leave the name unchanged.
                            if (StringUtils2.toInt(it.pointSort) >= 2) {
                                contactDataTypeName = contactDataTypeName + (StringUtils2.toInt(it.pointSort) - 2 + 1)
                            }
                            append(contactDataTypeName)
                                .append("、")
                        }
                    }
                }
                // Each name is followed by the separator, so the last character is cut off. If no
                // entry passed the filter, the text is left unchanged.
                if(sb.contains("、")) {
                    text = sb.substring(0, sb.length-1)
                }
            }
        }
        findViewById<TextView>(R.id.tv_recommend_name)?.apply {
            text = recommendedContact?.getContactNameAndType()
        }
        findViewById<RecyclerView>(R.id.rv_other_contacts)?.apply {
            background = DrawableUtils.getBgDrawable(Color.parseColor("#FAFBFC"), 8f)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Tapping a row passes the value the adapter supplies to the call dialog, together
            // with this dialog's callSource and orderId.
            adapter = OrderOtherContactsAdapter(contacts) {
                OrderTrackAPI.driverContactUserHalfPageClick(2, 2)
                ARouter.getInstance().navigation(OnNonPlanedCallPhoneProvider::class.java)
                    .apply { init(context.getActivity()) }
                    .doShowCallPhoneDialog(
                        "OrderNonPlanedPhoneContactsDialog", it, callSource, orderId
                    )
            }
            // Nested scrolling is switched off so the list scrolls as part of the enclosing scroll
            // view.
            setNestedScrollingEnabled(false)
        }
        findViewById<TextView?>(R.id.btn_call)?.apply {
            doOnClick(500) {
                OrderTrackAPI.driverContactUserHalfPageClick(1, 1)
                // Calls the recommended contact's decoded number, which is null when no contact
                // was recommended.
                ARouter.getInstance().navigation(OnNonPlanedCallPhoneProvider::class.java)
                    .apply { init(this@OrderNonPlanedPhoneContactsAlterDialog.context.getActivity()) }
                    .doShowCallPhoneDialog(
                        "OrderNonPlanedPhoneContactsDialog",
                        recommendedContact?.getContactTelDe(), callSource, orderId
                    )
            }
        }
        findViewById<ImageView?>(R.id.iv_close)?.apply {
            doOnClick(500) {
                // Dismisses before notifying, so subscribers react only after the dialog is gone.
                dismiss()
                resultHelper.notifyClose()
            }
        }
        
        // 滚动到顶部
        MainHandler.post {
            // The scroll is posted to the main handler so it runs after the messages already
            // queued, rather than during setup.
            findViewById<NestedScrollView>(R.id.nsv_content)?.scrollTo(0, 0)
            false
        }
    }

    companion object {
        /**
         * This lives in the companion, so every instance of the dialog shares one helper.
         */
        internal val resultHelper = ResultSubjectHelper<String>()

        fun show(activity: Activity,
            list: ArrayList<OrderContractInfoItemResponse?>?,
            callSource: String?,
            orderId: Long?): Observable<String> {
            // Order matters: initData fills the fields, setupView binds them to the views, and
            // show displays the dialog.
            OrderNonPlanedPhoneContactsAlterDialog(activity).apply {
                initData(list, callSource, orderId)
                setupView()
                show()
            }
            // The returned stream comes from the shared resultHelper; the close icon completes it.
            return resultHelper.createSubject()
        }
    }

}
