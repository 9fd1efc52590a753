/*
 * Turns a Share request into a share on WeChat, WeChat Moments, QQ, Qzone or SMS, through one
 * process-wide instance. enterShare lazily loads both app IDs and the Tencent client, then
 * initShare copies the Share into the shared shareInfo field and picks one target from its type
 * codes. goToShare routes on that target and on the content type. WeChat targets are handed to
 * ShareActivity, QQ and Qzone go through a confirmation dialog and then the Tencent SDK, and SMS
 * opens the messaging app. Every share path reads shareInfo, so initShare must run before any of
 * them.
 */
package com.wellaria.zenverex.sharesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.wellaria.zenverex.sharesdk.R;
import com.wellaria.zenverex.sharesdk.Share;
import com.wellaria.zenverex.sharesdk.ShareActivity;
import com.wellaria.zenverex.sharesdk.ShareEnum;
import com.wellaria.zenverex.sharesdk.ShareInfo;
import com.wellaria.zenverex.sharesdk.dialog.SafeTipBeforeShareDialog;
import com.wellaria.zenverex.sharesdk.dialog.SafeTipBeforeShareListener;
import com.wellaria.zenverex.sharesdk.listeners.ShareClickListener;
import com.wellaria.zenverex.sharesdk.photo.ImageUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareUtils {

    /**
     * Key passed to AppUtils.getMetaData to look up the WeChat app ID from the Activity's context;
     * QQ_APPID below plays the same part for QQ.
     */
    public static final String WECHAT_APPID = "WECHAT_APP_ID";          // 微信AppId
    public static final String QQ_APPID = "QQ_APP_ID";                  // qq的AppId
    /**
     * volatile is what makes the double-checked locking in getInstance sound, since another thread
     * can never see a reference to a half-built instance.
     */
    public volatile static ShareUtils mShareUtils;
    public String mWechatAppId;                                         // 微信AppId
    /**
     * Loaded on the first enterShare call whose value is non-empty, and also passed to
     * ShareActivity for WeChat shares.
     */
    private String mQqAppId;                                            // # qq的AppId
    /**
     * Created once, on the first enterShare call that reaches it, using that call's QQ app ID and
     * activity. It is reused for every later QQ and Qzone share.
     */
    private Tencent mTencent;
    /**
     * Rebuilt by each initShare call. The dialog callbacks read this field only when the user taps
     * continue, so they use whichever ShareInfo the most recent call built.
     */
    private ShareInfo shareInfo;

    /**
     * Content-type codes that goToShare compares against ShareInfo.getShareContentType() to choose
     * a text, mini-program or image share.
     */
    public static final int SHARE_TEXT = 0;
    public static final int SHARE_MINI = 1;
    public static final int SHARE_IMAGE = 2;

    private ShareUtils () {
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static ShareUtils getInstance() {
        if (mShareUtils == null) {
            synchronized (ShareUtils.class) {
                if (mShareUtils == null) {
                    mShareUtils = new ShareUtils();
                }
            }
        }
        return mShareUtils;
    }

    public void toShare(Activity activity, Share share) {
        enterShare(activity, share, null, null);
    }

    public void enterShare(Share share, boolean allowH5, boolean allowMiniProgram) {
        enterShare(null, share, null, null);
    }

    public void enterShare(Share share, IUiListener listener, ShareClickListener clickListener) {
        enterShare(null, share, listener, clickListener);
    }

    /**
     * @param activity
     * @param share
     * @param listener     qq分享提供的回调
     * @param clickListener 点击回调
     */
    public void enterShare(Activity activity, Share share, IUiListener listener, ShareClickListener clickListener) {
        if (activity == null || share == null) {
            return;
        }

        // The app IDs and the Tencent client are filled only while they are empty or null. Later
        // calls therefore reuse the values from the first activity that produced them.
        if (TextUtils.isEmpty(mWechatAppId)) {
            mWechatAppId = AppUtils.getMetaData(activity, WECHAT_APPID);
        }

        if (TextUtils.isEmpty(mQqAppId)) {
            mQqAppId = AppUtils.getMetaData(activity, QQ_APPID);
        }

        if (mTencent == null) {
            mTencent = Tencent.createInstance(mQqAppId, activity);
        }

        initShare(activity, share, listener, clickListener);
    }

    public void toShare(Activity activity, Share share, IUiListener listener) {
        enterShare(activity, share, listener, null);
    }

    public void toShare(Activity activity, Share share, IUiListener listener, ShareClickListener clickListener) {
        enterShare(activity, share, listener, clickListener);
    }

    public void enterShare(Share share, IUiListener listener) {
        enterShare(null, share, listener, null);
    }

    //初始化分享需要的数据
    private void initShare (Activity activity, Share share, IUiListener listener, ShareClickListener clickListener) {
        // Stays null when the type list is null or holds none of the codes 1 to 5, and goToShare
        // then returns without sharing.
        ShareEnum shareenum = null;
        // A fresh ShareInfo replaces the previous one, so no field from an earlier share carries
        // over.
        shareInfo = new ShareInfo();

        if (share != null) {
            shareInfo.setLink(share.getLink());
            shareInfo.setShareTitle(share.getTitle());
            shareInfo.setImageUrl(share.getImgUrl());
            shareInfo.setShareContent(share.getText());
            shareInfo.setShareContentType(share.getShareContentType());

            // The mini-program fields are copied only when non-empty, so an empty value in the
            // Share never overwrites what ShareInfo holds by default.
            if (!TextUtils.isEmpty(share.getMiniprogram_path())) {
                shareInfo.setMiniProgramPath(share.getMiniprogram_path());
            }

            if (!TextUtils.isEmpty(share.getMiniprogram_webpage_url())) {
                shareInfo.setMiniprogram_webpage_url(share.getMiniprogram_webpage_url());
            }

            if (!TextUtils.isEmpty(share.getMiniprogram_id())) {
                shareInfo.setMiniProgramUserName(share.getMiniprogram_id());
            }

            shareInfo.setMiniprogramType(share.getMiniprogram_type());
            shareInfo.setImageByteArray(share.getImageByteArray());

            // Codes map 1 to Moments, 2 to WeChat, 3 to QQ, 4 to Qzone and 5 to SMS. The checks
            // have no else, so the last match wins: a type list of [2, 3] ends on QQ.
            if (share.getType() != null) {
                if(share.getType().contains(1)) {
                    shareenum = ShareEnum.WECHATMONENT;
                }

                if(share.getType().contains(2)) {
                    shareenum = ShareEnum.WECHAT;
                }

                if(share.getType().contains(3)) {
                    shareenum = ShareEnum.QQ;
                }

                if(share.getType().contains(4)) {
                    shareenum = ShareEnum.QQZONE;
                }

                if(share.getType().contains(5)) {
                    shareenum = ShareEnum.SMS;
                }
            }

            goToShare(activity, shareenum, listener, clickListener);
        }
    }

    //to share
    public void share2SMS(Context context, ShareClickListener clickListener) {
        if (clickListener != null) {
            clickListener.beforeShare(ShareEnum.SMS, shareInfo);
        }

        String title = shareInfo.getShareTitle();
        String summary = shareInfo.getShareContent();
        String targetUrl = shareInfo.getLink();

        StringBuilder shareSms = new StringBuilder();

        if (!TextUtils.isEmpty(title)) {
            shareSms.append(title);
        }

        if (!TextUtils.isEmpty(summary)) {
            shareSms.append(summary);
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            shareSms.append(targetUrl);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", shareSms.toString());
        // The SMS text travels in the "sms_body" extra of an ACTION_VIEW intent with the mms-sms
        // MIME type, and no recipient is set.
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
    }

    /**
     * @param activity
     * @param shareEnum QQ空间
     * @param listener
     * 先check，后share
     */
    private void shareQQZoneIcon(final Activity activity, ShareEnum shareEnum, final IUiListener listener, final ShareClickListener clickListener) {
        // Nothing is shared until the user chooses continue in SafeTipBeforeShareDialog;
        // cancelling does nothing.
        new SafeTipBeforeShareDialog(activity, shareEnum, new SafeTipBeforeShareListener() {
            @Override
            public void onContinue(ShareEnum shareEnum) {
                if (clickListener != null) {
                    clickListener.beforeShare(shareEnum, shareInfo);
                }

                Bundle params = new Bundle();
                IUiListener paramListener = listener;

                if (paramListener == null) {
                    // When the caller gives no listener, BaseUiListener stands in so the user
                    // still sees a toast for success, error or cancel.
                    paramListener = new BaseUiListener(activity);

                }

                params.putInt("req_type", 3);

                ArrayList<String> imageUrl = new ArrayList<String>();
                // Qzone takes images as a list under "imageUrl". Here the list holds one entry:
                // the value ImageUtil.byte2File returns for the stored image bytes, written under
                // the name QQ_share_img.png.
                imageUrl.add(ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
                params.putStringArrayList("imageUrl", imageUrl);
                mTencent.publishToQzone(activity, params, paramListener);
            }

            @Override
            public void onCancle(ShareEnum shareEnum) {

            }
        }).show();
    }

    /**
     * @param activity
     * @param shareEnum QQ
     * @param listener
     * 先check，后share
     */
    private void shareQQIcon(final Activity activity, ShareEnum shareEnum, final IUiListener listener,  final ShareClickListener clickListener) {
        new SafeTipBeforeShareDialog(activity, shareEnum, new SafeTipBeforeShareListener() {
            @Override
            public void onContinue(ShareEnum shareEnum) {
                if (clickListener != null) {
                    clickListener.beforeShare(shareEnum, shareInfo);
                }

                Bundle params = new Bundle();
                IUiListener paramListener = listener;

                if (paramListener == null) {
                    paramListener = new BaseUiListener(activity);
                }

                params.putInt("req_type", 5);
                // For QQ image shares the image goes as a single "imageLocalUrl" string made from
                // the stored bytes, not as a list.
                params.putString("imageLocalUrl", ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
                mTencent.shareToQQ(activity, params, paramListener);
            }

            @Override
            public void onCancle(ShareEnum shareEnum) {

            }
        }).show();
    }

    /**
     * @param activity
     * @param shareEnum
     * @param isShareToQQ QQ或者QQ空间
     * @param listener
     * 先check，后share
     */
    private void shareQQorQZone(final Activity activity, ShareEnum shareEnum, final boolean isShareToQQ, final IUiListener listener, final ShareClickListener clickListener) {
        // Serves both QQ and Qzone link shares, with isShareToQQ choosing the SDK call. Target
        // URL, title and summary are sent either way.
        new SafeTipBeforeShareDialog(activity, shareEnum, new SafeTipBeforeShareListener() {
            @Override
            public void onContinue(ShareEnum shareEnum) {
                if (clickListener != null) {
                    clickListener.beforeShare(shareEnum, shareInfo);
                }

                IUiListener paramListener = listener;

                if (paramListener == null) {
                    paramListener = new BaseUiListener(activity);
                }

                final Bundle params = new Bundle();

                params.putString("targetUrl", shareInfo.getLink());
                params.putString("title", shareInfo.getShareTitle());
                params.putString("summary", shareInfo.getShareContent());

                if (isShareToQQ) {
                    // A remote image URL takes precedence. The stored byte array is written to a
                    // file only when no URL is set.
                    if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                        params.putString("imageUrl", shareInfo.getImageUrl());
                    }else {
                        params.putString("imageLocalUrl", ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
                    }

                    mTencent.shareToQQ(activity, params, paramListener);
                }else {
                    // Qzone expects its images as a string list under "imageUrl", while QQ takes
                    // one string, so the two branches package the same image differently.
                    ArrayList<String> imageUrl = new ArrayList<String>();
                    if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                        imageUrl.add(shareInfo.getImageUrl());
                    }else {
                        imageUrl.add(ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
                    }

                    params.putStringArrayList("imageUrl", imageUrl);
                    mTencent.shareToQzone(activity, params, paramListener);
                }
            }

            @Override
            public void onCancle(ShareEnum shareEnum) {

            }
        }).show();
    }

    //跳到ShareActivity分享
    private void goToShare(final Activity activity, ShareEnum shareEnum, final IUiListener listener, ShareClickListener clickListener) {
        // Text and image shares to WeChat and Moments resolve to an sEnum handled by
        // ShareActivity. QQ, Qzone and SMS are finished here and return early. A QQ or Qzone
        // request with mini-program content, or any unmatched content type, leaves sEnum null and
        // ends without sharing.
        if (shareInfo == null || shareEnum == null) {
            return;
        }

        ShareEnum sEnum = null;
        if (shareEnum == ShareEnum.WECHATMONENT) {
            // The WeChat package must be installed before sharing to Moments; if it is not, a
            // toast is posted to the UI thread and nothing is shared.
            if (!AppUtils.isAPPAvilible(activity, "com.tencent.mm")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.wechat_not_install), Toast.LENGTH_SHORT).show();
                    }
                });

                return;
            }

            if (shareInfo.getShareContentType() == ShareUtils.SHARE_TEXT) { //文字、链接
                sEnum = ShareEnum.WECHATMONENT;
            }else if (shareInfo.getShareContentType() == ShareUtils.SHARE_IMAGE) { //图片
                sEnum = ShareEnum.WECHATMONENT_IMAGE;
            }else if (shareInfo.getShareContentType() == ShareUtils.SHARE_MINI) { //小程序
                // Moments do not take mini-program content, so the user is told and the share
                // stops.
                showToast(activity, activity.getString(R.string.mini_can_share_to_wechat_moment));
                return;
            }
        }else if (shareEnum == ShareEnum.WECHAT) {
            if (!AppUtils.isAPPAvilible(activity, "com.tencent.mm")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.wechat_not_install), Toast.LENGTH_LONG).show();
                    }
                });

                return;
            }

            if (shareInfo.getShareContentType() == ShareUtils.SHARE_TEXT) { //文字、链接
                sEnum = ShareEnum.WECHAT;
            }else if (shareInfo.getShareContentType() == ShareUtils.SHARE_IMAGE) { //图片
                sEnum = ShareEnum.WECHAT_IMAGE;
            }else if (shareInfo.getShareContentType() == ShareUtils.SHARE_MINI) { //小程序
                // Mini-program content is shared only to a WeChat chat, as MINIPROGRAM.
                sEnum = ShareEnum.MINIPROGRAM;
            }

        }else if (shareEnum == ShareEnum.QQ) {
            if (shareInfo.getShareContentType() == ShareUtils.SHARE_TEXT) { //文字、链接
                shareQQorQZone(activity, ShareEnum.QQ, true, listener, clickListener);
                return;
            }else if (shareInfo.getShareContentType() == ShareUtils.SHARE_IMAGE) { //图片
                shareQQIcon(activity, ShareEnum.QQ_IMAGE, listener, clickListener);
                return;
            }
        }else if (shareEnum == ShareEnum.QQZONE) {
            if (shareInfo.getShareContentType() == ShareUtils.SHARE_TEXT) { //文字、链接
                shareQQorQZone(activity, ShareEnum.QQZONE, false, listener, clickListener);
                return;
            }else if (shareInfo.getShareContentType() == ShareUtils.SHARE_IMAGE) { //图片
                shareQQZoneIcon(activity, ShareEnum.QQZONE_IMAGE, listener, clickListener);
                return;
            }
        }else if (shareEnum == ShareEnum.SMS) {
            share2SMS(activity, clickListener);
            return;
        }


        if (sEnum != null) {
            // Both app IDs go with the request because ShareActivity does the actual WeChat share.
            ShareActivity.startShareActivity(activity, sEnum, shareInfo, mWechatAppId, mQqAppId, clickListener);
        }
    }

    /**
     * Posts the toast to the main looper, so it can be called from any thread. It does nothing for
     * a null activity or an empty message.
     */
    private void showToast(final Activity activity, final String toastMsg) {
        if (activity == null || TextUtils.isEmpty(toastMsg)) {
            return;
        }

        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Default Tencent callback. It holds the activity weakly, so a pending SDK callback does not
     * keep a finished activity alive, and it shows toasts only while that activity is still
     * reachable.
     */
    private class BaseUiListener implements IUiListener {
        private WeakReference<Activity> activityWeakReference;

        private BaseUiListener(Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object response) {
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    showToast(activity, activity.getString(R.string.share_success));
                }
            }
        }

        private void showToast(final Activity activity, final String toastMsg) {
            if (activity == null || TextUtils.isEmpty(toastMsg)) {
                return;
            }

            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(UiError e) {
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    // The SDK's own error message is shown as given. If it is empty, showToast
                    // skips it and the user sees nothing.
                    showToast(activity, e.errorMessage);
                }
            }
        }

        @Override
        public void onCancel() {
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    showToast(activity, activity.getString(R.string.share_cancel));
                }
            }
        }

        @Override
        public void onWarning(int i) {
            // Warnings are only logged with their code and are never shown to the user.
            Log.w("ShareUtils", "BaseUiListener,onWarning:" + i);
        }
    }
}
