/*
 * Each test renders a Paladin page into a PLDPanel on a plain activity. render builds a ViewInput
 * from a script bundle, the page name TestPage, JSON intent data and a 360 by 640 size; once
 * compute reports a refresh, the panel paints that input. renderPage runs a default Paladin.init
 * and wraps a single view expression in a minimal bundle. Painting is asynchronous, so await
 * advances the main looper and sleeps in 20 ms steps before asserting. find looks only at the
 * panel's direct children.
 */
package com.wellaria.paladin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellaria.paladin.sdk.adapter.PLDNetworkAdapter;
import com.wellaria.paladin.sdk.core.context.ViewInput;
import com.wellaria.paladin.sdk.module.net.PLDNetErrorListener;
import com.wellaria.paladin.sdk.module.net.PLDNetSuccessListener;
import com.wellaria.paladin.sdk.ui.PLDPanel;
import com.wellaria.paladin.sdk.ui.node.scroller.PLDScrollView;
import com.wellaria.paladin.sdk.ui.node.viewpager.PLDDirectionViewPagerContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaladinPageTest {
    /**
     * Static and never cleared. Only the bridge test's network adapter adds to it, and that test
     * reads entry 0.
     */
    static final List<String> requests = new ArrayList<>();

    /**
     * Gives up after 300 rounds of about 40 ms each, then asserts the condition, failing with it
     * still false.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Looks only one level deep and returns the first child of the type, or null if there is none.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }

    private static PLDPanel render(String bundle) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PLDPanel panel = new PLDPanel(activity);
        // The panel is made the activity's content before painting, so it is attached and gets a
        // size for layout.
        activity.setContentView(panel);
        // "TestPage" must match the name the bundle registers; the intent data supplies "Driver"
        // for the greeting.
        ViewInput input = new ViewInput(activity, "TestPage", bundle, "{\"name\":\"Driver\"}", 360f, 640f, false);
        input.compute(new ViewInput.RefreshCallback() {
            @Override
            public void onRefresh() {
                panel.paintingWithInput(input);
            }

            @Override
            public void onRefreshError(String msg) {
                // A failed compute throws from the callback, so the engine's message surfaces in
                // the test.
                throw new AssertionError(msg);
            }
        });
        return panel;
    }

    private static PLDPanel renderPage(String view) {
        Paladin.init(RuntimeEnvironment.getApplication(), new PaladinConfig.Builder().build());
        // The caller's view expression becomes the only child of a root View.
        return render("var ui = Paladin.require('@hll/paladin'); Paladin.registerPage('TestPage', function (vc) {"
                + " return {render: function () { return ui.View({}, [" + view + "]); }}; });");
    }

    /** A bundle renders native views; a tap calls a bridge module whose answer reaches the page. */
    @Test
    public void bundleRendersAndBridgeAnswerReachesThePage() throws Exception {
        // The adapter records the method and params, then answers at once with
        // {"name":"Shanghai"}.
        Paladin.init(RuntimeEnvironment.getApplication(), new PaladinConfig.Builder().setDebug(true)
                .setNetAdapter(new PLDNetworkAdapter() {
                    @Override
                    public void requestImpl(String method, JSONObject params, Boolean useCache,
                                            PLDNetSuccessListener success, PLDNetErrorListener error) {
                        requests.add(method + " " + params);
                        try {
                            success.onSuccess(new JSONObject().put("name", "Shanghai"));
                        } catch (Exception e) {
                            // JSONObject.put declares a checked JSONException, so it is rethrown
                            // unchecked.
                            throw new IllegalStateException(e);
                        }
                    }
                }).build());
        String bundle;
        try (InputStream in = getClass().getResourceAsStream("/paladin/test-page-bundle.js")) {
            bundle = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        PLDPanel panel = render(bundle);
        // The bundle's root holds four children: text, button, switch and input.
        await(() -> panel.getChildCount() == 4);
        assertEquals("Hello Driver", find(panel, TextView.class).getText().toString());
        Button button = find(panel, Button.class);
        // Before any tap the button shows "City: none".
        assertEquals("City: none", button.getText().toString());
        assertTrue(find(panel, Switch.class).isChecked());
        assertEquals("Remark", find(panel, EditText.class).getHint().toString());
        // an input without a text size gets the default one
        assertTrue(find(panel, EditText.class).getTextSize() > 0);

        // A down and then an up 50 ms later at (5, 5), inside the button, make a tap.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> "City: Shanghai".equals(find(panel, Button.class).getText().toString()));
        // The tap sent method "city" with params {"id":7} through the adapter.
        assertEquals("city {\"id\":7}", requests.get(0));
    }

    /** A caret index past the end of the input's text puts the caret at the end. */
    @Test
    public void aCaretPastTheTextStandsAtItsEnd() throws Exception {
        // cursorIndex 5 lies past the 2-character text "ab".
        PLDPanel panel = renderPage("ui.Input({id: 'remark', height: 40, text: 'ab', cursorIndex: 5})");
        await(() -> find(panel, EditText.class) != null);
        // The caret is clamped to the text length, 2.
        assertEquals(2, find(panel, EditText.class).getSelectionEnd());
    }

    /** A row dragged and let go without a fling tells the page's script once it has stopped. */
    @Test
    public void aDraggedRowTellsThePageWhenItStops() throws Exception {
        Paladin.init(RuntimeEnvironment.getApplication(), new PaladinConfig.Builder().build());
        // onScrollEnd sets state to 'stopped' and calls Paladin.needLayout, which repaints the
        // Text with the new state.
        PLDPanel panel = render("var ui = Paladin.require('@hll/paladin'); Paladin.registerPage('TestPage', function (vc) {"
                + " var state = 'moving'; return {render: function () { return ui.View({}, [ui.Text({id: 'state', text: state}),"
                + " ui.Scroller({id: 'row', width: 300, height: 100, isHorizontal: true, onScrollEnd: function () {"
                + " state = 'stopped'; Paladin.needLayout(vc); }}, [ui.View({width: 900, height: 100})])]); }}; });");
        // Waits for a nonzero width so the touch coordinates below fall inside the scroller.
        await(() -> find(panel, PLDScrollView.class) != null && find(panel, PLDScrollView.class).getWidth() > 0);
        // The scroller's first child receives the drag, and its own scrollX is what moves.
        ViewGroup row = (ViewGroup) find(panel, PLDScrollView.class).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The finger moves from x 250 to 100 over 3 s, too slowly to fling. The content is 900
        // wide in a 300-wide viewport, so it can scroll left.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 150, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_MOVE, 100, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 100, 50, 0));
        assertTrue(row.getScrollX() > 0);
        await(() -> "stopped".equals(find(panel, TextView.class).getText().toString()));
    }

    /** A pager without circular scrolling starts on its second page, as a circular one does. */
    @Test
    public void aPagerWithoutCircularScrollingStartsOnItsSecondPage() throws Exception {
        // Each page is a raw node with type 8, the page's host id and a 300 by 100 size; three
        // identical pages are used.
        String page = "{type: 8, hostId: vc.hostId, width: 300, height: 100}";
        PLDPanel panel = renderPage("ui.ViewPager({id: 'pager', width: 300, height: 100, dotsSize: 8, dotsSpacing: 4,"
                + " dotColorNormal: '#CCCCCC', dotColorSelected: '#FF0000', pageViews: [" + page + ", " + page + ", " + page + "]})");
        await(() -> find(panel, PLDDirectionViewPagerContainer.class) != null);
        // The current item is 1, the second page.
        assertEquals(1, ((ViewPager) find(panel, PLDDirectionViewPagerContainer.class).getChildAt(0)).getCurrentItem());
    }
}
