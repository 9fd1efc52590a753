package com.bigkoo.mypickerview.d;

import android.view.View;

/** Wires a custom picker layout's own views. */
public interface CustomListener {
    void customLayout(View v);
}
