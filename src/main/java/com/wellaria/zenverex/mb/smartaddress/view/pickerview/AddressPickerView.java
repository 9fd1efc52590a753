package com.wellaria.zenverex.mb.smartaddress.view.pickerview;

import com.bigkoo.mypickerview.configure.PickerOptions;
import com.bigkoo.mypickerview.view.OptionsPickerView;

/**
 * The province / city / district picker of the smart-address edit page.
 */
public class AddressPickerView extends OptionsPickerView {

    public AddressPickerView(PickerOptions options) {
        super(options);
    }
}
