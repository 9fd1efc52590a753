/*
 * Shows an error or empty state over a page. It inflates its cover layout on the first show and
 * after that only toggles its visibility.
 */
package com.wellaria.driver.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaria.driver.common.R;

/**
 * A page's state cover (error, empty): an icon and a hint over the content; tapping it asks the
 * retry listener, when there is one, to load again.
 */
public class StatusLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }

    private ViewGroup mainLayout;
    private ImageView iconView;
    private TextView hintView;
    private OnRetryListener listener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The icon and hint views exist only after the first show. So setIcon and setHint called
     * before it do nothing, and getMainLayout returns null until then.
     */
    public void show() {
        if (mainLayout == null) {
            mainLayout = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.hll_common_widget_status_layout, this, false);
            iconView = mainLayout.findViewById(R.id.iv_status_icon);
            hintView = mainLayout.findViewById(R.id.tv_status_text);
            mainLayout.setOnClickListener(v -> {
                // Without a retry listener a tap leaves the cover shown. With one, the cover is
                // hidden before onRetry so the listener can show it again.
                if (listener != null) {
                    hide();
                    listener.onRetry(this);
                }
            });
            addView(mainLayout);
        }
        mainLayout.setVisibility(VISIBLE);
        // show also makes this layout itself visible, while hide changes only the inner cover.
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (mainLayout != null) {
            mainLayout.setVisibility(INVISIBLE);
        }
    }

    public boolean isShow() {
        // False before the first show, since nothing has been inflated yet.
        return mainLayout != null && mainLayout.getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable drawable) {
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setHint(CharSequence hint) {
        if (hintView != null) {
            hintView.setText(hint);
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public View getMainLayout() {
        return mainLayout;
    }
}
