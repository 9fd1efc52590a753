/*
 * Calls CheckUtil.checkPhoneAndBizType with good and bad pairs. An empty string means both fields
 * passed; otherwise the text names the first field that failed.
 */
package com.wellaria.zenverex.im.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The check of whom to chat with: a mobile number, then a known business type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckUtilTest {

    @Test
    public void phoneIsCheckedBeforeBizType() {
        assertEquals("", CheckUtil.checkPhoneAndBizType("13812345678", "d"));
        assertEquals("phone is null", CheckUtil.checkPhoneAndBizType("", "d"));
        // Both fields are bad here and the phone message is the one returned, which shows that the
        // phone is checked first.
        assertEquals("phone is 12345not match phone format", CheckUtil.checkPhoneAndBizType("12345", "x"));
        assertEquals("bizType is x not illeagl", CheckUtil.checkPhoneAndBizType("13812345678", "x"));
        assertEquals("bizType is null", CheckUtil.checkPhoneAndBizType("13812345678", null));
    }
}
