/*
 * Builds a share dialog that shows a title, a subtitle, a share bitmap and an expiry line, all
 * read from the QrCodeShareDialogInfo content held by the base dialog. setupView runs the base
 * setup first, then finds the views, fills them, and wires the events, in that order. The subtitle
 * text is also kept in remark. The edit icon passes remark to the remark-editing route, and
 * callers can push a new value back with setRemark followed by updateSubTitle. Clicks on share
 * labels are mapped to names and reported to tracking.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.common.customview.BaseShareDialog
import com.wellaria.zenverex.cdriver.common.customview.LabelClickListener
import com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.cdriver.ucenter.entity.QrCodeShareDialogInfo

/**
 * 分享弹窗
 */
class UCenterQrCodeShareDialog(info: QrCodeShareDialogInfo) :
    BaseShareDialog<QrCodeShareDialogInfo>(info) {

    private var titleText: TextView? = null
    private var subTitleText: TextView? = null
    private var changeIconView: ImageView? = null
    private var imageView: ImageView? = null
    private var validTimeText: TextView? = null
    /**
     * Starts as the content text. It is the value handed to the editor and shown again by
     * updateSubTitle.
     */
    private var remark: String? = null

    override fun getLayoutId(): Int {
        return R.layout.ucenter_dialog_qr_code_share
    }

    override fun setupView() {
        super.setupView()
        // initData and initEvent use the view fields that initView sets, so initView must run
        // first.
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        // If dialog is null, every view field stays null, and later safe calls on them do nothing.
        titleText = dialog?.findViewById<TextView>(R.id.tv_share_title)
        subTitleText = dialog?.findViewById<TextView>(R.id.tv_share_sub_title)
        changeIconView = dialog?.findViewById<ImageView>(R.id.iv_share_sub_change_icon)
        imageView = dialog?.findViewById<ImageView>(R.id.iv_share_img)
        validTimeText = dialog?.findViewById<TextView>(R.id.tv_share_valid_time)
    }

    private fun initEvent() {
        clickListener = object : LabelClickListener {
            override fun onClick(labelId: Int) {
                // Label ids 1 to 6 each get a name. Any other id keeps this empty string, so no
                // tracking event is sent for it.
                var tracedClickName = ""
                when (labelId) {
                    1 -> tracedClickName = "微信朋友圈"
                    2 -> tracedClickName = "微信好友"
                    3 -> tracedClickName = "QQ"
                    4 -> tracedClickName = "保存图片"
                    5 -> tracedClickName = "复制链接"
                    6 -> tracedClickName = "取消"
                }

                // Copying content into a local val allows the smart cast after the null check
                // below.
                val dialogInfo = content
                if (!TextUtils.isEmpty(tracedClickName) && dialogInfo != null) {
                    UCenterTrackApi
                        .trackQrCodeDialogIconClick(
                            dialogInfo.content,
                            dialogInfo.shareLink,
                            tracedClickName
                        )
                }
            }
        }
        // Opens the remark editor with the current remark under the extra_content key.
        ViewBindUtil.setOnClickListener(changeIconView) {
            ARouter.getInstance().build("/uCenter/qrCodeShareEditRemarks")
                .withString("extra_content", remark)
                .navigation(context)
        }
    }

    private fun initData() {
        titleText?.text = content?.title
        subTitleText?.text = content?.text
        remark = content?.text
        // Shows the link and save options and hides the other three share options.
        setLinkVisible(true).setSaveVisible(true).setQqVisible(false).setWechatVisible(false)
            .setWechatFriendVisible(false)

        initBitmap()
        // If content, response or expireAt is null, string concatenation appends the literal text
        // null.
        validTimeText?.text = ("二维码有效期至 " + content?.response?.expireAt)
    }

    private fun initBitmap() {
        val bitmap = createShareBitmap(
            136,
            136,
            4.25f
        )
        // A null bitmap leaves the image view unchanged.
        if (bitmap != null) {
            imageView?.setImageBitmap(bitmap)
        }
    }

    /**
     * Only stores the value. The subtitle changes when updateSubTitle is called.
     */
    fun setRemark(remark: String?) {
        this.remark = remark
    }

    fun updateSubTitle() {
        // A null remark clears the subtitle text.
        subTitleText?.text = remark
    }

    /**
     * 获取最新的content
     */
    fun getShareInfo(): QrCodeShareDialogInfo? {
        return content
    }
}
