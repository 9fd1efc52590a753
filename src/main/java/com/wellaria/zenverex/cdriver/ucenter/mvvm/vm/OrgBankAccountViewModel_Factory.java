/*
 * Dagger factory for OrgBankAccountViewModel that adds an injection step after construction. get()
 * builds the view model through newInstance(), then hands it, together with a value read from the
 * OrgDetailInfoResponse provider, to OrgBankAccountViewModelInjector.injectInit. create() binds a
 * given provider to a new factory, while newInstance() only constructs and performs no injection.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm;

import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wp.apm.evilMethod.MethodTraceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgBankAccountViewModel_Factory implements Factory<OrgBankAccountViewModel> {
  /**
   * The provider is read once per get() call and its value is not kept, so each built view model
   * gets whatever the provider returns at that moment.
   */
  private final Provider<OrgDetailInfoResponse> orgDetailProvider;

  public OrgBankAccountViewModel_Factory(Provider<OrgDetailInfoResponse> orgDetailProvider) {
    this.orgDetailProvider = orgDetailProvider;
  }

  @Override
  public OrgBankAccountViewModel get() {
    MethodTraceHelper.MethodTracer.start(4610135, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory.get");
    OrgBankAccountViewModel instance = newInstance();
    // Injection must follow construction; an instance obtained from newInstance() alone never
    // passes through injectInit on this path.
    OrgBankAccountViewModelInjector.injectInit(instance, orgDetailProvider.get());
    MethodTraceHelper.MethodTracer.end(4610135, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory.get ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel;");
    return instance;
  }

  public static OrgBankAccountViewModel_Factory create(
      Provider<OrgDetailInfoResponse> orgDetailProvider) {
    MethodTraceHelper.MethodTracer.start(4589491, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory.create");
    // Unlike LoginViewModel_Factory, no shared instance is kept: each call makes a factory bound
    // to its own provider.
    OrgBankAccountViewModel_Factory instance = new OrgBankAccountViewModel_Factory(orgDetailProvider);
    MethodTraceHelper.MethodTracer.end(4589491, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory.create (Ljavax.inject.Provider;)Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory;");
    return instance;
  }

  public static OrgBankAccountViewModel newInstance() {
    MethodTraceHelper.MethodTracer.start(4834876, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory.newInstance");
    OrgBankAccountViewModel newInstance = new OrgBankAccountViewModel();
    MethodTraceHelper.MethodTracer.end(4834876, "com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory.newInstance ()Lcom.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel;");
    return newInstance;
  }
}
