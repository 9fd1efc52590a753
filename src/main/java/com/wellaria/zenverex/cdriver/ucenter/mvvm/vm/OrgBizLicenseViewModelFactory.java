/*
 * Builds OrgBizLicenseViewModel objects for Dagger in two steps. get() first makes a bare instance
 * through newInstance(). It then passes that instance, with the OrgDetailInfoResponse taken from
 * the stored Provider, to OrgBizLicenseViewModelInjector.injectInitData. create() wraps a given
 * provider in a new factory. Each get() call yields a fresh view model and asks the provider
 * again.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgBizLicenseViewModelFactory implements Factory<OrgBizLicenseViewModel> {
  /**
   * This is the source of the response given to initData. It is queried once for every get() call,
   * and the result is not cached in this factory.
   */
  private final Provider<OrgDetailInfoResponse> provider;

  public OrgBizLicenseViewModelFactory(Provider<OrgDetailInfoResponse> provider) {
    this.provider = provider;
  }

  @Override
  public OrgBizLicenseViewModel get() {
    MethodTracer.begin(2109739531, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_Factory.get");
    OrgBizLicenseViewModel instance = newInstance();
    // Construction has to come first, because injectInitData calls initData on an existing
    // instance.
    OrgBizLicenseViewModelInjector.injectInitData(instance, provider.get());
    MethodTracer.end(2109739531, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel;");
    return instance;
  }

  public static OrgBizLicenseViewModelFactory create(
      Provider<OrgDetailInfoResponse> provider) {
    MethodTracer.begin(556881395, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_Factory.create");
    OrgBizLicenseViewModelFactory factory = new OrgBizLicenseViewModelFactory(provider);
    MethodTracer.end(556881395, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_Factory.create (Ljavax.inject.Provider;)Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_Factory;");
    return factory;
  }

  /**
   * Builds the view model without calling initData, so a caller that uses this directly must
   * supply the data itself.
   */
  public static OrgBizLicenseViewModel newInstance() {
    MethodTracer.begin(4759374, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_Factory.newInstance");
    OrgBizLicenseViewModel instance = new OrgBizLicenseViewModel();
    MethodTracer.end(4759374, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel;");
    return instance;
  }
}
