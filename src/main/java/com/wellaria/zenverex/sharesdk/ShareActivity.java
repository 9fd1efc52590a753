/*
 * Shows a confirmation dialog, and only if the user continues does it start this activity with the
 * share payload, target channel and both app IDs as intent extras. onCreate reads those extras
 * back, creates the WeChat and QQ SDK handles, and dispatches on the channel to one share method.
 * QQ shares hand a BaseUiListener to Tencent; its callbacks show a toast and finish once
 * onActivityResult forwards the result. WeChat shares run on a pool thread, build a WXMediaMessage
 * holding an image, a webpage or a mini program, send it, and finish in a finally block. The
 * static mAPPName is read from manifest metadata at launch and picks which launcher icon becomes
 * the fallback thumbnail.
 */
package com.wellaria.zenverex.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.wellaria.zenverex.sharesdk.dialog.SafeTipBeforeShareDialog;
import com.wellaria.zenverex.sharesdk.dialog.SafeTipBeforeShareListener;
import com.wellaria.zenverex.sharesdk.listeners.ShareClickListener;
import com.wellaria.zenverex.sharesdk.photo.CompressThreadPool;
import com.wellaria.zenverex.sharesdk.photo.ImageUtil;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ShareActivity extends Activity {

    /**
     * Intent extra keys: getData must read them with the same types that startShareActivity
     * writes, a Parcelable for ShareInfo and a Serializable for ShareEnum.
     */
    private static final String KEY_BUNDLE = "key_bundle";

    private static final String KEY_TYPE = "key_type";
    private static final String KEY_WX_APPID = "key_wx_appid";
    private static final String KEY_QQ_APPID = "key_qq_appid";

    /**
     * Metadata key passed to AppUtils.getMetaData; the value it returns is stored in mAPPName.
     */
    public static final String APP_NAME = "APP_NAME";

    /**
     * Static so the value set in onContinue reaches the new activity instance; shareWechatText and
     * shareMiniProgram read it to choose a fallback icon, and an empty or unmatched value falls
     * back to the userclient icon.
     */
    private static String mAPPName;

    /**
     * Overload without a click listener; passing null means the beforeShare hook is skipped.
     */
    public static void startShareActivity(Context context, ShareEnum shareType, final ShareInfo shareInfo, String wxAppId, String qqAppId) {
        ShareActivity.startShareActivity(context, shareType, shareInfo, wxAppId, qqAppId, null);
    }

    /**
     * Nothing is launched until the user confirms in the dialog; onCancle is empty, so cancelling
     * starts no activity and calls no listener.
     */
    public static void startShareActivity(final Context context, final ShareEnum shareType, final ShareInfo shareInfo, final String wxAppId, final String qqAppId, final ShareClickListener clickListener) {

        SafeTipBeforeShareDialog shareDialog = new SafeTipBeforeShareDialog(context, shareType, new SafeTipBeforeShareListener() {
            @Override
            public void onContinue(ShareEnum selectedType) {

                // Any exception from the hook, the metadata lookup or startActivity is caught here
                // and reported with a toast, so a failed launch does not reach the caller.
                try {
                    if (clickListener != null) {
                        clickListener.beforeShare(selectedType, shareInfo);
                    }
                    mAPPName = AppUtils.getMetaData(context, APP_NAME);
                    Intent intent = new Intent(context, ShareActivity.class);
                    intent.putExtra(KEY_BUNDLE, shareInfo);
                    intent.putExtra(KEY_TYPE, shareType);
                    intent.putExtra(KEY_WX_APPID, wxAppId);
                    intent.putExtra(KEY_QQ_APPID, qqAppId);
                    // Starting an activity from a non-Activity context, such as an application
                    // context, needs FLAG_ACTIVITY_NEW_TASK; from an Activity no flags are set and
                    // the share screen joins the caller's task.
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancle(ShareEnum shareType) {

            }


        });
        shareDialog.show();

    }


    /**
     * Filled by getData at the start of onCreate; every share method dereferences shareInfo
     * without a null check.
     */
    private ShareInfo shareInfo;

    /**
     * Edge length in pixels of the WeChat image thumbnail; both sides are scaled to this value
     * whatever the aspect ratio, so a 600x300 image becomes 150x150.
     */
    private static final int THUMB_SIZE = 150;

    private ShareEnum shareType;

    /**
     * Created and registered in onCreate with wxAppId; the background runnables call sendReq on
     * it.
     */
    private IWXAPI wxapi;

    private String wxAppId;
    private String qqAppId;
    /**
     * QQ SDK instance built from qqAppId with the application context; every QQ share method calls
     * it.
     */
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the SDK handles and the switch below use the values read from
        // the intent.
        getData(getIntent());

        wxapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxapi.registerApp(wxAppId);
        mTencent = Tencent.createInstance(qqAppId, this.getApplicationContext());
        // QQ cases finish later through the Tencent listener, and WeChat cases finish themselves
        // after sendReq. The default case starts no share and never calls finish, so the activity
        // stays open.
        switch (shareType) {
            case QQ:
                //qq分享
                shareQQorQZone(true);
                break;
            case QQZONE:
                //qq空间分享
                shareQQorQZone(false);
                break;
            case QQ_IMAGE:
                //qq分享单图
                shareQQIcon();
                break;
            case QQZONE_IMAGE:
                //qq空间分享单图
                shareQQZoneIcon();
                break;
            case WECHAT:
                //微信分享
                shareWechatText(false);
                break;
            case WECHAT_IMAGE:
                //微信图片分享
                shareWechatIcon(false);
                break;
            case WECHATMONENT:
                shareWechatText(true);
                //微信朋友圈分享
                break;
            case WECHATMONENT_IMAGE:
                shareWechatIcon(true);
                //微信朋友圈图片分享
                break;
            case MINIPROGRAM:
                //微信小程序分享
                shareMiniProgram();
                break;
            default:
                break;
        }
    }

    /**
     * Reads back the four extras that startShareActivity writes; an intent missing any of them
     * yields null for that field.
     */
    private void getData(Intent intent) {
        shareInfo = intent.getParcelableExtra(KEY_BUNDLE);
        shareType = (ShareEnum) intent.getSerializableExtra(KEY_TYPE);
        wxAppId = intent.getStringExtra(KEY_WX_APPID);
        qqAppId = intent.getStringExtra(KEY_QQ_APPID);
    }

    // QQ空间分享单图
    private void shareQQZoneIcon() {
        // Shares the image bytes only: byte2File writes them under a fixed name, and the returned
        // path goes into a one-element imageUrl list.
        Bundle params = new Bundle();
        // Kept in the field so that onActivityResult can route Tencent's result to this listener.
        listener = new BaseUiListener();
        params.putInt("req_type", 3);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.publishToQzone(this, params, listener);
    }

    /**
     * Current QQ callback, replaced by each QQ share method; it stays null for WeChat shares, so
     * onActivityResult forwards nothing then.
     */
    private BaseUiListener listener;

    /**
     * 分享到qq单图
     */
    private void shareQQIcon() {

        Bundle params = new Bundle();
        listener = new BaseUiListener();
        params.putInt("req_type", 5);
        // 本地图片 绝对地址
        params.putString("imageLocalUrl", ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
        // Passes the same fixed file name as the other QQ paths, with the returned path under
        // imageLocalUrl.
        mTencent.shareToQQ(this, params, listener);
    }

    /**
     * 分享到QQ或QQ空间
     */
    private void shareQQorQZone(boolean share2QQ) {
        listener = new BaseUiListener();
        Bundle params = new Bundle();
        // 链接地址 (网络URL)
        params.putString("targetUrl", shareInfo.getLink());
        // 设置QQ分享 title
        params.putString("title", shareInfo.getShareTitle());
        // 设置QQ分享 描述
        params.putString("summary", shareInfo.getShareContent());
        // A network URL wins over local bytes; for example, with imageUrl empty and bytes present,
        // imageLocalUrl is set to the path returned by byte2File.
        if (share2QQ) {
            if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                // 网络图片 链接
                params.putString("imageUrl", shareInfo.getImageUrl());
            } else {
                // 本地图片 绝对地址
                params.putString("imageLocalUrl", ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
            }
            mTencent.shareToQQ(this, params, listener);
        } else {
            // Qzone expects a list under imageUrl even for one picture; the entry is either the
            // network URL or the local path.
            ArrayList<String> imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                // 网络图片 链接
                imageUrls.add(shareInfo.getImageUrl());
            } else {
                // 本地图片 绝对地址
                imageUrls.add(ImageUtil.byte2File(shareInfo.getImageByteArray(), "QQ_share_img.png"));
            }
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(this, params, listener);
        }
    }

    /**
     * 分享图片给微信
     */
    private void shareWechatIcon(final boolean isWechatFriend) {

        // Downloading and decoding run on a pool thread to keep the main thread free; finish() in
        // the finally block runs whether the request is sent, the image is missing or an error is
        // thrown.
        CompressThreadPool.getInstance().getmThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] imageData = shareInfo.getImageByteArray();
                    Bitmap bmp = null;

                    // The bytes in ShareInfo are used first, and the URL is fetched only when they
                    // are null or empty and the URL is non-empty. A failed download is logged and
                    // leaves imageData unchanged, so the null check below ends the share.
                    if ((imageData == null || imageData.length <= 0)
                            && !TextUtils.isEmpty(shareInfo.getImageUrl())) {
                        try {
                            InputStream in = new URL(shareInfo.getImageUrl()).openStream();
                            imageData = ImageUtil.getBytesFromInputStream(in);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    //先转成bitmap方便压缩
                    if (imageData != null && imageData.length > 0) {
                        bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    }
                    // A missing or undecodable image stops here without sending anything; the
                    // finally block still finishes the activity.
                    if (null == bmp) {
                        return;
                    }

                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // The thumbnail has to be scaled before bmp.recycle(), because a recycled
                    // bitmap can no longer be read.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    bmp.recycle();
                    msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true, 32);


                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // true selects WXSceneTimeline and false selects WXSceneSession.
                    req.scene = isWechatFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    wxapi.sendReq(req);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            }
        });

    }

    /**
     * Shares a link card with title and description. The thumbnail comes from the share bytes,
     * else from the downloaded imageUrl, else from the app icon that mAPPName selects.
     */
    private void shareWechatText(final boolean isWechatFriend) {

        CompressThreadPool.getInstance().getmThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap appIcon = null;
                    // Each known mAPPName value maps to one launcher mipmap; any other value,
                    // including null or empty, falls through to the userclient icon below.
                    if (!TextUtils.isEmpty(mAPPName)) {
                        if (mAPPName.equals("dapp")) {
                            appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_driver);
                        } else if (mAPPName.equals("uapp")) {
                            appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_userclient);
                        } else if (mAPPName.equals("eapp")) {
                            appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_eapp);
                        }
                    }
                    if (appIcon == null) {
                        appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_userclient);
                    }
                    //初始化一个WXWebpageObject对象
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareInfo.getLink();
                    //用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    //设置分享标题
                    msg.title = shareInfo.getShareTitle();
                    //设置分享描述
                    msg.description = shareInfo.getShareContent();

                    //优先使用分享图片作为缩略图，否则使用应用图标
                    byte[] imageData = shareInfo.getImageByteArray();

                    // Same download fallback as the image share, but only Exception is caught
                    // here; a failed download leaves the thumbnail to the app icon.
                    if ((imageData == null || imageData.length <= 0)
                            && !TextUtils.isEmpty(shareInfo.getImageUrl())) {
                        try {
                            InputStream in = new URL(shareInfo.getImageUrl()).openStream();
                            imageData = ImageUtil.getBytesFromInputStream(in);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap bmp = null;
                    if (imageData != null && imageData.length > 0) {
                        bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    }
                    if (null != bmp && !bmp.isRecycled()) {
                        msg.thumbData = ImageUtil.bmpToByteArray(bmp, true, 32);  // 设置缩略图
                    }
                    // The app icon is used only when no share image produced thumbData, for
                    // example when the bytes are empty and imageUrl is empty.
                    if (msg.thumbData == null) {
                        if (appIcon != null) {
                            msg.thumbData = ImageUtil.bmpToByteArray(appIcon, true, 32);
                        }
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = isWechatFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    wxapi.sendReq(req);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            }
        });


    }

    /**
     * Builds a transaction id from the type plus the current millis; for example, type "img" at
     * millis 12345 gives "img12345", and a null type gives "12345".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Tencent delivers share results through this activity's onActivityResult; forwarding them to
     * listener triggers the toast and finish. After a WeChat share listener is null and nothing is
     * forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    //微信小程序
    private void shareMiniProgram() {

        // Runs on the pool thread like the other WeChat shares, and finishes in the finally block.
        CompressThreadPool.getInstance().getmThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a null array triggers the download here, while an empty array does not,
                    // unlike the other WeChat paths. Downloaded bytes are stored back into
                    // shareInfo so the thumbnail branch below uses them.
                    if (shareInfo.getImageByteArray() == null && !TextUtils.isEmpty(shareInfo.getImageUrl())) {

                        try {
                            InputStream in = new URL(shareInfo.getImageUrl()).openStream();
                            byte[] imageData = ImageUtil.getBytesFromInputStream(in);
                            shareInfo.setImageByteArray(imageData);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // Both the user name and the path are required; if either is null the share
                    // stops and the finally block finishes the activity.
                    if (shareInfo.getMiniProgramUserName() == null || shareInfo.getMiniProgramPath() == null) {
                        return;
                    }
                    //初始化一个WXMiniProgramObject
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    //正式版:0，测试版:1，体验版:2
                    miniProgramObj.miniprogramType = shareInfo.getMiniprogramType();
                    //小程序原始id
                    miniProgramObj.userName = shareInfo.getMiniProgramUserName();
                    //小程序页面路径
                    miniProgramObj.path = shareInfo.getMiniProgramPath();
                    //兼容低版本的网页链接
                    miniProgramObj.webpageUrl = shareInfo.getMiniprogram_webpage_url();
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    //小程序消息title
                    msg.title = shareInfo.getShareTitle();
                    //小程序消息desc
                    msg.description = shareInfo.getShareContent();

                    // With no image bytes the icon chosen by mAPPName becomes the thumbnail;
                    // otherwise the stored bytes are decoded.
                    if (shareInfo.getImageByteArray() == null) {

                        Bitmap appIcon = null;
                        if (!TextUtils.isEmpty(mAPPName)) {
                            if (mAPPName.equals("dapp")) {
                                appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_driver);
                            } else if (mAPPName.equals("uapp")) {
                                appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_userclient);
                            } else if (mAPPName.equals("eapp")) {
                                appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_eapp);
                            }
                        }
                        if (appIcon == null) {
                            appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lib_ic_launcher_userclient);
                        }
                        msg.thumbData = ImageUtil.bmpToByteArray(appIcon, true, 127);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(shareInfo.getImageByteArray(), 0, shareInfo.getImageByteArray().length);
                        msg.thumbData = ImageUtil.bmpToByteArray(bitmap, true, 127);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // An empty transaction id, unlike the other WeChat requests, which use
                    // buildTransaction.
                    req.transaction = "";
                    req.message = msg;
                    // Mini program cards always go to the session scene; no timeline option is
                    // offered here.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxapi.sendReq(req);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            }
        });
    }

    /**
     * onComplete, onError and onCancel all go through showToast, which also finishes the activity;
     * onWarning only logs and leaves the activity open.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            showToast(getString(R.string.share_success));
        }

        private void showToast(final String toastMsg) {
            // Posted to the main looper so that the toast and finish run on the UI thread,
            // whichever thread delivers the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // An empty message, such as a UiError with no errorMessage, skips the toast
                    // but still finishes.
                    if (!TextUtils.isEmpty(toastMsg)) {
                        Toast.makeText(ShareActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                    }
                    finish();
                    // Zero for both animations removes the exit transition when the activity
                    // closes.
                    overridePendingTransition(0, 0);
                }
            });
        }

        @Override
        public void onError(UiError e) {
            showToast(e.errorMessage);
        }

        @Override
        public void onCancel() {
            showToast(getString(R.string.share_cancel));
        }

        @Override
        public void onWarning(int code) {
            Log.w("ShareActivity", "BaseUiListener,onWarning:" + code);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Two tracking helpers from different packages both receive the new intent, one before
        // super.onNewIntent and one after it.
        PushAutoTrackHelper.onNewIntent(this,intent);

        super.onNewIntent(intent);
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
