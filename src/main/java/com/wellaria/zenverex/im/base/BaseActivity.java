/*
 * Base activity that applies a theme and a white status bar and adds a guard for an IM SDK that is
 * not yet initialized. checkInit asks SdkInitHelper whether setup is missing. If it is, checkInit
 * either shows a downgrade page with an exit button or, once that button has been used, finishes
 * the activity at once. The static finishedByDowngrade flag carries that choice across every
 * BaseActivity instance in the process. Each lifecycle override only forwards to super between
 * MethodTracer enter and exit calls.
 */
package com.wellaria.zenverex.im.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.SdkInitHelper;
import com.wellaria.zenverex.im.kps.util.StatusBarUtils;
import com.wellaria.zenverex.im.tuikit.utils.ThemeUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by all subclasses. Only the downgrade exit click sets it to true,
     * and nothing in this class sets it back.
     */
    private static boolean finishedByDowngrade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(665866568, "com.wellaria.zenverex.im.base.BaseActivity.onCreate");
        // The theme has to be set before super.onCreate so that views inflated afterwards use it.
        // A subclass returns false from shouldSetTheme to keep the theme declared for it in the
        // manifest.
        if (shouldSetTheme()) {
            setTheme(ThemeUtils.getThemeResId(this));
        }
        super.onCreate(savedInstanceState);
        StatusBarUtils.init(this);
        StatusBarUtils.setColor(this, "#ffffff");
        MethodTracer.exit(665866568, "com.wellaria.zenverex.im.base.BaseActivity.onCreate (Landroid.os.Bundle;)V");
    }

    /**
     * check is ImLib inited
     * @return weather is downgrade
     */
    protected boolean checkInit() {
        MethodTracer.enter(21765584, "com.wellaria.zenverex.im.base.BaseActivity.checkInit");
        // The tag is the simple class name with "onCreate" appended and no separator, for example
        // "ChatActivityonCreate". A true result means the SDK is not ready.
        if (SdkInitHelper.getInstance().checkNotInited(getClass().getSimpleName() + "onCreate")) {
            // The user has already left one downgrade page, so this activity closes without
            // showing another.
            if (finishedByDowngrade) {
                finish();
                MethodTracer.exit(21765584, "com.wellaria.zenverex.im.base.BaseActivity.checkInit ()Z");
                return true;
            }
            // This replaces whatever layout the subclass set. Because checkInit returns true, the
            // caller should skip its own setup.
            setContentView(R.layout.im_activity_downgrade_page);
            initDownGrade();
            MethodTracer.exit(21765584, "com.wellaria.zenverex.im.base.BaseActivity.checkInit ()Z");
            return true;
        }
        MethodTracer.exit(21765584, "com.wellaria.zenverex.im.base.BaseActivity.checkInit ()Z");
        return false;
    }

    private void initDownGrade() {
        MethodTracer.enter(4515867, "com.wellaria.zenverex.im.base.BaseActivity.initDownGrade");
        findViewById(R.id.tv_exit).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                MethodTracer.enter(4580328, "com.wellaria.zenverex.im.base.BaseActivity$1.onNoDoubleClick");
                BaseActivity.this.finish();
                // This is set after finish(), so it only changes what later checkInit calls do.
                finishedByDowngrade = true;
                MethodTracer.exit(4580328, "com.wellaria.zenverex.im.base.BaseActivity$1.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        MethodTracer.exit(4515867, "com.wellaria.zenverex.im.base.BaseActivity.initDownGrade ()V");
    }

    /**
     * Subclasses override this to return false and skip the setTheme call in onCreate.
     */
    protected boolean shouldSetTheme() {
        return true;
    }

    @Override
    protected void onStart() {
        MethodTracer.enter(1424776983, "com.wellaria.zenverex.im.base.BaseActivity.onStart");
        super.onStart();
        MethodTracer.exit(1424776983, "com.wellaria.zenverex.im.base.BaseActivity.onStart ()V");
    }

    @Override
    protected void onResume() {
        MethodTracer.enter(4805308, "com.wellaria.zenverex.im.base.BaseActivity.onResume");
        super.onResume();
        MethodTracer.exit(4805308, "com.wellaria.zenverex.im.base.BaseActivity.onResume ()V");
    }

    @Override
    protected void onPause() {
        MethodTracer.enter(4829736, "com.wellaria.zenverex.im.base.BaseActivity.onPause");
        super.onPause();
        MethodTracer.exit(4829736, "com.wellaria.zenverex.im.base.BaseActivity.onPause ()V");
    }

    @Override
    protected void onStop() {
        MethodTracer.enter(4857306, "com.wellaria.zenverex.im.base.BaseActivity.onStop");
        super.onStop();
        MethodTracer.exit(4857306, "com.wellaria.zenverex.im.base.BaseActivity.onStop ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTracer.enter(4806738, "com.wellaria.zenverex.im.base.BaseActivity.onDestroy");
        super.onDestroy();
        MethodTracer.exit(4806738, "com.wellaria.zenverex.im.base.BaseActivity.onDestroy ()V");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodTracer.enter(4796590, "com.wellaria.zenverex.im.base.BaseActivity.onNewIntent");
        super.onNewIntent(intent);
        MethodTracer.exit(4796590, "com.wellaria.zenverex.im.base.BaseActivity.onNewIntent (Landroid.content.Intent;)V");
    }

}
