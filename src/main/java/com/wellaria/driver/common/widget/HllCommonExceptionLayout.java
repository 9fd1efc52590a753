/*
 * A vertical layout that inflates an error view into itself, made of a message, a refresh label
 * and an icon. It runs a caller-supplied Action when the refresh label is clicked. All three child
 * views are looked up in initView, so the setters work as soon as the constructor returns. A click
 * runs the action and catches anything it throws, printing it. The click is then reported to two
 * analytics trackers.
 */
package com.wellaria.driver.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.functions.Action;

public class HllCommonExceptionLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Assigned in initView from the inflated layout; package-private, so they can also be reached
     * within this package, not only through the setters.
     */
    TextView messageView;
    TextView refreshView;
    ImageView iconView;
    /**
     * Run on each refresh click; while null, a click only does the tracking.
     */
    private Action action;

    public HllCommonExceptionLayout(Context context) {
        // Chains to the three-argument constructor, so initView runs exactly once per
        // construction.
        this(context, null);
    }

    public HllCommonExceptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HllCommonExceptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(4581037, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.<init>");
        initView(context);
        MethodTracer.exit(4581037, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context) {
        MethodTracer.enter(4589161, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.initView");
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's views as children, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.hll_common_exception, this);
        setBackgroundColor(getResources().getColor(R.color.hll_common_exception_bg));
        messageView = findViewById(R.id.tv_msg);
        refreshView = findViewById(R.id.tv_refresh);
        iconView = findViewById(R.id.icon);
        // Only the refresh label gets the listener, so taps elsewhere in the layout do nothing.
        refreshView.setOnClickListener(this);
        MethodTracer.exit(4589161, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.initView (Landroid.content.Context;)V");
    }

    @Override
    public void onClick(View v) {
        // The hook runs before the action, and the tracking calls after it still run when the
        // action throws, because that exception is caught.
        ArgusHookContractOwner.hookOnClick(v);
        MethodTracer.enter(4805729, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.onClick");
        if (action != null) {
            try {
                // Action.run declares throws Exception; catching and printing it keeps a failing
                // action from propagating out of the click.
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodTracer.exit(4805729, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setExceptionMsg(String msg) {
        MethodTracer.enter(4439664, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.setExceptionMsg");
        messageView.setText(msg);
        MethodTracer.exit(4439664, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.setExceptionMsg (Ljava.lang.String;)V");
    }

    public void setRefreshMsg(String msg) {
        MethodTracer.enter(4822155, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.setRefreshMsg");
        refreshView.setText(msg);
        MethodTracer.exit(4822155, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.setRefreshMsg (Ljava.lang.String;)V");
    }

    public void setImageResource(int resId) {
        MethodTracer.enter(430839056, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.setImageResource");
        iconView.setImageResource(resId);
        MethodTracer.exit(430839056, "com.wellaria.driver.common.widget.HllCommonExceptionLayout.setImageResource (I)V");
    }

    /**
     * Returns the icon view itself, so callers can change more than its image resource.
     */
    public ImageView getIcon() {
        return iconView;
    }
}
