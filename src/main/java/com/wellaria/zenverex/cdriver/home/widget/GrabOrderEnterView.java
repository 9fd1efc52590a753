/*
 * Provides an entry view for the order hall that inflates a fixed layout into itself, sets a
 * cylinder background and exposes a red dot that can be shown or hidden. setRedDot changes the
 * dot's visibility at once while the view is attached. While detached it stores the value in
 * pendingRedDot, which onAttachedToWindow replays and clears.
 */
package com.wellaria.zenverex.cdriver.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 自定义接单大厅入口
 */
public class GrabOrderEnterView extends FrameLayout {
    private TextView hallText;
    private View redDot;
    /**
     * A boxed Boolean, so null means nothing is pending; repeated detached calls overwrite it, and
     * only the last value is applied.
     */
    private Boolean pendingRedDot;

    public GrabOrderEnterView(@NonNull Context context) {
        // Every constructor chains to the three-argument one, so initView runs exactly once per
        // instance.
        this(context, null);
    }

    public GrabOrderEnterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrabOrderEnterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTraceHelper.enter(4613199, "com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView.<init>");
        initView(context);
        MethodTraceHelper.exit(4613199,
                "com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context) {
        MethodTraceHelper.enter(895740605, "com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView.initView");
        // Passing this as the root attaches the layout's children to this FrameLayout, which lets
        // the findViewById calls below locate them.
        inflate(context, R.layout.home_view_grab_order_enter, this);
        setBackground(ContextCompat.getDrawable(context, R.drawable.home_hall_left_cylinder_bg));

        hallText = findViewById(R.id.tv_grab_order_hall);
        redDot = findViewById(R.id.v_hall_red_dot);
        MethodTraceHelper.exit(895740605,
                "com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView.initView (Landroid.content.Context;)V");
    }


    public void setRedDot(boolean showRedDot) {
        MethodTraceHelper.enter(4812024, "com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView.setRedDot");
        // Calls made while detached are deferred and applied when the view is attached.
        if (!isAttachedToWindow()) {
            // For example, setRedDot(true) followed by setRedDot(false) while detached shows no
            // dot after attach.
            pendingRedDot = showRedDot;
            MethodTraceHelper.exit(4812024,
                    "com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView.setRedDot (Z)V");
            return;
        }
        if (showRedDot) {
            redDot.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
            redDot.setVisibility(GONE);
        }
        MethodTraceHelper.exit(4812024,
                "com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView.setRedDot (Z)V");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingRedDot != null) {
            boolean show = pendingRedDot;
            // Cleared before the replay. Because the view is attached by now, setRedDot takes the
            // visibility path instead of deferring again.
            pendingRedDot = null;
            setRedDot(show);
        }
    }
}
