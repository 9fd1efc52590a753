/*
 * Holds every setting for an options picker as public mutable fields with defaults, written by the
 * builder and read by the picker views. Nothing here checks the values; whatever a setter passes,
 * including null, is stored as given.
 */
package com.bigkoo.mypickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.bigkoo.mypickerview.R;
import com.bigkoo.mypickerview.d.CustomListener;
import com.bigkoo.mypickerview.d.OnOptionsSelectChangeListener;
import com.bigkoo.mypickerview.d.OnOptionsSelectListener;

/** The settings an options picker is built from. */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public CustomListener customListener;
    public int layoutRes = R.layout.pickerview_options;
    /**
     * Empty rather than null by default, so the title is a string unless a caller passes null.
     */
    public String titleText = "";
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.BLACK;
    public int textContentSize = 18;
    public int wheelBackgroundColor = Color.WHITE;
    public boolean restoreItem;
    public int itemsVisibleCount = 5;
    public boolean alphaGradient;
    public String label1;
    public String label2;
    public String label3;
    public int textColor1 = Color.BLACK;
    public int textColor2 = Color.BLACK;
    public int textColor3 = Color.BLACK;
    public int textSize1;
    public int textSize2;
    public int textSize3;
    public String separator = "";
    /**
     * Defaults to true; BasePickerView.setDialogOutSideCancelable applies this one flag both to
     * cancelling by the back key and to cancelling by a touch outside the dialog.
     */
    public boolean cancelable = true;
    public OnOptionsSelectChangeListener wheelListener;
    public int span = Gravity.CENTER;
    public boolean cyclic;
    public float lineSpacingMultiplier = 1.6f;
    public String itemBeginText = "";
    public boolean linkage = true;
    public int option1;
    public int option2;
    public int option3;
    public boolean isDialog;
}
