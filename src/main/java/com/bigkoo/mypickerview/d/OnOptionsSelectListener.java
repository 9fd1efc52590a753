package com.bigkoo.mypickerview.d;

import android.text.Editable;
import android.view.View;

/** Hears what the options picker hands back: the chosen positions and house number, or skip and cancel. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, String houseNumber, View v);

    void editChanged(Editable e);

    void editClick();

    void skip();

    void cancel();
}
