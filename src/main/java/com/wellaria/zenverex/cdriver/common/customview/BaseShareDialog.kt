/*
 * Shows a bottom share panel that hosts a subclass layout, turns that layout into an image, and
 * offers WeChat Moments, WeChat friend and QQ sharing, link copying and saving the image to a
 * file. onViewCreated calls setupView, which inflates getLayoutId() into the content frame and
 * wires every button, and onStart then sizes and styles the window. A share click renders the
 * content view to a bitmap, encodes it to bytes on an io thread, builds a Share on the main thread
 * and reports the outcome through callback. Share subscriptions are collected in disposables and
 * released in onDestroy. The visibility setters use requireView, so they only work once the view
 * exists.
 */
package com.wellaria.zenverex.cdriver.common.customview

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ImageUtils2
import com.wellaria.driver.common.utils.TextUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.utils.EncodingUtils
import com.wellaria.zenverex.cdriver.common.utils.ViewBindUtil
import com.wellaria.zenverex.cdriver.common.utils.ViewToBitmapUtils
import com.wellaria.zenverex.cdriver.common.web.addUrlParams
import com.wellaria.zenverex.sharesdk.Share
import com.wellaria.zenverex.sharesdk.ShareDialog
import com.wellaria.zenverex.sharesdk.ShareEnum
import com.wellaria.zenverex.sharesdk.ShareInfo
import com.wellaria.zenverex.sharesdk.listeners.ShareClickListener
import com.wellaria.zenverex.sharesdk.utils.ShareUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * @desc 分享
 */
abstract class BaseShareDialog<T : ShareInfo2?>(
    /**
     * 数据model实体类，子类需要什么样的数据可以自行继承出bean
     */
    var content: T? = null,
    private var callback: ShareCallback? = null
) : DialogFragment() {

    /**
     * Holds every share subscription so that onDestroy can cancel encoding still in progress.
     * After dispose, the CompositeDisposable also disposes anything added to it later.
     */
    private var disposables = CompositeDisposable()

    /**
     * Chosen once, when the fragment is constructed: the external cache dir if external storage is
     * mounted, otherwise the internal files dir. saveScreenshot writes its PNG files here.
     */
    private val cacheDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) ApplicationUtils.getApplicationContext().externalCacheDir else ApplicationUtils.getApplicationContext().filesDir

    /**
     * 按钮点击事件回调
     */
    @JvmField
    var clickListener: LabelClickListener? = null

    /**
     * Outside taps and back presses cannot dismiss the dialog, so it closes only through the
     * button handlers. The transparent background lets the layout's own background show.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        setStyle(STYLE_NO_TITLE,0);
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the shared shell is inflated here. The subclass content is added to
        // fl_share_content later, in setupView.
        return inflater.inflate(R.layout.hll_app_common_dialog_share, container, false)
    }

    /**
     * setupView must run here rather than earlier, because it and every helper it reaches call
     * requireView. Both tracking helpers are told about the new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        dialog?.window?.setWindowAnimations(R.style.hll_app_common_bottom_animation)

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Runs after super.onStart, which shows the dialog, so the size and flags set in setupWindow
     * apply to the live window.
     */
    override fun onStart() {
        super.onStart()
        setupWindow()
    }



    /**
     * Cancels any pending bitmap encoding before the fragment goes away, so no share result
     * reaches a destroyed fragment.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * 子类可根据自己UI设定修改
     */
    protected open fun setupView() {
        // 将子类布局添加进内容容器
        LayoutInflater.from(requireContext()).inflate(
            getLayoutId(),
            requireView().findViewById(R.id.fl_share_content),
            false
        ).let {
            // The child is inflated against the frame with attachToRoot false so it gets the
            // frame's layout params, then added by hand. captureBitmap reads child 0 of this frame
            // as the share image, so an override of setupView must keep the content as its first
            // child.
            requireView().findViewById<FrameLayout>(R.id.fl_share_content).addView(it)
        }
        // 微信好友
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.iv_share_wechat_friend)) {
            // clickListener gets the same number that is passed to share. Elsewhere it gets 5 for
            // copy link, 4 for save and 6 for cancel or a background tap. The share buttons do not
            // dismiss here: share dismisses after encoding, and stays open if no bitmap could be
            // captured.
            clickListener?.onClick(2)
            share(2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 微信朋友圈
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.iv_share_wechat)) {
            clickListener?.onClick(1)
            share(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // qq
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.iv_share_qq)) {
            clickListener?.onClick(3)
            share(3)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 复制链接
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.iv_share_link)) {
            // Closes at once after copying and reports 5. ShareCallback is not notified.
            copyLink()
            clickListener?.onClick(5)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 申请权限并保存图片到本地
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.iv_share_save)) {
            // The tracking calls below run right away on click, not after the permission result.
            // If permission is refused, a toast is shown and the dialog stays open.
            PermissionRequest.with(this)
                .permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request()
                .subscribe(object : PermissionResponseObserver() {
                    override fun onNext(b: PermissionResponse) {
                        if (b.allSuccess) {
                            // Order matters here: saveScreenshot captures the content view, so it
                            // must run before dismiss tears the view down. The click is reported
                            // as 4 only after the save attempt.
                            saveScreenshot()
                            clickListener?.onClick(4)
                            dismiss()
                        } else {
                            ToastUtils.show(
                                "保存图片失败，可在设置中开启相册存储权限，或截屏保存图片",
                                ToastUtils.ToastType.ALERT
                            )
                        }
                    }
                })
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 关闭当前弹窗
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.btn_share_cancel)) {
            // Cancelling notifies only clickListener, with 6, and shows a toast.
            // ShareCallback.onCancel is not called on this path.
            clickListener?.onClick(6)
            ToastUtils.show(
                "分享取消",
                ToastUtils.ToastType.SUCCESS
            )
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //点击弹窗背景
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.ll_share_dialog)) {
            // A tap on the full-screen background behaves exactly like the cancel button.
            clickListener?.onClick(6)
            ToastUtils.show(
                "分享取消",
                ToastUtils.ToastType.SUCCESS
            )
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 内容区域自行消费点击，不触发背景的关闭
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.fl_share_content)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Like the content frame, the bottom bar consumes its own taps. Touches on gaps between
        // the buttons therefore do not fall through to the background handler and close the
        // dialog.
        ViewBindUtil.setOnClickListener(view?.findViewById<View>(R.id.cl_share_bottom)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    /**
     * 设置展示复制链接按钮
     * @param visiable 是否可见
     */
    fun setLinkVisible(visiable: Boolean): BaseShareDialog<T>{
        // Uses INVISIBLE rather than GONE, so the hidden icon and label keep their slot and the
        // other buttons do not shift. Throws IllegalStateException if called before onCreateView,
        // and returns this so the setters can be chained.
        requireView().findViewById<ImageView>(R.id.iv_share_link).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_share_link).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        return this
    }

    /**
     * 设置展示保存图片按钮
     * @param visiable 是否可见
     */
    fun setSaveVisible(visiable: Boolean): BaseShareDialog<T>{
        // Hides or shows the save icon and its label together, with the same INVISIBLE and
        // requireView rules as setLinkVisible.
        requireView().findViewById<ImageView>(R.id.iv_share_save).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_share_save).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        return this
    }

    /**
     * 设置展示QQ分享按钮
     * @param visiable 是否可见
     */
    fun setQqVisible(visiable: Boolean): BaseShareDialog<T>{
        // Same pattern for the QQ icon and label.
        requireView().findViewById<ImageView>(R.id.iv_share_qq).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_share_qq).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        return this
    }

    /**
     * 设置展示微信分享按钮
     * @param visiable 是否可见
     */
    fun setWechatVisible(visiable: Boolean): BaseShareDialog<T>{
        // Same pattern for the WeChat Moments icon and label, which share(1) uses.
        requireView().findViewById<ImageView>(R.id.iv_share_wechat).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_share_wechat).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        return this
    }

    /**
     * 设置展示微信好友分享按钮
     * @param visiable 是否可见
     */
    fun setWechatFriendVisible(visiable: Boolean): BaseShareDialog<T>{
        // Same pattern for the WeChat friend icon and label, which share(2) uses.
        requireView().findViewById<ImageView>(R.id.iv_share_wechat_friend).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_share_wechat_friend).visibility = if(visiable)  View.VISIBLE
        else View.INVISIBLE
        return this
    }

    /**
     * The root of this layout becomes child 0 of fl_share_content, and it is the view rendered
     * into the shared and saved image.
     */
    abstract @LayoutRes
    fun getLayoutId(): Int


    /**
     * Makes the window full-screen and bottom-aligned, with no dim and a transparent status bar.
     * On API 28 and higher it also lays out under the system bars and into short-edge display
     * cutouts. The background color set at the end replaces the transparent drawable set in
     * onCreateDialog.
     */
    private fun setupWindow() {
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            statusBarColor = Color.TRANSPARENT
            attributes = attributes.apply {
                dimAmount = 0f
                gravity = Gravity.BOTTOM
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        com.wellaria.driver.permission.R.color.hll_permission_dialog_bg_color
                    )
                )
            )
        }
    }

    /**
     * Decodes a bundled icon and passes it to EncodingUtils.createQRCode with the share link
     * tagged source=picture. Width and height are given in dp and converted with
     * DensityUtil.dp2px. Any exception, including a null content failing the !! check, is logged
     * and returns null. The icon is recycled once the code image has been built.
     */
    open fun createShareBitmap(
        width: Int,
        height: Int,
        ratio: Float
    ): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val mErweImg = BitmapFactory.decodeResource(
                getResources(),
                R.mipmap.hll_app_comnon_share_image_icon
            )
            bitmap = EncodingUtils.createQRCode(
                content!!.shareLink.addUrlParams("source", "picture"),
                DensityUtil.dp2px(width.toFloat()),
                DensityUtil.dp2px(height.toFloat()),
                mErweImg,
                ratio
            )
            if (!mErweImg.isRecycled) {
                mErweImg.recycle()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            bitmap = null
        }
        return bitmap
    }

    /**
     * Tags the copied link with source=copyLink, so copies can be told apart from picture shares,
     * which use source=picture.
     */
    private fun copyLink() {
        TextUtil.copyContentToClipboard(content?.shareLink.addUrlParams("source", "copyLink"))
        ToastUtils.show(
            "复制链接成功",
            ToastUtils.ToastType.SUCCESS
        )
    }

    /**
     * If captureBitmap returns null, the method returns with no callback and the dialog stays
     * open. Otherwise the encoding runs on Schedulers.io. The result is observed on the main
     * thread because onNext touches the activity and calls dismiss.
     */
    private fun share(channel: Int) {
        val bitmap = captureBitmap() ?: return
        Observable.create(ObservableOnSubscribe<ByteArray> { emitter: ObservableEmitter<ByteArray> ->
            try {
                val bytes = ViewToBitmapUtils.bmpToByteArray(bitmap, true, 1000)
                if (!emitter.isDisposed) {
                    emitter.onNext(bytes)
                }

            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ByteArray> {

                // Registering here lets onDestroy cancel both the io work and delivery of its
                // result.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // Reached once, with the encoded image. If the host activity is finishing or
                // destroyed, it reports onError and returns without dismissing.
                override fun onNext(bytes: ByteArray) {
                    // 获取到宿主Activity 分享
                    if (activity?.isFinishing == true || activity?.isDestroyed == true) {
                        callback?.onError()
                        return
                    }
                    val share = Share()
                    // The channel is sent as a one-item list. The click handlers pass 1 for WeChat
                    // Moments, 2 for WeChat friend and 3 for QQ.
                    val typeList = arrayListOf<Int>(channel)
                    share.setLink(content?.shareLink)
                    share.setType(typeList)
                    share.setTitle(content?.title)
                    share.setText(content?.text)
                    // Content type 2 goes out together with the image bytes, link, title and text.
                    // Any of the content fields may be null when content is null.
                    share.setShareContentType(2)
                    share.setImageByteArray(bytes)

                    // The Tencent IUiListener maps complete, error and cancel onto callback, and
                    // warnings are ignored. interceptOnClick returns false, so the share panel
                    // handles its own clicks.
                    ShareUtils.getInstance()
                        .toShare(activity, share, object : IUiListener {
                            override fun onWarning(i: Int) {

                            }

                            override fun onComplete(o: Any) {
                                callback?.onSuccess()
                            }

                            override fun onError(uiError: UiError) {
                                callback?.onError()
                            }

                            override fun onCancel() {
                                callback?.onCancel()
                            }
                        }, object : ShareClickListener {

                            override fun beforeShare(shareEnum: ShareEnum, shareInfo: ShareInfo) {

                            }

                            override fun interceptOnClick(v: View): Boolean {
                                return false
                            }

                            override fun onClick(
                                viewType: ShareDialog.ViewType,
                                shareEnum: ShareEnum
                            ) {
                                // The share panel's click reports success too, as a finished
                                // share does.
                                callback?.onSuccess()
                            }

                        })
                    // Dismisses as soon as toShare returns, without waiting for the share result.
                    // callback may therefore fire after the dialog is gone.
                    dismiss()
                }

                // An exception while encoding the image reaches here. The caller hears onError and
                // the dialog closes.
                override fun onError(e: Throwable) {
                    callback?.onError()
                    dismiss()
                }

                override fun onComplete() {

                }
            })
    }

    private fun captureBitmap(): Bitmap? {
        // Child 0 is the subclass layout added in setupView. The same capture serves both sharing
        // and saving.
        val childView = requireView().findViewById<FrameLayout>(R.id.fl_share_content).getChildAt(0)

        // 创建一个bitmap
        return ViewToBitmapUtils.convertViewToBitmap(childView)
    }

    private fun saveScreenshot() {
        // The current time in milliseconds goes into the name, so repeated saves write to separate
        // files, named like Screenshot_<millis>.png.
        val fileName = cacheDir?.absolutePath + "/Screenshot_" + System.currentTimeMillis() + ".png"

        try {
            val bitmap = captureBitmap()

            // The success toast appears only when a bitmap was captured. A null capture saves
            // nothing and shows no message. The bitmap is saved with a value of 100 passed to
            // ImageUtils2.
            bitmap?.let {
                ImageUtils2.saveBitmapToLocal(100, fileName, it, activity as Activity?)
                ToastUtils.show(
                    "图片保存成功",
                    ToastUtils.ToastType.SUCCESS
                )
            }

        } catch (e: IOException) {
            // Only IOException is caught here, and it shows the same toast as a denied permission.
            ToastUtils.show(
                "保存图片失败，可在设置中开启相册存储权限，或截屏保存图片",
                ToastUtils.ToastType.ALERT
            )
            e.printStackTrace()
        }

    }

    /**
     * Each of these lifecycle overrides forwards the event to both tracking helpers after calling
     * super.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()

        FragmentTrackHelper.trackFragmentPause(this)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()

        FragmentTrackHelper.trackFragmentResume(this)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * Reports visibility-hint changes to both tracking helpers, in the same way as the pause and
     * resume overrides.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}
