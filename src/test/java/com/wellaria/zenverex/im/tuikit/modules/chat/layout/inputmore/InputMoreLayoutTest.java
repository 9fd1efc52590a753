/*
 * Builds the extra-actions panel inside a real activity and records the pager's layout height
 * before any actions exist. It then feeds five empty action units and checks that they fit on one
 * page and that the pager keeps its original positive height.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.InputMoreActionUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The extra input actions: a page of the grid is shown at the panel's height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputMoreLayoutTest {

    @Test
    public void actionPageKeepsThePanelHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputMoreLayout panel = new InputMoreLayout(activity);
        activity.setContentView(panel);
        ViewPager pager = panel.findViewById(R.id.viewPager);
        // Read before init, so the later assertion shows that init left the panel's height
        // unchanged.
        int height = pager.getLayoutParams().height;
        List<InputMoreActionUnit> actions = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            actions.add(new InputMoreActionUnit());
        }

        panel.init(actions);
        // Idling the main looper lets any posted layout or adapter work finish before the child
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Five actions fit on a single page, so the pager holds one child.
        assertEquals(1, pager.getChildCount());
        assertEquals(height, pager.getLayoutParams().height);
        assertTrue(height > 0);
    }
}
