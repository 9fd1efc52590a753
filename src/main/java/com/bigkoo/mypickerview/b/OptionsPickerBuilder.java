/*
 * Collects picker settings into one PickerOptions and turns them into an OptionsPickerView. The
 * constructor sets the two required parts, context and selection listener, and each setter writes
 * a single field and returns the builder for chaining. Fields that are never set keep the defaults
 * declared in PickerOptions.
 */
package com.bigkoo.mypickerview.b;

import android.content.Context;

import com.bigkoo.mypickerview.configure.PickerOptions;
import com.bigkoo.mypickerview.d.OnOptionsSelectChangeListener;
import com.bigkoo.mypickerview.d.OnOptionsSelectListener;
import com.bigkoo.mypickerview.view.OptionsPickerView;

/** Builds an options picker: title, title and confirm colours, text size, change listener, outside cancel. */
public class OptionsPickerBuilder {
    /**
     * There is one options object per builder, and build passes this same reference, so two build
     * calls yield views that share it.
     */
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        options.titleText = title;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int titleColor) {
        options.textColorTitle = titleColor;
        return this;
    }

    public OptionsPickerBuilder setConfirmColor(int confirmColor) {
        options.textColorConfirm = confirmColor;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textContentSize) {
        options.textContentSize = textContentSize;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener changeListener) {
        options.optionsSelectChangeListener = changeListener;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /**
     * T is fixed by the caller's assignment; nothing here checks it against the items given later.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
