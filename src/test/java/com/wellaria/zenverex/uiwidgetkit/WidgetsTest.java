/*
 * Robolectric checks of three widgets: MaxHeightLayout's height cap, RelativePos's choice of arrow
 * direction, and BulletinView building one child per adapter item. Each test builds the widget on
 * the test application's context with no window attached. It asserts on the measured size, the
 * returned enum, or the children present right after setAdapter.
 */
package com.wellaria.zenverex.uiwidgetkit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle;
import com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos;
import com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinAdapter;
import com.wellaria.zenverex.uiwidgetkit.bulletinboard.BulletinView;
import com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    /** UI-1: the dialog body is never measured taller than 80 % of the screen. */
    @Test
    public void maxHeightLayoutCapsAt80PercentOfScreen() {
        MaxHeightLayout layout = new MaxHeightLayout(RuntimeEnvironment.getApplication());
        // The expected height is derived from this value. For a screen of 800 pixels it is (int)
        // (800 * 0.8) = 640.
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        layout.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY));
        // An exact spec taller than the cap is cut down to the cap.
        assertEquals((int) (screen * 0.8), layout.getMeasuredHeight());
        layout.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // An exact spec under the cap, 300 pixels, is kept as it is.
        assertEquals(300, layout.getMeasuredHeight());
        // Inside a scrolling parent (UNSPECIFIED), a taller child is still held to the cap.
        layout.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(360, screen * 2));
        // Without the cap, the child's request of twice the screen height would set the size,
        // because an UNSPECIFIED parent imposes no limit.
        layout.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals((int) (screen * 0.8), layout.getMeasuredHeight());
    }

    /** The bubble's arrow points to a side only when exactly one axis is on a side. */
    @Test
    public void arrowFollowsTheOneSide() {
        // The three pairs cover a side on the first axis, a side on the second axis, and a pair
        // that yields no arrow.
        assertEquals(BubbleStyle.ArrowDirection.Left, new RelativePos(2, 0).getArrowDirection());
        assertEquals(BubbleStyle.ArrowDirection.Down, new RelativePos(0, 1).getArrowDirection());
        assertEquals(BubbleStyle.ArrowDirection.None, new RelativePos(1, 2).getArrowDirection());
    }

    /** The bulletin board shows one view per item, each inflated from the adapter's item layout. */
    @Test
    public void bulletinBoardInflatesEachItem() {
        Application app = RuntimeEnvironment.getApplication();
        BulletinView board = new BulletinView(app);
        // setAdapter builds the children at once: the counts are checked right after, with no
        // layout pass.
        board.setAdapter(new BulletinAdapter<String>(app) {
            {
                // The instance initializer fills the adapter's items list before setAdapter reads
                // it.
                items = Arrays.asList("first", "second");
            }

            @Override
            public View getView(int position) {
                // The platform's simple list item layout has a TextView at its root, hence the
                // cast.
                TextView view = (TextView) inflate(android.R.layout.simple_list_item_1);
                view.setText(items.get(position));
                return view;
            }
        });
        assertEquals(2, board.getChildCount());
        // Children follow item order, so index 1 holds the second item.
        assertEquals("second", ((TextView) board.getChildAt(1)).getText().toString());
    }
}
