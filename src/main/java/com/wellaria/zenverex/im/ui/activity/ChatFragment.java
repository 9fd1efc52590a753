/*
 * Runs one chat screen, either one-to-one or group, by wiring a ChatLayout to a
 * PolymerizationChatPresenter built from the fragment arguments. onCreateView reads the arguments,
 * creates the presenter, builds the views in initView and then observes the presenter's LiveData,
 * whose values drive the title, the avatars, the order path panel, each input-panel button and
 * whether sending is allowed. Results of asynchronous presenter work come back through the
 * ChatInfoView callbacks in this class, so the common-word, resend, group-chat, group-info and
 * @-member flows each start in a click handler and end in one of those callbacks. A shared
 * MemberStateObservable pushes order and driver state into update, and onDestroy tells the host
 * listener the chat was left and unregisters from every shared observer.
 */
package com.wellaria.zenverex.im.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellenia.wp.argus.android.hook.ArgusHook;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.ChatLayoutHelper;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.ImChatUtil;
import com.wellaria.zenverex.im.ImConfig;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.SdkInitHelper;
import com.wellaria.zenverex.im.bean.ChatActionListener;
import com.wellaria.zenverex.im.bean.ChatConfig;
import com.wellaria.zenverex.im.bean.GroupInfoActivityData;
import com.wellaria.zenverex.im.bean.SecurityPhoneWrap;
import com.wellaria.zenverex.im.bean.SimpleOrderInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.kps.util.KeyboardUtil;
import com.wellaria.zenverex.im.mvp.ChatInfoContracts;
import com.wellaria.zenverex.im.mvp.model.ChatDataSource;
import com.wellaria.zenverex.im.mvp.presenter.PolymerizationChatPresenter;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.observer.MemberStateObservable;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.order.bean.ImActionOrderRecordDataParam;
import com.wellaria.zenverex.im.order.bean.ImActionParam;
import androidx.fragment.app.Fragment;
import com.wellaria.zenverex.im.tuikit.base.DataCallback;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.im.tuikit.component.AudioRecorder;
import com.wellaria.zenverex.im.tuikit.component.TitleBarLayout;
import com.wellaria.zenverex.im.tuikit.component.popmenu.PopActionClickListener;
import com.wellaria.zenverex.im.tuikit.component.popmenu.PopMenuAction;
import com.wellaria.zenverex.im.tuikit.component.popmenu.PopMenuCreator;
import com.wellaria.zenverex.im.tuikit.modules.chat.ChatLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatProvider;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.CommonWordManager;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayoutUI;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManager;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.MsgEventBean;
import com.wellaria.zenverex.im.tuikit.utils.ToastUtils2;
import com.wellaria.zenverex.im.ui.dialog.AtMemberDialog;
import com.wellaria.zenverex.im.ui.dialog.HorizonPositiveAndNegativeDialog;
import com.wellaria.zenverex.im.ui.fragment.orderpath.OrderPathViewWrap;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.ui.dialog.HllIMProgressDialog;
import com.wellaria.zenverex.im.utils.ActivityResultHandler;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil;
import com.wellaria.zenverex.im.utils.ImLocationUtil;
import com.wellaria.zenverex.im.utils.LowVersionMsgHandler;
import com.wellaria.zenverex.im.utils.MessageCallback;
import com.wellaria.zenverex.im.utils.ReportBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * One instance serves as the presenter's view, the conversation, message-event and order-path
 * height listener, the MessageCallback and a MemberStateObservable observer, so all of those
 * callbacks read and write the same fields. When the SDK is not initialised, or the arguments lack
 * a Bundle or chatInfo, onCreateView returns early and leaves chatLayout and presenter null, which
 * is why several callbacks below check them for null before use.
 */
public class ChatFragment extends Fragment implements ChatInfoContracts.ChatInfoView, ConversationManager.ConversationListener, ChatProvider.MsgEventListener, OrderPathViewWrap.HeightListener, ReportBase, MessageCallback, Observer {
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Created on the first showOrDismissOrderPath call and then reused for every later show or
     * hide, so it is registered as a height source only once.
     */
    OrderPathViewWrap orderPathFragment;
    private View rootView;
    private ChatLayout chatLayout;
    private HllIMProgressDialog progressDialog;
    private TitleBarLayout titleBarLayout;
    private ChatInfo chatInfo;
    /**
     * Both start from the arguments. update later overwrites defineRightTitle with the
     * observable's secondary flag, while the showOrderNow field keeps its argument value because
     * update reads the new flag into a local variable of the same name.
     */
    private boolean showOrderNow, defineRightTitle;
    /**
     * orderContent feeds the order banner, orderMiddleBottomContent the driver line in the title
     * bar, and orderRightTitle the text of the right title view whether it is shown or hidden.
     */
    private String orderContent, orderRightTitle, orderMiddleBottomContent;
    /**
     * Passed with the driver text to updateDriverState. The argument default is the
     * im_bg_2dad69_50 drawable resource id, and update later replaces it with the observable's
     * count.
     */
    private int driverColor;
    /**
     * Stays null when onCreateView returns before building it, so the retry button and the click
     * handlers that use it only work on the full path.
     */
    private ChatInfoContracts.ChatInfoPresenter presenter;
    /**
     * Looked up in initLoadingState together with loadingView and only ever toggled by
     * setLoadingState.
     */
    private View retryView;
    private View loadingView;
    private String imId;
    /**
     * True when the GROUP_CHAT_ID argument is non-empty. Group chats hide the right title, skip
     * the driver header and ignore every MemberStateObservable update.
     */
    private boolean isGroupChat;
    private TextView rightTitleView;
    private ViewGroup orderPathContainer;
    private View orderPathLine;
    private ChatActionListener actionListener;
    /**
     * Read with getInt, so a missing key gives 0. In a group chat, 0 shows the group detail icon
     * and 1 marks a move-house group chat.
     */
    private int groupBizType;
    /**
     * True only when isGroupChat holds and groupBizType is 1; it removes the add-to-common-words
     * menu entry and is handed on to chatLayout.
     */
    private boolean isMoveHouseGroupChat;
    /**
     * Holds the handler returned by startSendLocation so onActivityResult can offer each result to
     * it before any other branch; it stays null until location sending is first started.
     */
    ActivityResultHandler sendLocationTask;
    /**
     * Last order path state posted by the presenter, kept so update can reapply it when driver
     * state changes. Starting at 0 keeps the order path hidden until the presenter posts 1.
     */
    private Integer orderPathState = 0;
    /**
     * Waiting caller of the latest add request, answered by onAddCommonLanguageSuccess or
     * onAddCommonLanguageFail. The field is never reset after an answer, so a second answer would
     * reach the same callback again.
     */
    private CommonWordManager.AddCallback addCommonWordsCallback;
    private CommonWordManager.DeleteCallback deleteCommonWordsCallback;
    /**
     * Set by getCommonWords in the manager built in initView; onGetCommonLanguageSuccess and
     * onGetCommonLanguageFail answer whichever callback was stored last.
     */
    private IMlBack<List<CommonWord>> queryCommonWordsCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every path through onCreateView ends the MethodTracer span it began before returning, so
        // any new early return needs its own matching end call with the same id.
        ArgusHook.onFragmentLifecycle(this, "onCreateView");
        MethodTracer.begin(4580449, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateView");
        boolean moveHouseGroupChat = false;
        // Without an initialised SDK a placeholder layout is inflated whose only wiring is a
        // debounced exit button that finishes the host activity. No presenter, chatLayout or
        // loading views exist on this path, and onPause and onActivityResult repeat the same check
        // to stay out of the chat code.
        if (SdkInitHelper.getInstance().checkNotInited("ChatFragment onCreateView")) {
            rootView = inflater.inflate(R.layout.im_chat_fragment_fake, container, false);
            rootView.findViewById(R.id.tv_exit).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    MethodTracer.begin(4607110, "com.wellaria.zenverex.im.ui.activity.ChatFragment$1.onNoDoubleClick");
                    getActivity().finish();
                    MethodTracer.end(4607110, "com.wellaria.zenverex.im.ui.activity.ChatFragment$1.onNoDoubleClick (Landroid.view.View;)V");
                }
            });
            View view = rootView;
            MethodTracer.end(4580449, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
            return view;
        }
        // From here on the real chat layout is used. A missing argument Bundle returns that layout
        // before initLoadingState, so loadingView, retryView, chatLayout and presenter all stay
        // null.
        rootView = inflater.inflate(R.layout.im_chat_fragment, container, false);
        Bundle extras = getArguments();
        if (extras == null) {
            View view = rootView;
            MethodTracer.end(4580449, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
            return view;
        }
        // Runs before chatInfo is checked, so a fragment without chatInfo still gets its loading
        // and retry views looked up; the retry button calls presenter.initData on each debounced
        // click.
        initLoadingState();
        chatInfo = (ChatInfo) extras.getSerializable("chatInfo");
        showOrderNow = extras.getBoolean("collect_driver_show_order_now", false);
        defineRightTitle = extras.getBoolean("collect_driver_define_right_title", false);
        orderContent = extras.getString("collect_driver_order_content");
        orderMiddleBottomContent = extras.getString("collect_driver_order_middle_bottom_content", "");
        // When the key is missing the default is a drawable resource id, which is then passed to
        // updateDriverState just like a value from the arguments.
        driverColor = extras.getInt("collect_driver_color", R.drawable.im_bg_2dad69_50);
        orderRightTitle = extras.getString("collect_driver_order_right_title");
        imId = extras.getString("chat_im_id");
        // The values stored under other_phone, other_biz_type and GROUP_CHAT_ID become the order
        // id, peer id and conversation id given to the ChatDataSource builder below.
        final String orderId = extras.getString("other_phone");
        final String peerId = extras.getString("other_biz_type");
        final String conversationID = extras.getString("GROUP_CHAT_ID");
        // Example: a null or empty GROUP_CHAT_ID gives a one-to-one chat, while any non-empty id
        // makes isGroupChat true.
        isGroupChat = !TextUtils.isEmpty(conversationID);
        // The listener is read only when its key exists; otherwise actionListener stays null and
        // the order record click, the exit event and the group-chat ChatConfig all skip it.
        if (extras.containsKey("chat_action_listener")) {
            actionListener = (ChatActionListener) extras.getSerializable("chat_action_listener");
        }
        groupBizType = extras.getInt("group_biz_type");
        LogUtils.info("bin", "getGroupChatBizType chatFragment groupBizType=" + groupBizType);
        // Example: a group chat with group_biz_type 1 is a move-house group chat, while a
        // one-to-one chat with the same value is not, because isGroupChat is false.
        if (isGroupChat && groupBizType == 1) {
            moveHouseGroupChat = true;
        }
        isMoveHouseGroupChat = moveHouseGroupChat;
        // Without chatInfo no presenter or chatLayout is created; the view returns with its
        // loading and retry views looked up but left in their layout defaults.
        if (chatInfo == null) {
            View view = rootView;
            MethodTracer.end(4580449, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
            return view;
        }
        // The presenter is built from the argument ids and initialised before initView. chatLayout
        // is only assigned inside initView, so initView has to run before ChatLayoutHelper.attach
        // and the chatLayout setters that follow.
        ChatDataSource dataSource = new ChatDataSource.ChatDataSourceBuilder().setOrderId(orderId).setPeerId(peerId).setConversationId(conversationID).build();
        presenter = new PolymerizationChatPresenter(this, dataSource);
        presenter.init();
        initView();
        ChatLayoutHelper loader = new ChatLayoutHelper(getActivity());
        loader.setChatId(chatInfo.getId());
        loader.attach(chatLayout);
        chatLayout.setIsMoveHouseGroupChat(isMoveHouseGroupChat);
        chatLayout.setCustomMsgClickListener(this);
        chatLayout.setMsgEventListener(this);
        // initData starts loading before any observer is registered. The observers below use the
        // view lifecycle owner, so they receive the latest posted value once the view is started
        // and are removed when the view is destroyed.
        presenter.initData();
        presenter.getChatTitleLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String title) {
                MethodTracer.begin(4371796, "com.wellaria.zenverex.im.ui.activity.ChatFragment$2.onChanged");
                updateTitle(title);
                MethodTracer.end(4371796, "com.wellaria.zenverex.im.ui.activity.ChatFragment$2.onChanged (Ljava.lang.Object;)V");
            }

            // An empty or null title leaves the current middle title as it is instead of clearing
            // it.
            private void updateTitle(String title) {
                MethodTracer.begin(4371824, "com.wellaria.zenverex.im.ui.activity.ChatFragment$2.onChanged");
                if (!TextUtils.isEmpty(title)) {
                    titleBarLayout.getMiddleTitle().setText(title);
                }
                MethodTracer.end(4371824, "com.wellaria.zenverex.im.ui.activity.ChatFragment$2.onChanged (Ljava.lang.String;)V");
            }
        });
        presenter.getMyLiveAccountInfo().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo info) {
                MethodTracer.begin(4373639, "com.wellaria.zenverex.im.ui.activity.ChatFragment$3.onChanged");
                updateAccountAvatar(info);
                MethodTracer.end(4373639, "com.wellaria.zenverex.im.ui.activity.ChatFragment$3.onChanged (Ljava.lang.Object;)V");
            }

            // Starts from the configured self avatar and prefers a non-empty account URL, so a
            // null info falls back to the configured default. The shared AvatarHolder is written,
            // and the whole message list redrawn, only when the chosen value differs from what the
            // holder already has. Example: two posts carrying the same URL cause a single refresh.
            private void updateAccountAvatar(AccountInfo info) {
                MethodTracer.begin(4524546, "com.wellaria.zenverex.im.ui.activity.ChatFragment$3.onChanged");
                Object url = ImConfig.getInstance().getSelfAvatar();
                if (info != null) {
                    String accountUrl = info.getAccountUrl();
                    if (!TextUtils.isEmpty(accountUrl)) {
                        url = accountUrl;
                    }
                }
                if (ObjectUtils.equals(url, MessageLayoutUI.AvatarHolder.getInstance().getSelfAvatar())) {
                    MethodTracer.end(4524546, "com.wellaria.zenverex.im.ui.activity.ChatFragment$3.onChanged (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
                    return;
                }
                MessageLayoutUI.AvatarHolder.getInstance().setSelfAvatar(url);
                chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
                MethodTracer.end(4524546, "com.wellaria.zenverex.im.ui.activity.ChatFragment$3.onChanged (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
            }
        });
        presenter.getOtherLiveAccountInfo().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo info) {
                MethodTracer.begin(4358339, "com.wellaria.zenverex.im.ui.activity.ChatFragment$4.onChanged");
                updatePeerAvatar(info);
                MethodTracer.end(4358339, "com.wellaria.zenverex.im.ui.activity.ChatFragment$4.onChanged (Ljava.lang.Object;)V");
            }

            // Unlike the self avatar, a null info leaves the peer avatar untouched. Otherwise the
            // URL choice and the compare-then-refresh step match the self avatar path, using the
            // peer slot of the shared AvatarHolder.
            private void updatePeerAvatar(AccountInfo info) {
                MethodTracer.begin(1715641874, "com.wellaria.zenverex.im.ui.activity.ChatFragment$4.onChanged");
                if (info == null) {
                    MethodTracer.end(1715641874, "com.wellaria.zenverex.im.ui.activity.ChatFragment$4.onChanged (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
                    return;
                }
                Object url = ImConfig.getInstance().getPeerAvatar();
                if (info != null) {
                    String accountUrl = info.getAccountUrl();
                    if (!TextUtils.isEmpty(accountUrl)) {
                        url = accountUrl;
                    }
                }
                if (ObjectUtils.equals(url, MessageLayoutUI.AvatarHolder.getInstance().getPeerAvatar())) {
                    MethodTracer.end(1715641874, "com.wellaria.zenverex.im.ui.activity.ChatFragment$4.onChanged (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
                    return;
                }
                MessageLayoutUI.AvatarHolder.getInstance().setPeerAvatar(url);
                chatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
                MethodTracer.end(1715641874, "com.wellaria.zenverex.im.ui.activity.ChatFragment$4.onChanged (Lcom.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;)V");
            }
        });
        presenter.getOrderPathButtonState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer orderPathState) {
                MethodTracer.begin(4363108, "com.wellaria.zenverex.im.ui.activity.ChatFragment$5.onChanged");
                onOrderPathButtonChanged(orderPathState);
                MethodTracer.end(4363108, "com.wellaria.zenverex.im.ui.activity.ChatFragment$5.onChanged (Ljava.lang.Object;)V");
            }

            // Each posted state goes through changeOrderPathAndDriverPageUI, which also
            // re-evaluates the right title and stores the state for update.
            private void onOrderPathButtonChanged(Integer orderPathState) {
                MethodTracer.begin(4596613, "com.wellaria.zenverex.im.ui.activity.ChatFragment$5.onChanged");
                updateOrderPathButtonState(orderPathState);
                MethodTracer.end(4596613, "com.wellaria.zenverex.im.ui.activity.ChatFragment$5.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getChatEnable().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean chatEnabled) {
                MethodTracer.begin(191093395, "com.wellaria.zenverex.im.ui.activity.ChatFragment$6.onChanged");
                onEnabledChanged(chatEnabled);
                MethodTracer.end(191093395, "com.wellaria.zenverex.im.ui.activity.ChatFragment$6.onChanged (Ljava.lang.Object;)V");
            }

            // setChatEnabled runs first so the input layout is disabled before onChatDisabled is
            // called. Both calls unbox the Boolean, so this LiveData must never post null.
            private void onEnabledChanged(Boolean chatEnabled) {
                MethodTracer.begin(4585265, "com.wellaria.zenverex.im.ui.activity.ChatFragment$6.onChanged");
                setChatEnabled(chatEnabled);
                onChatEnabledChanged(chatEnabled);
                MethodTracer.end(4585265, "com.wellaria.zenverex.im.ui.activity.ChatFragment$6.onChanged (Ljava.lang.Boolean;)V");
            }
        });
        presenter.getOrderOverHintLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String orderOverHint) {
                MethodTracer.begin(4364246, "com.wellaria.zenverex.im.ui.activity.ChatFragment$7.onChanged");
                onOrderOverHintChanged(orderOverHint);
                MethodTracer.end(4364246, "com.wellaria.zenverex.im.ui.activity.ChatFragment$7.onChanged (Ljava.lang.Object;)V");
            }

            // The hint string goes straight to the input layout with no empty check, so an empty
            // value is passed on as it is.
            private void onOrderOverHintChanged(String orderOverHint) {
                MethodTracer.begin(4364253, "com.wellaria.zenverex.im.ui.activity.ChatFragment$7.onChanged");
                chatLayout.getInputLayout().setOrderOverHint(orderOverHint);
                MethodTracer.end(4364253, "com.wellaria.zenverex.im.ui.activity.ChatFragment$7.onChanged (Ljava.lang.String;)V");
            }
        });
        // Call phone, location, create group, photo, video, voice and order record states each go
        // to one update method below, which sets a single input-panel action and then calls
        // refreshInputLayout.
        presenter.getCallPhoneButtonState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer callState) {
                MethodTracer.begin(779417007, "com.wellaria.zenverex.im.ui.activity.ChatFragment$8.onChanged");
                onCallPhoneStateChanged(callState);
                MethodTracer.end(779417007, "com.wellaria.zenverex.im.ui.activity.ChatFragment$8.onChanged (Ljava.lang.Object;)V");
            }

            private void onCallPhoneStateChanged(Integer callState) {
                MethodTracer.begin(4586817, "com.wellaria.zenverex.im.ui.activity.ChatFragment$8.onChanged");
                updateCallPhoneState(callState);
                MethodTracer.end(4586817, "com.wellaria.zenverex.im.ui.activity.ChatFragment$8.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getLocationButtonState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer location) {
                MethodTracer.begin(4374491, "com.wellaria.zenverex.im.ui.activity.ChatFragment$9.onChanged");
                onLocationStateChanged(location);
                MethodTracer.end(4374491, "com.wellaria.zenverex.im.ui.activity.ChatFragment$9.onChanged (Ljava.lang.Object;)V");
            }

            private void onLocationStateChanged(Integer location) {
                MethodTracer.begin(4595958, "com.wellaria.zenverex.im.ui.activity.ChatFragment$9.onChanged");
                updateLocationState(location);
                MethodTracer.end(4595958, "com.wellaria.zenverex.im.ui.activity.ChatFragment$9.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getCreateGroupChatState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer createGroupState) {
                MethodTracer.begin(4571784, "com.wellaria.zenverex.im.ui.activity.ChatFragment$10.onChanged");
                onCreateGroupStateChanged(createGroupState);
                MethodTracer.end(4571784, "com.wellaria.zenverex.im.ui.activity.ChatFragment$10.onChanged (Ljava.lang.Object;)V");
            }

            private void onCreateGroupStateChanged(Integer createGroupState) {
                MethodTracer.begin(4505256, "com.wellaria.zenverex.im.ui.activity.ChatFragment$10.onChanged");
                updateCreateGroupState(createGroupState);
                MethodTracer.end(4505256, "com.wellaria.zenverex.im.ui.activity.ChatFragment$10.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getPhotoState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer photoState) {
                MethodTracer.begin(4576658, "com.wellaria.zenverex.im.ui.activity.ChatFragment$11.onChanged");
                onPhotoStateChanged(photoState);
                MethodTracer.end(4576658, "com.wellaria.zenverex.im.ui.activity.ChatFragment$11.onChanged (Ljava.lang.Object;)V");
            }

            private void onPhotoStateChanged(Integer photoState) {
                MethodTracer.begin(4516063, "com.wellaria.zenverex.im.ui.activity.ChatFragment$11.onChanged");
                updatePhotoState(photoState);
                MethodTracer.end(4516063, "com.wellaria.zenverex.im.ui.activity.ChatFragment$11.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getVideoState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer recordVideoState) {
                MethodTracer.begin(4563262, "com.wellaria.zenverex.im.ui.activity.ChatFragment$12.onChanged");
                onRecordVideoStateChanged(recordVideoState);
                MethodTracer.end(4563262, "com.wellaria.zenverex.im.ui.activity.ChatFragment$12.onChanged (Ljava.lang.Object;)V");
            }

            private void onRecordVideoStateChanged(Integer recordVideoState) {
                MethodTracer.begin(4504981, "com.wellaria.zenverex.im.ui.activity.ChatFragment$12.onChanged");
                updateRecordVideoState(recordVideoState);
                MethodTracer.end(4504981, "com.wellaria.zenverex.im.ui.activity.ChatFragment$12.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getRecordVoiceState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer recordVoiceState) {
                MethodTracer.begin(4581275, "com.wellaria.zenverex.im.ui.activity.ChatFragment$13.onChanged");
                onRecordVoiceStateChanged(recordVoiceState);
                MethodTracer.end(4581275, "com.wellaria.zenverex.im.ui.activity.ChatFragment$13.onChanged (Ljava.lang.Object;)V");
            }

            private void onRecordVoiceStateChanged(Integer recordVoiceState) {
                MethodTracer.begin(4511791, "com.wellaria.zenverex.im.ui.activity.ChatFragment$13.onChanged");
                updateRecordVoiceState(recordVoiceState);
                MethodTracer.end(4511791, "com.wellaria.zenverex.im.ui.activity.ChatFragment$13.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getOrderRecordState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer orderRecordState) {
                MethodTracer.begin(478956403, "com.wellaria.zenverex.im.ui.activity.ChatFragment$14.onChanged");
                onOrderRecordStateChanged(orderRecordState);
                MethodTracer.end(478956403, "com.wellaria.zenverex.im.ui.activity.ChatFragment$14.onChanged (Ljava.lang.Object;)V");
            }

            private void onOrderRecordStateChanged(Integer orderRecordState) {
                MethodTracer.begin(705993580, "com.wellaria.zenverex.im.ui.activity.ChatFragment$14.onChanged");
                updateOrderRecordState(orderRecordState);
                MethodTracer.end(705993580, "com.wellaria.zenverex.im.ui.activity.ChatFragment$14.onChanged (Ljava.lang.Integer;)V");
            }
        });
        presenter.getReceiveMessageLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<MessageInfo>() {
            @Override
            public void onChanged(MessageInfo messageInfo) {
                MethodTracer.begin(4573670, "com.wellaria.zenverex.im.ui.activity.ChatFragment$15.onChanged");
                onMessageChanged(messageInfo);
                MethodTracer.end(4573670, "com.wellaria.zenverex.im.ui.activity.ChatFragment$15.onChanged (Ljava.lang.Object;)V");
            }

            private void onMessageChanged(MessageInfo messageInfo) {
            }
        });
        // Shows the chat content at once; initOrderInfoRiskConfigFail can later switch to the
        // retry panel and initOrderInfoRiskConfigSuccess switches back to this state.
        setLoadingState(3);
        View view = rootView;
        MethodTracer.end(4580449, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return view;
    }

    /**
     * Only false triggers onChatDisabled; turning chat back on is handled by setChatEnabled alone,
     * which runs before this method.
     */
    private void onChatEnabledChanged(Boolean chatEnabled) {
        MethodTracer.begin(4486576, "com.wellaria.zenverex.im.ui.activity.ChatFragment.doOnnablEeChatChanged");
        if (!chatEnabled.booleanValue()) {
            chatLayout.onChatDisabled();
        }
        MethodTracer.end(4486576, "com.wellaria.zenverex.im.ui.activity.ChatFragment.doOnnablEeChatChanged (Ljava.lang.Boolean;)V");
    }

    /**
     * Creates the progress dialog on first use and reuses it for later group-chat creations;
     * hideProgress does nothing until it exists.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new HllIMProgressDialog(getContext());
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * State 1 shows the loading overlay, 2 the retry panel and 3 neither, and chatLayout stays
     * visible in all three; any other value changes nothing. Example: setLoadingState(2) after a
     * failed risk-config load hides the loading view and shows the retry panel.
     */
    private void setLoadingState(int state) {
        MethodTracer.begin(220374919, "com.wellaria.zenverex.im.ui.activity.ChatFragment.chageLoadingState");
        if (state == 1) {
            chatLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
            MethodTracer.end(220374919, "com.wellaria.zenverex.im.ui.activity.ChatFragment.chageLoadingState (I)V");
        } else if (state == 2) {
            chatLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            MethodTracer.end(220374919, "com.wellaria.zenverex.im.ui.activity.ChatFragment.chageLoadingState (I)V");
        } else if (state == 3) {
            chatLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            MethodTracer.end(220374919, "com.wellaria.zenverex.im.ui.activity.ChatFragment.chageLoadingState (I)V");
        } else {
            MethodTracer.end(220374919, "com.wellaria.zenverex.im.ui.activity.ChatFragment.chageLoadingState (I)V");
        }
    }

    /**
     * Must run after rootView is inflated. The retry button repeats presenter.initData, and each
     * debounced click starts a new load.
     */
    private void initLoadingState() {
        MethodTracer.begin(1655667, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initLoadingState");
        loadingView = rootView.findViewById(R.id.cl_loading);
        retryView = rootView.findViewById(R.id.cl_retry);
        rootView.findViewById(R.id.bt_retry).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MethodTracer.begin(4502343, "com.wellaria.zenverex.im.ui.activity.ChatFragment$16.onNoDoubleClick");
                presenter.initData();
                MethodTracer.end(4502343, "com.wellaria.zenverex.im.ui.activity.ChatFragment$16.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        MethodTracer.end(1655667, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initLoadingState ()V");
    }

    /**
     * Applies the flag to chatLayout and its inverse to the input layout's disableChat, then
     * refreshes the input panel. canResendMsg and the popup menu later read the flag back through
     * isChatEnable. Example: false logs "chat enable -> false" and calls disableChat(true).
     */
    private void setChatEnabled(Boolean chatEnabled) {
        MethodTracer.begin(1847432242, "com.wellaria.zenverex.im.ui.activity.ChatFragment.chatEnable");
        HllChatLogUtil.log("chat enable -> " + chatEnabled, 1);
        chatLayout.setChatEnable(chatEnabled.booleanValue());
        chatLayout.getInputLayout().disableChat(!chatEnabled.booleanValue());
        chatLayout.refreshInputLayout();
        MethodTracer.end(1847432242, "com.wellaria.zenverex.im.ui.activity.ChatFragment.chatEnable (Ljava.lang.Boolean;)V");
    }

    /**
     * canResendMsg reads ismPicEnable from the same input layout, so image resends are allowed or
     * refused according to that flag.
     */
    private void updatePhotoState(Integer photoState) {
        MethodTracer.begin(4377939, "com.wellaria.zenverex.im.ui.activity.ChatFragment.photoState");
        chatLayout.getInputLayout().updateSendPhotoAction(photoState);
        chatLayout.refreshInputLayout();
        MethodTracer.end(4377939, "com.wellaria.zenverex.im.ui.activity.ChatFragment.photoState (Ljava.lang.Integer;)V");
    }

    /**
     * canResendMsg reads ismVideoEnable from the same input layout when deciding on video resends.
     */
    private void updateRecordVideoState(Integer recordVideoState) {
        MethodTracer.begin(1248142711, "com.wellaria.zenverex.im.ui.activity.ChatFragment.recordVideoState");
        chatLayout.getInputLayout().updateVideoRecordAction(recordVideoState);
        chatLayout.refreshInputLayout();
        MethodTracer.end(1248142711, "com.wellaria.zenverex.im.ui.activity.ChatFragment.recordVideoState (Ljava.lang.Integer;)V");
    }

    /**
     * canResendMsg reads ismVoiceEnable from the same input layout when deciding on audio resends.
     */
    private void updateRecordVoiceState(Integer recordVoiceState) {
        MethodTracer.begin(978377762, "com.wellaria.zenverex.im.ui.activity.ChatFragment.recordVoiceState");
        chatLayout.getInputLayout().updateRecordVoice(recordVoiceState);
        chatLayout.refreshInputLayout();
        MethodTracer.end(978377762, "com.wellaria.zenverex.im.ui.activity.ChatFragment.recordVoiceState (Ljava.lang.Integer;)V");
    }

    private void updateCreateGroupState(Integer createGroupState) {
        MethodTracer.begin(4456422, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getCrateGroupState");
        chatLayout.getInputLayout().updateCreateGroupBtState(createGroupState);
        chatLayout.refreshInputLayout();
        MethodTracer.end(4456422, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getCrateGroupState (Ljava.lang.Integer;)V");
    }

    private void updateLocationState(Integer location) {
        MethodTracer.begin(4518266, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getLocationState");
        chatLayout.getInputLayout().updateSendLocation(location);
        chatLayout.refreshInputLayout();
        MethodTracer.end(4518266, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getLocationState (Ljava.lang.Integer;)V");
    }

    private void updateOrderRecordState(Integer orderRecordState) {
        MethodTracer.begin(1234137225, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getOrderRecordState");
        chatLayout.getInputLayout().updateOrderRecord(orderRecordState);
        chatLayout.refreshInputLayout();
        MethodTracer.end(1234137225, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getOrderRecordState (Ljava.lang.Integer;)V");
    }

    private void updateCallPhoneState(Integer callState) {
        MethodTracer.begin(4434416, "com.wellaria.zenverex.im.ui.activity.ChatFragment.callPhoneState");
        chatLayout.getInputLayout().updateCallPhone(callState);
        chatLayout.refreshInputLayout();
        MethodTracer.end(4434416, "com.wellaria.zenverex.im.ui.activity.ChatFragment.callPhoneState (Ljava.lang.Integer;)V");
    }

    /**
     * Entry point for the presenter's order path state; update calls
     * changeOrderPathAndDriverPageUI directly with the stored state instead.
     */
    private void updateOrderPathButtonState(Integer state) {
        MethodTracer.begin(4627105, "com.wellaria.zenverex.im.ui.activity.ChatFragment.orderPathButtonState");
        changeOrderPathAndDriverPageUI(state);
        MethodTracer.end(4627105, "com.wellaria.zenverex.im.ui.activity.ChatFragment.orderPathButtonState (Ljava.lang.Integer;)V");
    }

    /**
     * Stores the state for update, shows the order path only for state 1 and hides it for any
     * other value including 0, then shows the right title only in a one-to-one chat whose
     * defineRightTitle is true. Example: state 2 in a one-to-one chat with defineRightTitle true
     * hides the path but shows the title.
     */
    private void changeOrderPathAndDriverPageUI(Integer integer) {
        MethodTracer.begin(4795900, "com.wellaria.zenverex.im.ui.activity.ChatFragment.changeOrderPathAndDriverPageUI");
        orderPathState = integer;
        showOrDismissOrderPath(integer == 1);
        if (isGroupChat || !defineRightTitle) {
            showDefineTitle(rightTitleView, false);
        } else {
            showDefineTitle(rightTitleView, true);
        }
        MethodTracer.end(4795900, "com.wellaria.zenverex.im.ui.activity.ChatFragment.changeOrderPathAndDriverPageUI (Ljava.lang.Integer;)V");
    }

    /**
     * The left button only closes the dialog; the right button resends through chatLayout with
     * isResendMsg passed on and closes afterwards. The only caller, onResendMsgClick, passes true.
     */
    private void showRetryDialogAndResend(final MessageInfo info, final boolean isResendMsg) {
        MethodTracer.begin(1978175289, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showRetryDialogAndReSend");
        final HorizonPositiveAndNegativeDialog dialog = new HorizonPositiveAndNegativeDialog(getContext(), "重新发送该消息?", "取消", "重发");
        dialog.setListener(new HorizonPositiveAndNegativeDialog.DialogActionListener() {
            @Override
            public void onLeftClick() {
                MethodTracer.begin(4757154, "com.wellaria.zenverex.im.ui.activity.ChatFragment$17.onLeftClick");
                dialog.dismiss();
                MethodTracer.end(4757154, "com.wellaria.zenverex.im.ui.activity.ChatFragment$17.onLeftClick ()V");
            }

            @Override
            public void onRightClick() {
                MethodTracer.begin(4830106, "com.wellaria.zenverex.im.ui.activity.ChatFragment$17.onRightClick");
                chatLayout.resendMessage(info, isResendMsg);
                dialog.dismiss();
                MethodTracer.end(4830106, "com.wellaria.zenverex.im.ui.activity.ChatFragment$17.onRightClick ()V");
            }
        });
        dialog.show();
        MethodTracer.end(1978175289, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showRetryDialogAndReSend (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Z)V");
    }

    /**
     * chatLayout is set up and given chatInfo before its title bar is read. This fragment
     * registers with MemberStateObservable here and is removed again in onDestroy.
     */
    private void initView() {
        MethodTracer.begin(4575066, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initView");
        rootView.findViewById(R.id.bt_send_custom).setVisibility(View.GONE);
        rootView.findViewById(R.id.bt_send_custom).setVisibility(View.GONE);
        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.setActionListener(actionListener);
        chatLayout.setupLayout();
        chatLayout.setChatInfo(chatInfo);
        // The container and the line view are passed to the order path wrapper on every show or
        // hide.
        orderPathContainer = rootView.findViewById(R.id.fl_order_path_container);
        orderPathLine = rootView.findViewById(R.id.tv_order_path_line);
        titleBarLayout = chatLayout.getTitleBar();

        titleBarLayout.setBackgroundResource(R.drawable.im_shape_order_list);
        // A left title-bar click finishes the host activity; the click is reported to both
        // tracking helpers after finish is requested.
        titleBarLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHook.onViewClick(v);
                MethodTracer.begin(4369735, "com.wellaria.zenverex.im.ui.activity.ChatFragment$20.onClick");
                getActivity().finish();
                MethodTracer.end(4369735, "com.wellaria.zenverex.im.ui.activity.ChatFragment$20.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        rightTitleView = titleBarLayout.getRightTitle();
        // Registration happens for one-to-one and group chats alike, although update returns at
        // once for group chats.
        MemberStateObservable.getInstance().addObserver(this);
        // A group chat with groupBizType 0 gets a debounced group-detail icon that opens group
        // info, and other group types keep the icon hidden. A one-to-one chat instead shows the
        // driver line and the order banner from the arguments.
        if (isGroupChat) {
            if (groupBizType == 0) {
                titleBarLayout.getRightIcon().setVisibility(View.VISIBLE);
                titleBarLayout.getRightIcon().setImageResource(R.drawable.im_ic_group_detail);
                titleBarLayout.getRightIcon().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        MethodTracer.begin(1662548, "com.wellaria.zenverex.im.ui.activity.ChatFragment$21.onNoDoubleClick");
                        openGroupInfo();
                        MethodTracer.end(1662548, "com.wellaria.zenverex.im.ui.activity.ChatFragment$21.onNoDoubleClick (Landroid.view.View;)V");
                    }
                });
            } else {
                titleBarLayout.getRightIcon().setVisibility(View.GONE);
            }
        } else {
            titleBarLayout.updateDriverState(orderMiddleBottomContent, driverColor);
            chatLayout.showOrderInfo(showOrderNow, orderContent);
        }
        chatLayout.getMessageLayout().setmPopMenuCreater(new PopMenuCreator() {
            @Override
            public List<PopMenuAction> createPopMenuActions(final MessageInfo messageInfo, final MessageLayout.OnPopActionClickListener listener) {
                // Builds the long-press menu per message. Text gets Copy, plus Add to common words
                // when chat is enabled and this is not a move-house group chat; low-version text
                // gets an immutable empty list. Image, audio, video and location get an empty
                // list, and any other type returns null.
                MethodTracer.begin(4621748, "com.wellaria.zenverex.im.ui.activity.ChatFragment$22.createPopMenuActions");
                List<PopMenuAction> actions = null;
                boolean isValid = true;
                switch (messageInfo.getMsgType()) {
                    case MessageInfo.MSG_TYPE_TEXT:
                        // Text that LowVersionMsgHandler flags as low version offers no action at
                        // all, not even Copy.
                        if (LowVersionMsgHandler.checkIsLowVersion(messageInfo)) {
                            actions = Collections.emptyList();
                            MethodTracer.end(4621748, "com.wellaria.zenverex.im.ui.activity.ChatFragment$22.createPopMenuActions (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout$OnPopActionClickListener;)Ljava.util.List;");
                            return actions;
                        }
                        actions = new ArrayList<>();
                        PopMenuAction action = new PopMenuAction();
                        action.setActionName(getContext().getString(R.string.copy_action));
                        action.setActionClickListener(new PopActionClickListener() {
                            @Override
                            public void onActionClick(int position, Object data) {
                                MethodTracer.begin(4855402, "com.wellaria.zenverex.im.ui.activity.ChatFragment$22$1.onActionClick");
                                // Each menu action records its click through
                                // IMBuriedPointObservable before handing the message to the
                                // listener supplied by the message layout.
                                IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "复制"));
                                listener.onCopyClick(position, (MessageInfo) data);
                                MethodTracer.end(4855402, "com.wellaria.zenverex.im.ui.activity.ChatFragment$22$1.onActionClick (ILjava.lang.Object;)V");
                            }
                        });
                        actions.add(action);

                        // The enabled flag is read when the menu is built, not when an entry is
                        // clicked, so a menu opened while chat was enabled still offers Add to
                        // common words.
                        isValid = chatLayout.isChatEnable();
                        if (isValid) {
                            if (!isMoveHouseGroupChat) {
                                PopMenuAction addCommonWords = new PopMenuAction();
                                addCommonWords.setActionName(getContext().getString(R.string.add_common_words_action));
                                addCommonWords.setActionClickListener(new PopActionClickListener() {
                                    @Override
                                    public void onActionClick(int position, Object data) {
                                        MethodTracer.begin(1320157810, "com.wellaria.zenverex.im.ui.activity.ChatFragment$22$2.onActionClick");
                                        IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "添加到常用语"));
                                        listener.onAddCommonWords((MessageInfo) data);
                                        MethodTracer.end(1320157810, "com.wellaria.zenverex.im.ui.activity.ChatFragment$22$2.onActionClick (ILjava.lang.Object;)V");
                                    }
                                });
                                actions.add(addCommonWords);
                            }
                        }
                        break;
                    case MessageInfo.MSG_TYPE_IMAGE:
                    case MessageInfo.MSG_TYPE_AUDIO:
                    case MessageInfo.MSG_TYPE_VIDEO:
                    case MessageInfo.MSG_TYPE_LOCATION:
                        actions = new ArrayList<>();
                        break;
                }
                MethodTracer.end(4621748, "com.wellaria.zenverex.im.ui.activity.ChatFragment$22.createPopMenuActions (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout$OnPopActionClickListener;)Ljava.util.List;");
                return actions;
            }
        });

        // Only the latest callback of each kind is kept. A second add, delete or query before the
        // first answer replaces the earlier callback, and the earlier caller is never answered.
        // Add results arrive in onAddCommonLanguageSuccess and onAddCommonLanguageFail, delete results in onDeleteCommonLanguageSuccess
        // and onDeleteCommonLanguageFail, query results in onGetCommonLanguageSuccess and onGetCommonLanguageFail.
        chatLayout.setCommonWordManager(new CommonWordManager() {

            @Override
            public void addCommonWords(List<CommonWord> commonEntities, CommonWordManager.AddCallback callback) {
                MethodTracer.begin(4827049, "com.wellaria.zenverex.im.ui.activity.ChatFragment$23.addCommons");
                addCommonWordsCallback = callback;
                presenter.addCommonLanguage(commonEntities);
                MethodTracer.end(4827049, "com.wellaria.zenverex.im.ui.activity.ChatFragment$23.addCommons (Ljava.util.List;Lcom.wellaria.zenverex.im.tuikit.modules.chat.interfaces.IChatCommonWordsCallback$AddCommonWordsCallBack;)V");
            }

            @Override
            public void deleteCommonWords(List<CommonWord> commonEntities, CommonWordManager.DeleteCallback callback) {
                MethodTracer.begin(4578789, "com.wellaria.zenverex.im.ui.activity.ChatFragment$23.deleteCommonWords");
                deleteCommonWordsCallback = callback;
                presenter.deleteCommonLanguage(commonEntities);
                MethodTracer.end(4578789, "com.wellaria.zenverex.im.ui.activity.ChatFragment$23.deleteCommonWords (Ljava.util.List;Lcom.wellaria.zenverex.im.tuikit.modules.chat.interfaces.IChatCommonWordsCallback$DeleteCommonWordsCallBack;)V");
            }

            @Override
            public void getCommonWords(IMlBack<List<CommonWord>> callBack) {
                MethodTracer.begin(4593174, "com.wellaria.zenverex.im.ui.activity.ChatFragment$23.queryCommonWords");
                queryCommonWordsCallback = callBack;
                // The callback is kept in the field as well as passed on, so answers routed back
                // through onGetCommonLanguageSuccess or onGetCommonLanguageFail also reach it.
                presenter.getCommonLanguage(callBack);
                MethodTracer.end(4593174, "com.wellaria.zenverex.im.ui.activity.ChatFragment$23.queryCommonWords (Lcom.wellaria.zenverex.im.tuikit.base.IMlBack;)V");
            }
        });
        /**
         * 消息被点击事件
         */
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onUserIconClick(View view, int position, MessageInfo info) {
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo info) {
            MethodTracer.begin(4572682, "com.wellaria.zenverex.im.ui.activity.ChatFragment$24.onMessageLongClick");
                // showItemPopMenu gets the clicked position minus one, together with the message
                // and its view; the entries come from the PopMenuCreator set above.
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, info, view);
                MethodTracer.end(4572682, "com.wellaria.zenverex.im.ui.activity.ChatFragment$24.onMessageLongClick (Landroid.view.View;ILcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
            }

            /**
             * 重新发送
             */
            @Override
            public void onResendMsgClick(View view, int position, MessageInfo info) {
                MethodTracer.begin(4851319, "com.wellaria.zenverex.im.ui.activity.ChatFragment$24.onResendMsgClick");
                // Resend is offered only when canResendMsg passes; otherwise a short toast says
                // the message cannot be resent and nothing else happens.
                if (canResendMsg(info)) {
                    showRetryDialogAndResend(info, true);
                } else {
                    HllSafeToast.showToast(getActivity(), "该消息不支持重发", Toast.LENGTH_SHORT);
                }
                MethodTracer.end(4851319, "com.wellaria.zenverex.im.ui.activity.ChatFragment$24.onResendMsgClick (Landroid.view.View;ILcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
            }

        });
        chatLayout.getInputLayout().setStartActivityListener(new InputLayout.StartActivityListener() {
            // Keeps chatInfo's draft text in step with the input: it writes when the stored draft
            // text is null or differs from the editor, and does nothing when chatInfo or its draft
            // is null. onPause later calls setDraft on the input layout.
            @Override
            public void afterTextChanged(Editable editable) {
                MethodTracer.begin(4507785, "com.wellaria.zenverex.im.ui.activity.ChatFragment$25.afterTextChanged");
                if (editable.toString() != null && chatInfo != null && chatInfo.getDraft() != null) {
                    if (chatInfo.getDraft().getDraftText() != null) {
                        if (!editable.toString().equals(chatInfo.getDraft().getDraftText())) {
                            chatInfo.getDraft().setDraftText(editable.toString());
                        }
                    } else {
                        chatInfo.getDraft().setDraftText(editable.toString());
                    }
                }
                MethodTracer.end(4507785, "com.wellaria.zenverex.im.ui.activity.ChatFragment$25.afterTextChanged (Landroid.text.Editable;)V");
            }

            // Typing a mention only asks the presenter for group info; the member dialog itself is
            // built in onGetGroupInfoSuccess.
            @Override
            public void onMentionInput() {
                MethodTracer.begin(1145239794, "com.wellaria.zenverex.im.ui.activity.ChatFragment$25.onStartGroupMemberSelectActivity");
                showAtMemberDialog();
                MethodTracer.end(1145239794, "com.wellaria.zenverex.im.ui.activity.ChatFragment$25.onStartGroupMemberSelectActivity ()V");
            }
        });
        chatLayout.getInputLayout().setOnFuncClickListener(new InputLayout.FuncClickListener() {
            // Camera and gallery capture are started by the input layout with this fragment as the
            // host, and request codes 1011 and 1012 are handled in onActivityResult.
            @Override
            public void onTakeCameraClick() {
                MethodTracer.begin(4486891, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.startVideoRecordOrTakePhotoAndSend");
                chatLayout.getInputLayout().startVideoRecordOrTakePhotoAndSend(ChatFragment.this);
                MethodTracer.end(4486891, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.startVideoRecordOrTakePhotoAndSend ()V");
            }

            @Override
            public void onDialPrivacyClick() {
                MethodTracer.begin(4757059, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.dialPrivacy");
                // Dialing only asks the presenter; onGetPrivacyNumberSuccess shows the number
                // dialog and onGetPrivacyNumberFail reports errors.
                presenter.callPhone();
                MethodTracer.end(4757059, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.dialPrivacy ()V");
            }

            @Override
            public void onSendLocationClick() {
                MethodTracer.begin(2101871985, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.sendLocation");
                // Sending continues only when presenter.canSendLocation() returns true. Otherwise the
                // low-version toast is shown and no tracking event is sent.
                if (!presenter.canSendLocation()) {
                    HllSafeToast.showToast(getContext(), "对方版本过低，不可发送位置消息", Toast.LENGTH_SHORT);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("order_uuid", ImOrderManagerImpl.getInstance().getOrderId());
                    // The returned handler replaces any earlier sendLocationTask, so only the
                    // latest location request is offered results in onActivityResult.
                    sendLocationTask = chatLayout.getInputLayout().startSendLocation(ChatFragment.this, params, ChatFragment.this);
                    // trigger_time is the click time in milliseconds, stored as a string next to
                    // the order id read at click time.
                    Pair[] pairs = new Pair[]{
                            new Pair<String, Object>("button_name", "发定位"),
                            new Pair<String, Object>("page_id", "chatpage"),
                            new Pair<String, Object>("order_uuid", ImOrderManagerImpl.getInstance().getOrderId()),
                            new Pair<String, Object>("trigger_time", System.currentTimeMillis() + "")
                    };
                    IMBuriedPointObservable.getInstance().buriedClick(pairs);
                }
                MethodTracer.end(2101871985, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.sendLocation ()V");
            }

            @Override
            public void onOrderRecordClick() {
                MethodTracer.begin(4604183, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.onOrderRecordClick");

                try {
                    // Both a host listener and an attached activity are required; without either
                    // the click does nothing, not even tracking.
                    if (actionListener != null && getActivity() != null) {
                        //点击按钮
                        ImActionParam actionParam = new ImActionParam();
                        actionParam.setEvent("order_record_click");

                        // The payload is nested JSON: imId goes into ImActionOrderRecordDataParam,
                        // which is serialised to a string and set as data, and then the whole
                        // ImActionParam with event order_record_click is serialised again for
                        // onActionCall.
                        ImActionOrderRecordDataParam dataParam = new ImActionOrderRecordDataParam();
                        dataParam.setImId(imId);
                        actionParam.setData(JsonUtils2.toJson(dataParam, ImActionOrderRecordDataParam.class));
                        actionListener.onActionCall(getActivity(), JsonUtils2.toJson(actionParam, ImActionParam.class));
                        IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "订单记录"));
                    }
                } catch (JsonSyntaxException e) {
                    // Only JsonSyntaxException is caught here; its stack trace is printed and the
                    // click is dropped, while any other exception propagates.
                    e.printStackTrace();
                }

                MethodTracer.end(4604183, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.onOrderRecordClick ()V");
            }

            @Override
            public void onCreateGroupClick() {
                MethodTracer.begin(4615521, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.createGroupChat");
                // Group creation from the input panel reuses onOrderInfo with null, which selects
                // the build-group tracking label instead of the start-group one.
                onOrderInfo(null);
                MethodTracer.end(4615521, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.createGroupChat ()V");
            }

            @Override
            public void onSendPicClick() {
                MethodTracer.begin(1182095086, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.startBrowseGalleryAndSend");
                chatLayout.getInputLayout().startBrowseGalleryAndSend(ChatFragment.this);
                MethodTracer.end(1182095086, "com.wellaria.zenverex.im.ui.activity.ChatFragment$26.startBrowseGalleryAndSend ()V");
            }
        });
        MethodTracer.end(4575066, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initView ()V");
    }

    private void showAtMemberDialog() {
        MethodTracer.begin(4617224, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showAtMemberDialog");
        presenter.getGroupInfoDisposable();
        MethodTracer.end(4617224, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showAtMemberDialog ()V");
    }

    /**
     * Both branches set orderRightTitle as the text, but only the shown branch installs a click
     * handler, and hiding clears it. A click goes to the static HllChatHelper.orderConfigListener
     * when one is set, and onDestroy clears that field.
     */
    private void showDefineTitle(TextView view, boolean show) {
        MethodTracer.begin(222366461, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showDefineTitle");
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.setText(orderRightTitle);
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    MethodTracer.begin(4462682, "com.wellaria.zenverex.im.ui.activity.ChatFragment$27.onNoDoubleClick");
                    if (HllChatHelper.orderConfigListener != null) {
                        HllChatHelper.orderConfigListener.onRightTitleClick();
                    }
                    MethodTracer.end(4462682, "com.wellaria.zenverex.im.ui.activity.ChatFragment$27.onNoDoubleClick (Landroid.view.View;)V");
                }
            });
        } else {
            view.setVisibility(View.GONE);
            view.setText(orderRightTitle);
            view.setOnClickListener(null);
        }
        MethodTracer.end(222366461, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showDefineTitle (Landroid.widget.TextView;Z)V");
    }

    /**
     * Nothing can be resent while chat is disabled. With chat enabled, image, audio and video
     * messages follow the input layout's picture, voice and video flags, and text and every other
     * type return true. Example: an image message while ismPicEnable is false is refused and the
     * caller shows its toast.
     */
    private boolean canResendMsg(MessageInfo info) {
        MethodTracer.begin(4825362, "com.wellaria.zenverex.im.ui.activity.ChatFragment.canResendMsg");
        if (!chatLayout.isChatEnable()) {
            MethodTracer.end(4825362, "com.wellaria.zenverex.im.ui.activity.ChatFragment.canResendMsg (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Z");
            return false;
        }
        int msgType = info.getMsgType();
        if (msgType != MessageInfo.MSG_TYPE_TEXT) {
            if (msgType == MessageInfo.MSG_TYPE_IMAGE) {
                boolean picEnable = chatLayout.getInputLayout().ismPicEnable();
                MethodTracer.end(4825362, "com.wellaria.zenverex.im.ui.activity.ChatFragment.canResendMsg (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Z");
                return picEnable;
            }
            if (msgType == MessageInfo.MSG_TYPE_AUDIO) {
                boolean voiceEnable = chatLayout.getInputLayout().ismVoiceEnable();
                MethodTracer.end(4825362, "com.wellaria.zenverex.im.ui.activity.ChatFragment.canResendMsg (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Z");
                return voiceEnable;
            }
            if (msgType == MessageInfo.MSG_TYPE_VIDEO) {
                boolean videoEnable = chatLayout.getInputLayout().ismVideoEnable();
                MethodTracer.end(4825362, "com.wellaria.zenverex.im.ui.activity.ChatFragment.canResendMsg (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Z");
                return videoEnable;
            }
            if (msgType != 80 && msgType != MessageInfo.MSG_TYPE_LOCATION && msgType != 112 && msgType != 129) {
                MethodTracer.end(4825362, "com.wellaria.zenverex.im.ui.activity.ChatFragment.canResendMsg (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Z");
                return true;
            }
        }
        MethodTracer.end(4825362, "com.wellaria.zenverex.im.ui.activity.ChatFragment.canResendMsg (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Z");
        return true;
    }

    /**
     * The wrapper is built on first use from the activity, action listener, groupBizType and
     * presenter of that moment, and this fragment is registered as its height listener, which
     * drives onHeightChanged.
     */
    private void showOrDismissOrderPath(boolean show) {
        MethodTracer.begin(4478587, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showOrDismissOrderPath");
        if (orderPathFragment == null) {
            orderPathFragment = new OrderPathViewWrap(getActivity(), actionListener, groupBizType, presenter);
            orderPathFragment.setHeightListener(this);
        }
        orderPathFragment.showOrDismissOrderPath(getActivity(), orderPathContainer, orderPathLine, show);
        MethodTracer.end(4478587, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showOrDismissOrderPath (Z)V");
    }

    /**
     * Receives MemberStateObservable changes, registered in initView; the cast below relies on
     * that being the only Observable this fragment observes.
     */
    @Override
    public void update(Observable observable, Object o) {
        MethodTracer.begin(4815412, "com.wellaria.zenverex.im.ui.activity.ChatFragment.update");
        if (isGroupChat) {
            MethodTracer.end(4815412, "com.wellaria.zenverex.im.ui.activity.ChatFragment.update (Ljava.util.Observable;Ljava.lang.Object;)V");
            return;
        }
        MemberStateObservable observer = (MemberStateObservable) observable;
        // States 0, 1 and 4 refresh the driver header, the right-title flag and the order banner.
        // State 2 passes the pending flag on and reloads common words. State 3 calls
        // presenter.getOrderRecordSwitch. Any other state does nothing.
        switch (observer.getState()) {
            case 0:
            case 1:
            case 4:
                // Example for state 1: the member name goes to the title bar with the count as
                // driverColor, the secondary flag replaces defineRightTitle, the stored
                // orderPathState is reapplied so the right title follows the new flag, and the
                // banner uses the observable's order-now flag with the saved orderContent.
                String orderUser = observer.getMemberName();
                boolean orderComing = observer.getSecondaryFlag();
                boolean showOrderNow = observer.getOrderNow();
                int allMember = observer.getCount();
                driverColor = allMember;
                Log.e(TAG, orderUser+" "+orderComing+showOrderNow);
                titleBarLayout.updateDriverState(orderUser, driverColor);
                this.defineRightTitle = orderComing;
                changeOrderPathAndDriverPageUI(orderPathState);
                chatLayout.showOrderInfo(showOrderNow, orderContent);
                break;
            case 2:
                // The pending flag is passed to the presenter unchanged; the null checks let this
                // branch run after onCreateView returned without a presenter or chatLayout.
                boolean isOrderOver = observer.getPendingFlag();
                if (presenter != null) {
                    presenter.updateOrderField(isOrderOver);
                }
                if (chatLayout != null) {
                    chatLayout.getCommonWords();
                }
                break;
            case 3:
                if (presenter != null) {
                    presenter.getOrderRecordSwitch();
                }
                break;
        }
        MethodTracer.end(4815412, "com.wellaria.zenverex.im.ui.activity.ChatFragment.update (Ljava.util.Observable;Ljava.lang.Object;)V");
    }

    /**
     * Hands a ready-made message to the input layout's send path instead of building one here.
     */
    @Override
    public void onMessage(MessageInfo info) {
        MethodTracer.begin(4835804, "com.wellaria.zenverex.im.ui.activity.ChatFragment.sendImLocationMsg");
        chatLayout.getInputLayout().sendMessage(info);
        MethodTracer.end(4835804, "com.wellaria.zenverex.im.ui.activity.ChatFragment.sendImLocationMsg (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
    }

    /**
     * Opens an existing group chat by id, carrying the host action listener in a ChatConfig when
     * one exists. Success needs no handling here; on error the message is shown as a toast and
     * logged with its code.
     */
    @Override
    public void onMessage(String groupChatId) {
        MethodTracer.begin(4489798, "com.wellaria.zenverex.im.ui.activity.ChatFragment.enterGroupChat");
        ChatConfig chatConfig = null;
        if(actionListener != null) {
            chatConfig = new ChatConfig.Builder().setChatAction(actionListener).build();
        }
        IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", " 进入群聊"));
        ImChatUtil.toGroupChat(groupChatId, new DataCallback() {
            @Override
            public void onError(String errorGroupId, int errCode, String errorMsg) {
                MethodTracer.begin(2108879315, "com.wellaria.zenverex.im.ui.activity.ChatFragment$28.onError");
                ToastUtils2.show(errorMsg);
                HllChatLogUtil.log("im enterGroupChat_error : " + errorMsg + "errCode" + errCode);
                MethodTracer.end(2108879315, "com.wellaria.zenverex.im.ui.activity.ChatFragment$28.onError (Ljava.lang.String;ILjava.lang.String;)V");
            }

            @Override
            public void onSuccess(Object data) {
            }
        },chatConfig );
        MethodTracer.end(4489798, "com.wellaria.zenverex.im.ui.activity.ChatFragment.enterGroupChat (Ljava.lang.String;)V");
    }

    /**
     * 跳转到群聊信息
     */
    public void openGroupInfo() {
        MethodTracer.begin(567410898, "com.wellaria.zenverex.im.ui.activity.ChatFragment.toGroupInfoActivity");
        IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "群信息"));
        HllChatLogUtil.log("start toGroupInfoActivity");
        // This method only records the click and calls the presenter. The group info screen itself
        // is opened from onGetToGroupInfoActivityDataSuccess.
        presenter.getToGroupInfoActivityData();
        MethodTracer.end(567410898, "com.wellaria.zenverex.im.ui.activity.ChatFragment.toGroupInfoActivity ()V");
    }

    /**
     * A non-null info records the start-group label and null the build-group label. The presenter
     * gets the info unchanged, and the progress dialog and navigation are handled by
     * showCreateGroupChatLoading, onCreateGroupChatSuccess and onCreateGroupChatFail.
     */
    @Override
    public void onOrderInfo(SimpleOrderInfo info) {
        MethodTracer.begin(232605252, "com.wellaria.zenverex.im.ui.activity.ChatFragment.createGroupChat");
        if(info == null){
            IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "建群聊"));
        }else {
            IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "发起群聊"));
        }
        presenter.createGroupChat(info);
        MethodTracer.end(232605252, "com.wellaria.zenverex.im.ui.activity.ChatFragment.createGroupChat (Lcom.wellaria.zenverex.im.bean.SimpleOrderInfo;)V");
    }

    /**
     * 跳转到群聊
     */
    private void gotoGroupChat(String groupChatId) {
        // Called from onCreateGroupChatSuccess once a group id exists. Both outcomes dismiss the
        // progress dialog; onStart and onFinish do nothing, and errors are shown as a toast
        // without logging.
        MethodTracer.begin(4506330, "com.wellaria.zenverex.im.ui.activity.ChatFragment.gotoGroupChat");
        ChatConfig chatConfig = null;
        if(actionListener != null) {
            chatConfig = new ChatConfig.Builder().setChatAction(actionListener).build();
        }
        ImChatUtil.toGroupChat(groupChatId, new IMlBack() {
            @Override
            public void onError(String errorGroupId, int errCode, String errorMsg) {
                MethodTracer.begin(4818764, "com.wellaria.zenverex.im.ui.activity.ChatFragment$29.onError");
                hideProgress();
                ToastUtils2.show(errorMsg);
                MethodTracer.end(4818764, "com.wellaria.zenverex.im.ui.activity.ChatFragment$29.onError (Ljava.lang.String;ILjava.lang.String;)V");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
                MethodTracer.begin(4580232, "com.wellaria.zenverex.im.ui.activity.ChatFragment$29.onSuccess");
                hideProgress();
                MethodTracer.end(4580232, "com.wellaria.zenverex.im.ui.activity.ChatFragment$29.onSuccess (Ljava.lang.Object;)V");
            }
        }, chatConfig);
        MethodTracer.end(4506330, "com.wellaria.zenverex.im.ui.activity.ChatFragment.gotoGroupChat (Ljava.lang.String;)V");
    }

    /**
     * The null check covers the early-return paths of onCreateView, where chatLayout is never set;
     * the count is passed on unchanged.
     */
    @Override
    public void updateUnread(int unreadCount) {
        MethodTracer.begin(4491684, "com.wellaria.zenverex.im.ui.activity.ChatFragment.updateUnread");
        if (chatLayout != null) {
            chatLayout.updateUnread(unreadCount);
        }
        MethodTracer.end(4491684, "com.wellaria.zenverex.im.ui.activity.ChatFragment.updateUnread (I)V");
    }

    /**
     * Reported by the order path wrapper this fragment registered with; the offset is passed to
     * chatLayout unchanged.
     */
    @Override
    public void onHeightChanged(int slideOffset) {
        MethodTracer.begin(1655651, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onHeightChanged");
        if (chatLayout != null) {
            chatLayout.onOrderPathHeightChanged(slideOffset);
        }
        MethodTracer.end(1655651, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onHeightChanged (I)V");
    }

    /**
     * Order matters: the SDK and chatLayout checks come first, then the pending location handler
     * gets the result and stops processing if it consumes it. Only results it does not consume
     * reach the request code checks below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.begin(4840175, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (SdkInitHelper.getInstance().checkNotInited("onActivityResult")) {
            MethodTracer.end(4840175, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onActivityResult (IILandroid.content.Intent;)V");
            return;
        }
        if (chatLayout == null) {
            MethodTracer.end(4840175, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onActivityResult (IILandroid.content.Intent;)V");
            return;
        }
        if ((sendLocationTask != null) &&
                (sendLocationTask.handleActivityResult(requestCode, resultCode, data))) {
            MethodTracer.end(4840175, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onActivityResult (IILandroid.content.Intent;)V");
            return;
        }
        // For request codes 1011 and 1012 with RESULT_OK, the returned Intent's data Uri goes to
        // the input layout; data is read without a null check, so such results must carry an
        // Intent.
        if (requestCode == 1011 || requestCode == 1012) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                chatLayout.getInputLayout().onSuccess(uri);
            }
        }
        // Request code 1 with result code 3 carries a selected user id and name card in extras,
        // which are put into the input through updateInputText, the same call the AtMemberDialog
        // selection uses.
        if (requestCode == 1) {
            if (resultCode == 3) {
                String data_select = data.getStringExtra("user_id_select");
                String name = data.getStringExtra("user_namecard_select");
                chatLayout.getInputLayout().updateInputText(name, data_select);
            }
        }
        MethodTracer.end(4840175, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onActivityResult (IILandroid.content.Intent;)V");
    }

    /**
     * Starts GroupInfoActivity with the data as an extra only while the fragment is attached; a
     * result that arrives after detach is dropped.
     */
    @Override
    public void onGetToGroupInfoActivityDataSuccess(final GroupInfoActivityData data) {
        MethodTracer.begin(4533477, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetToGroupInfoActivityDataSuccess");
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
            intent.putExtra("GroupInfoActivityData", data);
            getActivity().startActivity(intent);
        }
        MethodTracer.end(4533477, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetToGroupInfoActivityDataSuccess (Lcom.wellaria.zenverex.im.bean.GroupInfoActivityData;)V");
    }

    /**
     * Failure only informs the user and the chat log; no retry is attempted.
     */
    @Override
    public void onGetToGroupInfoActivityDataFail(int errCode, String errorMsg) {
        MethodTracer.begin(1475255669, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetToGroupInfoActivityDataFail");
        ToastUtils2.show(errorMsg);
        HllChatLogUtil.log("toGroupInfoActivity error " + errorMsg + "errCode "+errCode);
        MethodTracer.end(1475255669, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetToGroupInfoActivityDataFail (ILjava.lang.String;)V");
    }

    @Override
    public void onGetPrivacyNumberSuccess(SecurityPhoneWrap securityPhone) {
        MethodTracer.begin(4599169, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetPrivacyNumberSuccess");
        if (getActivity() != null) {
            ImCallPhoneDialogUtil.getPhoneAndShowNumSecurityDialog(getActivity()).showNumSecurityDialog(securityPhone);
        }
        MethodTracer.end(4599169, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetPrivacyNumberSuccess (Lcom.wellaria.zenverex.im.bean.SecurityPhoneWrap;)V");
    }

    /**
     * Error code 500001 is ignored silently; every other code shows errMsg as a toast.
     */
    @Override
    public void onGetPrivacyNumberFail(int code, String errMsg) {
        MethodTracer.begin(4468812, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetPrivacyNumberFail");
        if(code == 500001) {
            MethodTracer.end(4468812, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetPrivacyNumberFail (ILjava.lang.String;)V");
            return;
        }
        ToastUtils2.show(errMsg);
        MethodTracer.end(4468812, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetPrivacyNumberFail (ILjava.lang.String;)V");
    }

    /**
     * Returns getActivity, which is null while the fragment is detached.
     */
    @Override
    public Activity getFragmentActivity() {
        MethodTracer.begin(4506908, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getFragmentActivity");
        Activity activity = getActivity();
        MethodTracer.end(4506908, "com.wellaria.zenverex.im.ui.activity.ChatFragment.getFragmentActivity ()Landroid.app.Activity;");
        return activity;
    }

    /**
     * Only the error message reaches the delete callback; the code is dropped.
     */
    @Override
    public void onDeleteCommonLanguageFail(int code, String errorMsg) {
        MethodTracer.begin(1390141129, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onDeleteCommonLanguageFail");
        if (deleteCommonWordsCallback != null) {
            deleteCommonWordsCallback.deleteFailed(errorMsg);
        }
        MethodTracer.end(1390141129, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onDeleteCommonLanguageFail (ILjava.lang.String;)V");
    }

    /**
     * Forwards the list to the latest stored query callback, the same object getCommonWords passed
     * to the presenter.
     */
    @Override
    public void onGetCommonLanguageSuccess(List<CommonWord> commonWords) {
        MethodTracer.begin(779692553, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetCommonLanguageSuccess");
        if (queryCommonWordsCallback != null) {
            queryCommonWordsCallback.onSuccess(commonWords);
        }
        MethodTracer.end(779692553, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetCommonLanguageSuccess (Ljava.util.List;)V");
    }

    /**
     * All three error values reach the stored query callback unchanged.
     */
    @Override
    public void onGetCommonLanguageFail(String errorGroupId, int errCode, String errorMsg) {
        MethodTracer.begin(4771499, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetCommonLanguageFail");
        if (queryCommonWordsCallback != null) {
            queryCommonWordsCallback.onError(errorGroupId, errCode, errorMsg);
        }
        MethodTracer.end(4771499, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetCommonLanguageFail (Ljava.lang.String;ILjava.lang.String;)V");
    }

    @Override
    public void initOrderInfoRiskConfigSuccess() {
        MethodTracer.begin(4454147, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initOrderInfoRiskConfigSuccess");
        // Success ends in the content state and then loads common words. initOrderInfoRiskConfigFail switches to
        // the retry panel, whose button repeats presenter.initData.
        setLoadingState(3);
        chatLayout.getCommonWords();
        MethodTracer.end(4454147, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initOrderInfoRiskConfigSuccess ()V");
    }

    @Override
    public void initOrderInfoRiskConfigFail(int code, String errorMsg) {
        MethodTracer.begin(1556291883, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initOrderInfoRiskConfigFail");
        setLoadingState(2);
        MethodTracer.end(1556291883, "com.wellaria.zenverex.im.ui.activity.ChatFragment.initOrderInfoRiskConfigFail (ILjava.lang.String;)V");
    }

    /**
     * Shows the shared progress dialog; onCreateGroupChatSuccess and onCreateGroupChatFail each
     * dismiss it.
     */
    @Override
    public void showCreateGroupChatLoading() {
        MethodTracer.begin(4780393, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showCreateGroupChatLoading");
        showProgress();
        MethodTracer.end(4780393, "com.wellaria.zenverex.im.ui.activity.ChatFragment.showCreateGroupChatLoading ()V");
    }

    /**
     * Dismisses the dialog, then opens the new group chat by its id.
     */
    @Override
    public void onCreateGroupChatSuccess(String groupChatId) {
        MethodTracer.begin(4492031, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateGroupChatSuccess");
        hideProgress();
        gotoGroupChat(groupChatId);
        MethodTracer.end(4492031, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateGroupChatSuccess (Ljava.lang.String;)V");
    }

    /**
     * Code -10000 skips the toast but is still logged, so that failure stays silent for the user.
     */
    @Override
    public void onCreateGroupChatFail(int code, String errorMsg) {
        MethodTracer.begin(1374730551, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateGroupChatFail");
        hideProgress();
        if (code != -10000) {
            ToastUtils2.show(errorMsg);
        }
        HllChatLogUtil.log("im startGroupChat_error : " + errorMsg + "errCode" + code);
        MethodTracer.end(1374730551, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onCreateGroupChatFail (ILjava.lang.String;)V");
    }

    /**
     * Builds the @ candidate list: first a fixed at-everyone entry with group version set, then
     * the members. With a known login id, members with an empty im id or the login id are left
     * out; with no login id every member is added. Example: members A, B and one without im id,
     * logged in as A, gives the at-everyone entry then B.
     */
    @Override
    public void onGetGroupInfoSuccess(GroupChatInfo groupInfo) {
        MethodTracer.begin(1224364464, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetGroupInfoSuccess");
        List<GroupMemberBean> members = new ArrayList<>();
        GroupMemberBean member = new GroupMemberBean();
        member.setGroupVersion(true);
        member.setUserId("__kImSDK_MesssageAtALL__");
        member.setUserName("所有人");
        members.add(member);
        String loginId = V2TIMManager.getInstance().getLoginUser();
        if (groupInfo != null && groupInfo.getMembers() != null) {
            if (TextUtils.isEmpty(loginId)) {
                members.addAll(groupInfo.getMembers());
            } else {
                for (GroupMemberBean item : groupInfo.getMembers()) {
                    if (!TextUtils.isEmpty(item.getImId()) && !loginId.equals(item.getImId())) {
                        members.add(item);
                    }
                }
            }
        }
        // The keyboard is hidden first and the dialog posted 100 ms later on chatLayout; the
        // delayed task checks that the activity still exists and is not finishing before showing
        // anything.
        KeyboardUtil.hideKeyboard(chatLayout);
        chatLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodTracer.begin(1649882, "com.wellaria.zenverex.im.ui.activity.ChatFragment$30.run");
                if (getActivity() == null || getActivity().isFinishing()) {
                    MethodTracer.end(1649882, "com.wellaria.zenverex.im.ui.activity.ChatFragment$30.run ()V");
                    return;
                }
                AtMemberDialog dialog = new AtMemberDialog(getContext(), members);
                // A selection writes the chosen name and id into the input through
                // updateInputText.
                dialog.setListener((user_id, user_name) -> {
                    MethodTracer.begin(4820386, "com.wellaria.zenverex.im.ui.activity.ChatFragment$30.lambda$run$0");
                    chatLayout.getInputLayout().updateInputText(user_name, user_id);
                    MethodTracer.end(4820386, "com.wellaria.zenverex.im.ui.activity.ChatFragment$30.lambda$run$0 (Ljava.lang.String;Ljava.lang.String;)V");
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MethodTracer.begin(4602463, "com.wellaria.zenverex.im.ui.activity.ChatFragment$30$1.onDismiss");
                        try {
                            //弹出对话框，如果只输入@不选择，消息框自救删除@
                            String message = chatLayout.getInputLayout().getEditText().getText().toString();
                            // When the input ends with a bare @ after the dialog closes, that
                            // single trailing @ is removed and the cursor moved to the end; if the
                            // @ is the whole text, the field is cleared. Example: "hi @" becomes
                            // "hi " and "@" becomes empty. Any exception here is printed and
                            // ignored.
                            if (!TextUtils.isEmpty(message)) {
                                if (message.endsWith("@")) {
                                    int index = message.lastIndexOf("@");
                                    if (index != 0) {
                                        String messagePart = message.substring(0, index);
                                        chatLayout.getInputLayout().getEditText().setText(messagePart);
                                        chatLayout.getInputLayout().getEditText().setSelection(messagePart.length());
                                    } else {
                                        chatLayout.getInputLayout().getEditText().setText("");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MethodTracer.end(4602463, "com.wellaria.zenverex.im.ui.activity.ChatFragment$30$1.onDismiss (Landroid.content.DialogInterface;)V");
                    }
                });
                dialog.show();
                MethodTracer.end(1649882, "com.wellaria.zenverex.im.ui.activity.ChatFragment$30.run ()V");
            }
        }, 100);
        MethodTracer.end(1224364464, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetGroupInfoSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;)V");
    }

    /**
     * No member dialog is shown on failure; the error message is only shown as a toast.
     */
    @Override
    public void onGetGroupInfoFail(int code, String errorMsg) {
        MethodTracer.begin(1660181, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetGroupInfoFail");
        ToastUtils2.show(errorMsg);
        MethodTracer.end(1660181, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onGetGroupInfoFail (ILjava.lang.String;)V");
    }

    /**
     * Add and delete results go to whichever callback the latest request stored; while the field
     * is null, meaning no request was made yet, the result is dropped.
     */
    @Override
    public void onAddCommonLanguageSuccess(List<CommonWord> commonEntities) {
        MethodTracer.begin(1148596600, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onAddCommonLanguageSuccess");
        if (addCommonWordsCallback != null) {
            addCommonWordsCallback.addSuccess(commonEntities);
        }
        MethodTracer.end(1148596600, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onAddCommonLanguageSuccess (Ljava.util.List;)V");
    }

    @Override
    public void onAddCommonLanguageFail(int code, String errorMsg) {
        MethodTracer.begin(351279874, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onAddCommonLanguageFail");
        if (addCommonWordsCallback != null) {
            addCommonWordsCallback.addFailed(errorMsg);
        }
        MethodTracer.end(351279874, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onAddCommonLanguageFail (ILjava.lang.String;)V");
    }

    @Override
    public void onDeleteCommonLanguageSuccess(List<CommonWord> commonEntities) {
        MethodTracer.begin(4477521, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onDeleteCommonLanguageSuccess");
        if (deleteCommonWordsCallback != null) {
            deleteCommonWordsCallback.deleteSuccess(commonEntities);
        }
        MethodTracer.end(4477521, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onDeleteCommonLanguageSuccess (Ljava.util.List;)V");
    }

    /**
     * Only events typed send_msg_enable matter; they ask the presenter to refresh order details,
     * and the null check covers fragments created without a presenter.
     */
    @Override
    public void onMsgEvent(MsgEventBean event) {
        MethodTracer.begin(4813099, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onMsgEvent");
        LogUtils.info("bin", "onMsgEvent type=" + event.getType());
        if("send_msg_enable".equals(event.getType())) {
            if(presenter != null) {
                presenter.updateOrderDetail();
            }
        }
        MethodTracer.end(4813099, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onMsgEvent (Lcom.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgEvent;)V");
    }

    /**
     * This and the next lifecycle overrides only report the event to ArgusHook after the super
     * call and carry no chat logic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArgusHook.onFragmentLifecycle(this, "onCreate");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHook.onFragmentLifecycle(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHook.onFragmentLifecycle(this, "onHiddenChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHook.onFragmentLifecycle(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHook.onFragmentLifecycle(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHook.onFragmentLifecycle(this, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArgusHook.onFragmentLifecycle(this, "onViewCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHook.onFragmentLifecycle(this, "onViewStateRestored");
    }

    /**
     * Marks the chat manager as chatting while the fragment is resumed; onPause clears the same
     * flag, so the pair brackets the visible time.
     */
    @Override
    public void onResume() {
        ArgusHook.onFragmentLifecycle(this, "onResume");
        MethodTracer.begin(4575030, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onResume");
        super.onResume();
        if (chatLayout != null) {
            if (chatLayout.getChatManager() != null) {
                chatLayout.getChatManager().setChatting(true);
            }
        }
        MethodTracer.end(4575030, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onResume ()V");
    }

    /**
     * Saves the input draft, clears the chatting flag and stops any audio playback. Without an
     * initialised SDK it returns right after super.onPause, so playback is not stopped on that
     * path.
     */
    @Override
    public void onPause() {
        ArgusHook.onFragmentLifecycle(this, "onPause");
        MethodTracer.begin(4330074, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onPause");
        super.onPause();
        if (SdkInitHelper.getInstance().checkNotInited("ChatFragment onPause")) {
            MethodTracer.end(4330074, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onPause ()V");
            return;
        }
        if (chatLayout != null) {
            if (chatLayout.getInputLayout() != null) {
                chatLayout.getInputLayout().setDraft();
            }
            if (chatLayout.getChatManager() != null) {
                chatLayout.getChatManager().setChatting(false);
            }
        }
        AudioRecorder.getInstance().stopPlay();
        MethodTracer.end(4330074, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onPause ()V");
    }

    /**
     * Teardown order: the exit_chat event reaches the host first, then the chat layout exits, the
     * static order config listener is cleared, the presenter is destroyed, and this fragment
     * leaves MemberStateObservable, ImLocationUtil and the unread watchers.
     */
    @Override
    public void onDestroy() {
        ArgusHook.onFragmentLifecycle(this, "onDestroy");
        MethodTracer.begin(4432380, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onDestroy");
        super.onDestroy();
        exitChatAction();
        if (null != chatLayout) {
            chatLayout.exitChat();
        }
        // The field is static, so clearing it affects every user of
        // HllChatHelper.orderConfigListener, not only this fragment's right title.
        HllChatHelper.orderConfigListener = null;
        if (presenter != null) {
            presenter.onDestroy();
        }
        MemberStateObservable.getInstance().deleteObserver(this);
        ImLocationUtil.remove(this);
        HllChatHelper.getInstance().removeUnreadWatcher(this);
        MethodTracer.end(4432380, "com.wellaria.zenverex.im.ui.activity.ChatFragment.onDestroy ()V");
    }

    /**
     * Sends an ImActionParam carrying only the event exit_chat, serialised to JSON, to the host
     * listener; without a listener nothing is sent, and a JsonSyntaxException is printed and
     * swallowed.
     */
    private void exitChatAction() {
        MethodTracer.begin(4757164, "com.wellaria.zenverex.im.ui.activity.ChatFragment.exitChatAction");
        if (actionListener != null) {
            try {
                ImActionParam actionParam = new ImActionParam();
                actionParam.setEvent("exit_chat");
                actionListener.onActionCall(getActivity(), JsonUtils2.toJson(actionParam, ImActionParam.class));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        MethodTracer.end(4757164, "com.wellaria.zenverex.im.ui.activity.ChatFragment.exitChatAction ()V");
    }
}
