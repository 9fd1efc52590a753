/*
 * Handles events from third-party push services: it registers the device's push client id with the
 * server, reports each message's arrival, display and click back to the server, and shows incoming
 * pass-through messages either as an in-app banner or as a system notification. The static
 * reportCid and reportPushClicked helpers send an explicit intent back to this same service, which
 * onHandleIntent dispatches by action. Every receipt goes through reportPushMsg, which reads the
 * stored push platform and client id from AccountManager. Those values are set in
 * onReceiveClientId, so receipts sent before a "getui" client id arrives carry whatever was stored
 * earlier.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.wellaria.driver.common.CommonInit;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.DeviceUtil;
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.exception.NetworkException;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wellaria.zenverex.cdriver.common.audio.VoiceManager;
import com.wellaria.zenverex.cdriver.common.im.ChatPushManager;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.message.CommonMsgView;
import com.wellaria.zenverex.cdriver.common.message.MessageCenterManager;
import com.wellaria.zenverex.cdriver.common.message.MessageInfo2;
import com.wellaria.zenverex.cdriver.common.track.CommonTrackManager;
import com.wellaria.zenverex.cdriver.common.utils.NotificationUtils;
import com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler.MsgClickHandler;
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushClientIdRequest;
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMessage;
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushTransData;
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.SendPushFeedbackRequest;
import com.wellaria.zenverex.factory_push.entity.ThirdPushMsg;
import com.wellaria.zenverex.factory_push.receiver.BaseThirdPushReceiver;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service subclass of BaseThirdPushReceiver: the base class delivers client-id, notification and
 * message callbacks, and onHandleIntent adds two private actions of its own.
 */
public class ClientPushReceiver extends BaseThirdPushReceiver {
    private static final String ACTION_REPORT_CID = "com.wellaria.zenverex.ACTION_REPORT_CID";
    private static final String ACTION_REPORT_PUSH_CLICK = "com.wellaria.zenverex.ACTION_REPORT_PUSH_CLICK";

    private static final String EXTRA_PUSH_MSG = "extra_push_msg";
    /**
     * Lower bound for generated notification ids: genUniqueId always returns a value above it, so
     * generated ids stay clear of ids from 1 to 10000 used elsewhere.
     */
    public static final int MAX_ALLOWED_VALUE_OF_PROGRAMMER_DEFINED_NOTIFICATION_ID = 10000;

    /**
     * Set in onCreate from the app component. Every callback that parses or serialises a push
     * depends on it.
     */
    private Gson gson;

    /**
     * Maps a lowercased Build.BRAND to the manufacturer id sent in push receipts. reportPushMsg
     * sends 0 for brands not in the map.
     */
    private static final Map<String, Integer> PHONE_BRAND = new ArrayMap<String, Integer>() {{
        put("xiaomi", 4);
        put("huawei", 5);
        put("meizu", 6);
        put("oppo", 7);
        put("vivo", 8);
    }};

    /**
     * Asks this service to re-send the stored client id. The intent is limited to this package,
     * and on Android O and later it uses startForegroundService, which is why onHandleIntent calls
     * startForeground.
     */
    public static void reportCid(Context context) {
        LogUtils.onlineLogger().log("hll_push", "reportCid");
        Intent intent = new Intent();
        intent.setAction(ACTION_REPORT_CID);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Sends the raw JSON of a PushTransData to this service, which reports it as a click (status
     * 3) on the notification channel (1).
     */
    public static void reportPushClicked(Context context, String data) {
        LogUtils.onlineLogger().log("hll_push", "reportPushClicked");
        Intent intent = new Intent();
        intent.setAction(ACTION_REPORT_PUSH_CLICK);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_MSG, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The shared Gson must be set here, before any intent or push callback uses it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.onlineLogger().log("hll_push", "ClientPushReceiver onCreate " + this.hashCode());
        gson = CommonInit.getInstance().getAppComponent().getGson();
    }

    /**
     * Android O and later requires a service started with startForegroundService to call
     * startForeground soon after it starts. A channel named after the package is created first
     * because a notification on O and later must name an existing channel.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = getPackageName();
            String CHANNEL_ONE_NAME = "推送通知";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(10, notification);
        }

        // A null intent or an unknown action skips both branches and goes straight to the base
        // handler.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_REPORT_CID.equals(action)) {
            reportCidInternal(getApplicationContext(), AccountManager.INSTANCE.getCid());
            // The client-id report returns early, so the base class never sees this action.
            return;
        } else if (ACTION_REPORT_PUSH_CLICK.equals(action)) {
            String pushMsgJson = intent.getStringExtra(EXTRA_PUSH_MSG);
            // An empty or missing extra means no click is reported, but the intent still reaches
            // super.onHandleIntent below.
            if (!TextUtils.isEmpty(pushMsgJson)) {
                PushTransData pushTransData = gson.fromJson(pushMsgJson, PushTransData.class);
                reportPushMsg(pushTransData, 3, 1);
            }
        }

        super.onHandleIntent(intent);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId, String platform) {
        super.onReceiveClientId(context, clientId, platform);
        LogUtils.onlineLogger().log("hll_push", "receive clientId: " + clientId + ", platform: " + platform);
        if (Objects.equals(platform, "getui")) {
            AccountManager.INSTANCE.setCid(clientId);
            AccountManager.INSTANCE.setPushPlatform(platform);
            reportCidInternal(context, clientId);
        } else {
            ChatPushManager.offlinePushToken = deviceToken2OfflineToken(clientId);
            ChatPushManager.uploadPushTokenToIm();
        }
    }


    @Override
    public void onRegisterFailed(Context context, String err) {
        super.onRegisterFailed(context, err);
        LogUtils.onlineLogger().log("hll_push", "push register failed, " + err);
    }

    @Override
    public void onReceiveNotification(Context context, ThirdPushMsg message) {
        LogUtils.onlineLogger().log("hll_push", "receive notification message: " + message.getOriginalData());
        PushMessage pushMessage = gson.fromJson(message.getOriginalData(), PushMessage.class);
        reportPushMsg(pushMessage.getPushTransData(), 1, 1);
    }

    @Override
    public void onReceiveNotificationClick(Context context, ThirdPushMsg message) {
        PushMessage pushMessage = gson.fromJson(message.getOriginalData(), PushMessage.class);
        reportPushMsg(pushMessage.getPushTransData(), 3, 1);
    }

    @Override
    public void onReceiveMessage(Context context, ThirdPushMsg message) {
        LogUtils.onlineLogger().log("hll_push", "receive message: " + message.getOriginalData() + ", platform: " + message.getPushPlatform());
        PushMessage pushMessage = gson.fromJson(message.getOriginalData(), PushMessage.class);

        reportPushMsg(pushMessage.getPushTransData(), 1, 0);

        playVoice(pushMessage.getData());

        if (ApplicationLifecycle.getInstance().isForeground()) {
            // In-app banner: it stays for 3000 ms after a 300 ms delay and can't be swiped away.
            // Tapping it routes the message, reports a click (status 3), and returns false from
            // the callback.
            MessageInfo2 messageInfo = new MessageInfo2.MessageBuilder<PushMessage>()
                    .setViewClass(CommonMsgView.class)
                    .setCancelable(false)
                    .setDismissOnTap(true)
                    .setDuration(3000L)
                    .setDelay(300L)
                    .setData(pushMessage)
                    .setCallback(messageInfo2 -> {
                        //点击事件，实现相应的跳转
                        handleClickEvent(messageInfo2.getData());
                        reportPushMsg(pushMessage.getPushTransData(), 3, 0);
                        return false;
                    }).build();
            MessageCenterManager.getInstance().addMessageInfo(messageInfo);
            // Display is reported as soon as the banner is queued, not when it actually appears.
            reportPushMsg(pushMessage.getPushTransData(), 2, 0);
            //针对抢单取消的消息，不显示消息中心的消息也需要显示通知栏
            String title = pushMessage.getTitle();
            // Order-cancelled messages also get a system notification in the foreground, so they
            // stay visible after the banner is gone.
            if (title != null && title.contains("订单被取消")) {
                showNotificationBarPush(context, pushMessage);
            }
        } else {
            showNotificationBarPush(context, pushMessage);
        }
    }

    /**
     * Builds the launch intent for the "/app/splash" route and carries the whole message, plus its
     * receipt data, as JSON extras. The notification itself is posted in onNext, and only if the
     * "push" drawable resolves.
     */
    private void showNotificationBarPush(Context context, PushMessage pushMessage) {
        Observable.create((ObservableOnSubscribe<Intent>) emitter -> {
            Postcard postcard = ARouter.getInstance().build("/app/splash")
                    .withString("data", gson.toJson(pushMessage))
                    .withString("PUSH_REPORT_DATA", gson.toJson(pushMessage.getPushTransData()));
            // Fills in the postcard's destination class, so a plain Intent can be built from it
            // without navigating right away.
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(context, postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            // The context is not an Activity, so NEW_TASK is needed to start an activity from it.
            // CLEAR_TASK makes the tap start a fresh task at the splash screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            emitter.onNext(intent);
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Intent>() {
                    @Override
                    public void onNext(Intent o) {
                        String title = pushMessage.getTitle();
                        String message = pushMessage.getContent();
                        // Both icons look up the same "push" drawable. getIdentifier returns 0
                        // when the resource is missing.
                        int smallIcon = HllPrivacyManager.getIdentifier(
                                context.getResources(),
                                "push",
                                "drawable",
                                context.getPackageName()
                        );
                        int largeIcon = HllPrivacyManager.getIdentifier(
                                context.getResources(),
                                "push",
                                "drawable",
                                context.getPackageName()
                        );
                        // If either lookup fails, nothing is shown and no display receipt (status
                        // 2) is sent.
                        if (smallIcon != 0 && largeIcon != 0) {
                            reportPushMsg(pushMessage.getPushTransData(), 2, 0);
                            NotificationUtils.sendNotification(context, o, genUniqueNotificationID(), smallIcon, largeIcon, title, message, true, true, true);
                            if (title != null && title.contains("订单被取消")) {
                                CommonTrackManager.INSTANCE.pushOuterExpo("", "订单被取消");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.onlineLogger().log("hll_push", "构建Notification失败:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The data string is JSON whose "pushExt" field is itself a JSON string, so it is parsed
     * twice. A missing "pushMessageSpeech" key throws JSONException, which also skips the exposure
     * tracking below.
     */
    private void playVoice(String data) {
        try {
            String pushExt = (new JSONObject(data)).getString("pushExt");
            JSONObject pushExtObject = new JSONObject(pushExt);
            //语音播报
            if (pushExtObject.getInt("pushMessageSpeech") == 1) {
                String speech = pushExtObject.getString("pushMessageSpeechSummary");
                if (!TextUtils.isEmpty(speech)) {
                    // Speech plays only when the flag is exactly 1 and the summary text is
                    // non-empty.
                    VoiceManager.playText(speech);
                }
            }
            //埋点
            String id = pushExtObject.getString("messageId");
            String name = pushExtObject.getString("messageName");

            // The same message is tracked as an inner or outer exposure depending on the app's
            // foreground state when it arrives.
            if (ApplicationLifecycle.getInstance().isForeground()) {
                CommonTrackManager.INSTANCE.pushInnerExpo(id, name);
            } else {
                CommonTrackManager.INSTANCE.pushOuterExpo(id, name);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.onlineLogger().log("hll_push", "play voice error: " + e.getMessage());
        }
    }

    /**
     * Gives each system notification its own id, so a new push does not replace the one before.
     */
    private int genUniqueNotificationID() {
        return genUniqueId(MAX_ALLOWED_VALUE_OF_PROGRAMMER_DEFINED_NOTIFICATION_ID);
    }

    /**
     * Takes uptime in milliseconds modulo (Integer.MAX_VALUE − offset − 1) and adds offset + 1.
     * With offset 10000 the result lies between 10001 and 2147483646, so the int sum cannot
     * overflow. For example, an uptime of 123456 ms gives 123456 + 10001 = 133457.
     */
    private int genUniqueId(int offset) {
        return (int) (SystemClock.elapsedRealtime() % (Integer.MAX_VALUE - offset - 1)) + offset + 1;
    }

    /**
     * Runs only for banner taps. An empty data string does nothing, and neither routing nor click
     * tracking happens.
     */
    private void handleClickEvent(PushMessage pushMessage) {
        if (!TextUtils.isEmpty(pushMessage.getData())) {
            // Routing runs before tracking, so a malformed "pushExt" only loses the tracking
            // event, not the navigation.
            MsgClickHandler.INSTANCE.handleClick(getApplicationContext(), pushMessage.getData(), gson, true, null);
            try {
                String pushExt = (new JSONObject(pushMessage.getData())).getString("pushExt");
                JSONObject pushExtObject = new JSONObject(pushExt);
                String id = pushExtObject.getString("messageId");
                String name = pushExtObject.getString("messageName");
                CommonTrackManager.INSTANCE.pushInnerClick(id, name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param data        push data
     * @param status      1-到达，2-展示，3-点击
     * @param pushChannel 推送渠道， 0-透传，1-通知
     */
    private void reportPushMsg(PushTransData data, int status, int pushChannel) {
        // Supplier and manufacturer ids come from the stored platform and the device brand, not
        // from the push itself. Any platform other than "getui", including none stored, is sent as
        // supplier 4.
        String pushPlatform = AccountManager.INSTANCE.getPushPlatform();
        boolean isGeTui = "getui".equalsIgnoreCase(pushPlatform);
        int supplierId = isGeTui ? 2 : 4; //个推2，其他4
        Integer manufacturerId = PHONE_BRAND.get(Build.BRAND.toLowerCase()); //厂商id，未匹配时为0

        // Receipt payload: receive time is the current wall-clock time in ms, while send time,
        // trace id, action, message type and topic are copied from the push's transport data.
        // Status and channel are sent as strings.
        SendPushFeedbackRequest request = new SendPushFeedbackRequest(
                "special_driver",
                data.getTraceId(),
                AccountManager.INSTANCE.getDriverId(),
                AccountManager.INSTANCE.getCid(),
                String.valueOf(System.currentTimeMillis()),
                data.getSendTime(),
                data.getAction(),
                data.getMsgType(),
                String.valueOf(status),
                String.valueOf(supplierId),
                String.valueOf(manufacturerId == null ? 0 : manufacturerId),
                String.valueOf(pushChannel),
                data.getBizReceiptTopic(),
                null
        );

        // Fire-and-forget. Success and failure are only logged, and a failed receipt is never
        // retried.
        ApiClient.getInstance().request(request, Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LogUtils.onlineLogger().log("hll_push", "上报推送回执成功:" + response);
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtils.onlineLogger().log("hll_push", "上报推送回执失败:" + throwable.getMessage());
                });
    }

    /**
     * Silently skips the upload until both a client id and a logged-in driver id exist, so a cid
     * received before login relies on a later reportCid call.
     */
    private void reportCidInternal(final Context context, final String clientId) {
        String driverId = AccountManager.INSTANCE.getDriverId();
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(driverId)) return;

        // Driver id and client id are each passed twice, filling two fields of the request from
        // the same value.
        PushClientIdRequest request = new PushClientIdRequest(
                driverId,
                driverId,
                AppUtils2.getVersionName(),
                clientId,
                clientId,
                context.getPackageName(),
                1,
                String.valueOf(DeviceUtil.getSdkVersion()),
                AccountManager.INSTANCE.getPhoneNo()
        );
        ApiClient.getInstance().request(request, Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse2<Object>>() {

                    @Override
                    public void onNext(BaseResponse2<Object> response) {
                        LogUtils.onlineLogger().log("hll_push", ClientPushReceiver.this.hashCode() + " report cid success, " + clientId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures other than NetworkException are logged with code "-1" in place
                        // of a server code.
                        String code = "-1";
                        if (e instanceof NetworkException) {
                            NetworkException exception = (NetworkException) e;
                            code = exception.getCode();
                        }
                        LogUtils.onlineLogger().log("hll_push", "report cid failure, " + clientId + ", code: " + code);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null token becomes an empty string, so the chat module never receives null.
     */
    private String deviceToken2OfflineToken(String deviceToken) {
        return deviceToken == null ? "" : deviceToken;
    }
}
