package welnolor.caughtexp.interfaces;

import welnolor.caughtexp.rspBeans.CaughtExpRspConfigBean;

/** Gets the caught-exception config once the gateway answered. */
public interface CaughtExpCallback {
    void onConfigLoaded(CaughtExpRspConfigBean config);
}
