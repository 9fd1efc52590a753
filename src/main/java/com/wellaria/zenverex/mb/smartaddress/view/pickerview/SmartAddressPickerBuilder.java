/*
 * Collects the region picker's settings in one PickerOptions and builds an AddressPickerView from
 * it. The constructor sets the context and the listener told of the final choice. Each setter
 * writes its value and returns the builder for chaining, and build() hands the options to the new
 * view.
 */
package com.wellaria.zenverex.mb.smartaddress.view.pickerview;

import android.content.Context;

import com.bigkoo.mypickerview.configure.PickerOptions;
import com.bigkoo.mypickerview.d.OnOptionsSelectChangeListener;
import com.bigkoo.mypickerview.d.OnOptionsSelectListener;

/**
 * Builds the smart-address region picker: its title, wheel text size, spacing and colours, the
 * preselected province, city and district, and whether it shows as a dialog.
 */
public class SmartAddressPickerBuilder {

    private final PickerOptions options = new PickerOptions();
    /**
     * Held by the builder itself, outside options, like textColorOut.
     */
    public int dividerColor;
    public int textColorOut;

    public SmartAddressPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public SmartAddressPickerBuilder setTitleText(String title) {
        options.titleText = title;
        return this;
    }

    public SmartAddressPickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** The colour of the chosen item of each wheel. */
    public SmartAddressPickerBuilder setTextColorCenter(int color) {
        options.textColor1 = color;
        options.textColor2 = color;
        options.textColor3 = color;
        return this;
    }

    public SmartAddressPickerBuilder setTextColorOut(int color) {
        this.textColorOut = color;
        return this;
    }

    public SmartAddressPickerBuilder setContentTextSize(int size) {
        options.textContentSize = size;
        return this;
    }

    public SmartAddressPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * Whether a tap outside the picker closes it.
     */
    public SmartAddressPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /**
     * Told when the wheels' selection changes, apart from the select listener given to the
     * constructor.
     */
    public SmartAddressPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.optionsSelectChangeListener = listener;
        return this;
    }

    /**
     * The index of the item preselected on the first, second and third wheel.
     */
    public SmartAddressPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        return this;
    }

    /**
     * true shows the picker as a dialog.
     */
    public SmartAddressPickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public AddressPickerView build() {
        return new AddressPickerView(options);
    }
}
