/*
 * Opens the main index route through ARouter in a fresh task and ignores the given context.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.state;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class LoginSuccessState implements LoginState {

  @Override
  public void launch(Context context) {
    MethodTracer.begin(196431110, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginSuccessState.launch");
    // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are set. Together they
    // clear the task's existing activities before the main page starts.
    ARouter.getInstance().build("/main/index").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    MethodTracer.end(196431110, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginSuccessState.launch (Landroid.content.Context;)V");
  }
}
