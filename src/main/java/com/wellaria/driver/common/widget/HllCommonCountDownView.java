/*
 * A text view that runs a per-second countdown. It shows an initial label, disables itself while
 * counting down, then re-enables with a finish label. The colors and the three labels come from
 * XML attributes, with resource or built-in defaults. startTimer builds an RxJava interval that
 * emits the seconds remaining on the main thread. Its observer updates text and color and forwards
 * start, tick and finish events to an optional CountDownListener. The live subscription is held in
 * disposable, so a new start cancels the previous run and detaching from the window stops it.
 */
package com.wellaria.driver.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.wellaria.driver.common.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HllCommonCountDownView extends AppCompatTextView {

    private int initColor;
    /**
     * Applied on every tick; onSubscribe first sets a translucent black, which the first tick,
     * emitted at once, replaces with this color.
     */
    private int runningColor;
    private int finishColor;

    /**
     * Subscription of the current countdown; onSubscribe disposes the old one before replacing it,
     * and it is disposed on detach.
     */
    private Disposable disposable;

    /**
     * These initializers are overwritten in initView by typedArray.getString, which can return
     * null; the isEmpty checks that follow then supply defaults.
     */
    private String initContent = "";
    private String runningContent = "";
    private String finishContent = "";

    private CountDownListener countDownListener;

    public HllCommonCountDownView(Context context) {
        super(context);
        MethodTracer.enter(4830357, "com.wellaria.driver.common.widget.HllCommonCountDownView.<init>");
        initView(context, null);
        MethodTracer.exit(4830357, "com.wellaria.driver.common.widget.HllCommonCountDownView.<init> (Landroid.content.Context;)V");
    }

    public HllCommonCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(558708357, "com.wellaria.driver.common.widget.HllCommonCountDownView.<init>");
        initView(context, attrs);
        MethodTracer.exit(558708357, "com.wellaria.driver.common.widget.HllCommonCountDownView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public HllCommonCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(4841016, "com.wellaria.driver.common.widget.HllCommonCountDownView.<init>");
        initView(context, attrs);
        MethodTracer.exit(4841016, "com.wellaria.driver.common.widget.HllCommonCountDownView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context, AttributeSet attrs) {
        MethodTracer.enter(4812639, "com.wellaria.driver.common.widget.HllCommonCountDownView.initView");
        // With null attrs, as from the one-argument constructor, every lookup below falls back to
        // its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HllCommonCountDownView);
        initColor = typedArray.getColor(R.styleable.HllCommonCountDownView_hll_common_init_color, ContextCompat.getColor(getContext(), R.color.hll_common_3377FF));
        runningColor = typedArray.getColor(R.styleable.HllCommonCountDownView_hll_common_running_color, ContextCompat.getColor(getContext(), R.color.hll_common_8990A3));
        finishColor = typedArray.getColor(R.styleable.HllCommonCountDownView_hll_common_finish_color, ContextCompat.getColor(getContext(), R.color.hll_common_3377FF));

        initContent = typedArray.getString(R.styleable.HllCommonCountDownView_hll_common_init_content);
        runningContent = typedArray.getString(R.styleable.HllCommonCountDownView_hll_common_running_content);
        finishContent = typedArray.getString(R.styleable.HllCommonCountDownView_hll_common_finish_content);

        // TextUtils.isEmpty is true for both null and "", so a missing or blank attribute gets the
        // built-in label.
        if (TextUtils.isEmpty(initContent)) {
            initContent = "获取验证码";
        }

        if (TextUtils.isEmpty(runningContent)) {
            // The number is put in front of this suffix, so a tick with 59 left shows "59s后可重新获取".
            runningContent = "s后可重新获取";
        }

        if (TextUtils.isEmpty(finishContent)) {
            finishContent = "重新获取";
        }

        setTextColor(initColor);
        setText(initContent);
        // Recycled only after all reads; the TypedArray must not be used afterwards.
        typedArray.recycle();
        MethodTracer.exit(4812639, "com.wellaria.driver.common.widget.HllCommonCountDownView.initView (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public void startTimer() {
        MethodTracer.enter(1148418589, "com.wellaria.driver.common.widget.HllCommonCountDownView.startTimer");
        // The default run length is 60 seconds.
        startTimer(60);
        MethodTracer.exit(1148418589, "com.wellaria.driver.common.widget.HllCommonCountDownView.startTimer ()V");
    }

    public void startTimer(final int second) {
        MethodTracer.enter(1995680557, "com.wellaria.driver.common.widget.HllCommonCountDownView.startTimer");

        // While disabled, the view's clicks are not delivered; only onComplete re-enables it.
        setEnabled(false);

        // interval(0, 1, SECONDS) emits 0, 1, 2, … with the first value immediately and then one
        // each second.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                // 设置循环次数
                .take(second + 1)
                .map(aLong -> {
                    MethodTracer.enter(4472898, "com.wellaria.driver.common.widget.HllCommonCountDownView.lambda$startTimer$0");
                    // Turns the emission index into seconds left: for second = 60, the values 0,
                    // 1, …, 60 become 60, 59, …, 0; second = 0 yields a single 0 and then
                    // completes.
                    Long remaining = second - aLong;
                    MethodTracer.exit(4472898, "com.wellaria.driver.common.widget.HllCommonCountDownView.lambda$startTimer$0 (ILjava.lang.Long;)Ljava.lang.Long;");
                    return remaining;
                })
                // 设置在io线程中执行
                .subscribeOn(Schedulers.io())
                // 设置在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                // 设置观察者
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        MethodTracer.enter(4493868, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onSubscribe");
                        // Disposing any earlier run means a second startTimer call restarts the
                        // countdown instead of leaving two countdowns writing the same text.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        disposable = d;
                        setEnabled(false);
                        setTextColor(Color.parseColor("#73000000"));
                        if (countDownListener != null) {
                            countDownListener.onStart();
                        }
                        MethodTracer.exit(4493868, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onSubscribe (Lio.reactivex.disposables.Disposable;)V");
                    }

                    public void updateCountText(Long aLong) {
                        MethodTracer.enter(1846637839, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onNext");
                        // For example, 5 remaining with the default suffix shows "5s后可重新获取".
                        setText(aLong + runningContent);
                        setTextColor(runningColor);
                        if (countDownListener != null) {
                            countDownListener.onTick(aLong);
                        }
                        MethodTracer.exit(1846637839, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onNext (Ljava.lang.Long;)V");
                    }

                    @Override
                    public void onNext(Object aLong) {
                        MethodTracer.enter(827035506, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onNext");
                        // The values arriving here are the Longs produced by map, since the
                        // Observer is typed Object.
                        updateCountText((Long) aLong);
                        MethodTracer.exit(827035506, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onNext (Ljava.lang.Object;)V");
                    }

                    @Override
                    public void onError(Throwable e) {
                        MethodTracer.enter(4865567, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onError");
                        // On error only the listener is told; the text, color and disabled state
                        // are left as they were.
                        if (countDownListener != null) {
                            countDownListener.onFinish();
                        }
                        MethodTracer.exit(4865567, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onError (Ljava.lang.Throwable;)V");
                    }

                    @Override
                    public void onComplete() {
                        MethodTracer.enter(4839151, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onComplete");
                        // Runs after the tick showing 0 and shows finishContent, not initContent,
                        // while making the view clickable again.
                        setText(finishContent);
                        setEnabled(true);
                        setTextColor(finishColor);
                        if (countDownListener != null) {
                            countDownListener.onFinish();
                        }
                        MethodTracer.exit(4839151, "com.wellaria.driver.common.widget.HllCommonCountDownView$1.onComplete ()V");
                    }
                });
        MethodTracer.exit(1995680557, "com.wellaria.driver.common.widget.HllCommonCountDownView.startTimer (I)V");
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodTracer.enter(4816152, "com.wellaria.driver.common.widget.HllCommonCountDownView.onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Disposing here stops all further callbacks, so neither onComplete nor the listener's
        // onFinish runs and the view stays disabled.
        if (disposable != null) {
            disposable.dispose();
        }
        MethodTracer.exit(4816152, "com.wellaria.driver.common.widget.HllCommonCountDownView.onDetachedFromWindow ()V");
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * onStart fires from onSubscribe, onTick receives the seconds left, and onFinish fires on
     * completion or error.
     */
    public interface CountDownListener {
        void onStart();
        void onTick(long aLong);
        void onFinish();
    }
}
