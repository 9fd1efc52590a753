/*
 * Places a slide button in a track, moves it and checks that drawing it again does not change its
 * position.
 */
package com.wellaria.zenverex.cdriver.common.customview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With App from the manifest: the slide button stays where the drag left it when it is drawn again. */
@RunWith(RobolectricTestRunner.class)
public class SlideButtonTest {

    @Test
    public void redrawKeepsTheDraggedPosition() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout track = new FrameLayout(screen);
        SlideButton button = new SlideButton(screen);
        track.addView(button, 100, 50);
        screen.setContentView(track);
        // 150 lies past the 100-pixel track width, so the test fails if drawing clamps or resets
        // the position.
        button.setX(150f);
        // Drawing to an off-screen 100 by 50 bitmap runs the view's draw path without waiting for
        // a frame.
        button.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(150f, button.getX(), 0.01f);
    }
}
