/*
 * Builds and posts Android status-bar notifications in two ways: through a lazily created
 * singleton, and through static helpers that need no instance. On the instance path,
 * showNotification picks a rotating id and hands off to postNotification. postNotification fills
 * in null inputs, creates a channel on Android O and later, and gets a tap action from
 * genPendingIntent. It then sets sound, flags and defaults, posts through a cached
 * NotificationManager and reports the post to two PushAutoTrackHelper classes. sendNotification
 * posts on one fixed silent channel, while buildMqttNotification only builds and returns a
 * notification. Ids come from a 4000–4002 cycle or from device uptime plus an offset.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;

public class NotificationUtils {

    /**
     * Created by the first getInstance call; the instance fields below (id counter, cached
     * managers) live as long as it does.
     */
    private static NotificationUtils instance;

    private NotificationManager notificationManager;

    private NotificationUtils() {
    }

    /**
     * Returns the one shared instance, creating it on the first call; the static methods further
     * down never use it.
     */
    public static NotificationUtils getInstance() {
        if (instance == null) {
            instance = new NotificationUtils();
        }
        return instance;
    }

    /**
     * Posts with the launcher icon, no named sound, lights on, vibration off, auto-cancel on tap
     * and playVoice true. Because the sound is empty, on O+ the channel id is the bare package
     * name, and that channel keeps the system default notification sound.
     */
    public void showNotification(String title, String content, Intent intent) {
        postNotification(HllPrivacyManager.getIdentifier(ApplicationUtils.getApplicationContext().getResources(), "ic_launcher", "mipmap", ApplicationUtils.getApplicationContext().getPackageName()),
                title, content, "", true,
                false, true, nextNotificationId(), intent, true);
    }

    private final int defaultPriority = 3;

    private final int baseNotificationId = 4000;

    /**
     * Starts one below the base so that the first nextNotificationId call returns 4000.
     */
    private int notificationIdCounter = baseNotificationId - 1;

    /**
     *
     * @return 4000 ~ 4002
     */
    private int nextNotificationId() {
        notificationIdCounter++;
        // The counter runs 4000, 4001, 4002, then wraps to 4000. Since notify with a live id
        // replaces that notification, at most three from showNotification show at once, and the
        // fourth replaces the first.
        if (notificationIdCounter >= baseNotificationId + 3) {
            notificationIdCounter = baseNotificationId;
        }
        return notificationIdCounter;
    }

    /**
     * @param icon         通知图标
     * @param title        标题
     * @param message      消息内容
     * @param sound        通知声音文件的名称(位于 res/raw/ 下)
     * @param flash        是否闪动
     * @param vibration    是否震动
     * @param noclear      是否允许通知自动消息
     * @param notID        通知id(如果小于0，则自动生成，如果大于10000，则不提交通知)
     * @param intent       通知的PendingIntent
     * @param playVoice    是否播放声音
     * @return 通知id，如果为-1表示未提交，该id可用于清除通知
     */
    public int postNotification(int icon, String title, String message, String sound,
                                boolean flash, boolean vibration, boolean noclear,
                                int notID, Intent intent, boolean playVoice) {
        // Explicit ids above 10000 are refused with -1. Generated ids are made after this check,
        // so they are never refused.
        if (notID > 10000) {
            return -1;
        }
        // A negative id asks for a generated one: uptime in ms plus 10001, e.g. 5000 ms gives
        // 15001. This keeps it apart from accepted explicit ids and from the 4000–4002 cycle.
        if (notID < 0) {
            notID = genUniqueNotificationID();
        }
        // Nulls become empty strings so the isEmpty checks and the channel id concatenation below
        // never meet null.
        if (title == null) {
            title = "";
        }
        if (message == null) {
            message = "";
        }
        if (sound == null) {
            sound = "";
        }
        NotificationCompat.Builder nBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One channel exists per distinct sound name, and a muted one beside it for posts
            // without voice; an empty sound gives the bare package name. A channel's sound is
            // fixed once the channel is created. Calling create again with an existing id only
            // refreshes its name, so this runs on every post.
            String channelId = ApplicationUtils.getApplicationContext().getPackageName() + sound
                    + (playVoice || sound.isEmpty() ? "" : "_mute");
            // Every channel made here gets the same display name, because getNewOrderTitle ignores
            // its argument; all of them have high importance.
            createNotificationChannel(vibration, sound, channelId, getNewOrderTitle(sound), NotificationManager.IMPORTANCE_HIGH, playVoice);
            nBuilder = new NotificationCompat.Builder(ApplicationUtils.getApplicationContext(), channelId);
        } else {
            // Below O there are no channels, so the per-notification sound, lights and vibration
            // set further down are what take effect.
            nBuilder = new NotificationCompat.Builder(ApplicationUtils.getApplicationContext());
        }

        nBuilder.setSmallIcon(icon).setContentTitle(title).setContentText(message)
                .setContentIntent(genPendingIntent(intent));
        // BigTextStyle lets the whole message show when the notification is expanded, instead of
        // one cut-off line.
        nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        Notification notification = nBuilder.build();

        // Only a named sound touches notification.sound. With playVoice false, getSoundUri returns
        // null, so the notification carries no sound, matching the muted channel.
        if (!sound.isEmpty()) {
            notification.sound = getSoundUri(sound, playVoice);
            logNotificationVoice(notification.sound, message);
        }

        // True replaces all flags with FLAG_AUTO_CANCEL alone, so a tap dismisses it. False keeps
        // the builder's flags and only clears auto-cancel, so it stays after a tap.
        notification.flags = noclear ? Notification.FLAG_AUTO_CANCEL : notification.flags & ~Notification.FLAG_AUTO_CANCEL;
        // On O and later the channel's own lights and vibration settings govern, so these defaults
        // matter mainly below O.
        if (flash) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (vibration) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationManager nm = getNotificationManager();
        // Posting with an id that is already shown replaces that notification. The same id and
        // object then go to both tracking helpers.
        nm.notify(notID, notification);
        PushAutoTrackHelper.onNotify(nm, notID, notification);
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onNotify(nm, notID, notification);
        // The id is returned so the caller can later cancel this notification.
        return notID;
    }

    private NotificationManager getNotificationManager() {
        // Fetched from the application context on first use and kept in the field afterwards.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) ApplicationUtils.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private AudioManager audioManager;

    /**
     * Reads the notification stream volume and writes it, with the uri and message, to the offline
     * log under the tag "AudioPlayer". Any exception is printed and dropped, so logging never
     * stops the post.
     */
    private void logNotificationVoice(Uri uri, String message) {
        try {
            if(audioManager == null) {
                audioManager = (AudioManager) ApplicationUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            int v = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            LogUtils.offlineLogger().log("AudioPlayer", String.format("notification voice, volume: %s, uri: %s, msg: %s", v, uri.toString(), message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent genPendingIntent(Intent intent) {
        // Without an intent there is no content intent, so tapping the notification launches
        // nothing.
        if (intent == null) {
            return null;
        }
        // A fresh request code per call keeps PendingIntents of different notifications apart. An
        // equal intent with the same code would otherwise share one PendingIntent, and
        // FLAG_UPDATE_CURRENT would overwrite its extras.
        int reqCode = genUniquePendingIntentReqCode();

        Intent originIntent = new Intent(intent);
        // An intent with a "msg_id" string extra is sent as a broadcast; any other is started as
        // an activity. Both tracking helpers are called before and after each creation with the
        // same code and FLAG_UPDATE_CURRENT, while the real call adds FLAG_IMMUTABLE.
        if (originIntent.getStringExtra("msg_id") != null) {
            Context context = ApplicationUtils.getApplicationContext();
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookIntentGetBroadcast(context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            return pendingIntent;
        } else {
            Context context = ApplicationUtils.getApplicationContext();
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookIntentGetActivity(context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookIntentGetActivity(context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, reqCode, originIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // 取消以副本创建的 PendingIntent，再用原始 Intent 重新创建
            pendingIntent.cancel();
            // The copy and the original compare equal and share reqCode. The cancel above makes
            // the next getActivity create a new PendingIntent; the cancelled one is never
            // returned.
            Context context1 = ApplicationUtils.getApplicationContext();
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookIntentGetActivity(context1, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookIntentGetActivity(context1, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent1 = PendingIntent.getActivity(context1, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent1, context1, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent1, context1, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            return pendingIntent1;
        }
    }

    private int genUniquePendingIntentReqCode() {
        // genUniqueId(-1) adds nothing, so this is uptime in ms reduced mod 65536. For example,
        // 70000 ms gives 4464, and codes repeat every 65536 ms.
        return genUniqueId(-1)%65536;
    }

    /**
     * Process-wide flag read only by buildMqttNotification, so its channel is created once per
     * process; a new process starts it at false again.
     */
    private static boolean channelCreated = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(boolean enableVibration, String sound, String channelId, String channelName, int channelLevel, boolean playVoice) {

        NotificationChannel channel = new NotificationChannel(channelId, channelName, channelLevel);

        NotificationManager notificationManager = getNotificationManager();
        channel.enableVibration(enableVibration);
        channel.enableLights(true);
        // With an empty sound, setSound is never called and the channel keeps the system default
        // sound. With playVoice false, the uri is null and the channel is silent.
        if (!TextUtils.isEmpty(sound)) {
            channel.setSound(getSoundUri(sound, playVoice), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
        // If the system returns no manager, the channel is simply not created.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private Uri getSoundUri(String sound, boolean playVoice) {
        // Muted callers get null, which leaves the notification or channel without a sound.
        if (!playVoice) {
            return null;
        }

        Uri soundUri = Uri.parse("android.resource://" //schema_android_resource
                + ApplicationUtils.getApplicationContext().getPackageName() //包名
                + "/" + "raw" //目录
                + "/" + sound); //文件名

        return soundUri;
    }




    /**
     *
     * @return 10001 ~ largest
     */
    private int genUniqueNotificationID() {
        // Adds 10001 to uptime, so generated ids always exceed the 10000 limit that explicit ids
        // must stay within.
        return genUniqueId(10000);
    }

    /**
     *
     * @param modOffset  加到开机时长(毫秒)上的偏移量
     */
    private int genUniqueId(int modOffset) {
        // Uptime since boot in ms, cast to int, plus the offset plus 1. Offset 10000 at 2000 ms
        // gives 12001; offset -1 returns the uptime itself. Two calls in the same millisecond get
        // the same value.
        int id = (int) SystemClock.elapsedRealtime();
        return id +  + modOffset + 1;
    }

    private String getNewOrderTitle(String sound) {
        // The argument is ignored, so every channel from postNotification shares this one name.
        return "新订单通知";
    }


    /**
     *
     * @param largeIconRes  notify bar 大图标
     * @param smallIconRes  小图标
     * @param title     标题
     * @param content   消息内容
     * @param vibrate   是否震动
     * @param lights    是否开启指示灯
     * @param playSound 为 true 时通知被点击后自动消失，否则常驻
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void sendNotification(Context context, Intent intent, int notifyId, int largeIconRes, int smallIconRes, String title,
                                        String content, boolean vibrate, boolean lights, boolean playSound) {

        // A null context posts nothing.
        if (context == null) {
            return;
        }

        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookIntentGetActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookIntentGetActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // notifyId doubles as the request code, so re-sending with the same id and an equal intent
        // updates the earlier PendingIntent's extras in place.
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder starts without a channel; on O+ the channel id is set below, before build.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context); //获取一个Notification构造器
        NotificationManager notifyManager = getSystemNotificationManager(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One fixed channel, re-registered on every call: silent, vibrating, blue light, badge
            // shown. Because it is silent, the DEFAULT_SOUND set below only sounds below O.
            String channelId = "hllcdriver_notice_id";
            String name = "推送通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            android.app.NotificationChannel mChannel = null;
            mChannel = new android.app.NotificationChannel(channelId, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setShowBadge(true);
            mChannel.enableVibration(true);
            mChannel.setSound(null, null);

            notifyManager.createNotificationChannel(mChannel);
            builder.setChannelId(channelId);
        }

        // Everything from icons to posting sits inside this try; any exception is printed and the
        // call ends without rethrowing.
        try {

            // A zero resource id counts as unset and is skipped.
            if (smallIconRes != 0) {
                builder.setSmallIcon(smallIconRes); //设置图标
            }
            if (largeIconRes != 0) {
                // The large icon bitmap is decoded from resources on every call.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), largeIconRes);
                builder.setLargeIcon(bitmap);
            }

            builder.setContentTitle(title); //设置标题
            builder.setContentText(content); //消息内容
            builder.setContentIntent(pi); //设置点击跳转
            builder.setWhen(System.currentTimeMillis()); //发送时间

            if (lights) {
                // The light pattern is 300 ms on and 1000 ms off.
                builder.setLights(0xff00ff00, 300, 1000); //设置指示灯
            }
            // setDefaults replaces the defaults with sound only; vibration is added after build.
            builder.setDefaults(Notification.DEFAULT_SOUND);

            Notification notification = builder.build();//创建出Notification对象


            if (vibrate) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            if (playSound) {
                // Assignment drops every other flag the builder set. The else branch instead adds
                // FLAG_NO_CLEAR to the existing flags, so clear-all doesn't remove the
                // notification.
                notification.flags = Notification.FLAG_AUTO_CANCEL;//通知被点击后，自动消失
            } else {
                notification.flags |= Notification.FLAG_NO_CLEAR; //设置常驻 Flag
            }
            notifyManager.notify(notifyId, notification);
            PushAutoTrackHelper.onNotify(notifyManager, notifyId, notification);
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onNotify(notifyManager, notifyId, notification);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Fetches the system notification service from the given context on every call, without
     * caching.
     */
    public static android.app.NotificationManager getSystemNotificationManager(Context context) {
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only builds the notification and returns it; nothing is posted here.
     */
    public static Notification buildMqttNotification(Context context) {
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            android.app.NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = context.getPackageName() + "Mqtt通知";
            // The channel is created only on the first call in the process, because channelCreated
            // is static and set right after.
            if (!channelCreated) {
                String name = "Mqtt通知";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                android.app.NotificationChannel mChannel = new android.app.NotificationChannel(channelId, name, importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.setShowBadge(true);
                mChannel.enableVibration(false);
                mChannel.setSound(null, null);
                notifyManager.createNotificationChannel(mChannel);
                channelCreated = true;
            }

            // Uses the framework Notification.Builder rather than NotificationCompat, passing the
            // application context.
            notificationBuilder = new Notification.Builder(context.getApplicationContext(), channelId);
        } else {
            notificationBuilder = new Notification.Builder(context.getApplicationContext());
        }

        notificationBuilder.setSmallIcon(HllPrivacyManager.getIdentifier(context.getResources(), "ic_launcher", "mipmap", context.getPackageName()))
                .setContentTitle(getAppName(context))
                .setContentText("服务正在运行,请不要关闭,以免影响您的推送功能")
                .setWhen(System.currentTimeMillis());
        // build() exists from JELLY_BEAN on; older versions fall back to getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return notificationBuilder.build();
        } else {
            return notificationBuilder.getNotification();
        }
    }

    public static String getAppName(Context context) {
        String appName = "";
        PackageInfo packageInfo = getPackageInfo2(context);
        // Concatenating the label onto an empty string turns its CharSequence into a String.
        appName = appName + packageInfo.applicationInfo.loadLabel(context.getPackageManager());

        return appName;
    }

    /**
     * Asks for the package's own info with flags 0. It returns null after printing the exception
     * when the name isn't found.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }
}
