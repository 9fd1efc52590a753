/*
 * A chat input bar that turns typed text, held-to-talk voice, picked or camera-shot images and
 * videos, and location requests into MessageInfo objects and hands each one to the MessageHandler
 * the host sets. Text goes from the edit box through afterTextChanged, which enables sending, to
 * sendContent, which also turns names gathered by updateInputText into group mention ids. Voice
 * goes from the hold-to-talk touch handler through AudioRecorder to recordComplete. Media from the
 * picture selector, CameraActivity or a Uri is checked for size and duration first. Disable flags
 * from InputLayoutUI gate each path, and the host must call setChatLayout and setMessageHandler
 * before text is sent.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.PermissionHandler2;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.component.AudioRecorder;
import com.wellaria.zenverex.im.tuikit.component.video.CameraActivity;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatLayout2;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.DraftInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageConverter;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.TextMessageHandler;
import com.wellaria.zenverex.im.tuikit.utils.ImageUtils2;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.tuikit.utils.ThemeUtils;
import com.wellaria.zenverex.im.ui.dialog.TitleOneButtonDialog;
import com.wellaria.zenverex.im.ui.view.ImageTextButton;
import com.wellaria.zenverex.im.ui.view.VTSButton;
import com.wellaria.zenverex.im.utilcode.util.FileUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.wellaria.zenverex.im.utils.MessageCallback;
import com.wellaria.zenverex.im.utils.ImLocationUtil;
import com.wellaria.zenverex.im.utils.ActivityResultHandler;
import com.wellaria.zenverex.im.utils.LowVersionMsgHandler;
import com.wellaria.zenverex.im.utils.PictureSelectorUtils;
import com.wellaria.zenverex.im.utils.VideoLogUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入框布局
 * 输入文字、录音、发送
 */

public class InputLayout extends InputLayoutUI implements TextWatcher, View.OnClickListener {

    static final String TAG = InputLayout.class.getSimpleName();
    /**
     * Values for mCurrentState, which only onClick reads. The field starts at its default of 0,
     * which equals STATE_SOFT_INPUT, so the first voice-switch click goes to voice mode.
     */
    private static final int STATE_NONE_INPUT = -1;
    private static final int STATE_SOFT_INPUT = 0;
    private static final int STATE_VOICE_INPUT = 1;
    private static final int STATE_FACE_INPUT = 2;
    private static final int STATE_ACTION_INPUT = 3;
    /**
     * Byte limits: 28 * 1024 * 1024 = 29,360,128 for images and 100 * 1024 * 1024 = 104,857,600
     * for videos. onPicSelectSuccess rejects sizes equal to or above these, while validateMsg
     * rejects only sizes strictly above them.
     */
    private static final int MAX_IMAGE_SIZE = 28 * 1024 * 1024;//最大28M
    private static final int MAX_VIDEO_SIZE = 100 * 1024 * 1024;//最大100M


    private String mInputContent;//输入框文字
    private int mLastMsgLineCount;//聊天消息最后一行 多行文字 展示位置有变动时重新定位
    /**
     * afterTextChanged sets this to true exactly when the trimmed text is non-empty. It gates
     * sendContent and picks the send icon in updateSendBtn.
     */
    private boolean mSendEnable;//能否发消息

    private int mCurrentState;//输入框状态

    private FuncClickListener mListener;
    private ChatInputHandler mChatInputHandler;
    private MessageHandler mMessageHandler;
    private boolean mAudioCancel;     // 是否取消发送录音
    private float mStartRecordY; // 定义手指开始触摸的位置, 用于上滑松开取消发送录音的判断

    private ChatLayout2 mChatLayout;
    /**
     * Pending mentions, keyed by display name with the user id as value. updateAtUserInfoMap fills
     * it, updateAtUserList turns it into ids and clears it, and detaching from the window also
     * clears it. In sendContent, a non-empty map is the only thing that selects the mention path.
     */
    private Map<String, String> atUserInfoMap = new HashMap<>();
    private StartActivityListener mStartActivityListener;
    /**
     * The text that updateAtUserInfoMap builds and updateInputText then appends to the edit box.
     */
    private String displayInputString;
    /**
     * Keyboard visibility (from onKeyShow) and panel visibility (from onPanelVisible).
     * updateCommonBtn combines them to pick the common-word button's mode.
     */
    private boolean mIsKeyShow = false;
    private boolean switchToPanel = false;

    /**
     * These overrides only delegate to InputLayoutUI, where the disable flags, the chat info and
     * the widget visibility live.
     */
    @Override
    public void disableChat(boolean disable) {
        super.disableChat(disable);
    }

    @Override
    public ChatInfo getChatInfo() {
        return super.getChatInfo();
    }

    @Override
    public EditText getInputText() {
        return super.getInputText();
    }

    @Override
    public void setOrderOverHint(String text) {
        super.setOrderOverHint(text);
    }

    @Override
    public void updateCallPhone(int visibility) {
        super.updateCallPhone(visibility);
    }

    @Override
    public void updateCreateGroupBtState(int visibility) {
        super.updateCreateGroupBtState(visibility);
    }

    @Override
    public void updateOrderRecord(int visibility) {
        super.updateOrderRecord(visibility);
    }

    @Override
    public void updateRecordVoice(int visibility) {
        super.updateRecordVoice(visibility);
    }

    @Override
    public void updateSendLocation(int visibility) {
        super.updateSendLocation(visibility);
    }

    @Override
    public void updateSendPhotoAction(int visibility) {
        super.updateSendPhotoAction(visibility);
    }

    @Override
    public void updateVideoRecordAction(int visibility) {
        super.updateVideoRecordAction(visibility);
    }

    public InputLayout(Context context) {
        super(context);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFuncClickListener(FuncClickListener listener) {
        mListener = listener;
    }

    public FuncClickListener getOnFuncClickListener() {
        return mListener;
    }

    @Override
    protected void init() {
        // The voice/text toggle starts in voice state, so the first tap in handleVtsClick switches
        // to voice recording.
        mVtsBtn.setState(VTSButton.STATE_VOICE);
        mTvDialPrivacy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // When calls are disabled the click returns before anything else, including the
                // buried-point event. Otherwise the event is recorded even if no listener is set.
                if (mCallPhoneDisable) return;
                if (mListener != null) {
                    mListener.onDialPrivacyClick();
                }

                IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "打电话"));
            }
        });
        mTvTakeCamera.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The camera and picture clicks record their buried-point event only when a
                // listener is set.
                if (mListener != null) {
                    mListener.onTakeCameraClick();
                    IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "拍摄"));
                }
            }
        });
        mTvSendPic.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (mListener != null) {
                    mListener.onSendPicClick();
                    IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "发图片"));
                }
            }
        });
        mvCreateGroup.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (mListener != null) {
                    mListener.onCreateGroupClick();
                }
            }
        });

        mTvSendLoc.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (mSendLocationDisable) return;

                if (mListener != null) {
                    mListener.onSendLocationClick();
                }
            }
        });

        mTvOrderRecord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (mOrderRecordDisable) return;
                if (mListener != null) {
                    mListener.onOrderRecordClick();
                }
            }
        });

        mTextInput.addTextChangedListener(this);
        // Any touch on the box requests focus, shows the keyboard and tells mChatInputHandler.
        // Returning false lets the EditText still handle the touch itself, such as placing the
        // cursor.
        mTextInput.setOnTouchListener((v, event) -> {
            showSoftInput();
            return false;
        });
        // Both listeners return false, so key and editor actions fall through to default handling
        // and send nothing.
        mTextInput.setOnKeyListener(new TIMMentionEditText.OnKeyListener() {
            @Override
            public boolean onKey(View mView, int keyCode, KeyEvent event) {
                return false;
            }
        });

        mTextInput.setOnEditorActionListener(new TIMMentionEditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        // Hold-to-talk: press starts a recording, sliding up by more than 100 pixels marks it for
        // cancelling, and release or cancel stops it. The outcome is decided later in
        // recordComplete.
        mSendAudioButton.setOnTouchListener((v, event) -> {
            LogUtils.info(TAG, "mSendAudioButton onTouch action:" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    // The permission request gets an empty runnable, so granting it starts
                    // nothing. The checkPermission(2) result below decides whether this gesture
                    // goes on.
                    getAudioPermisson(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, mActivity);
                    if (!checkPermission(2)) {
                        return false;
                    }
                    // When LowVersionMsgHandler.intercepter returns true for code 48, the press
                    // ends here and no recording starts.
                    if (LowVersionMsgHandler.intercepter(mMessageHandler, 48)) return false;
                    // Starting as cancelled means the first in-range move sends state 1 again and
                    // sets the flag to false. The flag is recomputed on release in any case.
                    mAudioCancel = true;
                    mStartRecordY = event.getY();
                    if (mChatInputHandler != null) {
                        mChatInputHandler.onRecordStateChanged(1);
                    }
                    mSendAudioButton.setText(getContext().getString(R.string.release_end));
                    // The recorder reports the result through this callback. recordComplete reads
                    // mAudioCancel and the recorded duration at that point.
                    AudioRecorder.getInstance().startRecord(new AudioRecorder.Callback() {
                        @Override
                        public void onCompletion(boolean success) {
                            recordComplete(success);
                        }
                    });
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    if (!checkPermission(2)) {
                        return false;
                    }
                    // The y offset is measured from the press point. For example, pressing at 300
                    // and moving to 150 gives -150, which is past the -100 threshold and reports
                    // state 3. Moving to 250 gives -50 and stays in range.
                    if (event.getY() - mStartRecordY < -100) {
                        mAudioCancel = true;
                        if (mChatInputHandler != null) {
                            mChatInputHandler.onRecordStateChanged(3);
                        }
                    } else {
                        // State 1 is re-sent only when the finger comes back from the cancel zone,
                        // so it is not repeated on every in-range move.
                        if (mAudioCancel && mChatInputHandler != null) {
                            mChatInputHandler.onRecordStateChanged(1);
                        }
                        mAudioCancel = false;
                    }

                    mSendAudioButton.setText(getContext().getString(R.string.release_end));

                    break;
                case MotionEvent.ACTION_UP://松起
                case MotionEvent.ACTION_CANCEL:
                    if (!checkPermission(2)) {
                        return false;
                    }
                    // The cancel decision uses the release position alone. Pressing at 300 and
                    // releasing at 180 gives -120, which is a cancel.
                    mAudioCancel = event.getY() - mStartRecordY < -100;
                    if (mChatInputHandler != null) {
                        mChatInputHandler.onRecordStateChanged(2);
                    }
                    // mAudioCancel is settled before stopRecord, so recordComplete sees where the
                    // finger was released.
                    AudioRecorder.getInstance().stopRecord();
                    mSendAudioButton.setText(getContext().getString(R.string.hold_say));
                    break;
            }
            // Returning false on every path means the button's own touch handling still runs.
            return false;
        });

        // Both the half-width and the full-width at sign trigger the mention picker, but only in
        // group conversations. This reads mChatLayout, so setChatLayout must have been called
        // first.
        mTextInput.setOnMentionInputListener(new TIMMentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput(String name) {
                if (name.equals("@") || name.equals("＠")) {
                    if (mChatLayout.getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP) {
                        if(mStartActivityListener != null){
                            mStartActivityListener.onMentionInput();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
                if(mStartActivityListener != null){
                    mStartActivityListener.afterTextChanged(text);
                }
            }
        });

        mVtsBtn.setOnClickListener(this::onVtsClick);
        mBtnSend.setOnClickListener(this::onSendClick);

        // Sets the send icon for the starting state, in which mSendEnable is false because the box
        // is empty.
        updateSendBtn();
    }

    private void onVtsClick(View view) {
        handleVtsClick(view);
    }

    /**
     * Toggles between voice mode (record button shown, edit box hidden and cut to one line,
     * keyboard hidden) and text mode (edit box shown with up to 4 lines, focused, keyboard shown).
     * When voice is disabled it only shows a toast.
     */
    private void handleVtsClick(View view){
        if (mRecordVoiceDisable) {
            HllSafeToast.showToast(getContext(), "语音功能暂未开放，敬请期待", Toast.LENGTH_SHORT);
            return;
        }
        if (mVtsBtn.getCurrState() == VTSButton.STATE_VOICE) {
            IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "语音"));
            mEtInput.clearFocus();
            mRecordButton.setVisibility(VISIBLE);
            mEtInput.setMaxLines(1);
            mEtInput.setVisibility(INVISIBLE);
            mVtsBtn.setState(VTSButton.STATE_TEXT);
            if (null != mChatInputHandler) {
                mChatInputHandler.onVoiceInputShown();
            }
            hideSoftInput();
        } else {
            mEtInput.setMaxLines(4);
            mEtInput.requestFocus();
            mVtsBtn.setState(VTSButton.STATE_VOICE);
            mRecordButton.setVisibility(INVISIBLE);
            mEtInput.setVisibility(VISIBLE);
            showSoftInput();
        }

        updateSendBtn();
    }

    private void onSendClick(View view) {
        handleSendClick(view);
    }

    /**
     * Sending is ignored while the trimmed text is empty.
     */
    private void handleSendClick(View view){
        if (mSendEnable) {
            sendContent();
        }
    }


    private void getAudioPermisson(Runnable runnable, Activity mContainer) {
        PermissionHandler2.requestPermission(mContainer, new String[]{Manifest.permission.RECORD_AUDIO}, runnable);
    }

    /**
     * Every branch builds the message from the trimmed text with the TextMessageHandler prefix
     * added. When building fails it returns before clearing, so the typed text stays in the box.
     */
    private void sendContent() {
        if (mSendEnable) {
            if (mMessageHandler != null) {
                // The mention path runs only for group chats that have names picked through
                // updateInputText. If none of those names is still in the text, a plain text
                // message is sent instead.
                if (mChatLayout.getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP && !atUserInfoMap.isEmpty()) {
                    // getMentionList(true) returns the names found in the text, and
                    // updateAtUserList maps them to user ids. Names the user typed by hand and did
                    // not pick are not in the map, so they are dropped.
                    List<String> mentionList = updateAtUserList(mTextInput.getMentionList(true));
                    String mContent = mTextInput.getText().toString().trim();
                    mContent = TextMessageHandler.getInstance().addPrefix(mContent);
                    if (mentionList != null && !mentionList.isEmpty()) {
                        MessageInfo messageInfo = MessageConverter.buildTextAtMessage(mentionList, mContent);
                        if (messageInfo == null) {
                            return;
                        }
                        mMessageHandler.onMessageReady(messageInfo);
                        // After the message goes to the handler, the same prefixed text is also
                        // reported to the order-address listener.
                        sendTextMsg(mContent);

                    } else {
                        MessageInfo messageInfo = MessageConverter.buildTextMessage(mContent);
                        if (messageInfo == null) {
                            return;
                        }
                        mMessageHandler.onMessageReady(messageInfo);
                        sendTextMsg(mContent);
                    }

                } else {
                    String mContent = mTextInput.getText().toString().trim();
                    mContent = TextMessageHandler.getInstance().addPrefix(mContent);
                    MessageInfo messageInfo = MessageConverter.buildTextMessage(mContent);
                    if (messageInfo == null) {
                        return;
                    }
                    mMessageHandler.onMessageReady(messageInfo);
                    sendTextMsg(mContent);
                }
            }
            // Clearing the box triggers afterTextChanged, which sets mSendEnable to false. The
            // following updateSendBtn call refreshes the icon again.
            mTextInput.setText("");
            updateSendBtn();
        }
    }

    /**
     * Reports sent text, together with the current order id, to the optional order-address
     * listener in the HllChatHelper config. Empty text, or a missing config or listener, does
     * nothing.
     */
    public void sendTextMsg(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (HllChatHelper.getInstance().getConfig() != null && HllChatHelper.getInstance().getConfig().getOrderAddressClickListener() != null) {
            HllChatHelper.getInstance().getConfig().getOrderAddressClickListener().onSendTextMessage(ImOrderManagerImpl.getInstance().getOrderId(), msg);
        }
    }

    /**
     * Called with space-separated names and ids from the mention picker. The built string is
     * appended at the end of the current text and the cursor is moved to the end, wherever it was
     * before.
     */
    public void updateInputText(String name, String id) {
        if (name == null || id == null || name.isEmpty() || id.isEmpty()) return;
        //数据整理，解析匹配插入输入框
        updateAtUserInfoMap(name, id);
        //光标切换
        if (mTextInput != null) {
            mTextInput.setText(mTextInput.getText() + displayInputString);
            mTextInput.setSelection(mTextInput.getText().length());
        }
    }

    private void updateAtUserInfoMap(String name, String id) {
        displayInputString = "";
        //@全体成员情景
        if (id.equals("__kImSDK_MesssageAtALL__")) {
            atUserInfoMap.put(name, id);
            displayInputString += name;
            displayInputString += " ";
            displayInputString += "@";
        } else {
            //多选人情景
            String[] names = name.split(" ");
            String[] ids = id.split(" ");
            //判断当前身份标识数组名字和ID一一对应情况下，插入
            boolean hasAssot = names.length >= ids.length;
            if (hasAssot) {
                for (int i = 0; i < ids.length; i++) {
                    atUserInfoMap.put(names[i], ids[i]);
                    displayInputString += names[i];
                    displayInputString += " ";
                    displayInputString += "@";
                }
            } else {
                for (int i = 0; i < names.length; i++) {
                    atUserInfoMap.put(names[i], ids[i]);
                    displayInputString += names[i];
                    displayInputString += " ";
                    displayInputString += "@";
                }
            }
        }
        //删除尾部多余@
        if (!displayInputString.isEmpty())
            displayInputString = displayInputString.substring(0, displayInputString.length() - 1);
    }

    /**
     * The icon comes from a theme attribute, so it follows the current theme. Only mSendEnable
     * decides which of the two icons is used.
     */
    private void updateSendBtn() {
        if (!mSendEnable) {
            mBtnSend.setImageResource(ThemeUtils.getAttrResId(getContext(), R.attr.attr_im_ic_send_unselected_btn));
        } else {
            mBtnSend.setImageResource(ThemeUtils.getAttrResId(getContext(), R.attr.attr_im_ic_send_btn));
        }
    }

    /**
     * Removes the text watcher and drops pending mentions, so a detached view keeps no mention
     * state.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTextInput.removeTextChangedListener(this);
        atUserInfoMap.clear();
    }

    /**
     * Starts a location fetch through ImLocationUtil and returns it as the ActivityResultHandler
     * that the caller keeps.
     */
    public ActivityResultHandler startSendLocation(final Fragment container, Map<String, Object> payload, MessageCallback handler) {
        LogUtils.info(TAG, "startSendLocation");
        ImLocationUtil locationUtil = ImLocationUtil.getInstance(container);
        locationUtil.getCurrentLocation(payload, container, handler);
        return locationUtil;
    }

    public void starDialPrivacy(final Fragment container, Map<Object, Object> phoneInfo) {
        LogUtils.info(TAG, "startSendLocation");
    }

    /**
     * Photo and video are each gated by their own flag, so the gallery opens if either one is
     * enabled. The storage permissions must be granted before doBrowseGalleryAndSend runs.
     */
    public void startBrowseGalleryAndSend(Fragment container) {
        boolean enable = false;

        if (!mSendPhotoDisable || !mVideoRecordDisable) enable = true;
        if (!enable) {
            HllSafeToast.showToast(getContext(), "图片和视频功能暂未开放,敬请期待", Toast.LENGTH_SHORT);
            return;
        }

        LogUtils.info(TAG, "startSendPhoto");
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHandler2.requestPermission(container.getActivity(), permissions, new Runnable() {
            @Override
            public void run() {
                doBrowseGalleryAndSend(container);
            }
        });
    }

    /**
     * The selector type comes from the two disable flags. If both are disabled it returns
     * silently, which covers a flag changing while the permission was being requested. The
     * video-only case is also checked by LowVersionMsgHandler with code 64.
     */
    private void doBrowseGalleryAndSend(Fragment container) {
        int type = 9;//视频加图片
        if (mSendPhotoDisable && mVideoRecordDisable) {
            return;
        } else if (!mSendPhotoDisable && mVideoRecordDisable) {
            type = 0;//仅图片
        } else if (mSendPhotoDisable) {
            if (LowVersionMsgHandler.intercepter(mMessageHandler, 64)) return;
            type = 1;//仅视频
        }

        // When the user cancels, nothing happens. A selection goes to onPicSelectSuccess.
        PictureSelectorUtils.startHllChoosePhotoActivity(container.getActivity(), type, 9, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                onPicSelectSuccess(result);
            }

            @Override
            public void onCancel() {
            }

        });
    }

    public boolean ismPicEnable() {
        return !mSendPhotoDisable;
    }

    public boolean ismVoiceEnable() {
        return !mRecordVoiceDisable;
    }

    public boolean ismVideoEnable() {
        return !mVideoRecordDisable;
    }

    /**
     * Lets the host send a MessageInfo it built itself. mMessageHandler must already be set.
     */
    public void sendMessage(MessageInfo msg) {
        if (msg != null) {
            mMessageHandler.onMessageReady(msg);
        }
    }

    /**
     * Works in two passes: first every item is checked, then the messages are built. The first
     * failure returns from the method, so no item of the batch is sent, not even the valid ones.
     */
    private void onPicSelectSuccess(final List<LocalMedia> result) {
        for (LocalMedia pic : result) {
            // Videos are checked in this order: disable flag, size at or above 104,857,600 bytes,
            // LowVersionMsgHandler with code 64, then a duration below 1000.
            if (PictureMimeType.isHasVideo(pic.getMimeType())) {
                if (mVideoRecordDisable) {
                    HllSafeToast.showToast(getContext(), "视频功能暂未开放,敬请期待", Toast.LENGTH_SHORT);
                    return;
                }
                if (pic.getSize() >= MAX_VIDEO_SIZE) {//如果视频大于100M 直接提示发送提示框
                    showTipDialog("不能发送超过100M的视频");
                    return;
                }
                if (LowVersionMsgHandler.intercepter(mMessageHandler, 64)) return;
                if (pic.getDuration() < 1000) {//播放时长小于1秒
                    showTipDialog("不能发送短于1秒的视频");
                    return;
                }
            }

            if (PictureMimeType.isHasImage(pic.getMimeType())) {//图片
                if (mSendPhotoDisable) {
                    HllSafeToast.showToast(getContext(), "图片功能暂未开放,敬请期待", Toast.LENGTH_SHORT);
                    return;
                }
                if (pic.getSize() >= MAX_IMAGE_SIZE) {//如果图片大于28M 直接提示发送提示框
                    showTipDialog("不能发送超过28M的图片");
                    return;
                }
            }
        }
        // Building messages reads files and, for video, decodes a frame, so it runs on the RxJava
        // io scheduler. Each message is then posted to the main thread.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                for (LocalMedia pic : result) {
                    MessageInfo messageInfo = null;
                    if (PictureMimeType.isHasImage(pic.getMimeType())) {
                        messageInfo = MessageConverter.buildImageMessageWithSize(Uri.fromFile(new File(pic.getRealPath())), pic.getWidth(), pic.getHeight(), true);
                    } else if (PictureMimeType.isHasVideo(pic.getMimeType())) {
                        messageInfo = buildVideoMessage(pic.getRealPath());
                    }
                    // If the handler is cleared while building, the remaining items are dropped. A
                    // null message skips only its own item.
                    if (mMessageHandler == null) return;
                    if (messageInfo == null) continue;
                    // temp is a copy that the anonymous class can capture. The handler is called
                    // and the keyboard hidden on the main thread, in the order of the selection.
                    MessageInfo temp = messageInfo;
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.info(TAG, "start send video error data: " + temp);
                            if (mMessageHandler != null) {
                                mMessageHandler.onMessageReady(temp);
                                hideSoftInput();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles a single item given as a Uri. The data is cast to Uri, so anything else would fail
     * the cast.
     */
    public void onSuccess(Object data) {
        LogUtils.info(TAG, "onSuccess: " + data);
        if (data == null) {
            LogUtils.error(TAG, "data is null");
            return;
        } else if (TextUtils.isEmpty(data.toString())) {
            LogUtils.error(TAG, "uri is empty");
            return;
        }
        Uri uri = (Uri) data;
        MessageInfo messageInfo;
        String filePath = ImageUtils2.getPathFromUri(uri);
        // The type is guessed from the file extension only. A null MIME type or any non-video type
        // goes to the image branch.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null && mimeType.contains("video")) {//视频
            if (mVideoRecordDisable) {
                HllSafeToast.showToast(getContext(), "视频功能暂未开放,敬请期待", Toast.LENGTH_SHORT);
                return;
            }
            if (LowVersionMsgHandler.intercepter(mMessageHandler, 64)) return;
            if (!validateMsg(MessageInfo.MSG_TYPE_VIDEO, filePath)) {
                return;
            }
            // Rejects clips shorter than 1000 ms. If the metadata cannot be read or parsed, the
            // exception is only printed and the video is still sent.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(ImageUtils2.getPathFromUri((Uri) data));
                int duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (duration < 1000) {//播放时长小于1秒
                    showTipDialog("不能发送短于1秒的视频");
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    media.release();
                } catch (java.io.IOException e) {
                    LogUtils.error(TAG, "MediaMetadataRetriever release " + e);
                }
            }

            // buildVideoMessage opens the file a second time to make the thumbnail and read the
            // duration. A null result is logged and nothing is sent.
            messageInfo = buildVideoMessage(ImageUtils2.getPathFromUri(uri));
            if (messageInfo == null) {
                LogUtils.error(TAG, "start send video error data: " + data);
            } else if (mMessageHandler != null) {
                mMessageHandler.onMessageReady(messageInfo);
                hideSoftInput();
            }
        } else {//图片
            if (mSendPhotoDisable) {
                HllSafeToast.showToast(getContext(), "图片功能暂未开放,敬请期待", Toast.LENGTH_SHORT);
                return;
            }
            if (!validateMsg(MessageInfo.MSG_TYPE_IMAGE, filePath)) {
                return;
            }
            // The image message is built from the Uri itself, not from the resolved path.
            messageInfo = MessageConverter.buildImageMessage(uri, true);
            if (mMessageHandler != null) {
                mMessageHandler.onMessageReady(messageInfo);
                hideSoftInput();
            }
        }

    }

    /**
     * Makes the video message by taking the first sync frame at or after time 0 as the thumbnail,
     * saving it through ImageUtils2.saveBitmap and reading the duration from metadata. The
     * thumbnail's width and height are used as the message's size.
     */
    private MessageInfo buildVideoMessage(String localPath) {
        VideoLogUtil.writeFileFromString("开始buildVideoMessage " + localPath);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        MessageInfo messageInfo;
        try {
            media.setDataSource(localPath);
            VideoLogUtil.writeFileFromString("视频路径 " + localPath);
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            VideoLogUtil.writeFileFromString("视频时长 " + duration);
            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            // With no frame there is no thumbnail, and the video is not sent.
            if (bitmap == null) {
                VideoLogUtil.writeFileFromString("缩率图bitmap 为空 结束");
                LogUtils.error(TAG, "buildVideoMessage() bitmap is null");
                return null;
            }
            VideoLogUtil.writeFileFromString("开始保存 bitmap 并获取保存后的path");
            String snapshotPath = ImageUtils2.saveBitmap("JCamera", bitmap);
            VideoLogUtil.writeFileFromString("保存bitmap 后的路径 " + snapshotPath);
            // If the metadata has no duration, Long.valueOf(null) throws. The catch below then
            // returns null.
            messageInfo = MessageConverter.buildVideoMessage(snapshotPath, localPath, bitmap.getWidth(), bitmap.getHeight(), Long.valueOf(duration));
        } catch (Exception e) {
            LogUtils.error(TAG, "MediaMetadataRetriever exception " + e);
            VideoLogUtil.writeFileFromString("buildVideoMessage failed " + e.getMessage());
            return null;
        } finally {
            try {
                media.release();
            } catch (java.io.IOException e) {
                LogUtils.error(TAG, "MediaMetadataRetriever release " + e);
            }
        }
        return messageInfo;
    }

    /**
     * Opens the camera if photo or video is enabled. Audio permission is requested only when video
     * is enabled, since capturing a photo needs only the camera.
     */
    public void startVideoRecordOrTakePhotoAndSend(Fragment container) {
        LogUtils.info(TAG, "startVideoRecord");

        boolean enable = false;
        if (!mSendPhotoDisable || !mVideoRecordDisable) enable = true;

        if (!enable) {
            HllSafeToast.showToast(getContext(), "图片和视频功能暂未开放,敬请期待", Toast.LENGTH_SHORT);
            return;
        }

        String[] permissions = null;
        if (mVideoRecordDisable) permissions = new String[]{Manifest.permission.CAMERA,};
        else
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionHandler2.requestPermission(container.getActivity(), permissions, new Runnable() {
            @Override
            public void run() {
                doVideoRecordOrTakePhotoAndSend(container);
            }
        });
    }


    /**
     * Gives up if the fragment is no longer attached to an activity.
     */
    private void doVideoRecordOrTakePhotoAndSend(Fragment container) {
        if (container.getActivity() == null) return;
        Intent intent = new Intent(getContext(), CameraActivity.class);

        // The camera_type extra follows the flags: 258 when only video is enabled, 257 when only
        // photo is enabled, 259 when both are. When both are disabled it shows a toast and the
        // camera does not open.
        if (mSendPhotoDisable && mVideoRecordDisable) {
            HllSafeToast.showToast(getContext(), "拍照功能暂未开放,敬请期待", Toast.LENGTH_SHORT);
            return;
        } else if (mSendPhotoDisable) {
            if (LowVersionMsgHandler.intercepter(mMessageHandler, 64)) {
                hideSoftInput();
                return;
            }
            intent.putExtra("camera_type", 258);
        } else if (mVideoRecordDisable) {
            intent.putExtra("camera_type", 257);
        } else {
            intent.putExtra("camera_type", 259);
        }

        // The callback is kept in a static field of CameraActivity, so it has to be set before the
        // activity starts. A later call replaces it.
        CameraActivity.resultCallback = new CameraResultCallback() {
            @Override
            public void onSuccess(Object data) {
                MessageInfo messageInfo;
                // An Intent result is treated as a video and a plain value as an image path. The
                // video path goes through the same interception, size and duration checks as the
                // gallery path.
                if (data instanceof Intent) {
                    if (LowVersionMsgHandler.intercepter(mMessageHandler, 64)) {
                        hideSoftInput();
                        return;
                    }
                    String imagePath = ((Intent) data).getStringExtra("camera_image_path");
                    String videoPath = ((Intent) data).getStringExtra("camera_video_path");
                    if (!validateMsg(MessageInfo.MSG_TYPE_VIDEO, videoPath)) {
                        return;
                    }
                    // Missing extras default to 0. A missing video_time therefore gives 0, which
                    // is below 1000, so the tip dialog is shown and nothing is sent.
                    int width = ((Intent) data).getIntExtra("image_width", 0);
                    int height = ((Intent) data).getIntExtra("image_height", 0);
                    long duration = ((Intent) data).getLongExtra("video_time", 0);
                    if (duration < 1000) {//播放时长小于1秒
                        showTipDialog("不能发送短于1秒的视频");
                        return;
                    }
                    messageInfo = MessageConverter.buildVideoMessage(imagePath, videoPath, width, height, duration);
                    if (mMessageHandler != null) {
                        mMessageHandler.onMessageReady(messageInfo);
                        hideSoftInput();
                    }
                } else {
                    // The image path is the result's toString. It must name an existing file, or
                    // validateMsg rejects it without any message.
                    String path = data.toString();
                    if (!validateMsg(MessageInfo.MSG_TYPE_IMAGE, path)) {
                        return;
                    }
                    File file = new File(path);
                    messageInfo = MessageConverter.buildImageMessage(Uri.fromFile(file), true);
                    if (mMessageHandler != null) {
                        mMessageHandler.onMessageReady(messageInfo);
                        hideSoftInput();
                    }
                }
            }

            @Override
            public void onError(String component, int errorCode, String errorMsg) {

            }
        };
        container.startActivityForResult(intent, 1012);

    }

    /**
     * Returns false without a dialog when the file does not exist. Otherwise it checks the byte
     * length against the limit for the type and returns true for any other type.
     */
    private boolean validateMsg(int msgType, String filePath) {

        if(FileUtils.isFileExists(filePath)) {
            long length = new File(filePath).length();

            if (msgType == MessageInfo.MSG_TYPE_VIDEO) {
                LogUtils.info(TAG, "获取的视频大小  " + length +"字节");
                BigDecimal fileSizeMB = new BigDecimal(length );
                // compareTo returns 1 only when the length is strictly greater, so a file of
                // exactly 104,857,600 bytes passes here.
                if (fileSizeMB.compareTo(new BigDecimal(MAX_VIDEO_SIZE)) == 1) {
                    showTipDialog("不能发送超过100M的视频");
                    return false;
                }
            } else if (msgType == MessageInfo.MSG_TYPE_IMAGE) {
                LogUtils.info(TAG, "获取的图片大小  " + length +"字节");
                BigDecimal fileSizeMB = new BigDecimal(length );
                if (fileSizeMB.compareTo(new BigDecimal(MAX_IMAGE_SIZE)) == 1) {
                    showTipDialog("不能发送超过28M的图片");
                    return false;
                }
            }
        }else{
          return false;
        }
        return true;
    }

    /**
     * The dialog can be dismissed with back or by tapping outside it.
     */
    private void showTipDialog(String tip) {
        TitleOneButtonDialog dialog = new TitleOneButtonDialog(getContext(), tip);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        mChatInputHandler = handler;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setStartActivityListener(StartActivityListener listener){
        this.mStartActivityListener = listener;
    }

    /**
     * Switches between voice and soft-keyboard input. Face, action and soft states all go to
     * voice, and voice or none goes back to soft. The audio button and the text box take turns
     * being visible.
     */
    @Override
    public void onClick(View v) {
        LogUtils.info(TAG, "onClick id:" + v.getId() +
                "|voice_input_switch:" + R.id.voice_input_switch +
                "|face_btn:" + R.id.face_btn +
                "|more_btn:" + R.id.more_btn +
                "|send_btn:" + R.id.send_btn +
                "|mCurrentState:" + mCurrentState +
                "|mSendEnable:" + mSendEnable
        );
        if (v.getId() == R.id.voice_input_switch) {
            if (mCurrentState == STATE_FACE_INPUT || mCurrentState == STATE_ACTION_INPUT) {
                mCurrentState = STATE_VOICE_INPUT;
            } else if (mCurrentState == STATE_SOFT_INPUT) {
                mCurrentState = STATE_VOICE_INPUT;
            } else {
                mCurrentState = STATE_SOFT_INPUT;
            }

            if (mCurrentState == STATE_VOICE_INPUT) {
                mAudioInputSwitchButton.setImageResource(R.drawable.im_action_textinput_selector);
                mSendAudioButton.setVisibility(VISIBLE);
                mTextInput.setVisibility(GONE);
                hideSoftInput();
            } else {
                mAudioInputSwitchButton.setImageResource(R.drawable.im_action_audio_selector);
                mSendAudioButton.setVisibility(GONE);
                mTextInput.setVisibility(VISIBLE);
                showSoftInput();
            }

        }
    }

    /**
     * Keeps, in the order of the text, the id for every mentioned name that was picked, and skips
     * the rest. Clearing the map afterwards means each pick is used for one send only. Empty input
     * returns null without clearing the map.
     */
    private List<String> updateAtUserList(List<String> mentionList) {
        if (mentionList == null || mentionList.isEmpty()) return null;
        List<String> temp = new ArrayList<>();
        for (String item : mentionList) {
            if (atUserInfoMap.containsKey(item)) {
                temp.add(atUserInfoMap.get(item));
            }
        }
        atUserInfoMap.clear();
        return temp;
    }


    private void hideInputMoreLayout() {
    }

    /**
     * Focus is requested before showSoftInput, since the input method shows the keyboard for the
     * view that has focus. mChatInputHandler is then told so it can adjust the layout.
     */
    private void showSoftInput() {
        LogUtils.debug(TAG, "showSoftInput");
        hideInputMoreLayout();
        mTextInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mTextInput, 0);
        if (null != mChatInputHandler) {
            mChatInputHandler.onSoftInputShown();
        }
    }

    /**
     * Hides the keyboard using the text box's window token and drops focus. mChatInputHandler is
     * not notified.
     */
    public void hideSoftInput() {
        LogUtils.info(TAG, "hideSoftInput");
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        mTextInput.clearFocus();
    }

    /**
     * Checks are made in this order: a failed or zero-length recording gives state 4, a cancel
     * gives 3, a duration under 1000 gives 4, and anything else gives state 2 and sends the audio
     * file at the recorder's current path with its duration.
     */
    final void recordComplete(boolean success) {
        int duration = AudioRecorder.getInstance().getDuration();
        LogUtils.info(TAG, "recordComplete duration:" + duration);
        if (!success || duration == 0) {
            if (mChatInputHandler != null) mChatInputHandler.onRecordStateChanged(4);
            return;
        }
        if (mAudioCancel) {
            if (mChatInputHandler != null) mChatInputHandler.onRecordStateChanged(3);
            return;
        }
        if (duration < 1000) {
            if (mChatInputHandler != null) mChatInputHandler.onRecordStateChanged(4);
            return;
        }
        if (mChatInputHandler != null) {
            mChatInputHandler.onRecordStateChanged(2);
        }
        if (mMessageHandler != null && success) {
            mMessageHandler.onMessageReady(MessageConverter.buildAudioMessage(AudioRecorder.getInstance().getPath(), duration));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mInputContent = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, including setText from the code. A change in line count also calls
     * onSoftInputShown, so the host can re-position the messages when the box grows or shrinks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            mSendEnable = false;
        } else {
            mSendEnable = true;
            if (mTextInput.getLineCount() != mLastMsgLineCount) {
                mLastMsgLineCount = mTextInput.getLineCount();
                if (null != mChatInputHandler) {
                    mChatInputHandler.onSoftInputShown();
                }
            }
        }

        updateSendBtn();
    }

    /**
     * Saves the current text, which may be empty, as the conversation draft. The id is "c2c_" or
     * "group_" followed by the chat id, depending on the conversation type. Failures are only
     * logged.
     */
    public void setDraft() {
        if (mChatInfo == null) {
            LogUtils.error(TAG, "set drafts error :  chatInfo is null");
            return;
        }
        if (mTextInput == null) {
            LogUtils.error(TAG, "set drafts error :  textInput is null");
            return;
        }
        String id = null;
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            id = "c2c_" + mChatInfo.getId();
        } else {
            id = "group_" + mChatInfo.getId();
        }
        String draft = mTextInput.getText().toString();
        V2TIMManager.getConversationManager().setConversationDraft(id, draft, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.error(TAG, "set drafts error : " + code + " " + desc);
            }
        });
    }

    /**
     * Restores a saved draft into the box, with the cursor at the end, unless chat is disabled or
     * the draft is empty.
     */
    @Override
    public void setChatInfo(ChatInfo chatInfo) {
        super.setChatInfo(chatInfo);
        if (mChatDisable) {
            return;
        }
        if (chatInfo == null) {
            return;
        }
        DraftInfo draft = chatInfo.getDraft();
        if (draft != null && !TextUtils.isEmpty(draft.getDraftText()) && mTextInput != null) {
            mTextInput.setText(draft.getDraftText());
            mTextInput.setSelection(mTextInput.getText().length());
            updateSendBtn();
        }
    }

    public void setChatLayout(ChatLayout2 chatLayout) {
        this.mChatLayout = chatLayout;
    }


    /**
     * Records keyboard visibility for updateCommonBtn and moves focus to or from the edit box to
     * match.
     */
    public void onKeyShow(boolean show) {
        mIsKeyShow = show;
        updateCommonBtn();
        if (show) {
            mEtInput.requestFocus();
        } else {
            mEtInput.clearFocus();
        }
    }

    /**
     * The edit-tab case leaves voice mode: it hides the record button, shows the edit box with up
     * to 4 lines and, if voice is allowed, resets the toggle to voice state. The other case only
     * focuses the box.
     */
    public void onClickSwitch(boolean isEditTab) {
        updateCommonBtn();
        if (isEditTab) {
            IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "常用语"));
            mEtInput.clearFocus();
            mRecordButton.setVisibility(INVISIBLE);
            mEtInput.setMaxLines(4);
            mEtInput.setVisibility(VISIBLE);
            if (!mRecordVoiceDisable) {
                mVtsBtn.setState(VTSButton.STATE_VOICE);
            }
        } else {
            IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "键盘"));
            mEtInput.requestFocus();
        }
    }

    /**
     * Sets the common-word button directly. updateCommonBtn gives the same result unless the
     * keyboard is also showing, in which case text mode wins.
     */
    public void onPanelVisible(boolean visible) {
        switchToPanel = visible;
        mBtnCommonWord.enableTextMode(!visible);
    }

    /**
     * Text mode is turned off only when the panel is visible and the keyboard is not. Every other
     * combination keeps text mode on.
     */
    private void updateCommonBtn() {
        if (mIsKeyShow) {
            mBtnCommonWord.enableTextMode(true);
        } else if (switchToPanel) {
            mBtnCommonWord.enableTextMode(false);
        } else {
            mBtnCommonWord.enableTextMode(true);
        }
    }

    public TIMMentionEditText getEditText() {
        return mEtInput;
    }

    public ImageTextButton getImageTxtBtn() {
        return mBtnCommonWord;
    }

    /**
     * Receives each finished message: text, audio, image or video. Media messages may arrive after
     * a background build, but always on the main thread.
     */
    public interface MessageHandler {
        void onMessageReady(MessageInfo messageInfo);
    }

    /**
     * onRecordStateChanged gets 1 when a recording starts or comes back from the cancel zone, 2 on
     * release and on a successful send, 3 when cancelling, and 4 for failed or too-short
     * recordings.
     */
    public interface ChatInputHandler {
        void onSoftInputShown();

        void onVoiceInputShown();

        void onRecordStateChanged(int state);
    }

    /**
     * Forwards the feature-button taps from init. Taps on disabled location, call and order-record
     * buttons never reach it.
     */
    public interface FuncClickListener {
        void onSendLocationClick();

        void onCreateGroupClick();

        void onSendPicClick();

        void onTakeCameraClick();

        void onDialPrivacyClick();

        void onOrderRecordClick();

    }

    /**
     * onMentionInput fires when an at sign is typed in a group chat. afterTextChanged mirrors
     * every edit from the mention-aware edit box.
     */
    public interface StartActivityListener {
        void onMentionInput();
        void afterTextChanged(Editable text);
    }

}
