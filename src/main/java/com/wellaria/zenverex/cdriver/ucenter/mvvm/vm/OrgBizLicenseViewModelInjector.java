/*
 * Hands an OrgDetailInfoResponse to an OrgBizLicenseViewModel by calling its initData method,
 * bracketed by MethodTracer begin and end calls that share one key.
 * OrgBizLicenseViewModelFactory.get() calls it right after building each instance.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class OrgBizLicenseViewModelInjector {
  public static void injectInitData(OrgBizLicenseViewModel instance, OrgDetailInfoResponse orgDetail) {
    MethodTracer.begin(4842918, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_MembersInjector.injectInitData");
    instance.initData(orgDetail);
    MethodTracer.end(4842918, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_MembersInjector.injectInitData (Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel;Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
  }
}
