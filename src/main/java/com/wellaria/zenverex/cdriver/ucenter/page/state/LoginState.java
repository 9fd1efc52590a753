/*
 * Strategy that LoginManager runs on the main thread for the current login state.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.state;

import android.content.Context;

public interface LoginState {

  void launch(Context context);

}
