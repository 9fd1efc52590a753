/*
 * ARouter provider contract with one operation: log in with a phone string.
 */
package com.wellaria.zenverex.cdriver.ucenter.abi.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginAbi extends IProvider {
    void login(String phone);
}
