/*
 * A single-line label built from one card action that cannot be clicked. It shows the action's
 * name, truncated with an ellipsis at the end, and positions itself in a RelativeLayout parent by
 * the action's layout code, with centred 14 sp text in a fixed notice colour.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;
import com.wp.apm.evilMethod.MethodTraceHelper;

public class MsgCardActionTextView extends AppCompatTextView {
    private CustomMsgAction action;

    public MsgCardActionTextView(Context context, CustomMsgAction action) {
        super(context);
        MethodTraceHelper.MethodTracer.enter(4815682, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView.<init>");
        this.action = action;
        init();
        MethodTraceHelper.MethodTracer.exit(4815682, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView.<init> (Landroid.content.Context;Lcom.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;)V");
    }

    private void init() {
        MethodTraceHelper.MethodTracer.enter(4836791, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView.init");
        // Without an action the view gets no text and no layout params. The trace exit is still
        // recorded before returning.
        if (action == null){
            MethodTraceHelper.MethodTracer.exit(4836791, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView.init ()V");
            return;
        }
        setText(action.getName());
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(1);
        initStyle();
        MethodTraceHelper.MethodTracer.exit(4836791, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView.init ()V");
    }

    private void initStyle() {
        MethodTraceHelper.MethodTracer.enter(4792382, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView.initStyle");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Positions follow the same mapping as MsgCardActionButton (0 or unknown to the start, 2
        // to the end, 1 centred), but there is no minimum width and no full-width stretch in the
        // centred case.
        switch (action.getLayout()) {
            case 0:
            default:
                lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                break;
            case 2:
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                break;
            case 1:
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }
        // The colour comes straight from a colour resource, whereas the button resolves its
        // colours through theme attributes.
        setTextColor(getResources().getColor(R.color.chat_card_system_notice_action_title_color));
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setLayoutParams(lp);
        MethodTraceHelper.MethodTracer.exit(4792382, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView.initStyle ()V");
    }

    /**
     * Returns the action given to the constructor, which may be null.
     */
    public CustomMsgAction getAction() {
        return action;
    }
}
