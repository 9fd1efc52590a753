/*
 * Wraps a single remark text field inflated from order_layout_common_remark. The constructor chain
 * inflates the layout into this ConstraintLayout, keeps its EditText and installs an emoji filter
 * through Converter. It also adds a touch listener that stops scrolling parents from intercepting
 * gestures on the field, plus a focus listener that only logs. Callers read and write the text
 * through getRemark and setRemark, or work on the EditText directly.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * @desc 常用备注布局
 */
public class RemarkCommonLayout extends ConstraintLayout {

    /**
     * Assigned once in initView; every accessor below depends on it, so the inflated layout must
     * contain et_remark.
     */
    private EditText etRemark;

    public RemarkCommonLayout (Context context ){
        this(context, null);
    }

    public RemarkCommonLayout (Context context, AttributeSet attrs ){
        this(context, attrs, 0);
    }
    public RemarkCommonLayout(Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
        MethodTracer.enter(4759841, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.<init>");
        initView(context, attrs, defStyle);
        MethodTracer.exit(4759841, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        MethodTracer.enter(2010367533, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.initView");
        // With attachToRoot true the inflated views become children of this layout and the call
        // returns this layout, so findViewById below searches them.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.order_layout_common_remark, this, true);
        etRemark = mRootView.findViewById(R.id.et_remark);
        Converter.getInstance().setEmojiFilter(etRemark);
        // 触摸输入框时禁止父布局拦截事件，抬起后恢复
        etRemark.setOnTouchListener((v, event) -> {
            MethodTracer.enter(4599699, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.lambda$initView$0");
            // Runs on every event, so each new gesture blocks parent interception again and the
            // field can scroll its own text instead of the surrounding container.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking strips the pointer-index bits before comparing, so only the action type
            // decides when the parent may intercept again.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            MethodTracer.exit(4599699, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.lambda$initView$0 (Landroid.view.View;Landroid.view.MotionEvent;)Z");
            // Returning false leaves the event unconsumed, so the EditText still handles cursor
            // placement, selection and focus itself.
            return false;
        });
        etRemark.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodTracer.enter(527441404, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout$1.onFocusChange");
                LogUtils.debug("mEtRemark","hasFocus = " + hasFocus);
                MethodTracer.exit(527441404, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout$1.onFocusChange (Landroid.view.View;Z)V");
            }
        });
        MethodTracer.exit(2010367533, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.initView (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    public EditText getEtRemark() {
        return etRemark;
    }

    public String getRemark() {
        MethodTracer.enter(56030694, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.getRemark");
        String remark = etRemark.getText().toString();
        // Normalises an empty result to the empty literal; the text is not trimmed, so a remark of
        // only spaces is returned as typed.
        remark = TextUtils.isEmpty(remark) ? "" : remark;
        MethodTracer.exit(56030694, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.getRemark ()Ljava.lang.String;");
        return remark;
    }

    public void setRemark(String remark) {
        MethodTracer.enter(4815445, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.setRemark");
        // Replaces the field's whole content.
        etRemark.setText(remark);
        MethodTracer.exit(4815445, "com.wellaria.zenverex.cdriver.order.page.widget.RemarkCommonLayout.setRemark (Ljava.lang.String;)V");
    }
}
