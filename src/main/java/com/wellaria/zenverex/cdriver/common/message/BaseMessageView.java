/*
 * Base for banner-style messages drawn over an Activity by adding themselves to its window decor
 * view. The constructor inflates a shared container plus the subclass layout; setMessageInfo then
 * stores the message and runs doInit, which loads the enter and exit animations and applies the
 * cancelable and dismiss-on-tap flags. show posts to the main thread, attaches the view, registers
 * it as a lifecycle observer and schedules an auto-dismiss. dismiss animates out, or removes the
 * view at once while the Activity is paused. Detaching the view cancels the animations, removes
 * the message from MessageCenterManager and drops the pending timeout. The order setMessageInfo,
 * then show, then dismiss must hold, because show and dismiss use animations and data created in
 * doInit.
 */
package com.wellaria.zenverex.cdriver.common.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.zenverex.cdriver.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Subclasses supply layoutId and may extend doInit; the type parameter fixes the kind of message
 * object they read.
 */
public abstract class BaseMessageView<T extends MessageInfo2> extends FrameLayout implements LifecycleObserver {

    public BaseMessageView(@NonNull Context context) {
        this(context, null);
    }

    public BaseMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private FrameLayout container;

    private View layoutView;


    /**
     * Runs from the constructor, so layoutId is called before subclass fields are initialised; it
     * must return a constant resource id.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hll_app_common_message_container, this, true);
        container = findViewById(R.id.fl_message_container);
        // Inflated with attachToRoot false and then added to the container, so the subclass layout
        // sits inside the message container rather than directly inside this view.
        layoutView = LayoutInflater.from(getContext()).inflate(layoutId(), this, false);
        container.addView(layoutView);

        // Pushes content below the status bar with some extra room: a 60 px status bar gives 72 px
        // of top padding.
        int statusBar = ZenverexExtKt.getStatusBarHeight(getContext());
        layoutView.setPadding(0, (int) ((statusBar) * 1.2f), 0, 0);
    }


    /**
     * Set only through setMessageInfo; stays null until then, and doInit does nothing while it is
     * null.
     */
    protected T messageInfo;

    private Animation animIn;
    private Animation animOut;


    /**
     * Subclasses call super.doInit first so the animations and container flags are set before they
     * bind their own views.
     */
    protected void doInit() {
        if (messageInfo == null) {
            return;
        }
        animIn = AnimationUtils.loadAnimation(getContext(), messageInfo.getEnterAnim());
        animOut = AnimationUtils.loadAnimation(getContext(), messageInfo.getExitAnim());
        // Both animation durations use the message's delay value, so a delay of 300 makes entry
        // and exit each last 300 ms.
        animOut.setDuration(messageInfo.getDelay());
        animIn.setDuration(messageInfo.getDelay());
        // For a cancelable message the container is stretched to the parent's full height, so
        // touches below the banner land on the container instead of passing through.
        if (messageInfo.isCancelable()){
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
        }
        // Only the container gets this listener; taps on the subclass layout are handled by
        // whatever listener the subclass installs.
        if (messageInfo.isDismissOnTap()) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArgusHookContractOwner.hookClick(view);
                    MethodTracer.enter(2081477612,
                            "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$1.onClick");
                    dismiss();
                    MethodTracer.exit(2081477612,
                            "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$1.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Bound to the main looper, so show and the auto-dismiss always run on the UI thread whatever
     * thread calls them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted by show when the message has a duration; it dismisses the message once that time has
     * passed.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            MethodTracer.enter(4619022, "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$2.run");
            dismiss();
            MethodTracer.exit(4619022,
                    "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$2.run ()V");
        }
    };

    /**
     * Cleanup is wrapped so an exception cannot skip super.onDetachedFromWindow; removing the
     * message here lets MessageCenterManager move on however the view was removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            releaseAnim(animIn);
            releaseAnim(animOut);
            MessageCenterManager.getInstance().removeMessage(messageInfo);
            handler.removeCallbacks(timeoutRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    private void releaseAnim(Animation anim) {
        if (anim != null) {
            anim.cancel();
            anim.setAnimationListener(null);
        }
    }

    /**
     * Must be called before show or dismiss, since doInit creates the animations those methods
     * use.
     */
    public void setMessageInfo(T messageInfo) {
        this.messageInfo = messageInfo;
        doInit();
    }

    /**
     * Layout resource inflated into the container during construction.
     */
    public abstract int layoutId();

    /**
     * Requires that the view's Context is an Activity and that doInit has already created animOut;
     * otherwise the cast or the animation call fails.
     */
    public void dismiss() {
        Activity activity = (Activity) getContext();
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // isOnPause is kept by the lifecycle callbacks below; while paused the exit animation is
        // skipped and the view is removed at once.
        if (isOnPause){
            //后台状态下直接移除
            if (getParent() != null) {
                decorView.removeView(BaseMessageView.this);
            }
        }else{
            // Removal waits for the exit animation to end; the parent check stops a second removal
            // if the view has already gone.
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MethodTracer.enter(4852489,
                            "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$3.onAnimationEnd");
                    if (getParent() != null) {
                        decorView.removeView(BaseMessageView.this);
                    }
                    MethodTracer.exit(4852489,
                            "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$3.onAnimationEnd (Landroid.view.animation.Animation;)V");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layoutView.startAnimation(animOut);
        }

        // Unregistered in both branches so lifecycle events stop arriving once dismissal has
        // begun.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
        }
    }

    /**
     * Posting to the main handler lets show be called from any thread; all work happens later
     * inside the runnable.
     */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4618977,
                        "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$4.run");
                Activity activity = (Activity) getContext();
                // No view is attached for a finishing or destroyed Activity; resetIsShow tells the
                // manager that this message never appeared.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    //当前的消息未显示
                    MessageCenterManager.getInstance().resetIsShow();
                    MethodTracer.exit(4618977,
                            "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$4.run ()V");
                    return;
                }
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // Added as the last child of the decor view so it draws above the Activity
                // content; the parent check keeps a repeated show from adding the view twice.
                if (getParent() == null) {
                    layoutView.startAnimation(animIn);
                    decorView.addView(BaseMessageView.this, decorView.getChildCount());
                }

                // Observing the Activity keeps isOnPause current, so dismiss can choose between
                // animated and immediate removal.
                if (activity instanceof LifecycleOwner) {
                    ((LifecycleOwner) activity).getLifecycle().addObserver(BaseMessageView.this);
                }

                // A duration of -1 means no auto-dismiss; otherwise timeoutRunnable fires after
                // that many ms, for example 3000 ms for the service's tips.
                long duration = messageInfo.getDuration();
                if (duration != -1L) {
                    handler.postDelayed(timeoutRunnable, duration);
                }
                MethodTracer.exit(4618977,
                        "com.wellaria.zenverex.cdriver.common.message.BaseMessageView$4.run ()V");
            }
        });
    }

    /**
     * Set on ON_PAUSE and cleared on ON_RESUME; it only changes once show has registered this view
     * as an observer.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onActivityPause(){
        isOnPause = true;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onActivityResume(){
        isOnPause = false;
    }

    /**
     * Starts false, so a dismiss made before any lifecycle event always plays the exit animation.
     */
    private boolean isOnPause;


}
