/*
 * Default LoginState that does nothing, so a LoginManager.launch before any setState is harmless.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.state;

import android.content.Context;

public class NoOpLoginState implements LoginState {

  @Override
  public void launch(Context context) {
  }
}
