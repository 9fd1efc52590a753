/*
 * Hosts a group chat screen in the same way as the one-to-one screen: chat() reads a ChatInfo from
 * the intent's extras and shows it in a ChatFragment inside empty_view, or calls finish() when the
 * IM SDK login status is not 1 or no chat info is present. Before that check it always reports an
 * exposure event with a page_name pair, and for group chats it also copies the chat id into the
 * fragment's arguments under "GROUP_CHAT_ID". onCreate and onNewIntent both feed chat(), and a
 * local broadcast on the close_group_conversation action finishes the activity. The receiver lives
 * from onCreate to onDestroy.
 */
package com.wellaria.zenverex.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseActivity;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil;
import com.wellaria.zenverex.im.utils.VersionHelper;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.Objects;

public class GroupChatActivity extends BaseActivity {
    private static final String TAG;
    private ChatFragment chatFragment;
    private ChatInfo chatInfo;
    /**
     * Registered in onCreate only when checkInit() returns false, and released in onDestroy.
     */
    private LocalReceiver localReceiver;
    /**
     * Null means registration never happened; the unregister step checks this.
     */
    private LocalBroadcastManager localBroadcastManager = null;

    static {
        MethodTraceHelper.begin(4485335, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.<clinit>");
        TAG = GroupChatActivity.class.getSimpleName();
        MethodTraceHelper.end(4485335, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.<clinit> ()V");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTraceHelper.begin(4483084, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onCreate");
        // Set to true before super.onCreate, so the shared flag already marks a group chat while
        // the base class and checkInit() run.
        VersionHelper.isGroupChat = true;
        super.onCreate(savedInstanceState);
        // Early exit skips layout, receiver and fragment setup; the trace end is emitted before
        // returning.
        if(checkInit()) {
            MethodTraceHelper.end(4483084, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onCreate (Landroid.os.Bundle;)V");
            return;
        }
        setContentView(R.layout.im_chat_activity);
        // Registration comes before chat(), which may call finish() straight away.
        registerLocalBroadcastReceiver();
        chat(getIntent());
        MethodTraceHelper.end(4483084, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodTraceHelper.begin(4848101, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onNewIntent");
        super.onNewIntent(intent);
        // Same guard as onCreate; past it, each new intent rebuilds the fragment from its own
        // extras.
        if(checkInit()) {
            MethodTraceHelper.end(4848101, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onNewIntent (Landroid.content.Intent;)V");
            return;
        }
        chat(intent);
        MethodTraceHelper.end(4848101, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onNewIntent (Landroid.content.Intent;)V");
    }

    @Override
    protected void onResume() {
        MethodTraceHelper.begin(4485170, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onResume");
        super.onResume();
        MethodTraceHelper.end(4485170, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onResume ()V");
    }

    private void chat(Intent intent) {
        MethodTraceHelper.begin(4575314, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.chat");
        // The exposure event is sent before the login check, so it is reported even when the
        // screen then closes.
        IMBuriedPointObservable.getInstance().buriedGroupExpo(new Pair("page_name", "群聊页"));
        Bundle bundle = intent.getExtras();
        // Any login status other than 1 ends the activity before the extras are inspected.
        if(V2TIMManager.getInstance().getLoginStatus() != 1) {
            finish();
            MethodTraceHelper.end(4575314, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.chat (Landroid.content.Intent;)V");
            return;
        }
        // A null bundle or a missing "chatInfo" entry gives null here and leads to finish().
        this.chatInfo = bundle == null ? null : (ChatInfo)bundle.getSerializable("chatInfo");
        Log.i(TAG, (new StringBuilder("start chatActivity chatInfo: ")).append(this.chatInfo).toString());
        if(this.chatInfo == null) {
            finish();
        } else {
            this.chatFragment = new ChatFragment();
            // bundle cannot be null inside this branch, because chatInfo was read from it; the
            // extra id is added only when isGroup() returns true.
            if(this.chatInfo.isGroup()) {
                bundle.putString("GROUP_CHAT_ID", this.chatInfo.getId());
            }
            // The fragment receives the caller's extras plus the optional "GROUP_CHAT_ID" entry.
            this.chatFragment.setArguments(bundle);
            // replace() drops the fragment from any earlier intent, so only the latest
            // conversation is shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, this.chatFragment).commit();
            // Cleared once the fragment holds the arguments; the field is not read afterwards in
            // this class.
            this.chatInfo = null;
        }
        MethodTraceHelper.end(4575314, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.chat (Landroid.content.Intent;)V");
    }

    /**
     * Empty overrides that skip super, so neither callback saves or restores anything in this
     * activity.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    private void registerLocalBroadcastReceiver() {
        MethodTraceHelper.begin(4804946, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.registerLocalBroadcastReceiver");
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wellaria.zenverex.lib_im.close_group_conversation");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        MethodTraceHelper.end(4804946, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.registerLocalBroadcastReceiver ()V");
    }

    private void unRegisterLocalBroadcastReceiver() {
        MethodTraceHelper.begin(4844301, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.unRegisterLocalBroadcastReceiver");
        // Guards the case where onCreate returned early and no receiver was registered.
        if(localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        MethodTraceHelper.end(4844301, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.unRegisterLocalBroadcastReceiver ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTraceHelper.begin(4767035, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onDestroy");
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
        // Runs on every destroy, after the receiver is released.
        ImCallPhoneDialogUtil.remove(this);
        MethodTraceHelper.end(4767035, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity.onDestroy ()V");
    }

    /**
     * Inner class so finish() targets the enclosing GroupChatActivity.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both tracking hooks see every broadcast delivered to this receiver, before its
            // action is checked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            MethodTraceHelper.begin(4461478, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity$LocalReceiver.onReceive");
            String action = intent.getAction();
            // Null-safe comparison; only this exact action closes the screen.
            if(Objects.equals(action, "com.wellaria.zenverex.lib_im.close_group_conversation")) {
                finish();
            }
            MethodTraceHelper.end(4461478, "com.wellaria.zenverex.im.ui.activity.GroupChatActivity$LocalReceiver.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
        }
    }
}
