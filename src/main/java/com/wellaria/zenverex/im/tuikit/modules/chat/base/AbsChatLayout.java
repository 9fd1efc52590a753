/*
 * Base chat screen view that connects the title bar, input area and message list supplied by
 * ChatLayoutUI to a ChatManager that each subclass provides through getChatManager. setupLayout
 * must run first: it creates the MessageAdapter when the list has none, installs all list and
 * input listeners, and resets the title bar. Loading flows from loadMore or loadMessages into the
 * manager, whose success callback installs a ChatProvider through setDataProvider; the provider
 * then pushes typing and message events back here. Sending, revoking (confirm dialog, 120-second
 * check, loading dialog) and teardown on detach all go through the same manager.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.VersionUpgradeManager;
import com.wellaria.zenverex.im.bean.ChatActionListener;
import com.wellaria.zenverex.im.kps.util.PanelKeyboardUtil;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.base.ITitleBarLayout;
import com.wellaria.zenverex.im.tuikit.base.ProgressCallback;
import com.wellaria.zenverex.im.tuikit.component.AudioRecorder;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatDataProvider;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatLayout2;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageAdapter;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.MsgEventBean;
import com.wellaria.zenverex.im.tuikit.utils.TaskExecutor;
import com.wellaria.zenverex.im.tuikit.utils.ToastUtils2;
import com.wellaria.zenverex.im.ui.dialog.CommonDialog;
import com.wellaria.zenverex.im.ui.dialog.IMLoadingDialog;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.CustomToast2;
import com.wellaria.zenverex.im.utils.ReportBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * Subclasses only have to supply getChatManager; nearly every action here dereferences its result.
 */
public abstract class AbsChatLayout extends ChatLayoutUI implements ChatLayout2 {
    private static final String TAG = AbsChatLayout.class.getSimpleName();
    /**
     * Created on the first typing event and then reused, so onTyping and destroy can cancel the
     * pending reset by identity. Because it is never rebuilt, it keeps restoring the title read on
     * that first event, not the typing text that later events would read.
     */
    private Runnable typingResetRunnable = null;
    private ForwardSelectListener forwardSelectListener;
    protected MessageAdapter messageAdapter;
    /**
     * Conversation's latest message, filled asynchronously by loadLastMessage; isListEnd compares
     * sequence numbers against it, and while it is null every position counts as the end.
     */
    private V2TIMMessage lastMessage;
    /**
     * One loading dialog is kept and reused for every revoke request.
     */
    private IMLoadingDialog loadingDialog;
    private ChatActionListener actionListener;
    /**
     * Constructor context, used to build the adapter and the revoke confirmation dialog.
     */
    private Context context;
    /**
     * Registered on the ChatProvider in setDataProvider; each typing event swaps the middle title
     * to the typing text for three seconds.
     */
    private ChatProvider.TypingListener typingListener = new ChatProvider.TypingListener() {
        @Override
        public void onTyping() {
            MethodTraceHelper.begin(257960868,
                    "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$1.onTyping");
            // The current title is read before it is overwritten, but only the copy captured when
            // the reset runnable is first built is ever restored.
            final String title = getTitleBar().getMiddleTitle().getText().toString();
            getTitleBar().getMiddleTitle().setText(R.string.typing);
            if (typingResetRunnable == null) {
                typingResetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        MethodTraceHelper.begin(4349680,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$1$1.run");
                        getTitleBar().getMiddleTitle().setText(title);
                        MethodTraceHelper.end(4349680,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$1$1.run ()V");
                    }
                };
            }
            // Cancelling before re-posting makes repeated events extend the window: events at 0 s
            // and 2 s restore the title at 5 s, not at 3 s.
            getTitleBar().getMiddleTitle().removeCallbacks(typingResetRunnable);
            getTitleBar().getMiddleTitle().postDelayed(typingResetRunnable, 3 * 1000);
            MethodTraceHelper.end(257960868,
                    "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$1.onTyping ()V");
        }

    };
    /**
     * External listener set by the host; msgEventCallback forwards to it.
     */
    private ChatProvider.MsgEventListener msgEventListener;

    public AbsChatLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setMsgEventListener(ChatProvider.MsgEventListener msgEventListener) {
        this.msgEventListener = msgEventListener;
    }

    /**
     * Drops the event when no external listener has been set.
     */
    private void dispatchMsgEvent(MsgEventBean msg) {
        if (msgEventListener != null) {
            msgEventListener.onMsgEvent(msg);
        }
    }

    /**
     * Stable forwarding callback handed to the provider, so the host can swap msgEventListener
     * later without re-registering on the provider.
     */
    private ChatProvider.MsgEventListener msgEventCallback = this::dispatchMsgEvent;

    /**
     * Passes the handler straight to the message list, which owns custom-message clicks.
     */
    public void setCustomMsgClickListener(ReportBase listener) {
        getMessageLayout().setCustomMsgClickListener(listener);
    }

    /**
     * Called from setupLayout after the adapter is attached; installs the pop-menu, paging,
     * empty-space, touch and input handlers.
     */
    private void setupMessageLayoutListeners() {
        getMessageLayout().setPopActionClickListener(new MessageLayout.OnPopActionClickListener() {
            @Override
            public void onCopyClick(int position, MessageInfo messageInfo) {
                MethodTraceHelper.begin(2015084344,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$2.onCopyClick");
                // Copy needs the clipboard service; if it or the message is null the handler ends
                // without copying.
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm == null || messageInfo == null) {
                    // Every early return must call end with the same id so begin and end stay
                    // paired.
                    MethodTraceHelper.end(2015084344,
                            "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$2.onCopyClick (ILcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
                    return;
                }
                // Only text messages are copied; other types fall through and do nothing.
                if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
                    V2TIMTextElem elem = messageInfo.getTimMessage().getTextElem();
                    // When the SDK message has no text element, the text is taken from the
                    // message's extra field, which must then hold a String or the cast fails.
                    String text = null == elem? (String) messageInfo.getExtra() : elem.getText();
                    ClipData clipData = ClipData.newPlainText("message", text);
                    cm.setPrimaryClip(clipData);
                }
                MethodTraceHelper.end(2015084344,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$2.onCopyClick (ILcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
            }

            @Override
            public void onRevokeMessageClick(int position, final MessageInfo messageInfo) {
                MethodTraceHelper.begin(4565694,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$2.onRevokeMessageClick");
                // Routed through the protected onRevokeMessage so subclasses can replace the
                // confirm-dialog flow.
                onRevokeMessage(position, messageInfo);
                MethodTraceHelper.end(4565694,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$2.onRevokeMessageClick (ILcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
            }

            @Override
            public void onAddCommonWords(MessageInfo messageInfo) {
                MethodTraceHelper.begin(4566654,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$2.onAddCommonWords");
                // Hands the message to the common-words panel to save its content.
                commonWordsLayout.onAddCommonWords(messageInfo);
                MethodTraceHelper.end(4566654,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$2.onAddCommonWords (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
            }
        });

        getMessageLayout().setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore(int type) {
                MethodTraceHelper.begin(4794536,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$3.loadMore");
                // The outer instance is named explicitly because an unqualified loadMore inside
                // this anonymous handler would call the handler's own method and recurse.
                AbsChatLayout.this.loadMore(type);
                MethodTraceHelper.end(4794536,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$3.loadMore (I)V");
            }

            @Override
            public boolean isListEnd(int position) {
                MethodTraceHelper.begin(4519479,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$3.isListEnd");
                // Any missing piece (adapter, last known message or item) is reported as the end
                // of the list so paging stops.
                if (messageAdapter == null || lastMessage == null || messageAdapter.getItem(position) == null) {
                    MethodTraceHelper.end(4519479,
                            "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$3.isListEnd (I)Z");
                    return true;
                }
                if (position < 0 || position >= messageAdapter.getItemCount()) {
                    MethodTraceHelper.end(4519479,
                            "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$3.isListEnd (I)Z");
                    return true;
                }
                // Item older than the conversation's last message means newer messages remain: an
                // item with seq 40 against a last message with seq 42 returns false, while seq 42
                // or above returns true.
                if (messageAdapter.getItem(position).getTimMessage().getSeq() < lastMessage.getSeq()) {
                    MethodTraceHelper.end(4519479,
                            "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$3.isListEnd (I)Z");
                    return false;
                }
                MethodTraceHelper.end(4519479,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$3.isListEnd (I)Z");
                return true;
            }

        });
        getMessageLayout().setEmptySpaceClickListener(new MessageLayout.OnEmptySpaceClickListener() {
            @Override
            public void onClick() {
                MethodTraceHelper.begin(4504828,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$4.onClick");
                // Tapping blank space in the list closes the keyboard or panel.
                hideInputPanel();
                MethodTraceHelper.end(4504828,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$4.onClick ()V");
            }
        });

        // Lets a tap on the list close the input panel without consuming the touch.
        getMessageLayout().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                MethodTraceHelper.begin(327425580,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$5.onInterceptTouchEvent");
                // Only the finger-up event is inspected, so scrolling drags do not close the panel
                // until release.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (childView instanceof ViewGroup) {
                        ViewGroup childViewGroup = (ViewGroup) childView;
                        int childCount = childViewGroup.getChildCount();
                        float eventX = e.getRawX();
                        float eventY = e.getRawY();
                        // Looks for the inner view under the touch point; the result is not used further.
                        for (int i = childCount - 1; i >= 0; i--) {
                            View innerView = childViewGroup.getChildAt(i);
                            int[] location = new int[2];
                            innerView.getLocationOnScreen(location);
                            if (eventX >= location[0] && eventX <= location[0] + innerView.getMeasuredWidth()
                                    && eventY >= location[1] && eventY <= location[1] + innerView.getMeasuredHeight()) {
                                break;
                            }
                        }
                    }
                    // Runs on every release inside the list, whatever the loop above found.
                    hideInputPanel();
                }
                MethodTraceHelper.end(327425580,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$5.onInterceptTouchEvent (Landroidx.recyclerview.widget.RecyclerView;Landroid.view.MotionEvent;)Z");
                // Always returns false so item views still receive their own clicks.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });

        getInputLayout().setChatInputHandler(new InputLayout.ChatInputHandler() {
            @Override
            public void onSoftInputShown() {
                MethodTraceHelper.begin(4473790,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6.onInputAreaClick");
                // Posted so the scroll runs after the layout has resized for the soft keyboard.
                post(new Runnable() {
                    @Override
                    public void run() {
                        MethodTraceHelper.begin(4349665,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6$1.run");
                        scrollToEnd();
                        MethodTraceHelper.end(4349665,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6$1.run ()V");
                    }
                });
                MethodTraceHelper.end(4473790,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6.onInputAreaClick ()V");
            }

            @Override
            public void onVoiceInputShown() {
                MethodTraceHelper.begin(66626007,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6.hidePanelAndKeyboard");
                // Voice input replaces the keyboard, so the panel and keyboard under panelRoot are
                // both closed.
                PanelKeyboardUtil.hidePanelAndKeyboard(panelRoot);
                MethodTraceHelper.end(66626007,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6.hidePanelAndKeyboard ()V");
            }

            @Override
            public void onRecordStateChanged(int status) {
                MethodTraceHelper.begin(4539816,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6.onRecordStatusChanged");
                // Passes the recorder state on to the recording overlay view.
                voiceRecordView.onRecordStatusChanged(status);
                MethodTraceHelper.end(4539816,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$6.onRecordStatusChanged (I)V");
            }
        });
    }

    @Override
    public void setupLayout() {
        getTitleBar().getLeftGroup().setVisibility(VISIBLE);
        getTitleBar().setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookOnClick(v);
                MethodTraceHelper.begin(1634745,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$8.onClick");
                // Back closes the screen only when the view sits directly in an Activity;
                // otherwise the click only records tracking.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                MethodTraceHelper.end(1634745,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$8.onClick (Landroid.view.View;)V");
                // Two separate tracking helpers each record the same click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getInputLayout().setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void onMessageReady(MessageInfo messageInfo) {
                MethodTraceHelper.begin(4851620,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$9.sendMessage");
                // Messages from the input area are sent with hasInsertUi false, and the list
                // scrolls now and again when the send succeeds.
                sendMessage(messageInfo, false);
                scrollToEnd();
                MethodTraceHelper.end(4851620,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$9.sendMessage (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
            }

        });
        // An adapter is created only when the list has none; if one was already attached,
        // messageAdapter stays as it was and the null checks elsewhere skip their work.
        if (getMessageLayout().getAdapter() == null){
            messageAdapter = new MessageAdapter(context);
            messageAdapter.setActionListener(actionListener);
            getMessageLayout().setAdapter(messageAdapter);
        }

        // Listeners are installed after the adapter so they work against the attached list.
        setupMessageLayoutListeners();
        // Resets to an empty title and installs the back handler again, replacing the one set
        // above.
        resetChatView("");
    }

    /**
     * Called with a loaded ChatProvider on success and with null after a failed first load; a
     * non-null provider must be a ChatProvider or the cast throws.
     */
    public void setDataProvider(ChatDataProvider provider) {
        if (provider != null) {
            ChatProvider chatProvider = (ChatProvider) provider;
            // Both listeners are attached to the new provider, so events reach this layout only
            // after a provider has been passed in.
            chatProvider.setTypingListener(typingListener);
            chatProvider.setMsgEventListener(msgEventCallback);
        }
        if (messageAdapter != null) {
            messageAdapter.setDataSource(provider);
            // The manager's last message is taken from adapter index 1 when the list is non-empty,
            // otherwise null.
            getChatManager().setLastMessage(messageAdapter.getItemCount() > 0 ? messageAdapter.getItem(1) : null);
        }
    }

    /**
     * Type 0 pages from the item at index 1, type 1 from the last item; an empty list passes null,
     * which loadMessages treats as a first load. Other types do nothing, and messageAdapter must
     * already exist.
     */
    @Override
    public void loadMore(int type) {
        if (type == 0) {
            loadMessages(messageAdapter.getItemCount() > 0 ? messageAdapter.getItem(1).getTimMessage() : null, type);
        } else if (type == 1) {
            loadMessages(messageAdapter.getItemCount() > 0 ? messageAdapter.getItem(messageAdapter.getItemCount() - 1).getTimMessage() : null, type);
        }
    }

    /**
     * Asks the manager to load messages around the anchor; the result arrives on the callback.
     */
    public void loadMessages(final V2TIMMessage message, final int type) {
        getChatManager().loadChatMessages(type, message, new CameraResultCallback() {
            @Override
            public void onSuccess(Object object) {
                MethodTraceHelper.begin(4349175,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$10.onSuccess");
                // The provider is replaced for type 2 loads and for a first load (null anchor)
                // that returned data; paging results leave the current provider in place.
                if (type == 2 || (message == null && object != null)) {
                    setDataProvider((ChatProvider) object);
                }
                if (type == 2 && messageAdapter != null) {
                    // After a type 2 load the adapter is notified with the anchor's position so
                    // the view can move to it.
                    messageAdapter.notifyDataSourceChanged(7, messageAdapter.getMessagePosition(message));
                }
                MethodTraceHelper.end(4349175,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$10.onSuccess (Ljava.lang.Object;)V");
            }

            @Override
            public void onError(String errorCode, int errorMessage, String errorMsg) {
                MethodTraceHelper.begin(1173895021,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$10.onError");
                ToastUtils2.show(errorMsg);
                if (message == null) {
                    setDataProvider(null);
                }
                MethodTraceHelper.end(1173895021,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$10.onError (Ljava.lang.String;ILjava.lang.String;)V");
            }
        });
    }

    /**
     * Fetches the conversation asynchronously and keeps its last message for isListEnd; until it
     * returns, lastMessage keeps its previous value.
     */
    public void loadLastMessage(String conversationId) {
        V2TIMManager.getConversationManager().getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                MethodTraceHelper.begin(4354616,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$11.onSuccess");
                handleConversation(v2TIMConversation);
                MethodTraceHelper.end(4354616,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$11.onSuccess (Ljava.lang.Object;)V");
            }

            @Override
            public void onError(int code, String desc) {
                MethodTraceHelper.begin(1678754,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$11.onError");
                // Failure is only logged, so any earlier lastMessage is kept.
                Log.e(TAG, "getConversationLastMessage error:" + code + ", desc:" + desc);
                MethodTraceHelper.end(1678754,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$11.onError (ILjava.lang.String;)V");
            }

            // Shared success path: a null conversation clears lastMessage so isListEnd treats
            // every position as the end.
            public void handleConversation(V2TIMConversation v2TIMConversation) {
                MethodTraceHelper.begin(129845997,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$11.onSuccess");
                if (v2TIMConversation == null) {
                    Log.d(TAG, "getConversationLastMessage failed");
                    lastMessage = null;
                    MethodTraceHelper.end(129845997,
                            "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$11.onSuccess (Lcom.tencent.imsdk.v2.V2TIMConversation;)V");
                    return;
                }
                lastMessage = v2TIMConversation.getLastMessage();
                MethodTraceHelper.end(129845997,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$11.onSuccess (Lcom.tencent.imsdk.v2.V2TIMConversation;)V");
            }
        });
    }
    /**
     * Hook called from the pop menu's revoke action; the default asks for confirmation first.
     */
    protected void onRevokeMessage(final int position, MessageInfo msgInfo) {
        showRevokeDialog(position, msgInfo);
    }

    /**
     * Records the revoke click, then asks for confirmation; the dialog's own buttons record their
     * choice and dismiss it.
     */
    private void showRevokeDialog(final int position, final MessageInfo info) {
        IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "撤回"));
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setPositiveText("撤回");
        dialog.setNegativeText("取消");
        dialog.setTips("是否撤回该消息?").setListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                MethodTraceHelper.begin(4473547,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$12.onPositiveClick");
                dialog.dismiss();
                HllChatLogUtil.log("click revoke button about revoke dialog->  messageId =" + info.getId());
                IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "撤回弹窗_撤回"));
                // Age in seconds, treating getMsgTime as seconds: a message sent at 1000 s and
                // confirmed at 1119 s gives 119 and is revoked, while 1121 s gives 121 and shows
                // the timeout dialog.
                final long isExpire = System.currentTimeMillis() / 1000 - info.getMsgTime();//判断当前时间-消息时间戳之差是否大于120S
                if (isExpire <= 120) {
                    doRevokeMessage(position, info);
                }else {
                    showRevokeTimeoutDialog();
                }
                MethodTraceHelper.end(4473547,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$12.onPositiveClick ()V");
            }

            @Override
            public void onNegativeClick() {
                MethodTraceHelper.begin(4556373,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$12.onNegtiveClick");
                HllChatLogUtil.log("click cancel button about revoke dialog-> messageId =" + info.getId());
                IMBuriedPointObservable.getInstance().buriedClick(new Pair<String, String>("button_name", "撤回弹窗_取消"));
                dialog.dismiss();
                MethodTraceHelper.end(4556373,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$12.onNegtiveClick ()V");
            }
        }).show();
    }

    /**
     * Shows a blocking loading dialog only when hosted in a FragmentActivity, then asks the
     * manager to revoke; both outcomes close the dialog.
     */
    private void doRevokeMessage(final int position, MessageInfo msgInfo) {
        if (getContext() instanceof FragmentActivity) {
            if (loadingDialog == null) {
                loadingDialog = new IMLoadingDialog();
            } else {
                // A reused dialog is dismissed before being shown again, so the same fragment is
                // never shown twice.
                loadingDialog.dismissAllowingStateLoss();
            }
            loadingDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), IMLoadingDialog.class.getSimpleName());
        }
        getChatManager().revokeMessage(position, msgInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                MethodTraceHelper.begin(4519376,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$13.onSuccess");
                // The dialog is closed on success; the list update is left to the manager.
                if (loadingDialog != null) loadingDialog.dismissAllowingStateLoss();
                MethodTraceHelper.end(4519376,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$13.onSuccess ()V");
            }

            @Override
            public void onError(int code, String desc) {
                MethodTraceHelper.begin(4314669,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$13.onError");
                if (loadingDialog != null) loadingDialog.dismissAllowingStateLoss();
                // Failure shows a toast through the app context, since this callback may arrive
                // after the view has been detached.
                CustomToast2.makeShow(TUIKit.getAppContext(),
                        TUIKit.getAppContext().getString(R.string.revoke_fail), 1);
                MethodTraceHelper.end(4314669,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$13.onError (ILjava.lang.String;)V");
            }
        });
    }

    /**
     * Information-only dialog with the negative button hidden; its single button just dismisses
     * it.
     */
    private void showRevokeTimeoutDialog() {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setPositiveText("我知道了");
        dialog.setTips("该消息超过撤回时间, 不能被撤回")
                .setNegativeHidden(true)
                .setListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        MethodTraceHelper.begin(4473425,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$14.onPositiveClick");
                        dialog.dismiss();
                        MethodTraceHelper.end(4473425,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$14.onPositiveClick ()V");
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                })
                .show();
    }

    /**
     * Shows both title groups and the back icon, uses the given id as a left-aligned title or an
     * empty one, and hides the forward-selection bar.
     */
    private void setupTitleBar(String conversationId) {
        getTitleBar().getRightGroup().setVisibility(VISIBLE);
        getTitleBar().getLeftGroup().setVisibility(VISIBLE);
        getTitleBar().getLeftIcon().setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(conversationId)) {
            getTitleBar().setTitle(conversationId, ITitleBarLayout.POSITION.LEFT);
        } else {
            getTitleBar().setTitle("", ITitleBarLayout.POSITION.LEFT);
        }
        getTitleBar().setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookOnClick(v);
                MethodTraceHelper.begin(4323693,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$15.onClick");
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                MethodTraceHelper.end(4323693,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$15.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getForwardLayout().setVisibility(GONE);
    }

    /**
     * Leaves multi-select mode and redraws the list before resetting the title bar.
     */
    private void resetChatView(String userId) {
        if (messageAdapter != null) {
            messageAdapter.setSelectMode(false);
            messageAdapter.notifyDataSetChanged();
        }
        setupTitleBar(userId);
    }

    /**
     * Stored only; the listener interface declares no methods.
     */
    public void setForwardSelectActivityListener(ForwardSelectListener listener) {
        this.forwardSelectListener = listener;
    }

    public interface ForwardSelectListener {
    }

    @Override
    public void sendMessage(final MessageInfo message, boolean hasInsertUi) {
        getChatManager().sendMessage(message, hasInsertUi, new ProgressCallback() {
            @Override
            public void onSuccess(Object data) {
                MethodTraceHelper.begin(4353681,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$16.onSuccess");
                // The scroll is posted through TaskExecutor to the UI thread, since the send
                // callback is not bound to a thread here.
                TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodTraceHelper.begin(4595597,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$16$1.run");
                        scrollToEnd();
                        MethodTraceHelper.end(4595597,
                                "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$16$1.run ()V");
                    }
                });
                MethodTraceHelper.end(4353681,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$16.onSuccess (Ljava.lang.Object;)V");
            }

            @Override
            public void onProgress(int current) {

            }

            @Override
            public void onError(String errorCode, int errorMessage, String errorMsg) {
                MethodTraceHelper.begin(4792949,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$16.onError");
                // An empty error message is replaced by a default failure text before the error is
                // handed to the shared handler.
                VersionUpgradeManager.handleError(errorCode, errorMessage, TextUtils.isEmpty(errorMsg) ? "发送失败" : errorMsg, true);
                MethodTraceHelper.end(4792949,
                        "com.wellaria.zenverex.im.tuikit.modules.chat.base.AbsChatLayout$16.onError (Ljava.lang.String;ILjava.lang.String;)V");
            }

        });
    }

    @Override
    public void destroy() {
        getTitleBar().getMiddleTitle().removeCallbacks(typingResetRunnable);
        AudioRecorder.getInstance().stopRecord();
        AudioRecorder.getInstance().release();
        if (getChatManager() != null) {
            // The manager's chat is torn down only when this layout's chat is the current one;
            // otherwise the method returns before releasing the adapter. With no manager, only the
            // adapter is released.
            if (getChatInfo() == getChatManager().getCurrentChatInfo()) {
                getChatManager().destroyChat();
            } else {
                return;
            }
        }
        if (messageAdapter != null) {
            messageAdapter.release();
        }
    }

    @Override
    public void setParentLayout(Object parent) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Supplied by each subclass; loading, sending and revoking use it without a null check, while
     * destroy alone allows null.
     */
    public abstract ChatManager getChatManager();

}
