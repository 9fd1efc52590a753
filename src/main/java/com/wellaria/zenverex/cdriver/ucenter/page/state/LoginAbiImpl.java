/*
 * Turns a login-service call into a switch to TokenInvalidState, then launches that state on the
 * main thread through LoginManager.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.state;

import android.content.Context;

import com.wellaria.zenverex.cdriver.ucenter.abi.service.LoginAbi;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class LoginAbiImpl implements LoginAbi {

  @Override
  public void init(Context context) {
  }

  @Override
  public void login(String message) {
    MethodTracer.begin(1910605941, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginAbiImpl.invalidToken");
    // Repeat calls are skipped while the token-invalid state is already set, so the clearing, the
    // toast and the navigation run once per switch.
    if (!(LoginManager.getInstance().getState() instanceof TokenInvalidState)) {
      LoginManager.getInstance().setState(new TokenInvalidState(message));
      LoginManager.getInstance().launch(null);
    }
    MethodTracer.end(1910605941, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginAbiImpl.invalidToken (Ljava.lang.String;)V");
  }

}
