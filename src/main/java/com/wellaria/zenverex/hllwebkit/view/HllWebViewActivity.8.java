package com.wellaria.zenverex.hllwebkit.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.hllwebkit.entity.ShareEntry;
import com.wellaria.zenverex.hllwebkit.entity.ShareType;
import com.wellaria.zenverex.hllwebkit.tools.PhoneManager;
import com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;
import com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil;
import com.wellaria.zenverex.hllwebkit.widget.HllToast;
import com.wellaria.zenverex.sharesdk.Share;
import com.wellaria.zenverex.sharesdk.ShareDialog;
import com.wellaria.zenverex.sharesdk.photo.ImageUtil;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;
import com.wellaria.zenverex.sharesdk.utils.ShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.List;

public class HllWebViewActivity extends AppCompatActivity {

    private IWXAPI wxApi;
    protected TextView titleView;
    protected WebKitPermissionChecker permissionChecker;
    private String savedText;

    public class JavaScriptInterface {

        /**
         * 命令：微信支付
         */
        private void weChatPay(com.wellaria.zenverex.hllwechatpay.WXPayInfo wxPayInfo, final String callback, String appId, String merchantId) {
            String wxAppId = AppUtils.getMetaData(HllWebViewActivity.this, "WECHAT_APP_ID");
            String mchId = AppUtils.getMetaData(HllWebViewActivity.this, "WECHAT_MCHID");
            // Values passed from the page replace the manifest meta-data only when both are
            // non-empty. If only one is given, the meta-data pair is used.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(merchantId)) {
                onWxPayCallback(wxApi, appId, merchantId);
                wxAppId = appId;
                mchId = merchantId;
                logMessage("微信支付使用传过来的参数，appId:" + wxAppId + " mchId:" + mchId);
            }
            if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(mchId)) {
                com.wellaria.zenverex.hllwechatpay.WeChatPayHelper.pay(wxApi, wxPayInfo, wxAppId, mchId);
            } else {
                // Without a usable app id and merchant id, the page callback gets '0' right away
                // and no payment starts.
                String error = "javascript:" + readCallback(callback) + "('0','支付失败')";
                safelyLoadUrl(error);
                logMessage(error);
            }

        }

        private void aliPay(String payData, final String callback) {
            com.wellaria.zenverex.hllalipay.AliPayHelper.pay(HllWebViewActivity.this, new com.wellaria.zenverex.hllalipay.PayCallback() {


                @Override
                public void onPaySuccess(int hlPayEvent) {
                    String data = "javascript:" + readCallback(callback) + "('1','支付成功')";
                    safelyLoadUrl(data);
                    logMessage(data);
                }

                @Override
                public void onPayWait(int hlPayEvent) {
                    String data = "javascript:" + readCallback(callback) + "('0','支付失败')";
                    safelyLoadUrl(data);
                    logMessage(data);
                }

                @Override
                public void onPayFail(int hlPayEvent) {
                    String data = "javascript:" + readCallback(callback) + "('0','支付失败')";
                    safelyLoadUrl(data);
                }
            }, payData);
        }

        /**
         * Any failure here, including a share entry that could not be parsed, is caught by the
         * outer catch, shown as a toast and logged. It never reaches the page.
         */
        private void go2Share(String shareParams, boolean dialogVisibility) {
            final Share share = new Share();
            logMessage("分享参数: " + shareParams);
            final ShareEntry cmdShareEntry = WebkitJsonUtil.fromJson(shareParams, ShareEntry.class);
            try {
                // With an empty "to", no channel list is set on the share. Channels are matched by
                // substring and added in this order: moments, chat, QQ, QQ zone, SMS.
                if (!TextUtils.isEmpty(cmdShareEntry.to)) {
                    List<Integer> shareTypeList = new ArrayList<Integer>() {
                        {
                            if (cmdShareEntry.to.contains(ShareEntry.WECHATN)) {
                                add(ShareType.SHARE_TYPE_WECHAT_MOMENTS);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.WECHAT1)) {
                                add(ShareType.SHARE_TYPE_WECHAT);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.QQ1)) {
                                add(ShareType.SHARE_TYPE_QQ);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.QQN)) {
                                add(ShareType.SHARE_TYPE_QQZONE);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.SMS)) {
                                add(ShareType.SHARE_TYPE_SMS);
                            }
                        }
                    };
                    share.setType(shareTypeList);
                }

                share.setMiniprogram_type(cmdShareEntry.miniprogram_type);
                share.setShareContentType(cmdShareEntry.type);
                share.setImgUrl(TextUtils.isEmpty(cmdShareEntry.icon_url) ? null : cmdShareEntry.icon_url);
                share.setLink(TextUtils.isEmpty(cmdShareEntry.link_url) ? null : cmdShareEntry.link_url);
                share.setTitle(TextUtils.isEmpty(cmdShareEntry.title) ? null : cmdShareEntry.title);
                // mini_program_path wins over miniprogram_path when both are present.
                if (!TextUtils.isEmpty(cmdShareEntry.mini_program_path)) {
                    share.setMiniprogram_path(cmdShareEntry.mini_program_path);
                } else {
                    if (!TextUtils.isEmpty(cmdShareEntry.miniprogram_path)) {
                        share.setMiniprogram_path(cmdShareEntry.miniprogram_path);
                    }
                }
                share.setMiniprogram_webpage_url(TextUtils.isEmpty(cmdShareEntry.miniprogram_webpage_url) ? null : cmdShareEntry.miniprogram_webpage_url);
                share.setMiniprogram_id(TextUtils.isEmpty(cmdShareEntry.miniprogram_id) ? null : cmdShareEntry.miniprogram_id);
                share.setText(TextUtils.isEmpty(cmdShareEntry.content) ? null : cmdShareEntry.content);

                // Only types 1 and 2 attach image bytes. Type 0 and any other type share the link
                // fields only.
                int type = cmdShareEntry.type;
                switch (type) {
                    case 1: //分享小程序
                        try {
                            // The image step has its own catch, so a bad icon still lets the share
                            // go on.
                            if (!TextUtils.isEmpty(share.getImgUrl())) {
                                Bitmap bitmap = loadBitmap(cmdShareEntry.icon_url);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    share.setImageByteArray(ImageUtil.bmpToByteArray(bitmap, true, 127));
                                }
                            }
                        } catch (Exception e) {

                            HllToast.showToast(HllWebViewActivity.this, "Sorry,分享小程序出现系统错误：" + e.getMessage());
                            logMessage("Sorry,分享小程序出现系统错误：" + e.getMessage());
                        }
                        break;
                    case 2:
                        try {
                            if (!TextUtils.isEmpty(share.getImgUrl())) {
                                // Poster images may come as a data URI; only the text after
                                // "base64," is kept, so "data:image/png;base64,AAAA" becomes
                                // "AAAA". A marker at index 0 or a missing marker leaves the
                                // string as it is.
                                if (cmdShareEntry.icon_url.startsWith("data:image")) {
                                    int index = cmdShareEntry.icon_url.indexOf("base64,");
                                    if (index > 0) {
                                        cmdShareEntry.icon_url = cmdShareEntry.icon_url.substring(index + "base64,".length());
                                    }
                                }
                                logMessage("icon_url: " + cmdShareEntry.icon_url);
                                // Invalid Base64 throws here and lands in the catch below. The
                                // share is still sent, just without the image bytes.
                                byte[] binaryData = Base64.decode(cmdShareEntry.icon_url, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                                if (bitmap != null) {
                                    share.setImageByteArray(ImageUtil.bmpToByteArray(bitmap, true, 1000));
                                    // The image URL is cleared once bytes are set, so the byte
                                    // array is what gets shared.
                                    share.setImgUrl(null);
                                } else {
                                    bitmap = loadBitmap(cmdShareEntry.icon_url);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        share.setImageByteArray(ImageUtil.bmpToByteArray(bitmap, true, 1000));
                                        share.setImgUrl(null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            HllToast.showToast(HllWebViewActivity.this, "Sorry,海报图片分享出现系统错误！！！");
                            logMessage("Sorry,海报图片分享出现系统错误！！！" + e.getMessage());
                        }
                        break;
                    case 0:
                        logMessage("普通链接分享");
                        break;
                }

                // Either the chooser dialog is shown, or the share starts directly with the
                // channels set above.
                if (dialogVisibility) {
                    ShareDialog dialog = new ShareDialog(HllWebViewActivity.this, share, true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    ShareUtils.getInstance().toShare(HllWebViewActivity.this, share);
                }
            } catch (Exception e) {
                HllToast.showToast(HllWebViewActivity.this, "Sorry,分享系统错误：" + e.getMessage());
                logMessage("Sorry,分享系统错误：" + e.getMessage());
            }

        }


        public void setToobTitle(final String title) {

            if (titleView == null) {
                return;
            }

            // Titles longer than 10 chars are cut to the first 10 plus "...", so a 12-char title
            // shows 10 chars and "...". A null title is passed as it is.
            final boolean longTitle = title != null && title.length() > 10;

            // The text view is only changed on the UI thread.
            runOnUiThread(() -> titleView.setText(longTitle ? title.subSequence(0, 10) + "..." : title));
        }

        private void go2CameraStatus(final String status) {


            // The camera or video is opened only after CAMERA is granted. An unknown status does
            // nothing even when permission is granted.
            permissionChecker.requestPermissions((allGranted, denyList, rationaleList, foreverDenyList) -> {
                if (!allGranted) {
                    onCameraPermissionDeny(denyList, rationaleList, foreverDenyList);
                    return;
                }
                switch (status) {

                    case "camera":
                        openCamera();
                        break;

                    case "shoot":
                        openCameraVideo("shoot");
                        break;

                    case "cust_shoot":
                        openCameraVideo("cust_shoot");
                        break;
                }
            }, android.Manifest.permission.CAMERA);

        }

        //拨打电话
        private void go2CallPhone(String phoneData) {
            JsonObject callPhoneJson = WebkitJsonUtil.fromJson(phoneData, JsonObject.class);
            // The JSON must contain "phone_no". If call returns false, a toast is shown instead.
            String num = callPhoneJson.getAsJsonPrimitive("phone_no").getAsString();
            if (!PhoneManager.getInstance().call(HllWebViewActivity.this, num, HllWebViewActivity.this)) {
                Toast.makeText(HllWebViewActivity.this, "拨打错误,请检查SIM卡存在与否", Toast.LENGTH_LONG).show();
            }
        }

        public void setHorizontal() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //设置屏幕为竖屏方向
        public void setVertical() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * Copies through the context that is passed in, not through the activity.
         */
        public void copy(String contents, Context mContext) {
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("simple text copy", contents);

            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData);
        }

        /**
         * 命令：查询是否安装微信
         */
        private void checkWxInstall(String callback) {
            // The page receives "1" when WeChat is installed and "0" when it is not.
            String wxInstall = "0";
            boolean isInstall = AppUtils.isAPPAvilible(HllWebViewActivity.this, "com.tencent.mm") ? true : false;
            if (isInstall) {
                wxInstall = "1";
            }
            loadJSNormal(wxInstall, callback);
        }

    }


}
