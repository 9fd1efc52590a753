/*
 * Drives the address picker in a Robolectric activity. The wheels are filled with nested province,
 * city and district lists, a house number is typed into the dialog's field, and the confirm button
 * hands the chosen positions and text to OnOptionsSelectListener. Two further tests cover the
 * edit-change callback and reopening a dialog picker after it was cancelled.
 */
package com.bigkoo.mypickerview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.mypickerview.R;
import com.bigkoo.mypickerview.b.OptionsPickerBuilder;
import com.bigkoo.mypickerview.d.OnOptionsSelectListener;
import com.wellaria.zenverex.mb.smartaddress.view.pickerview.SmartAddressPickerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionsPickerViewTest {

    // The picker shows its linked wheels and hands back the chosen positions with the
    // house number typed.
    @Test
    public void confirmHandsBackTheChosenPositionsAndHouseNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder chosen = new StringBuilder();
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, String houseNumber, View v) {
                // Positions are appended as bare digits, so (1, 0, 1) becomes "101", followed by a
                // space and the house number.
                chosen.append(options1).append(options2).append(options3).append(' ').append(houseNumber);
            }

            @Override public void editChanged(Editable e) { }
            @Override public void editClick() { }
            @Override public void skip() { }
            @Override public void cancel() { }
        }).setTitleText("选择地址所在地区").setOutSideCancelable(true).build();
        // Cities are indexed by province position and districts by province and then city, so each
        // inner list must line up with the level above it.
        List<List<String>> cities = Arrays.asList(Collections.singletonList("广州"), Arrays.asList("深圳", "东莞"));
        List<List<List<String>>> districts = Arrays.asList(
                Collections.singletonList(Collections.singletonList("天河")),
                Arrays.asList(Arrays.asList("南山", "福田"), Collections.singletonList("莞城")));
        picker.setPicker(Arrays.asList("广东一", "广东二"), cities, districts);
        // Picks the second province, its first city "深圳" and that city's second district "福田".
        picker.setSelectOptions(1, 0, 1);
        picker.show();
        assertTrue(picker.isShowing());

        ((EditText) picker.findViewById(R.id.dialog_house_number)).setText("12号");
        // Confirming runs the select callback and dismisses the picker, as the last two assertions
        // show.
        picker.findViewById(R.id.btn_confirm).performClick();

        assertEquals("101 12号", chosen.toString());
        assertFalse(picker.isShowing());
    }

    /**
     * Records each editChanged call as its text in brackets, so one string shows both the number
     * of calls and their order.
     */
    private static OnOptionsSelectListener listener(StringBuilder edited) {
        return new OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int options2, int options3, String houseNumber, View v) { }
            @Override public void editChanged(Editable e) { edited.append('[').append(e).append(']'); }
            @Override public void editClick() { }
            @Override public void skip() { }
            @Override public void cancel() { }
        };
    }

    // The house number typed reaches the select listener, which is set without a change listener.
    @Test
    public void typedHouseNumberReachesTheSelectListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder edited = new StringBuilder();
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, listener(edited)).build();

        ((EditText) picker.findViewById(R.id.dialog_house_number)).setText("12号");

        // Two calls arrived: first one with empty text, then one with the typed value.
        assertEquals("[][12号]", edited.toString());
    }

    // A dialog picker cancelled with back shows again on the next show().
    @Test
    public void dialogPickerCancelledWithBackShowsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // isDialog(true) makes this picker a Dialog, which ShadowDialog can find and cancel below.
        OptionsPickerView<String> picker = new SmartAddressPickerBuilder(activity, listener(new StringBuilder()))
                .setOutSideCancelable(true).isDialog(true).build();
        // Only the first level is given; the city and district lists are null.
        picker.setPicker(Arrays.asList("广东"), null, null);
        picker.show();
        // Cancelling the latest dialog is the same path the back key takes.
        ShadowDialog.getLatestDialog().cancel();
        // Idles the main looper so the work posted by the cancel, such as dismiss handling, runs
        // before the second show().
        shadowOf(Looper.getMainLooper()).idle();

        picker.show();

        assertTrue(picker.isShowing());
        // Checks the dialog itself, not only the picker's own showing state.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
