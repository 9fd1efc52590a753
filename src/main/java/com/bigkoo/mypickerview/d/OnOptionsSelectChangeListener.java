package com.bigkoo.mypickerview.d;

/** Hears each change of the wheels' positions. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
