package com.wellaria.zenverex.mb.heatmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The heat map's content layout; it tells its observer of each touch that starts on it, before
 * the children get the touch.
 */
public class ObserverConstraintLayout extends ConstraintLayout {

    public ConstraintLayoutObserver observer;

    public ObserverConstraintLayout(Context context) {
        super(context);
    }

    public ObserverConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConstraintLayoutObserver(ConstraintLayoutObserver observer) {
        this.observer = observer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && observer != null) {
            observer.onTouchDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface ConstraintLayoutObserver {
        void onTouchDown();
    }
}
