/*
 * Hands an OrgDetailInfoResponse to an OrgBankAccountViewModel by calling its init method. The
 * call is bracketed by MethodTracer begin and end calls that share one numeric key. Nothing is
 * stored, and the caller supplies both the view model and the response.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class OrgBankAccountViewModelInjector {
  public static void injectInit(OrgBankAccountViewModel instance, OrgDetailInfoResponse bankAccount) {
    MethodTracer.begin(4798147, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_MembersInjector.injectInit");
    instance.init(bankAccount);
    MethodTracer.end(4798147, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_MembersInjector.injectInit (Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel;Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
  }
}
