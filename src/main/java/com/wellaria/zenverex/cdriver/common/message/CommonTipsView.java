/*
 * Message view that shows a single string payload in the shared message layout. doInit runs the
 * base setup, then binds the tips text view and attaches a click handler to the message body,
 * which passes the tap to the message's callback and dismisses when there is none or it returns
 * false. MessageService builds these views through a MessageInfo2 builder.
 */
package com.wellaria.zenverex.cdriver.common.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.cdriver.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CommonTipsView extends BaseMessageView<MessageInfo2<String>> {

    /**
     * Each constructor calls the matching base constructor, so the layout is inflated the same way
     * whichever one is used.
     */
    public CommonTipsView(@NonNull Context context) {
        super(context);
    }

    public CommonTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView tvMessageTips;

    @Override
    public int layoutId() {
        return R.layout.hll_app_common_message_layout;
    }

    @Override
    protected void doInit() {
        MethodTracer.enter(1842682505, "com.wellaria.zenverex.cdriver.common.message.CommonTipsView.doInit");
        // Base setup comes first so the exit animation exists before any tap can call dismiss.
        super.doInit();
        tvMessageTips = findViewById(R.id.tv_message_tips);
        // A tap on the body goes to the message's callback; without one, or when it returns
        // false, the message is dismissed whatever dismissOnTap says. That flag only covers the
        // container.
        findViewById(R.id.ll_message_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArgusHookContractOwner.hookClick(view);
                MethodTracer.enter(4600024,
                        "com.wellaria.zenverex.cdriver.common.message.CommonTipsView$1.onClick");
                OnMessageClickListener<String> callback = messageInfo.getCallback();
                if (callback == null || !callback.onClick(messageInfo)) {
                    dismiss();
                }
                MethodTracer.exit(4600024,
                        "com.wellaria.zenverex.cdriver.common.message.CommonTipsView$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The string payload is set as-is; only tv_message_tips is filled, and the title view is
        // left as the layout defines it.
        tvMessageTips.setText(messageInfo.getData());
        MethodTracer.exit(1842682505,
                "com.wellaria.zenverex.cdriver.common.message.CommonTipsView.doInit ()V");
    }


}
