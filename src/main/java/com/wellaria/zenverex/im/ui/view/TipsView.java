/*
 * Shows the bubble that goes with a voice recording: a circle view and a hint text inflated from a
 * layout, switched between a normal look and a cancel look. Status codes 1 to 5 arrive at
 * onRecordStatusChanged, which shows the view, hides it, switches to the cancel hint or reports an
 * error in a toast. mIsRecording ties the calls together: show sets it, the two stop paths clear
 * it, and it decides whether show restarts the circle or only restores it. The start, stop and
 * cancel transitions are posted to the view's queue, while the abnormal stop runs at once.
 */
package com.wellaria.zenverex.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaria.zenverex.im.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 *
 * Module:   TipsView
 *
 * 语音消息气泡提示界面
 *
 * 1. 录音界面提示，提示文字
 *
 * 2. 上滑后界面提示
 *
 */
public class TipsView extends FrameLayout {

    // 录音最大时长60s
    public static final int MAX_DURATION = 60 * 1000;

    /**
     * Set in initView from the inflated layout, and every show and stop method dereferences them,
     * so the layout must contain both ids.
     */
    private CircleView mCircleView;
    private TextView mTvContent;
    /**
     * Maximum recording length in milliseconds handed to the circle. It keeps the last value given
     * to show and starts at 60000.
     */
    private int mMaxDuration = MAX_DURATION;
    /**
     * True from the first show until a normal or abnormal stop. A cancel leaves it set.
     */
    private boolean mIsRecording;

    public TipsView(Context context) {
        super(context);
        MethodTracer.enter(4435230, "com.wellaria.zenverex.im.ui.view.TipsView.<init>");
        initView(context, null);
        MethodTracer.exit(4435230, "com.wellaria.zenverex.im.ui.view.TipsView.<init> (Landroid.content.Context;)V");
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(4506978, "com.wellaria.zenverex.im.ui.view.TipsView.<init>");
        initView(context, attrs);
        MethodTracer.exit(4506978, "com.wellaria.zenverex.im.ui.view.TipsView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }


    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(1081560866, "com.wellaria.zenverex.im.ui.view.TipsView.<init>");
        initView(context, attrs);
        MethodTracer.exit(1081560866, "com.wellaria.zenverex.im.ui.view.TipsView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context, AttributeSet attrs) {
        MethodTracer.enter(230698878, "com.wellaria.zenverex.im.ui.view.TipsView.initView");
        // Inflating with this view as root attaches the layout's views to this FrameLayout, so the
        // findViewById calls below search them.
        View view = View.inflate(context, R.layout.im_layout_tips, this);
        mCircleView = view.findViewById(R.id.circleView);
        mTvContent = view.findViewById(R.id.tvContent);
        MethodTracer.exit(230698878, "com.wellaria.zenverex.im.ui.view.TipsView.initView (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    /**
     * 显示样式
     */
    public void show(int maxDuration) {
        MethodTracer.enter(4811224, "com.wellaria.zenverex.im.ui.view.TipsView.show");
        // A zero argument falls back to 60000, so show(0) and show(60000) behave the same. Other
        // values, including negative ones, are kept as given.
        mMaxDuration = maxDuration;
        if (maxDuration == 0) {
            mMaxDuration = MAX_DURATION;
        }
        // A second show while still recording, for example after a cancel hint, only restores the
        // circle instead of setting its max and starting it again.
        if (mIsRecording) {
            mCircleView.restore();
        } else {
            mCircleView.setMax(mMaxDuration);
            mCircleView.start();
        }
        mIsRecording = true;
        mTvContent.setText("手指上滑，取消发送");
        mTvContent.setBackgroundResource(R.drawable.im_shape_bg_no_cancel);
        MethodTracer.exit(4811224, "com.wellaria.zenverex.im.ui.view.TipsView.show (I)V");
    }


    /**
     * 上滑：取消发送
     */
    public void showCancel() {
        MethodTracer.enter(4798269, "com.wellaria.zenverex.im.ui.view.TipsView.showCancel");
        mCircleView.showCancel();
        // Only the look changes here. mIsRecording stays true, so the next show restores the
        // circle rather than restarting it.
        mTvContent.setText("松开手指，取消发送");
        mTvContent.setBackgroundResource(R.drawable.im_shape_bg_cancel);
        MethodTracer.exit(4798269, "com.wellaria.zenverex.im.ui.view.TipsView.showCancel ()V");
    }

    /**
     * 录音状态：
     *
     * 1. 开始录音
     *
     * 2. 结束录音
     *
     * 3. 取消发送
     *
     * 4、5. 异常结束
     *
     * @param status
     *            录音状态
     */
    public void onRecordStatusChanged(int status) {
        MethodTracer.enter(4489833, "com.wellaria.zenverex.im.ui.view.TipsView.onRecordStatusChanged");
        // Any code outside 1 to 5 falls to the default branch and is ignored.
        switch (status) {
            case 1:
                startRecording();
                break;
            case 2:
                stopRecording();
                break;
            case 3:
                cancelRecording();
                break;

            case 4:
            case 5:
                // 录音失败或者时间太短皆为异常
                stopAbnormally(status);
                break;

            default:
                break;
        }
        MethodTracer.exit(4489833, "com.wellaria.zenverex.im.ui.view.TipsView.onRecordStatusChanged (I)V");
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        MethodTracer.enter(1648910, "com.wellaria.zenverex.im.ui.view.TipsView.startRecording");
        // Posted, so the work runs on the view's UI thread in queue order. The view becomes
        // visible; InputLayout starts the recorder. show() then uses the duration from the last show()
        // call, or 60000 if none was made.
        post(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(388334271, "com.wellaria.zenverex.im.ui.view.TipsView$1.run");
                setVisibility(VISIBLE);
                show(mMaxDuration);
                MethodTracer.exit(388334271, "com.wellaria.zenverex.im.ui.view.TipsView$1.run ()V");
            }
        });
        MethodTracer.exit(1648910, "com.wellaria.zenverex.im.ui.view.TipsView.startRecording ()V");
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        MethodTracer.enter(4830314, "com.wellaria.zenverex.im.ui.view.TipsView.stopRecording");
        // A zero delay still queues the work behind anything already posted, such as a pending
        // start or cancel, so the hide happens after those.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4811257, "com.wellaria.zenverex.im.ui.view.TipsView$2.run");
                mIsRecording = false;
                setVisibility(GONE);
                // Resetting the circle together with clearing mIsRecording lets the next show set
                // its max and start it fresh.
                mCircleView.reset();
                MethodTracer.exit(4811257, "com.wellaria.zenverex.im.ui.view.TipsView$2.run ()V");
            }
        }, 0);
        MethodTracer.exit(4830314, "com.wellaria.zenverex.im.ui.view.TipsView.stopRecording ()V");
    }


    /**
     * 录音失败或者时间太短皆为异常
     *
     * @param status
     */
    private void stopAbnormally(int status) {
        MethodTracer.enter(4319165, "com.wellaria.zenverex.im.ui.view.TipsView.stopAbnormally");
        // Unlike the other transitions this one is not posted, so the flag, the toast and the hide
        // take effect before any work still waiting in the view's queue runs.
        mIsRecording = false;
        // Status 4 means the speech was too short. Status 5, the only other code routed here,
        // means recording failed.
        if (status == 4) {
            Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
        }
        mCircleView.reset();
        setVisibility(GONE);
        MethodTracer.exit(4319165, "com.wellaria.zenverex.im.ui.view.TipsView.stopAbnormally (I)V");
    }

    /**
     * 取消发送
     */
    private void cancelRecording() {
        MethodTracer.enter(4319084, "com.wellaria.zenverex.im.ui.view.TipsView.cancelRecording");
        // Posted like the start, so a cancel arriving right after a start is applied after the
        // view has been shown.
        post(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4811255, "com.wellaria.zenverex.im.ui.view.TipsView$3.run");
                showCancel();
                MethodTracer.exit(4811255, "com.wellaria.zenverex.im.ui.view.TipsView$3.run ()V");
            }
        });
        MethodTracer.exit(4319084, "com.wellaria.zenverex.im.ui.view.TipsView.cancelRecording ()V");
    }
}
