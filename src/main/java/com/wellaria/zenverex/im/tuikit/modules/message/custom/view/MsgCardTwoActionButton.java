/*
 * A horizontal row that holds up to two MsgCardActionButton instances, the action with layout 0 on
 * the left and the one with layout 2 on the right. Both get equal weight and a small gap between
 * them. Each button's own click handler is replaced by one shared debounced handler, which tells
 * the buttons apart by view id and forwards the clicked action's param and area to the listener
 * set through setActionClickListener.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;
import com.wellaria.zenverex.im.utilcode.util.SizeUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.List;

public class MsgCardTwoActionButton extends LinearLayout {
    private MsgCardActionButton leftButton;
    private MsgCardActionButton rightButton;
    private ActionButtonClickListener actionButtonClickListener;
    private DebouncedClickListener noDoubleClickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View v) {
            MethodTraceHelper.MethodTracer.enter(298669776, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton$1.onNoDoubleClick");
            // Clicks are dropped until a listener is set.
            if (actionButtonClickListener == null){
                MethodTraceHelper.MethodTracer.exit(298669776, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton$1.onNoDoubleClick (Landroid.view.View;)V");
                return;
            }
            // Ids are assigned in init only to buttons that were created, so each branch can only
            // run for a button that exists.
            if (v.getId() == R.id.action_left_btn){
                String param = leftButton.getAction().getParam() != null ? leftButton.getAction().getParam().toString() : null;
                actionButtonClickListener.onActionButtonClick(param, leftButton.getAction().getArea());
            } else if (v.getId() == R.id.action_right_btn) {
                String param = rightButton.getAction().getParam() != null ? rightButton.getAction().getParam().toString() : null;
                actionButtonClickListener.onActionButtonClick(param, rightButton.getAction().getArea());
            }
            MethodTraceHelper.MethodTracer.exit(298669776, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton$1.onNoDoubleClick (Landroid.view.View;)V");
        }
    };


    public MsgCardTwoActionButton(Context context, List<CustomMsgAction> actions) {
        super(context);
        MethodTraceHelper.MethodTracer.enter(4798041, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton.<init>");
        init(context, actions);
        MethodTraceHelper.MethodTracer.exit(4798041, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton.<init> (Landroid.content.Context;Ljava.util.List;)V");
    }


    private void init(Context context, List<CustomMsgAction> actions) {
        MethodTraceHelper.MethodTracer.enter(4588596, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton.init");
        // RelativeLayout params mean a RelativeLayout parent is expected, where the row spans the
        // full width and is centred.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        // layout 为 0 的是左侧按钮，为 2 的是右侧按钮，其余忽略
        for (CustomMsgAction action: actions){
            switch (action.getLayout()) {
                case 0:
                    leftButton = new MsgCardActionButton(context, action);
                    break;
                case 2:
                    rightButton = new MsgCardActionButton(context, action);
                    break;
            }
        }

        if (leftButton != null){
            // WRAP_CONTENT with weight 1 on both buttons splits the row's spare width evenly.
            // These params replace the RelativeLayout params each button set for itself, but the
            // minimum width from its styling is kept.
            LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.weight = 1;
            lp2.rightMargin = SizeUtils.dp2px(4.0F);
            leftButton.setId(R.id.action_left_btn);
            // This replaces the listener the button set in its own init, so its clicks run through
            // this row's handler instead.
            leftButton.setOnClickListener(noDoubleClickListener);
            leftButton.setLayoutParams(lp2);
            addView(leftButton);
        }

        if (rightButton != null){
            LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.weight = 1;
            // The two 4 dp margins add up to an 8 dp gap only when both buttons are present.
            lp2.leftMargin = SizeUtils.dp2px(4.0F);
            rightButton.setId(R.id.action_right_btn);
            rightButton.setOnClickListener(noDoubleClickListener);
            rightButton.setLayoutParams(lp2);
            addView(rightButton);
        }
        MethodTraceHelper.MethodTracer.exit(4588596, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton.init (Landroid.content.Context;Ljava.util.List;)V");
    }

    public void setActionClickListener(ActionButtonClickListener actionButtonClickListener) {
        this.actionButtonClickListener = actionButtonClickListener;
    }
}
