/*
 * Logs the driver out after the token is rejected. It clears the stored account info, records a
 * logout event, shows the supplied message as an alert toast, and reopens the login route in a
 * new, cleared task. The context is ignored.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.state;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class TokenInvalidState implements LoginState{

  /**
   * Text for the alert toast, fixed at construction; LoginAbiImpl passes in its login argument.
   */
  private String message;

  public TokenInvalidState(String message) {
    this.message = message;
  }

  @Override
  public void launch(Context context) {
    MethodTracer.begin(1984787525, "com.wellaria.zenverex.cdriver.ucenter.page.state.TokenInvalidState.launch");
    AccountManager.INSTANCE.clearAccountInfo();
    UCenterTrackApi.loginout();
    ToastUtils.show(message, ToastUtils.ToastType.ALERT);
    ARouter.getInstance().build("/uCenter/login").withFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .navigation();
    MethodTracer.end(1984787525, "com.wellaria.zenverex.cdriver.ucenter.page.state.TokenInvalidState.launch (Landroid.content.Context;)V");
  }

}
