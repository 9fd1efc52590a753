/*
 * Hosts a one-to-one chat screen: it reads a ChatInfo from the launching intent, puts a
 * ChatFragment into the layout's empty_view container, and closes itself when the IM SDK login
 * status is not 1 or the intent has no chat info. onCreate and onNewIntent both route the intent
 * through chat(), so a fresh fragment replaces the current one each time a new conversation
 * arrives. A local broadcast receiver, registered in onCreate and removed in onDestroy, lets other
 * in-process code close this screen. Every method exit is wrapped in MethodTraceHelper begin/end
 * calls.
 */
package com.wellaria.zenverex.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseActivity;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil;
import com.wellaria.zenverex.im.utils.VersionHelper;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.Objects;

public class C2CChatActivity extends BaseActivity {
    private static final String TAG;
    private ChatFragment chatFragment;
    private ChatInfo chatInfo;
    /**
     * Created together with its registration in registerLocalBroadcastReceiver and unregistered in
     * onDestroy.
     */
    private LocalReceiver localReceiver;
    /**
     * Stays null when onCreate returns early, which is what lets unRegisterLocalBroadcastReceiver
     * skip unregistering a receiver that was never registered.
     */
    private LocalBroadcastManager localBroadcastManager = null;

    static {
        // The static initializer is traced like any method, with begin and end sharing one id.
        MethodTraceHelper.begin(4848337, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.<clinit>");
        TAG = C2CChatActivity.class.getSimpleName();
        MethodTraceHelper.end(4848337, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.<clinit> ()V");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTraceHelper.begin(4621580, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onCreate");
        // The shared static flag is set before super.onCreate, so it already reads false while the
        // base class runs and while checkInit() is evaluated.
        VersionHelper.isGroupChat = false;
        super.onCreate(savedInstanceState);
        // When checkInit() returns true, onCreate stops before the layout, receiver and fragment
        // are set up, and the trace is ended first so the begin/end pair stays matched.
        if(checkInit()) {
            MethodTraceHelper.end(4621580, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onCreate (Landroid.os.Bundle;)V");
            return;
        }
        setContentView(R.layout.im_chat_activity);
        // Registered before chat() runs, so the receiver exists even if chat() immediately calls
        // finish().
        registerLocalBroadcastReceiver();
        chat(getIntent());
        MethodTraceHelper.end(4621580, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodTraceHelper.begin(894702761, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onNewIntent");
        super.onNewIntent(intent);
        // Uses the same early exit as onCreate; otherwise the new intent replaces the shown
        // fragment with one built from its extras.
        if(checkInit()){
            MethodTraceHelper.end(894702761, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onNewIntent (Landroid.content.Intent;)V");
            return;
        }
        chat(intent);
        MethodTraceHelper.end(894702761, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onNewIntent (Landroid.content.Intent;)V");
    }

    @Override
    protected void onResume() {
        MethodTraceHelper.begin(4848264, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onResume");
        super.onResume();
        MethodTraceHelper.end(4848264, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onResume ()V");
    }

    private void chat(Intent intent) {
        MethodTraceHelper.begin(1144491320, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.chat");
        Bundle bundle = intent.getExtras();
        // The login status is checked before the extras are read, so any status other than 1
        // closes the screen whatever the intent carries.
        if(V2TIMManager.getInstance().getLoginStatus() != 1) {
            finish();
            MethodTraceHelper.end(1144491320, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.chat (Landroid.content.Intent;)V");
            return;
        }
        // A null extras bundle and a missing "chatInfo" entry both leave chatInfo null, and both
        // lead to finish() below.
        this.chatInfo = bundle == null ? null : (ChatInfo)bundle.getSerializable("chatInfo");
        Log.i(TAG, (new StringBuilder("start chatActivity chatInfo: ")).append(this.chatInfo).toString());
        if(this.chatInfo == null) {
            finish();
        } else {
            this.chatFragment = new ChatFragment();
            // The fragment gets the whole extras bundle, not just the ChatInfo, so it receives
            // every extra the caller sent.
            this.chatFragment.setArguments(bundle);
            // replace() removes any fragment already in empty_view, so repeated onNewIntent calls
            // never stack fragments.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, this.chatFragment).commit();
            // The field is only held while the intent is handled; it is null again once the
            // fragment owns the arguments.
            this.chatInfo = null;
        }
        MethodTraceHelper.end(1144491320, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.chat (Landroid.content.Intent;)V");
    }

    /**
     * Both state callbacks are overridden with empty bodies and do not call super, so the
     * base-class save and restore steps do not run here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    private void registerLocalBroadcastReceiver() {
        MethodTraceHelper.begin(1850037257, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.registerLocalBroadcastReceiver");
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wellaria.zenverex.lib_im.close_c2c_conversation");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        MethodTraceHelper.end(1850037257, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.registerLocalBroadcastReceiver ()V");
    }

    private void unRegisterLocalBroadcastReceiver() {
        MethodTraceHelper.begin(4446343, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.unRegisterLocalBroadcastReceiver");
        // Guards the early-return path of onCreate, where registration never happened.
        if(localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        MethodTraceHelper.end(4446343, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.unRegisterLocalBroadcastReceiver ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTraceHelper.begin(4596859, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onDestroy");
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
        // Called for every destroy, including the early-return path, so this activity is handed to
        // ImCallPhoneDialogUtil.remove() whether or not a chat was shown.
        ImCallPhoneDialogUtil.remove(this);
        MethodTraceHelper.end(4596859, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity.onDestroy ()V");
    }

    /**
     * Non-static inner class, so finish() below closes the enclosing activity instance.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Two tracking hooks run first on every received broadcast, before the action is
            // checked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            MethodTraceHelper.begin(2029731454, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity$LocalReceiver.onReceive");
            String action = intent.getAction();
            // Objects.equals tolerates a null action, which simply does not match.
            if(Objects.equals(action, "com.wellaria.zenverex.lib_im.close_c2c_conversation")) {
                finish();
            }
            MethodTraceHelper.end(2029731454, "com.wellaria.zenverex.im.ui.activity.C2CChatActivity$LocalReceiver.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
        }
    }
}
