/*
 * Sets the back-end URL as a system property before Robolectric builds the application, then
 * builds and idles the splash activity. It finds the dialog's view among the support fragments,
 * clicks its confirm button, and builds the next activity from the intent the splash recorded.
 * write lays each root view out 1080 pixels wide, draws it with native graphics into a PNG, and
 * lists its visible texts beside it.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.StubBackend;

import com.wellaria.zenverex.cdriver.SplashActivity;
import com.wellaria.zenverex.cdriver.common.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -o test -Dtest=start.AppStart): the host's part only. It starts
 * the back-end stand-in, lets Robolectric create the App from the manifest, launches
 * SplashActivity as the launcher intent does and follows the app's own navigation from a clean
 * state: the consent dialog, agree, then the login screen. Each screen's visible texts and a PNG
 * go to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * A relative path, resolved against the test JVM's working directory.
     */
    private final File out = new File("target/start");

    @BeforeClass // before Robolectric creates App, whose start reads the setting
    public static void pointAtTheStandIn() throws Exception {
        // Must be static, as JUnit requires of @BeforeClass methods.
        System.setProperty("hll.baseUrl", StubBackend.get().baseUrl());
    }

    @Test
    public void start() throws Exception {
        // The result is ignored; an existing folder is fine and its files are overwritten.
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        FragmentActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Fragment transactions are committed asynchronously, so posted work must run before the
        // dialog fragment is looked up.
        ShadowLooper.idleMainLooper();

        View consent = dialogView(splash);
        write("1-consent", consent);
        consent.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        // Takes the first started intent off the shadow's queue; if nothing was started this is
        // null and the next line fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        write("2-login", login.getWindow().getDecorView());
    }

    /**
     * Returns the decor view of the first DialogFragment that has a dialog; fragments without one
     * are skipped, and none at all is an error.
     */
    private static View dialogView(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new IllegalStateException("no dialog on " + activity);
    }

    private void write(String name, View root) throws Exception {
        // The width is fixed at 1080 and the height capped at 1920, so taller content is cut off
        // at 1920 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // createBitmap rejects a zero width or height, which a view that measured to nothing would
        // give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(out, name + ".txt"), StandardCharsets.UTF_8.name())) {
            texts(root, texts);
        }
    }

    /**
     * Walks the tree depth-first in drawing order. A view that is not VISIBLE hides its whole
     * subtree, and empty texts are skipped.
     */
    private static void texts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
