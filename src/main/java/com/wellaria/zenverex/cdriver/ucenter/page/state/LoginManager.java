/*
 * Keeps the current LoginState in a lazily created singleton and runs that state's launch on the
 * main thread. Callers such as LoginAbiImpl first swap the state with setState and then call
 * launch. The state starts as NoOpLoginState, so a launch before any setState does nothing.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.state;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class LoginManager {

  /**
   * Whatever state is set when the posted task runs is the one that launches.
   */
  private LoginState state;

  private Handler handler;

  private LoginManager() {
    MethodTracer.begin(4842231, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.<init>");
    state = new NoOpLoginState();
    // Bound to the main looper, so every state launch runs on the UI thread whatever thread calls
    // launch.
    handler = new Handler(Looper.getMainLooper());
    MethodTracer.end(4842231, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.<init> ()V");
  }

  public static LoginManager getInstance() {
    MethodTracer.begin(4513296, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.getInstance");
    LoginManager loginManager = LoginManagerHolder.INSTANCE;
    MethodTracer.end(4513296, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.getInstance ()Lcom.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager;");
    return loginManager;
  }

  /**
   * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
   * initialization runs only once.
   */
  private static final class LoginManagerHolder {

    private static final LoginManager INSTANCE;

    static {
      MethodTracer.begin(4567935, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager$LoginManagerHolder.<clinit>");
      INSTANCE = new LoginManager();
      MethodTracer.end(4567935, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager$LoginManagerHolder.<clinit> ()V");
    }
  }

  public void setState(LoginState state) {
    this.state = state;
  }

  public LoginState getState() {
    return state;
  }

  public void launch(Context context) {
    MethodTracer.begin(4567812, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.launch");
    handler.post(
            () -> {
              MethodTracer.begin(4798252, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.lambda$launch$0");
              // The state field is read here rather than when launch was called, so a setState
              // between posting and running changes which state launches. The context may be null,
              // since LoginAbiImpl passes null.
              state.launch(context);
              MethodTracer.end(4798252, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.lambda$launch$0 (Landroid.content.Context;)V");
            });
    MethodTracer.end(4567812, "com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager.launch (Landroid.content.Context;)V");
  }
}
