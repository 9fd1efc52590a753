/*
 * Base chat input bar: it inflates the input layout, looks up the text field, voice button, send
 * button and the row of action buttons, then calls the subclass's init. Callers set each action
 * button with an int state through the update methods, where 1 styles it enabled and shown, 2
 * styles it gray and any other value usually hides it. Each update also stores a disable flag,
 * true for every state except 1, for subclass code to read. Picture and video states are coupled,
 * because the camera button is decided from both once a picture state has arrived.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.im.PermissionHandler2;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.ui.view.ImageTextButton;
import com.wellaria.zenverex.im.ui.view.VTSButton;
import com.wellaria.zenverex.im.utilcode.util.SizeUtils;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;

abstract class InputLayoutUI extends LinearLayout {
    private static String TAG = InputLayoutUI.class.getSimpleName();
    /**
     * Permission types for checkPermission, which compares the same literal values: 1 camera, 2
     * microphone, 3 both, 4 and 5 storage.
     */
    protected static final int CAPTURE = 1;
    protected static final int AUDIO_RECORD = 2;
    protected static final int VIDEO_RECORD = 3;
    protected static final int SEND_PHOTO = 4;
    protected static final int SEND_FILE = 5;
    protected ImageTextButton mBtnCommonWord;
    protected ImageView mAudioInputSwitchButton;
    protected TextView mTvSendPic;
    protected TextView mTvTakeCamera;
    protected TextView mTvSendLoc;
    protected TextView mTvDialPrivacy;
    protected Button mRecordButton;
    protected TIMMentionEditText mEtInput;
    protected Button mSendAudioButton;
    protected TextView mvCreateGroup;
    protected boolean mAudioInputDisable;
    protected boolean mEmojiInputDisable;
    /**
     * Disable flags written by the update methods as state != 1, so a gray state (2) counts as
     * disabled just like a hidden one.
     */
    protected boolean mCallPhoneDisable;
    protected boolean mSendLocationDisable;
    protected boolean mCreateGroupChatDisable;
    protected boolean mSendPhotoDisable;
    protected boolean mVideoRecordDisable;
    /**
     * Starts true in every constructor, so chat stays disabled until disableChat(false);
     * changeEtHint reads it to hide or show the cursor.
     */
    protected boolean mChatDisable;
    protected boolean mRecordVoiceDisable;
    /**
     * -1 means no state has arrived yet. updateVideoRecordAction leaves the camera button alone
     * while mPicState is -1, and updateSendPhotoAction replays a stored mVideoState.
     */
    protected int mPicState;
    protected int mVideoState;
    protected TextView mTvOrderRecord;
    protected boolean mOrderRecordDisable;
    protected ImageButton mBtnSend;
    protected VTSButton mVtsBtn;
    protected ChatInfo mChatInfo;
    protected AppCompatActivity mActivity;
    /**
     * Looked up from the same etInput id as mEtInput, so both fields refer to one view;
     * mSendAudioButton and mRecordButton likewise share recordButton.
     */
    protected TIMMentionEditText mTextInput;
    /**
     * Hint text applied by setOrderOverHint and reapplied by disableChat; empty until set.
     */
    private String orderOverHint;

    public InputLayoutUI(Context context) {
        super(context);
        // These defaults are set before initViews, so the subclass's init already sees chat, photo
        // and video disabled and both states unknown.
        this.mSendPhotoDisable = true;
        this.mVideoRecordDisable = true;
        this.mChatDisable = true;
        this.mPicState = -1;
        this.mVideoState = -1;
        this.orderOverHint = "";
        this.initViews();
    }

    public InputLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSendPhotoDisable = true;
        this.mVideoRecordDisable = true;
        this.mChatDisable = true;
        this.mPicState = -1;
        this.mVideoState = -1;
        this.orderOverHint = "";
        this.initViews();
    }

    public InputLayoutUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mSendPhotoDisable = true;
        this.mVideoRecordDisable = true;
        this.mChatDisable = true;
        this.mPicState = -1;
        this.mVideoState = -1;
        this.orderOverHint = "";
        this.initViews();
    }

    private void initViews() {
        // The cast requires the view to be created with an AppCompatActivity as its context; any
        // other context throws ClassCastException here.
        this.mActivity = (AppCompatActivity)this.getContext();
        inflate(this.mActivity, R.layout.im_input_layout2, this);
        this.mSendAudioButton = this.findViewById(R.id.recordButton);
        this.mVtsBtn= this.findViewById(R.id.vtsBtn);
        this.mTextInput = this.findViewById(R.id.etInput);
        this.mBtnSend = this.findViewById(R.id.btnSend);
        mBtnCommonWord = findViewById(R.id.btnCommonWord);
        mEtInput = findViewById(R.id.etInput);
        mRecordButton = findViewById(R.id.recordButton);
        mVtsBtn =findViewById(R.id.vtsBtn);
        mTvSendLoc = findViewById(R.id.tvSendLoc);
        mTvSendPic = findViewById(R.id.tvSendPic);
        mTvTakeCamera = findViewById(R.id.tvTakeCamera);
        mTvDialPrivacy = findViewById(R.id.tvDialPrivacy);
        mvCreateGroup = findViewById(R.id.tvCreateGroup);
        mTvOrderRecord = findViewById(R.id.tv_order_record);
        // init runs from inside the constructor, before a subclass's own field initializers have
        // run, so it must not rely on values they assign.
        init();
    }

    /**
     * Passes the permission names for the type to PermissionHandler2 and returns its result. For
     * example, type 3 passes both camera and audio, and a type outside 1 to 5 returns true without
     * any check.
     */
    protected boolean checkPermission(int type) {
        if(type != 5 && type != 4) {
            if(type == 1) {
                return PermissionHandler2.getPermissionResult(new String[]{"android.permission.CAMERA"});
            }

            if(type == 2) {
                return PermissionHandler2.getPermissionResult(new String[]{"android.permission.RECORD_AUDIO"});
            }

            if(type == 3) {
                return PermissionHandler2.getPermissionResult(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
            }
        } else {
            return PermissionHandler2.getPermissionResult(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }

        return true;
    }

    public void setOrderOverHint(String orderOverHint) {
        this.orderOverHint = orderOverHint;
        // Applies the hint at once; disableChat later calls changeEtHint again with this stored
        // value.
        changeEtHint(orderOverHint);
    }

    private void changeEtHint(String orderOverHint) {
        HllChatLogUtil.log("changeEtHint -> " + orderOverHint,1);
        LogUtils.log(TAG, "changeEtHint -> " + orderOverHint);
        mEtInput.setHint(orderOverHint);
        mEtInput.requestLayout();
        // The cursor is hidden while chat is disabled, so the field shows only the hint.
        if (mChatDisable) {
            mEtInput.setCursorVisible(false);
        } else {
            mEtInput.setCursorVisible(true);
        }
    }

    public void disableChat(boolean disable) {
        HllChatLogUtil.log("disableChat -> " + disable,1);
        LogUtils.log(TAG, "disableChat -> " + disable);
        // The flag is set first because changeEtHint reads it to decide the cursor.
        mChatDisable = disable;
        // Reassigns the current ChatInfo. In this class that changes nothing, but an override of
        // setChatInfo runs again with the same object.
        setChatInfo(getChatInfo());
        changeEtHint(orderOverHint);
        // Disabling sets the voice button unable, hides send and puts the common word button into
        // text mode. Enabling only shows send again, leaving the voice button and text mode as
        // they were.
        if (disable) {
            mVtsBtn.setState(VTSButton.STATE_UNABLE);
            mBtnSend.setVisibility(GONE);
            mBtnCommonWord.enableTextMode(true);
        } else {
            mBtnSend.setVisibility(VISIBLE);
        }
    }

    public void updateCallPhone(int state) {
        LogUtils.log(TAG, "updateCallPhone -> " + state);
        mCallPhoneDisable = state != 1;
        // State 1 enables and shows the call button, 2 grays it without changing its visibility,
        // and any other value hides it and applies the gray styling as well.
        switch (state) {
            case 1:
                // 开放
                openDialPrivacy();
                break;
            case 2:
                //置灰
                grayDialPrivacy();
                break;
            default:
                //不显示
                mTvDialPrivacy.setVisibility(GONE);
                grayDialPrivacy();
                break;
        }
    }

    public void updateCreateGroupBtState(int state) {
        LogUtils.log(TAG, "updateCreateGroupBtState -> " + state);
        // Only state 0 hides the button and every other state shows it normally, so state 2, for
        // example, shows the button while marking it disabled.
        mCreateGroupChatDisable = state != 1;
        updateCreateGroupBtUI(state);
    }


    private void updateCreateGroupBtUI(int state) {
        if (state == 0) {
            mvCreateGroup.setVisibility(View.GONE);
        } else {
            mvCreateGroup.setVisibility(View.VISIBLE);
        }
    }

    public void updateSendPhotoAction(int state) {
        LogUtils.log(TAG, "updateSendPhotoAction -> " + state);
        mSendPhotoDisable = state != 1;
        // The picture state is stored before the video replay below, which reads it.
        mPicState = state;
        switch (state) {
            case 1:
                // 开放
                openSendPic();
                break;
            case 2:
                //置灰
                graySendPic();
                break;
            default:
                //不显示
                mTvSendPic.setVisibility(GONE);
                break;
        }
        // If a video state arrived earlier, the camera button is recomputed now that the picture
        // state is known, so the two updates may come in either order.
        if (mVideoState != -1) {
            updateVideoRecordAction(mVideoState);
        }
    }

    public void updateVideoRecordAction(int state) {
        LogUtils.log(TAG, "updateVideoRecordAction -> " + state);
        mVideoRecordDisable = state != 1;
        // The state is stored even while the picture state is unknown, so updateSendPhotoAction
        // can replay it later.
        mVideoState = state;
        if (mPicState != -1) {
            // Video 1 always shows the camera enabled. Video 2 shows it enabled when picture is 1
            // and gray otherwise. Any other video state shows it enabled for picture 1, gray for
            // picture 2, and hides it otherwise. For example, video 0 with picture 1 shows the
            // camera enabled while mVideoRecordDisable is true.
            switch (state) {
                case 1:
                    // 开放
                    showVideoRecord();
                    break;
                case 2:
                    //置灰
                    if (mPicState == 2) {
                        //灰色
                        grayVideoRecord();
                    }else if (mPicState == 1){
                        //按钮开启
                        showVideoRecord();
                    }else {
                        grayVideoRecord();
                    }
                    break;
                default:
                    // 视频不显示时，按图片按钮的状态决定
                    if(mPicState == 2){
                        grayVideoRecord();
                    }else if (mPicState == 1){
                        showVideoRecord();
                    }else {
                        mTvTakeCamera.setVisibility(GONE);
                    }

            }
        }

    }

    public void updateRecordVoice(int state) {
        LogUtils.log(TAG, "updateRecordVoice -> " + state);
        mRecordVoiceDisable = state != 1;
        // State 2 sets the button unable without touching visibility, so a button hidden by an
        // earlier call stays hidden.
        switch (state) {
            case 1:
                // 开放
                mVtsBtn.setState(VTSButton.STATE_VOICE);
                mVtsBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                //置灰
                mVtsBtn.setState(VTSButton.STATE_UNABLE);
                break;
            default:
                //不显示
                mVtsBtn.setVisibility(GONE);
                break;
        }
    }

    public void updateSendLocation(int state) {
        LogUtils.log(TAG, "updateSendLocation -> " + state);
        mSendLocationDisable = state != 1;
        // grayLoc does not set visibility, so state 2 after a hidden state leaves the button
        // hidden but restyled.
        switch (state) {
            case 1:
                // 开放
                showLoc();
                break;
            case 2:
                //置灰
                grayLoc();
                break;
            default:
                //不显示
                mTvSendLoc.setVisibility(GONE);
                break;
        }

    }

    public void updateOrderRecord(int state) {
        LogUtils.log(TAG, "updateOrderRecord -> " + state);
        mOrderRecordDisable = state != 1;
        // As with location, the gray style keeps whatever visibility the button already had.
        switch (state) {
            case 1:
                showOrderRecord();
                break;
            case 2:
                grayOrderRecord();
                break;
            default:
                mTvOrderRecord.setVisibility(GONE);
                break;
        }

    }

    private void graySendPic() {
        mTvSendPic.setVisibility(View.VISIBLE);
        mTvSendPic.setTextColor(ContextCompat.getColor(getContext(), R.color.color_73000000));
        Drawable picture = getResources().getDrawable(R.drawable.im_picture_gray);
        mTvSendPic.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set first,
        // here to its minimum width and height.
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvSendPic.setCompoundDrawables(picture, null, null, null);
        mTvSendPic.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_cannot_send));
    }

    /**
     * Enabled style for the picture button: darker text, enabled icon and the sendable background,
     * the counterpart of graySendPic.
     */
    private void openSendPic() {
        mTvSendPic.setVisibility(View.VISIBLE);
        mTvSendPic.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A6000000));
        mTvSendPic.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        Drawable picture = getResources().getDrawable(R.drawable.im_ic_picture_enable);
        mTvSendPic.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvSendPic.setCompoundDrawables(picture, null, null, null);
        mTvSendPic.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_send));
    }

    /**
     * Camera button enabled style; grayVideoRecord is its gray counterpart, and both make the
     * button visible.
     */
    private void showVideoRecord() {
        mTvTakeCamera.setVisibility(View.VISIBLE);
        mTvTakeCamera.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A6000000));
        mTvTakeCamera.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        Drawable picture = getResources().getDrawable(R.drawable.im_ic_camera_enable);
        mTvTakeCamera.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvTakeCamera.setCompoundDrawables(picture, null, null, null);
        mTvTakeCamera.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_send));
    }

    private void grayVideoRecord() {
        mTvTakeCamera.setVisibility(View.VISIBLE);
        mTvTakeCamera.setTextColor(ContextCompat.getColor(getContext(), R.color.color_73000000));
        Drawable picture = getResources().getDrawable(R.drawable.im_ic_camera_disable);
        mTvTakeCamera.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvTakeCamera.setCompoundDrawables(picture, null, null, null);
        mTvTakeCamera.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_cannot_send));
    }

    /**
     * The only styler here that sets enabled and clickable; grayDialPrivacy leaves them as they
     * were.
     */
    private void openDialPrivacy() {
        mTvDialPrivacy.setEnabled(true);
        mTvDialPrivacy.setClickable(true);
        mTvDialPrivacy.setVisibility(View.VISIBLE);
        mTvDialPrivacy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A6000000));
        Drawable call = getResources().getDrawable(R.drawable.im_ic_call_enable);
        mTvDialPrivacy.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        call.setBounds(0, 0, call.getMinimumWidth(), call.getMinimumHeight());
        mTvDialPrivacy.setCompoundDrawables(call, null, null, null);
        mTvDialPrivacy.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_send));
    }

    /**
     * Unlike the picture and camera gray stylers, this one, grayLoc and grayOrderRecord do not
     * make the button visible.
     */
    private void grayDialPrivacy() {
        mTvDialPrivacy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_73000000));
        Drawable call = getResources().getDrawable(R.drawable.im_call_phone_gray);
        mTvDialPrivacy.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        call.setBounds(0, 0, call.getMinimumWidth(), call.getMinimumHeight());
        mTvDialPrivacy.setCompoundDrawables(call, null, null, null);
        mTvDialPrivacy.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_cannot_send));
    }

    private void grayLoc() {
        mTvSendLoc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_73000000));
        Drawable picture = getResources().getDrawable(R.drawable.im_ic_location_disable);
        mTvSendLoc.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvSendLoc.setCompoundDrawables(picture, null, null, null);
        mTvSendLoc.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_cannot_send));
    }

    private void grayOrderRecord(){
        mTvOrderRecord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_73000000));
        Drawable picture = getResources().getDrawable(R.drawable.im_ic_order_record_disable);
        mTvOrderRecord.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvOrderRecord.setCompoundDrawables(picture, null, null, null);
        mTvOrderRecord.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_cannot_send));
    }
    /**
     * Shows the order record button with the enabled style; grayOrderRecord above is its gray
     * counterpart.
     */
    private void showOrderRecord(){
        mTvOrderRecord.setVisibility(View.VISIBLE);
        mTvOrderRecord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A6000000));
        mTvOrderRecord.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        Drawable picture = getResources().getDrawable(R.drawable.im_ic_order_record_enable);
        mTvOrderRecord.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvOrderRecord.setCompoundDrawables(picture, null, null, null);
        mTvOrderRecord.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_send));
    }

    private void showLoc() {
        mTvSendLoc.setVisibility(View.VISIBLE);
        mTvSendLoc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A6000000));
        mTvSendLoc.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        Drawable picture = getResources().getDrawable(R.drawable.im_ic_location_enable);
        mTvSendLoc.setCompoundDrawablePadding(SizeUtils.dp2px(0.0F));
        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        mTvSendLoc.setCompoundDrawables(picture, null, null, null);
        mTvSendLoc.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.im_shape_fun_send));
    }

    /**
     * Returns the etInput field, the same view as mEtInput.
     */
    public EditText getInputText() {
        return this.mTextInput;
    }

    /**
     * Plain setter; disableChat calls it with the current value.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.mChatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return this.mChatInfo;
    }

    /**
     * Subclass hook called once from initViews, after every view field has been looked up.
     */
    protected abstract void init();
}
