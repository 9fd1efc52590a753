/*
 * Message view that shows a title and body taken from a MessageTextInfo payload. It uses the
 * shared message layout, binds its two text views in doInit after the base setup, and routes taps
 * on the message body to the message's callback. A callback that returns false closes the message;
 * a callback that returns true, meaning the tap was consumed, leaves it on screen. With no
 * callback, tapping the body does nothing.
 */
package com.wellaria.zenverex.cdriver.common.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.cdriver.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CommonMsgView<M extends MessageTextInfo> extends BaseMessageView<MessageInfo2<M>> {

    public CommonMsgView(@NonNull Context context) {
        this(context, null);
    }

    public CommonMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView tvMessageTips;
    private TextView tvMessageTipsTitle;

    @Override
    public int layoutId() {
        return R.layout.hll_app_common_message_layout;
    }

    /**
     * The views can be looked up here because the base constructor has already inflated the layout
     * into this view.
     */
    @Override
    protected void doInit() {
        MethodTracer.enter(4495756, "com.wellaria.zenverex.cdriver.common.message.CommonMsgView.doInit");
        // Runs first so the animations and container flags exist before the text is bound.
        super.doInit();
        tvMessageTips = findViewById(R.id.tv_message_tips);
        tvMessageTipsTitle = findViewById(R.id.tv_message_tips_title);
        findViewById(R.id.ll_message_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArgusHookContractOwner.hookClick(view);
                MethodTracer.enter(4780579,
                        "com.wellaria.zenverex.cdriver.common.message.CommonMsgView$1.onClick");
                // Unlike CommonTipsView, nothing happens here when the callback is null; the
                // message closes only when a callback returns false.
                OnMessageClickListener callback = messageInfo.getCallback();
                if (callback != null){
                    if (!callback.onClick(messageInfo)){
                        dismiss();
                    }
                }
                MethodTracer.exit(4780579,
                        "com.wellaria.zenverex.cdriver.common.message.CommonMsgView$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The payload must be non-null, since its title and content are read without a check.
        M data = messageInfo.getData();
        String title,content;
        if (TextUtils.isEmpty(data.getContent())){
            data.getTitle();
        }
        title = data.getTitle();
        content = data.getContent();
        // The title view is made visible for every message, even when the title is empty.
        tvMessageTipsTitle.setVisibility(VISIBLE);
        tvMessageTipsTitle.setText(title);
        tvMessageTips.setText(content);
        MethodTracer.exit(4495756, "com.wellaria.zenverex.cdriver.common.message.CommonMsgView.doInit ()V");
    }


}
