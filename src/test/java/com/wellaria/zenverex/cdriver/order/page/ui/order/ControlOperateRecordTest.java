package com.wellaria.zenverex.cdriver.order.page.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The field-control operation record is titled by its flow's record type; the guide by its own name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class ControlOperateRecordTest {

    private static String title(int type, String flow) {
        BillDetailNavigator.INSTANCE.goodsRecord(type, flow, "2026-12-01 10:00");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ControlOperateRecordActivity screen = Robolectric.buildActivity(ControlOperateRecordActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        return ((TextView) screen.findViewById(R.id.root_container_tv_title)).getText().toString();
    }

    @Test
    public void recordAndGuideTitles() {
        assertEquals("签到记录", title(2, "{\"pointNo\":\"P1\",\"freightNo\":\"F1\",\"flowRecordType\":2}"));
        assertEquals("操作说明", title(1, null));
    }
}
