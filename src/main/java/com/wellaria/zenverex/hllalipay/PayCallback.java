package com.wellaria.zenverex.hllalipay;

/** The result of an Alipay payment; the argument is Alipay's result status code. */
public interface PayCallback {
    void onPaySuccess(int hlPayEvent);

    void onPayWait(int hlPayEvent);

    void onPayFail(int hlPayEvent);
}
