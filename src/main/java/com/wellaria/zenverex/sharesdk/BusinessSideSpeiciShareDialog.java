/*
 * Shows a bottom-anchored share sheet and sends a Share's content to WeChat, QQ, QZone or SMS.
 * Construction reads the app IDs, creates the Tencent client, inflates the layout, wires the
 * buttons, then copies the Share into a ShareInfo and hides channels not in its type list. A click
 * picks the channel by view id and content type. WeChat targets go to ShareActivity, QQ and QZone
 * targets go through a SafeTipBeforeShareDialog and then the Tencent SDK, and SMS opens the
 * messaging app. Both listeners can intercept or override the default behaviour and toasts.
 */
package com.wellaria.zenverex.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.sharesdk.dialog.SafeTipBeforeShareDialog;
import com.wellaria.zenverex.sharesdk.dialog.SafeTipBeforeShareListener;
import com.wellaria.zenverex.sharesdk.listeners.ShareClickListener;
import com.wellaria.zenverex.sharesdk.listeners.ShareStatusListener;
import com.wellaria.zenverex.sharesdk.photo.ImageUtil;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;

/**
 * A Dialog that is its own click handler for every button in the inflated layout, so onClick tells
 * the buttons apart only by view id.
 */
public class BusinessSideSpeiciShareDialog extends Dialog implements View.OnClickListener{

    /**
     * Meta-data keys read from the app manifest through AppUtils.getMetaData to find the QQ and
     * WeChat app IDs.
     */
    public static final String QQ_APPID = "QQ_APP_ID";
    public static final String WECHAT_APPID = "WECHAT_APP_ID";
    /**
     * Content type codes compared with ShareInfo.getShareContentType in onClick; any other value
     * leaves the click without a share target.
     */
    public final static int SHARE_TEXT = 0;
    public final static int SHARE_MINI = 1;
    public final static int SHARE_IMAGE = 2;
    private LinearLayout mContentView;
    private View mWechatMoments, mWechat, mQQ, mQZone, mSms;
    private Activity mContext;
    /**
     * Both app IDs are static, so they are shared by every instance and read from meta-data only
     * while still empty.
     */
    public static String mWechatAppId;
    private static String mQqAppId;
    private ShareInfo shareInfo;
    private ShareClickListener shareClickListener;
    private ShareStatusListener shareStatusListener;
    /**
     * Created in enterShare and used later by the confirmation callbacks, which can run after this
     * dialog has been dismissed.
     */
    private Tencent mTencent;

    /**
     * Lets the caller intercept clicks, run code before each share, and receive the final choice.
     */
    public void setShareClickListener(ShareClickListener shareClickListener){
        this.shareClickListener = shareClickListener;
    }

    /**
     * Receives show and dismiss events and can take over the toasts for QQ and QZone results.
     */
    public void setShareStatusListener(ShareStatusListener shareStatusListener){
        this.shareStatusListener = shareStatusListener;
    }

    /**
     * Same as the three-argument form with canceledOnTouchOutside set to false.
     */
    public BusinessSideSpeiciShareDialog(Activity context, Share share) {
        this(context,share,false);
    }

    /**
     * Builds the whole dialog and fills it from the given Share; it depends on mContext being set
     * already.
     */
    public void enterShare(Share share, boolean canceledOnTouchOutside){
        MethodTracer.enter(4783340, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.enterShare");
        if (TextUtils.isEmpty(mWechatAppId)) {
            mWechatAppId = AppUtils.getMetaData(mContext, WECHAT_APPID);
        }
        if (TextUtils.isEmpty(mQqAppId)) {
            mQqAppId = AppUtils.getMetaData(mContext, QQ_APPID);
        }
        // A new Tencent instance is created on every call, even when the cached QQ app ID is
        // reused.
        mTencent = Tencent.createInstance(mQqAppId, mContext);
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.lib_third_share_business_side_dialog_share, null);
        setContentView(mContentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        // Anchors the sheet to the bottom and sizes it to the full screen width, with height
        // wrapping the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.lib_third_AnimBottom);
        int screenWidth = AppUtils.getScreenWidth(mContext);
        window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initView must run before initShare, because initShare changes the visibility of the
        // views that initView looks up.
        initView();
        initShare(share);
        MethodTracer.exit(4783340,
                "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.enterShare (Lcom.wellaria.zenverex.sharesdk.Share;Z)V");
    }

    /**
     * mContext is assigned before enterShare because enterShare needs it for meta-data, the
     * Tencent client and the inflater.
     */
    public BusinessSideSpeiciShareDialog(Activity context, Share share,  boolean canceledOnTouchOutside) {
        super(context, R.style.lib_third_ShareDialogTheme);
        MethodTracer.enter(4575701, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.<init>");
        mContext = context;
        enterShare(share,canceledOnTouchOutside);
        MethodTracer.exit(4575701,
                "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.<init> (Landroid.app.Activity;Lcom.wellaria.zenverex.sharesdk.Share;Z)V");
    }

    /**
     * Finds the five channel buttons and the close button, and routes all six to onClick.
     */
    private void initView() {
        MethodTracer.enter(4783568, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.initView");
        mWechatMoments =  mContentView.findViewById(R.id.share_wechat_moments);
        mWechat =  mContentView.findViewById(R.id.share_wechat);
        mQQ =  mContentView.findViewById(R.id.share_qq);
        mQZone =  mContentView.findViewById(R.id.share_qqzone);
        View cancel =  mContentView.findViewById(R.id.iv_close);
        mSms = mContentView.findViewById(R.id.share_message);
        mWechatMoments.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mQZone.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mSms.setOnClickListener(this);
        MethodTracer.exit(4783568, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.initView ()V");
    }

    /**
     * Always replaces shareInfo; with a null Share it stays empty and every button keeps its
     * layout visibility.
     */
    private void initShare(Share share) {
        MethodTracer.enter(4483909, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.initShare");
        shareInfo = new ShareInfo();
        if (share != null) {
            shareInfo.setLink(share.getLink());
            shareInfo.setShareTitle(share.getTitle());
            shareInfo.setImageUrl(share.getImgUrl());
            shareInfo.setShareContent(share.getText());
            shareInfo.setShareContentType(share.getShareContentType());
            // Mini-program fields are copied only when non-empty, so ShareInfo keeps its own
            // defaults otherwise.
            if(!TextUtils.isEmpty(share.getMiniprogram_path())){
                shareInfo.setMiniProgramPath(share.getMiniprogram_path());
            }
            if(!TextUtils.isEmpty(share.getMiniprogram_webpage_url())){
                shareInfo.setMiniprogram_webpage_url(share.getMiniprogram_webpage_url());
            }
            if(!TextUtils.isEmpty(share.getMiniprogram_id())){
                shareInfo.setMiniProgramUserName(share.getMiniprogram_id());
            }
            shareInfo.setMiniprogramType(share.getMiniprogram_type());
            shareInfo.setImageByteArray(share.getImageByteArray());
            // type codes: 1 moments, 2 wechat, 3 qq, 4 qzone, 5 sms
            if(share.getType()!=null){
                // A channel missing from the type list is hidden. Only QZone and SMS are also
                // forced visible when present; the others keep their layout state. Example: a list
                // of 2 and 3 hides moments, QZone and SMS and leaves WeChat and QQ unchanged. A
                // null list changes nothing.
                if(!share.getType().contains(1)) {
                    mWechatMoments.setVisibility(View.GONE);
                }
                if(!share.getType().contains(2)) {
                    mWechat.setVisibility(View.GONE);
                }
                if(!share.getType().contains(3)) {
                    mQQ.setVisibility(View.GONE);
                }
                if(!share.getType().contains(4)) {
                    mQZone.setVisibility(View.GONE);
                } else {
                    mQZone.setVisibility(View.VISIBLE);
                }
                if(!share.getType().contains(5)){
                    mSms.setVisibility(View.GONE);
                }else{
                    mSms.setVisibility(View.VISIBLE);
                }
            }
        }
        MethodTracer.exit(4483909,
                "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.initShare (Lcom.wellaria.zenverex.sharesdk.Share;)V");
    }

    /**
     * An intercepting listener that returns true ends the click here, with no dismiss and no
     * onClick callback. Otherwise the click is routed by view id, the dialog is dismissed, and the
     * listener is told the ViewType and ShareEnum.
     */
    @Override
    public void onClick(View view) {
        ArgusHookContractOwner.hookClick(view);
        MethodTracer.enter(4516056, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.onClick");
        if (shareClickListener != null && shareClickListener.interceptOnClick(view)) {
            MethodTracer.exit(4516056, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Every early return still calls MethodTracer.exit and the two click trackers, just like
        // the normal end of the method.
        if (mContext == null) {
            MethodTracer.exit(4516056, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Both keep their defaults when the id matches no branch, so the listener then receives
        // UNKNOWN and null.
        ShareDialog.ViewType type = ShareDialog.ViewType.UNKNOWN;
        ShareEnum shareEnum = null;
        int i = view.getId();
        if (i == R.id.share_wechat_moments) {
            type = ShareDialog.ViewType.WE_CHAT_MOMENTS;
            // When the package is not installed, a toast is shown and shareEnum stays null, so no
            // share starts. The dialog is still dismissed, though.
            if(!AppUtils.isAPPAvilible(mContext, "com.tencent.mm")){
                Toast.makeText(mContext,mContext.getString(R.string.wechat_not_install),Toast.LENGTH_LONG).show();
            }else{
                if(shareInfo.getShareContentType() == SHARE_TEXT){
                    shareEnum = ShareEnum.WECHATMONENT;
                }else if(shareInfo.getShareContentType() == SHARE_IMAGE){
                    shareEnum = ShareEnum.WECHATMONENT_IMAGE;
                }else if(shareInfo.getShareContentType() == SHARE_MINI){
                    Toast.makeText(mContext,mContext.getString(R.string.mini_can_share_to_wechat_moment),Toast.LENGTH_LONG).show();
                }
            }
            if(shareEnum!=null){
                ShareActivity.startShareActivity(mContext, shareEnum, shareInfo, mWechatAppId, mQqAppId, shareClickListener);
            }
        } else if (i == R.id.share_wechat) {
            type = ShareDialog.ViewType.WE_CHAT;
            if(!AppUtils.isAPPAvilible(mContext, "com.tencent.mm")){
                Toast.makeText(mContext,mContext.getString(R.string.wechat_not_install),Toast.LENGTH_LONG).show();
            }else{
                if(shareInfo.getShareContentType() == SHARE_TEXT){
                    shareEnum = ShareEnum.WECHAT;
                }else if(shareInfo.getShareContentType() == SHARE_IMAGE){
                    shareEnum = ShareEnum.WECHAT_IMAGE;
                }else if(shareInfo.getShareContentType() == SHARE_MINI){
                    shareEnum = ShareEnum.MINIPROGRAM;
                }
            }
            if(shareEnum!=null){
                ShareActivity.startShareActivity(mContext, shareEnum, shareInfo, mWechatAppId, mQqAppId, shareClickListener);
            }
        } else if (i == R.id.share_qq) {
            // QQ and QZone have no install check and no mini-program branch; mini content leaves
            // shareEnum null and does nothing.
            type = ShareDialog.ViewType.QQ;
            if(shareInfo.getShareContentType() == SHARE_TEXT){
                shareEnum = ShareEnum.QQ;
                // This only shows a confirmation dialog; the actual share runs later in its
                // onContinue callback.
                shareQQorQZone(shareEnum,true);
            }else if(shareInfo.getShareContentType() == SHARE_IMAGE){
                shareEnum = ShareEnum.QQ_IMAGE;
                shareQQIcon(shareEnum);
            }
        } else if (i == R.id.share_qqzone) {
            type = ShareDialog.ViewType.QZONE;
            if(shareInfo.getShareContentType() == SHARE_TEXT){
                shareEnum = ShareEnum.QQZONE;
                shareQQorQZone(shareEnum,false);
            }else if(shareInfo.getShareContentType() == SHARE_IMAGE){
                shareEnum = ShareEnum.QQZONE_IMAGE;
                shareQQZoneIcon(shareEnum);
            }
        } else if (i == R.id.iv_close){
            type = ShareDialog.ViewType.CANCEL;
        }else if(i == R.id.share_message){
            type  = ShareDialog.ViewType.MSG;
            share2SMS(mContext);
        }
        // Dismissal happens right after any confirmation dialog is shown. The confirmation
        // callbacks therefore run with this dialog already closed, and onClick below reports the
        // choice before the user confirms.
        dismiss();
        if (shareClickListener != null) {
            shareClickListener.onClick(type,shareEnum);
        }
        MethodTracer.exit(4516056, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The status listener is notified only after the dialog is really shown.
     */
    @Override
    public void show() {
        ArgusHookContractOwner.hookDialog(this, "show");
        MethodTracer.enter(4595342, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.show");
        super.show();
        if(shareStatusListener!=null){
            shareStatusListener.show();
        }
        MethodTracer.exit(4595342, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.show ()V");
    }

    /**
     * Every dismiss notifies the status listener, including the one at the end of each handled
     * click.
     */
    @Override
    public void dismiss() {
        ArgusHookContractOwner.hookDialog(this, "dismiss");
        MethodTracer.enter(4567622, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.dismiss");
        super.dismiss();
        if(shareStatusListener!=null){
            shareStatusListener.dismiss();
        }
        MethodTracer.exit(4567622, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.dismiss ()V");
    }

    /**
     * Calls beforeShare with SMS, joins the title, content and link with no separator while
     * skipping empty ones, and opens the messaging app with that text as sms_body. Example: "Hi",
     * "" and "L" give "HiL".
     */
    public void share2SMS(Context context) {
        MethodTracer.enter(4850581, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.share2SMS");
        if(shareClickListener!=null){
            shareClickListener.beforeShare(ShareEnum.SMS,this.shareInfo);
        }

        String title = shareInfo.getShareTitle();
        String link = shareInfo.getLink();
        String content = shareInfo.getShareContent();
        StringBuilder smsBody = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            smsBody.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            smsBody.append(content);
        }
        if (!TextUtils.isEmpty(link)) {
            smsBody.append(link);
        }
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", smsBody.toString());
        sendIntent.setType("vnd.android-dir/mms-sms");
        // onClick passes the Activity, so starting the activity needs no new-task flag.
        context.startActivity(sendIntent);
        MethodTracer.exit(4850581,
                "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.share2SMS (Landroid.content.Context;)V");
    }

    /**
     * Shares the image bytes to QZone through publishToQzone after the confirmation dialog.
     * Cancelling that dialog does nothing further.
     */
    private void shareQQZoneIcon(ShareEnum shareEnum){
        MethodTracer.enter(1234759905, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.shareQQZoneIcon");
        new SafeTipBeforeShareDialog(mContext, shareEnum, new SafeTipBeforeShareListener() {
            @Override
            public void onContinue(ShareEnum shareEnum) {
                MethodTracer.enter(4807363, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$1.onContinue");
                if(shareClickListener!=null){
                    // The shareEnum used here is the one the confirmation dialog passes back,
                    // which shadows the method parameter.
                    shareClickListener.beforeShare(shareEnum,shareInfo);
                }
                Bundle params = new Bundle();
                params.putInt("req_type", 3);
                ArrayList<String> imgs = new ArrayList<>();
                // ImageUtil.byte2File turns the image bytes into a file named QQ_share_img.png;
                // its result is sent as the only entry of the imageUrl list.
                imgs.add(ImageUtil.byte2File(shareInfo.getImageByteArray(),"QQ_share_img.png"));
                params.putStringArrayList("imageUrl", imgs);
                mTencent.publishToQzone(mContext, params, new BaseUiListener());
                MethodTracer.exit(4807363,
                        "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$1.onContinue (Lcom.wellaria.zenverex.sharesdk.ShareEnum;)V");
            }

            @Override
            public void onCancle(ShareEnum shareEnum) {

            }
        }).show();
        MethodTracer.exit(1234759905,
                "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.shareQQZoneIcon (Lcom.wellaria.zenverex.sharesdk.ShareEnum;)V");
    }

    /**
     * Shares only the image to QQ after the confirmation dialog, using a local file written from
     * the image bytes and sent as imageLocalUrl.
     */
    private void shareQQIcon(ShareEnum shareEnum){
        MethodTracer.enter(4782622, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.shareQQIcon");
        new SafeTipBeforeShareDialog(mContext, shareEnum, new SafeTipBeforeShareListener() {
            @Override
            public void onContinue(ShareEnum shareEnum) {
                MethodTracer.enter(170859600, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$2.onContinue");
                if(shareClickListener!=null){
                    shareClickListener.beforeShare(shareEnum,shareInfo);
                }
                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl",ImageUtil.byte2File(shareInfo.getImageByteArray(),"QQ_share_img.png"));
                mTencent.shareToQQ(mContext, params, new BaseUiListener());
                MethodTracer.exit(170859600,
                        "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$2.onContinue (Lcom.wellaria.zenverex.sharesdk.ShareEnum;)V");
            }

            @Override
            public void onCancle(ShareEnum shareEnum) {

            }
        }).show();
        MethodTracer.exit(4782622,
                "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.shareQQIcon (Lcom.wellaria.zenverex.sharesdk.ShareEnum;)V");
    }

    /**
     * Builds a link share with target URL, title and summary for QQ or QZone, depending on
     * isShareQQ. No req_type is set for these shares.
     */
    private void shareQQorQZone(ShareEnum shareEnum,boolean isShareQQ){
        MethodTracer.enter(1377181050, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.shareQQorQZone");
        new SafeTipBeforeShareDialog(mContext, shareEnum, new SafeTipBeforeShareListener() {
            @Override
            public void onContinue(ShareEnum shareEnum) {
                MethodTracer.enter(745894728, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$3.onContinue");
                if(shareClickListener!=null){
                    shareClickListener.beforeShare(shareEnum,shareInfo);
                }
                Bundle params = new Bundle();
                params.putString("targetUrl", shareInfo.getLink());
                params.putString("title", shareInfo.getShareTitle());
                params.putString("summary", shareInfo.getShareContent());
                if(isShareQQ){
                    // A remote image URL takes priority; the byte array is written to a local file
                    // only when the URL is empty.
                    if(!TextUtils.isEmpty(shareInfo.getImageUrl())){
                        params.putString("imageUrl", shareInfo.getImageUrl());
                    }else{
                        params.putString("imageLocalUrl",ImageUtil.byte2File(shareInfo.getImageByteArray(),"QQ_share_img.png"));
                    }
                    mTencent.shareToQQ(mContext, params, new BaseUiListener());
                }else{
                    // QZone takes its image as a one-element list, filled from the same
                    // URL-or-file choice as the QQ branch.
                    ArrayList<String> imgs = new ArrayList<>();
                    if(!TextUtils.isEmpty(shareInfo.getImageUrl())){
                        imgs.add(shareInfo.getImageUrl());
                    }else{
                        imgs.add(ImageUtil.byte2File(shareInfo.getImageByteArray(),"QQ_share_img.png"));
                    }
                    params.putStringArrayList("imageUrl", imgs);
                    mTencent.shareToQzone(mContext, params, new BaseUiListener());
                }
                MethodTracer.exit(745894728,
                        "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$3.onContinue (Lcom.wellaria.zenverex.sharesdk.ShareEnum;)V");
            }

            @Override
            public void onCancle(ShareEnum shareEnum) {

            }
        }).show();
        MethodTracer.exit(1377181050,
                "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog.shareQQorQZone (Lcom.wellaria.zenverex.sharesdk.ShareEnum;Z)V");
    }

    /**
     * Unlike show and dismiss, hide does not notify the status listener.
     */
    @Override
    public void hide() {
        super.hide();
        ArgusHookContractOwner.hookDialog(this, "hide");
    }

    /**
     * Handles Tencent SDK results for all QQ and QZone shares. The status listener gets each
     * outcome first, and a default toast appears only when there is no listener or the listener
     * returns false.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            MethodTracer.enter(4440988, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onComplete");
            if(shareStatusListener==null || !shareStatusListener.shareSuccess(o)){
                showToast(mContext.getString(R.string.share_success));
            }
            MethodTracer.exit(4440988,
                    "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onComplete (Ljava.lang.Object;)V");
        }

        /**
         * Posts to the main looper so the toast works whatever thread the SDK calls back on. An
         * empty or null message shows nothing.
         */
        private void showToast(final String toastMsg) {
            MethodTracer.enter(195127097, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.showToast");
            if (TextUtils.isEmpty(toastMsg)) {
                MethodTracer.exit(195127097,
                        "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.showToast (Ljava.lang.String;)V");
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MethodTracer.enter(4518829,
                            "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener$1.run");
                    Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG).show();
                    MethodTracer.exit(4518829,
                            "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener$1.run ()V");
                }
            });
            MethodTracer.exit(195127097,
                    "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.showToast (Ljava.lang.String;)V");
        }

        @Override
        public void onError(UiError e) {
            MethodTracer.enter(1609347764, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onError");
            if(shareStatusListener==null || !shareStatusListener.shareError(e.errorCode,e.errorMessage,e.errorDetail)){
                // The toast text comes straight from the SDK error, so showToast's empty check
                // covers errors that have no message.
                showToast(e.errorMessage);
            }
            MethodTracer.exit(1609347764,
                    "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onError (Lcom.tencent.tauth.UiError;)V");
        }

        @Override
        public void onCancel() {
            MethodTracer.enter(725637999, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onCancel");
            if(shareStatusListener==null || !shareStatusListener.shareCancel()){
                showToast(mContext.getString(R.string.share_cancel));
            }
            MethodTracer.exit(725637999, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onCancel ()V");
        }

        @Override
        public void onWarning(int errorCode) {
            MethodTracer.enter(4596600, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onWarning");
            Log.w(BusinessSideSpeiciShareDialog.class.getSimpleName(), "BaseUiListener,onWarning:" + errorCode);
            MethodTracer.exit(4596600, "com.wellaria.zenverex.sharesdk.BusinessSideSpeiciShareDialog$BaseUiListener.onWarning (I)V");
        }
    }
}
