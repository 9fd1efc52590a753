/*
 * A clickable text button built from one card action. The constructor stores the action, shows its
 * name, wires a debounced click handler and applies position and colour from the action's layout
 * and style codes. Clicks go to an ActionButtonClickListener set later through
 * setActionClickListener, which receives the action's param as a string and its area. The layout
 * params are RelativeLayout params, so a RelativeLayout parent is assumed unless a container
 * replaces them, as MsgCardTwoActionButton does.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;
import com.wellaria.zenverex.im.tuikit.utils.ThemeUtils;
import com.wellaria.zenverex.im.utilcode.util.SizeUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wp.apm.evilMethod.MethodTraceHelper;

public class MsgCardActionButton extends AppCompatTextView {
    private CustomMsgAction action;
    private ActionButtonClickListener actionButtonClickListener;
    /**
     * The handler reads action and actionButtonClickListener when the click happens, so a listener
     * set after construction still works; if either is null the click is dropped.
     */
    private DebouncedClickListener noDoubleClickListener = new DebouncedClickListener(){
        @Override
        public void onSafeClick(View v) {
            MethodTraceHelper.MethodTracer.enter(139868084, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton$1.onNoDoubleClick");
            if (action != null && actionButtonClickListener != null){
                // A null param is passed on as null, not as the string "null".
                String param = action.getParam() != null ? action.getParam().toString() : null;
                actionButtonClickListener.onActionButtonClick(param, action.getArea());
            }
            MethodTraceHelper.MethodTracer.exit(139868084, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton$1.onNoDoubleClick (Landroid.view.View;)V");
        }
    };

    public MsgCardActionButton(Context context, CustomMsgAction action) {
        super(context);
        MethodTraceHelper.MethodTracer.enter(4513662, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.<init>");
        this.action = action;
        init(context);
        MethodTraceHelper.MethodTracer.exit(4513662, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.<init> (Landroid.content.Context;Lcom.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;)V");
    }

    private void init(Context context) {
        MethodTraceHelper.MethodTracer.enter(4474975, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.init");
        // With no action the view stays bare: no text, no click handler and no styling. The trace
        // exit is still recorded before returning.
        if (action == null){
            MethodTraceHelper.MethodTracer.exit(4474975, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.init (Landroid.content.Context;)V");
            return;
        }
        setText(action.getName());
        setOnClickListener(noDoubleClickListener);
        initStyle();
        MethodTraceHelper.MethodTracer.exit(4474975, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.init (Landroid.content.Context;)V");
    }

    private void initStyle() {
        MethodTraceHelper.MethodTracer.enter(4468518, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.initStyle");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Layout 0 and any unknown code align to the parent's start with a 117 dp minimum width, 2
        // aligns to the end with the same minimum, and 1 centres the button and stretches it to
        // the parent's full width.
        switch (action.getLayout()) {
            case 0:
            default:
                lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                setMinWidth(SizeUtils.dp2px(117f));
                break;
            case 2:
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                setMinWidth(SizeUtils.dp2px(117f));
                break;
            case 1:
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                break;
        }
        // Style 0 gives a hollow themed background with theme-coloured text and 1 a filled themed
        // background with white text; any other code keeps the default background and text colour.
        switch (action.getStyle()){
            case 0:
                setBackgroundResource(ThemeUtils.getAttrResId(getContext(), R.attr.attr_im_shape_bg_hollow_chat_card_btn));
                setTextColor(getResources().getColor(ThemeUtils.getAttrResId(getContext(), R.attr.attr_theme_color)));
                break;
            case 1:
                setBackgroundResource(ThemeUtils.getAttrResId(getContext(), R.attr.attr_im_shape_bg_fill_chat_card_btn));
                setTextColor(getResources().getColor(R.color.white));
                break;
        }
        setGravity(Gravity.CENTER);

        setButtonTypeface();

        setTextSize(14.0F);
        int pd = SizeUtils.dp2px(6.0F);
        setPadding(pd, pd, pd, pd);
        setLayoutParams(lp);
        MethodTraceHelper.MethodTracer.exit(4468518, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.initStyle ()V");
    }

    private void setButtonTypeface() {
        MethodTraceHelper.MethodTracer.enter(101944344, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.setButtonTypeface");
        // Typeface creation is wrapped so that a failure only prints the stack trace and leaves
        // the default typeface in place.
        try {
            Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTraceHelper.MethodTracer.exit(101944344, "com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton.setButtonTypeface ()V");
    }

    /**
     * This can be called at any time after construction; the listener in place at the moment of a
     * click is the one used.
     */
    public void setActionClickListener(ActionButtonClickListener actionButtonClickListener) {
        this.actionButtonClickListener = actionButtonClickListener;
    }

    /**
     * Exposed so a container such as MsgCardTwoActionButton can read the param and area itself.
     */
    public CustomMsgAction getAction() {
        return action;
    }
}
