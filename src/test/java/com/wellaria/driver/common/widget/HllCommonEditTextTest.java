/*
 * Puts an HllCommonEditText into CN phone mode, sets eleven digits and checks them three ways. The
 * shown text is grouped 3-4-4 with spaces, getTextEx returns the digits without spaces, and the
 * after-text-change listener's last call saw the grouped form.
 */
package com.wellaria.driver.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** F-WIDGETS: a phone field shows the number as 3-4-4 and hands on the bare digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllCommonEditTextTest {

    @Test
    public void aPhoneFieldGroupsTheDigitsAndGivesThemBackWithoutSpaces() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An AppCompat theme is set before the widget is built, since AppCompat widgets need one.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        HllCommonEditText edit = new HllCommonEditText(activity);
        List<String> seen = new ArrayList<>();
        edit.setCNPhoneType();
        edit.setOnXAfterTextChangeListener(s -> seen.add(s.toString()));

        edit.setText("13812345678");

        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals("13812345678", edit.getTextEx());
        // Only the last callback is checked, so the number of calls made while the text is
        // formatted doesn't matter.
        assertEquals("138 1234 5678", seen.get(seen.size() - 1));
    }
}
