/*
 * Abstract base for chat screens. Before super.onCreate it sets the theme, colours the status bar
 * white and runs preInit. A subclass can refuse its launch intent in handleIntent, which closes
 * the screen before any layout is set. showLoading and hideLoading share one progress dialog that
 * is created lazily, and neither touches it once the activity is finishing or destroyed.
 */
package com.wellaria.zenverex.im.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaria.zenverex.im.kps.util.StatusBarUtils;
import com.wellaria.zenverex.im.tuikit.utils.ThemeUtils;
import com.wellaria.zenverex.im.tuikit.utils.ToastUtils2;
import com.wellaria.zenverex.im.ui.dialog.HllIMProgressDialog;

/**
 * Template for chat screens. onCreate runs handleIntent, setContentView, initWidgets, initViews,
 * loadData and initListeners in that fixed order.
 */
public abstract class BaseChatActivity extends AppCompatActivity {

    private HllIMProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window and the inflated layout
        // pick it up.
        setTheme(ThemeUtils.getThemeResId(this));
        StatusBarUtils.init(this);
        StatusBarUtils.setColor(this, "#ffffff");
        preInit();
        super.onCreate(savedInstanceState);
        // On false the activity finishes and returns, so getLayoutId and the init hooks are never
        // called.
        if (!handleIntent(savedInstanceState, getIntent())) {
            finish();
            return;
        }

        setContentView(getLayoutId());
        initWidgets();
        initViews();
        loadData();
        initListeners();
    }

    protected void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    protected void showLoading() {
        // The dialog is created on first use and reused by later calls until hideLoading clears
        // the reference.
        if(progressDialog == null){
            progressDialog = new HllIMProgressDialog(this);
        }

        // isDestroyed needs API 17, so older devices only check isFinishing. Both branches avoid
        // showing the dialog twice.
        if (Build.VERSION.SDK_INT < 17
                && !this.isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (!this.isFinishing()
                && !isDestroyed()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    protected void hideLoading() {
        // The dialog is dismissed only if it exists and the activity is not destroyed. When the
        // activity is already destroyed on API 17 or later, the reference is dropped without a
        // dismiss.
        if(progressDialog != null
                && (Build.VERSION.SDK_INT < 17 || !isDestroyed())) {
            progressDialog.dismiss();
        }
        else {
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Empty hook that runs before super.onCreate and after the theme and status bar are set.
     */
    private void preInit() {

    }

    /**
     * 获取页面布局id
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 预处理Intent携带的参数
     *
     * @param intent Intent
     * @return 返回false时关闭页面
     */
    protected abstract boolean handleIntent(Bundle savedInstanceState, Intent intent);

    /**
     * 初始化部分Widget
     */
    protected void initWidgets() {
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 处理各个事件回调函数
     */
    protected abstract void initListeners();

}
