/*
 * Implements TokenService by reading the anonymous token from the AccountManager singleton on
 * every call, with no caching. isHaveAnonToken uses the same source, so both methods always
 * reflect the account manager's current value.
 */
package com.wellaria.zenverex.cdriver.common.luna.token;

import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class TokenServiceImpl implements TokenService {
    @Override
    public String getSdpAnonToken() {
        MethodTracer.enter(500890608,
                "com.wellaria.zenverex.cdriver.common.luna.token.TokenServiceImpl.getSdpAnonToken");
        String token = AccountManager.INSTANCE.getSdpAnonToken();
        MethodTracer.exit(500890608,
                "com.wellaria.zenverex.cdriver.common.luna.token.TokenServiceImpl.getSdpAnonToken ()Ljava.lang.String;");
        return token;
    }

    @Override
    public boolean isHaveAnonToken() {
        MethodTracer.enter(1694146787,
                "com.wellaria.zenverex.cdriver.common.luna.token.TokenServiceImpl.isHaveAnonToken");
        // TextUtils.isEmpty is true for null as well as "", so both count as having no token.
        boolean haveToken = !TextUtils.isEmpty(AccountManager.INSTANCE.getSdpAnonToken());
        MethodTracer.exit(1694146787,
                "com.wellaria.zenverex.cdriver.common.luna.token.TokenServiceImpl.isHaveAnonToken ()Z");
        return haveToken;
    }

}
