/*
 * A ViewFlipper that cycles through views supplied by an adapter at a fixed interval, with enter
 * and leave animations. Both constructors set the defaults first. The attribute constructor then
 * overrides them from XML, and init applies the resulting values to the flipper. setAdapter adds
 * each view tagged with its index and makes this view its click listener. onClick reads that tag
 * back and passes the index to the registered listener.
 */
package com.wellaria.zenverex.uiwidgetkit.bulletinboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.uiwidgetkit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class BulletinView extends ViewFlipper implements View.OnClickListener {
    private OnBulletinItemClickListener listener;
    /**
     * Updated only through the setFlipInterval override, so once stored it is at least 500.
     */
    private int flipInterval;
    private int enterAnim;
    private int leaveAnim;
    private static final int defaultEnterAnim = R.anim.bulletin_item_enter;
    private static final int defaultLeaveAnim = R.anim.bulletin_item_leave;

    public BulletinView(Context context) {
        super(context);
        MethodTracer.enter(4582685, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.<init>");
        // Fields are set before init because init reads all three.
        this.flipInterval = 3000;
        this.enterAnim = defaultEnterAnim;
        this.leaveAnim = defaultLeaveAnim;
        init();
        MethodTracer.exit(4582685, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.<init> (Landroid.content.Context;)V");
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(4809940, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.<init>");
        this.flipInterval = 3000;
        this.enterAnim = defaultEnterAnim;
        this.leaveAnim = defaultLeaveAnim;
        // Each attribute missing from XML falls back to the same default set just above. recycle
        // runs only after every read is done.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.BulletinView);
        this.flipInterval = attr.getInt(R.styleable.BulletinView_bulletinInterval, 3000);
        this.enterAnim = attr.getResourceId(R.styleable.BulletinView_bulletinEnterAnim, defaultEnterAnim);
        this.leaveAnim = attr.getResourceId(R.styleable.BulletinView_bulletinLeaveAnim, defaultLeaveAnim);
        attr.recycle();
        // init runs after the attributes are read, so the animations load from the XML resource
        // ids.
        init();
        // Colour 0 is fully transparent. Only this constructor sets it.
        setBackgroundColor(0);
        MethodTracer.exit(4809940, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    private void init() {
        MethodTracer.enter(4817031, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.init");
        // This call goes through the override below, so an XML interval of 200 becomes 500.
        setFlipInterval(this.flipInterval);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), this.enterAnim));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), this.leaveAnim));
        MethodTracer.exit(4817031, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.init ()V");
    }

    public void setAdapter(BulletinAdapter adapter) {
        MethodTracer.enter(4439754, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.setAdapter");
        // A null adapter leaves the view unchanged.
        if (adapter == null) {
            MethodTracer.exit(4439754, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.setAdapter (Lcom.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinAdapter;)V");
            return;
        }
        // Views are appended after any existing children, and tags restart at 0 on each call.
        // getView must return a non-null view because setTag is called on it.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i);
            // The tag is the adapter position that onClick reads back.
            view.setTag(Integer.valueOf(i));
            addView(view);
            view.setOnClickListener(this);
        }
        // With zero or one item nothing flips, and a single view stays static.
        if (adapter.getCount() > 1) {
            startFlipping();
        }
        MethodTracer.exit(4439754, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.setAdapter (Lcom.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinAdapter;)V");
    }

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTracer.enter(4810480, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.onClick");
        // The cast works only for views tagged by setAdapter.
        int pos = (Integer) v.getTag();
        OnBulletinItemClickListener onBulletinItemClickListener = this.listener;
        // Without a listener, a click is only passed to the tracking helpers.
        if (onBulletinItemClickListener != null) {
            onBulletinItemClickListener.onItemClick(pos);
        }
        MethodTracer.exit(4810480, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnBulletinItemClickListener(OnBulletinItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBulletinItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void setFlipInterval(int milliseconds) {
        MethodTracer.enter(4809868, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.setFlipInterval");
        // Clamped to a 500 ms minimum: 300 becomes 500, while 3000 is kept as is.
        if (milliseconds <= 500) {
            milliseconds = 500;
        }
        this.flipInterval = milliseconds;
        super.setFlipInterval(milliseconds);
        MethodTracer.exit(4809868, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.setFlipInterval (I)V");
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodTracer.enter(4448338, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.onDetachedFromWindow");
        // An exception from ViewFlipper's detach handling is printed instead of being thrown to
        // the caller.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4448338, "com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView.onDetachedFromWindow ()V");
    }
}
