/*
 * Shows a full-width, bottom-anchored dialog that cannot be cancelled. The dialog splits a
 * serialized contact list into one recommended contact and the other contacts that have a phone
 * number, and hands calls to a provider fetched through ARouter. The companion's show packs the
 * contacts, waybill id and business order number into the arguments, shows the fragment and
 * returns an Observable from the shared result helper. onDestroyView reports the close to that
 * helper. In onViewCreated, initData must run before setupView, because every view reads the
 * fields it fills.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.doOnClick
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

class OrderNonPlanedPhoneContactsDialog : DialogFragment() {
    /**
     * Holds the first contact whose isRecommended() is true, picked from the unfiltered argument
     * list. It stays null when no entry qualifies, and then the address box is hidden.
     */
    private var recommendedContact: OrderContractInfoItemResponse? = null
    /**
     * First holds the whole argument list, then is replaced by only the non-recommended entries
     * with a non-empty phone number. The narrowed list is what the adapter shows.
     */
    private var contacts: List<OrderContractInfoItemResponse?>? = null
    /**
     * Stays null when there is no recommended contact, and in that case the description text stays
     * hidden.
     */
    private var sameNumberContacts: List<OrderContractInfoItemResponse?>? = null

    companion object {
        const val EXTRA_DATA = "extra_data"
        //单号
        const val EXTARA_WAYBILL_ID = "extra_waybillid"
        //多联单
        const val EXTARA_BUSINESS_ORDER_NO = "businessOrderNo"

        /**
         * This lives in the companion, so the dialog instances share it; each show call ends the
         * previous subject and returns a new one.
         */
        internal val resultHelper = ResultSubjectHelper<String>()

        fun show(activity: FragmentActivity, contacts: ArrayList<OrderContractInfoItemResponse>?, waybillId: String?, businessOrderNo: Long?): Observable<String> {
            OrderNonPlanedPhoneContactsDialog().apply {

                arguments = Bundle().apply {
                    putSerializable(EXTRA_DATA, contacts)
                    putString(EXTARA_WAYBILL_ID, waybillId)
                    // A null order number is stored as 0, and initData reads it back with default
                    // 0, so the provider receives 0 rather than null.
                    putLong(EXTARA_BUSINESS_ORDER_NO, businessOrderNo ?: 0)
                }
                show(activity.supportFragmentManager, "OrderNonPlanedPhoneContactsDialog")
            }
            // The subject is created after show returns; the fragment transaction commits later,
            // so the new subject exists before this dialog's views are built.
            return resultHelper.createSubject()
        }
    }

    private var waybillId: String? = null
    private var businessOrderNo :Long? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            // With both outside touches and cancel turned off, the dialog closes only through
            // dismiss, such as from the close icon.
            this@OrderNonPlanedPhoneContactsDialog.isCancelable = false
            setStyle(STYLE_NO_TITLE, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_dialog_non_planed_phone_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        adjustLayout()
        setupView()
    }

    private fun initData() {
        arguments?.run {
            // The safe cast yields null for a missing or mismatched value, which leaves contacts,
            // recommendedContact and sameNumberContacts all null.
            contacts = (getSerializable(EXTRA_DATA) as? ArrayList<OrderContractInfoItemResponse?>)
            //找出推荐联系人
            recommendedContact = contacts?.firstOrNull {
                it?.isRecommended() == true
            }
            //找出除推荐联系人之外的其他联系人
            contacts = contacts?.filter {
                BeanUtils.isNotEmpty(it?.getContactTelDe()) && it?.isRecommended() == false
            }
            recommendedContact?.run {
                //找出与推荐联系人手机号相同的联系人
                sameNumberContacts = contacts?.filter {
                    it?.getContactTelDe() == getContactTelDe()
                }

            }
            waybillId = getString(EXTARA_WAYBILL_ID)
            // This reads the literal key, which equals EXTARA_BUSINESS_ORDER_NO, so it matches
            // what show stored.
            businessOrderNo = getLong("businessOrderNo", 0)
        }

    }

    private fun adjustLayout() {
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // System display metrics give the full device width, so the dialog spans the screen
            // edge to edge.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This fires on every view destruction, not only on a close-icon tap, and it goes to the
        // helper shared by all instances.
        resultHelper.notifyClose()
    }

    private fun setupView() {
        view?.findViewById<TextView>(R.id.tv_location)?.run {
            text = recommendedContact?.getAddressDe()
            // The frame is shown or hidden only when tv_location is found, because this line sits
            // inside that view's run block.
            view?.findViewById<FrameLayout>(R.id.fl_location)?.visibility = if (recommendedContact?.getAddressDe().isNullOrEmpty()) View.GONE else View.VISIBLE
            background = DrawableUtils.getBgDrawable(Color.WHITE, 4f, Color.parseColor("#3377FF"), 0.5f)
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_container)?.run {
            background = DrawableUtils.getTopDrawable(8f, Color.WHITE)
        }
        view?.findViewById<TextView>(R.id.tv_recommend_desc)?.run {
            visibility = if (BeanUtils.isNotEmpty(sameNumberContacts)) View.VISIBLE else View.GONE
            background = DrawableUtils.getBgDrawable(Color.parseColor("#FAFBFC"), 4f)
            sameNumberContacts?.let {
                val desc = StringBuilder("该联系人也是").apply {
                    // Entries with a null or empty contactDataType are skipped. If none remain,
                    // desc has no separator and the text is left unchanged.
                    it.filter { it?.contactDataType?.isNotEmpty() == true }.forEach {
                        var contactDataTypeName = it!!.getContactDataTypeName()
                        if (StringUtils2.toInt(it.pointSort) >= 2) {
                            // A pointSort of 2 or more appends a number starting at 1. For
                            // example, type name X with pointSort 3 becomes X2, so the builder
                            // reads 该联系人也是X2、 and the trailing separator is then cut.
                            contactDataTypeName += (StringUtils2.toInt(it.pointSort) - 2 + 1)
                        }

                        append(contactDataTypeName).append("、")
                    }
                }

                if (desc.contains("、")) {
                    text = desc.substring(0, desc.length - 1)
                }
            }

        }
        view?.findViewById<TextView>(R.id.tv_recommend_name)?.run {
            text = recommendedContact?.getContactNameAndType()
        }
        view?.findViewById<RecyclerView>(R.id.rv_other_contacts)?.run {
            background = DrawableUtils.getBgDrawable(Color.parseColor("#FAFBFC"), 8f)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The value the adapter passes to the callback is forwarded as the number argument,
            // together with this dialog's waybill id and order number.
            adapter = OrderOtherContactsAdapter(contacts) {
                activity?.run {
                    OrderTrackAPI.driverContactUserHalfPageClick(2,2)
                    val provider = ARouter.getInstance().navigation(OnNonPlanedCallPhoneProvider::class.java)
                    provider.init(this)
                    provider?.doShowCallPhoneDialog("OrderNonPlanedPhoneContactsDialog", it,waybillId,businessOrderNo)
                }
            }
            // Nested scrolling is off so the list scrolls along with the outer NestedScrollView
            // instead of scrolling on its own.
            isNestedScrollingEnabled = false
        }
        view?.findViewById<TextView>(R.id.btn_call)?.run {
            doOnClick(500) {
                OrderTrackAPI.driverContactUserHalfPageClick(1,1)
                val provider = ARouter.getInstance().navigation(OnNonPlanedCallPhoneProvider::class.java)
                provider.init(activity)
                // The recommended contact's number is forwarded; it is null when there is no
                // recommended contact.
                provider?.doShowCallPhoneDialog("OrderNonPlanedPhoneContactsDialog", recommendedContact?.getContactTelDe(),waybillId,businessOrderNo)
            }
        }
        view?.findViewById<ImageView>(R.id.iv_close)?.run {
            doOnClick(500) {
                dismiss()
            }
        }
        // Scroll the content back to the top once the views are laid out
        MainHandler.post {
            view?.findViewById<NestedScrollView>(R.id.nsv_content)?.scrollTo(0, 0)
            false
        }
    }
}
