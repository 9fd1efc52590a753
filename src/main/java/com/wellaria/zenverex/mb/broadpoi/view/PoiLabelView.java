/*
 * A wrapping flex layout that rebuilds its TextView children from a label list on each setLabels
 * call. The limit and spacing fields are read only while building, so they must be set before
 * setLabels; haveSelected is only stored and read back here.
 */
package com.wellaria.zenverex.mb.broadpoi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.wellaria.zenverex.mb.broadpoi.module.LabelInfo;

import java.util.List;

/**
 * The child-POI labels of a place, wrapped over lines: at most maxDisplayElements of them, spaced
 * by childSpacing; a tap on a label hands it to the listener.
 */
public class PoiLabelView extends FlexboxLayout {

    /**
     * Defaults to no limit; zero or a negative value shows no labels.
     */
    public int maxDisplayElements = Integer.MAX_VALUE;
    /**
     * Used as the right and bottom margin of each label, in pixels as LayoutParams take them.
     */
    public int childSpacing;
    public boolean haveSelected;
    public OnLabelClickListener listener;

    public PoiLabelView(Context context) {
        this(context, null);
    }

    public PoiLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setMaxDisplayElements(int max) {
        this.maxDisplayElements = max;
    }

    public int getMaxShowElement() {
        return maxDisplayElements;
    }

    public void setChildSpacing(int spacing) {
        this.childSpacing = spacing;
    }

    public boolean isHaveSelected() {
        return haveSelected;
    }

    public void setHaveSelected(boolean haveSelected) {
        this.haveSelected = haveSelected;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public void setLabels(final List<LabelInfo> labels) {
        // Old labels are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size() && i < maxDisplayElements; i++) {
            // Position and label are captured per row for the click handler. For example, with
            // five labels and a limit of 3, only indexes 0 to 2 are added.
            final int position = i;
            final LabelInfo label = labels.get(i);
            TextView view = new TextView(getContext());
            view.setText(label.getName());
            view.setSelected(label.isSelected());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, childSpacing, childSpacing);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after setLabels still
                    // receives clicks.
                    if (listener != null) {
                        listener.onItemClick(position, v, label);
                    }
                }
            });
            addView(view, params);
        }
    }

    public interface OnLabelClickListener {
        void onItemClick(int position, View view, LabelInfo labelInfo);
    }
}
