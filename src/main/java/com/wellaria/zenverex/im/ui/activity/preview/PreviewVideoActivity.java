/*
 * A video preview screen that returns 0 as its layout id, leaves each setup hook empty and accepts
 * every intent in handleIntent.
 */
package com.wellaria.zenverex.im.ui.activity.preview;

import android.content.Intent;
import android.os.Bundle;

import com.wellaria.zenverex.im.base.BaseChatActivity;

/**
 * 视频预览
 */
public class PreviewVideoActivity extends BaseChatActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean handleIntent(Bundle savedInstanceState, Intent intent) {
        return true;
    }
}
