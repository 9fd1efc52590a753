/*
 * A platform Switch for a switch node: setOn checks or unchecks it, setColor tints the track by
 * checked state, setThumbTintColor gives the thumb one colour in every state, and the state
 * listener turns each checked change into toggleToOn or toggleToOff.
 */
package com.wellaria.paladin.sdk.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The switch of a switch node: on and off tints, a thumb tint, and a listener told of each toggle.
 */
public class PLDSwitchView extends Switch {
    public interface OnStateChangedListener {
        void toggleToOn(PLDSwitchView view);

        void toggleToOff(PLDSwitchView view);
    }

    public PLDSwitchView(Context context) {
        super(context);
    }

    public void setOn(boolean on) {
        setChecked(on);
    }

    public void setColor(int onColor, int offColor) {
        // The checked set comes first because a ColorStateList uses the first set that matches,
        // and the empty set matches any state, so it has to come last.
        setTrackTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{onColor, offColor}));
    }

    public void setThumbTintColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (checked) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        });
    }
}
