package com.bigkoo.mypickerview.b;

import android.content.Context;

import com.bigkoo.mypickerview.configure.PickerOptions;
import com.bigkoo.mypickerview.d.c;
import com.bigkoo.mypickerview.d.d;
import com.bigkoo.mypickerview.view.OptionsPickerView;

/** Builds an options picker: title a(String), title and confirm colours b, c, text size a(int), change listener, outside cancel. */
public class a_2 {
    private final PickerOptions options = new PickerOptions();

    public a_2(Context context, d listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public a_2 a(String title) {
        options.titleText = title;
        return this;
    }

    public a_2 b(int titleColor) {
        options.textColorTitle = titleColor;
        return this;
    }

    public a_2 c(int confirmColor) {
        options.textColorConfirm = confirmColor;
        return this;
    }

    public a_2 a(int textContentSize) {
        options.textContentSize = textContentSize;
        return this;
    }

    public a_2 a(c changeListener) {
        options.optionsSelectChangeListener = changeListener;
        return this;
    }

    public a_2 a(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public <T> OptionsPickerView<T> a() {
        return new OptionsPickerView<>(options);
    }
}
