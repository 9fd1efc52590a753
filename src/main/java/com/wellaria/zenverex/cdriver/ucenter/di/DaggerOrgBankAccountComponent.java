/*
 * Wires up the dependencies for the organisation bank account screen. A builder collects an
 * AppComponent and an OrgDetailInfoResponse, build() checks both, and the private constructor runs
 * initialize to set the providers. The detail object is wrapped in an InstanceFactory and passed
 * to OrgBankAccountViewModel_Factory.create, which gives the view model provider. On inject, that
 * provider is put in a map keyed by OrgBankAccountViewModel.class, wrapped in an
 * AppViewModelFactory and handed to ActivityFactoryInjector with the activity. Each method is
 * bracketed by MethodTracer enter and exit calls that share one numeric id per method.
 */
package com.wellaria.zenverex.cdriver.ucenter.di;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel_Factory;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBankAccountActivity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerOrgBankAccountComponent implements OrgBankAccountComponent {
    /**
     * Returns the exact OrgDetailInfoResponse given to build(). It is assigned once in initialize
     * and read there to create the view model provider.
     */
    private Provider<OrgDetailInfoResponse> orgDetailProvider;
    /**
     * Provider stored in the view model map. The constructor calls initialize before returning, so
     * this field is already set when inject reads it.
     */
    private Provider<OrgBankAccountViewModel> orgBankAccountViewModelProvider;
    private final DaggerOrgBankAccountComponent self;

    /**
     * Holds both inputs until build(). Each setter null-checks its argument and returns the same
     * builder, so calls chain and a repeated call replaces the earlier value.
     */
    private static final class DaggerOrgBankAccountBuilder implements OrgBankAccountComponent.OrgBankAccountComponentBuilder {
        private AppComponent appComponent;
        private OrgDetailInfoResponse orgDetail;

        /**
         * Setter seen through the interface. It delegates to withAppComponent so the null check
         * lives in one place, and returns the same builder typed as the interface.
         */
        @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent.OrgBankAccountComponentBuilder
        public OrgBankAccountComponent.OrgBankAccountComponentBuilder appComponent(AppComponent appComponent) {
            MethodTracer.enter(1753794399, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.appComponent");
            DaggerOrgBankAccountBuilder builder = withAppComponent(appComponent);
            MethodTracer.exit(1753794399, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent$Builder;");
            return builder;
        }

        /**
         * Setter seen through the interface. It delegates to withOrgDetail and returns the same
         * builder.
         */
        @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent.OrgBankAccountComponentBuilder
        public OrgBankAccountComponent.OrgBankAccountComponentBuilder orgDetail(OrgDetailInfoResponse orgDetail) {
            MethodTracer.enter(4501703, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.orgDetail");
            DaggerOrgBankAccountBuilder builder = withOrgDetail(orgDetail);
            MethodTracer.exit(4501703, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.orgDetail (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent$Builder;");
            return builder;
        }

        /**
         * A null argument makes Preconditions.checkNotNull throw NullPointerException before the
         * assignment, so any value set earlier is kept.
         */
        public DaggerOrgBankAccountBuilder withAppComponent(AppComponent appComponent) {
            MethodTracer.enter(4595508, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.appComponent");
            this.appComponent = Preconditions.checkNotNull(appComponent);
            MethodTracer.exit(4595508, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder;");
            return this;
        }

        /**
         * Follows the same null rule as withAppComponent: a null detail throws and leaves the
         * field unchanged.
         */
        public DaggerOrgBankAccountBuilder withOrgDetail(OrgDetailInfoResponse orgDetail) {
            MethodTracer.enter(4572419, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.orgDetail");
            this.orgDetail = Preconditions.checkNotNull(orgDetail);
            MethodTracer.exit(4572419, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.orgDetail (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)Lcom.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder;");
            return this;
        }

        /**
         * Both inputs are required. If either setter was never called, checkBuilderRequirement
         * throws IllegalStateException naming the missing class and no component is made. The
         * builder keeps its fields, so calling build() again gives a new component built from the
         * same inputs.
         */
        @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent.OrgBankAccountComponentBuilder
        public OrgBankAccountComponent build() {
            MethodTracer.enter(4787328, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.build");
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.orgDetail, OrgDetailInfoResponse.class);
            DaggerOrgBankAccountComponent daggerOrgBankAccountComponent = new DaggerOrgBankAccountComponent(this.appComponent, this.orgDetail);
            MethodTracer.exit(4787328, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent;");
            return daggerOrgBankAccountComponent;
        }
    }

    /**
     * Only way to obtain a component, because the constructor is private. Each call returns a new
     * builder with no inputs set.
     */
    public static OrgBankAccountComponent.OrgBankAccountComponentBuilder builder() {
        MethodTracer.enter(1521708868, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.builder");
        DaggerOrgBankAccountBuilder daggerOrgBankAccountBuilder = new DaggerOrgBankAccountBuilder();
        MethodTracer.exit(1521708868, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.builder ()Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent$Builder;");
        return daggerOrgBankAccountBuilder;
    }

    /**
     * Calling initialize here ensures the provider fields are set before any inject call can read
     * them.
     */
    private DaggerOrgBankAccountComponent(AppComponent appComponent, OrgDetailInfoResponse orgDetailInfoResponse) {
        MethodTracer.enter(4488099, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.<init>");
        this.self = this;
        initialize(appComponent, orgDetailInfoResponse);
        MethodTracer.exit(4488099, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.<init> (Lcom.wellaria.driver.common.di.AppComponent;Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
    }

    /**
     * Returns a new single-entry, immutable map on each call, keyed by
     * OrgBankAccountViewModel.class. Any other ViewModel class has no entry in it. The map is
     * raw-typed, so the typed provider goes in without a cast.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviderMap() {
        MethodTracer.enter(4860968, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.mapOfClassOfAndProviderOfViewModel");
        Map singletonMap = Collections.singletonMap(OrgBankAccountViewModel.class, this.orgBankAccountViewModelProvider);
        MethodTracer.exit(4860968, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
        return singletonMap;
    }

    /**
     * Wraps a new map in a new AppViewModelFactory on every call, with nothing cached. Each
     * injected activity therefore gets its own factory, but all of them share the same view model
     * provider field.
     */
    private AppViewModelFactory appViewModelFactory() {
        MethodTracer.enter(4483188, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.appViewModelFactory");
        AppViewModelFactory appViewModelFactory = new AppViewModelFactory(viewModelProviderMap());
        MethodTracer.exit(4483188, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
        return appViewModelFactory;
    }

    /**
     * Order matters: orgDetailProvider must be assigned first, because it is the argument passed
     * to OrgBankAccountViewModel_Factory.create.
     */
    private void initialize(AppComponent appComponent, OrgDetailInfoResponse orgDetailInfoResponse) {
        MethodTracer.enter(1334398046, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.initialize");
        this.orgDetailProvider = InstanceFactory.create(orgDetailInfoResponse);
        this.orgBankAccountViewModelProvider = OrgBankAccountViewModel_Factory.create(this.orgDetailProvider);
        MethodTracer.exit(1334398046, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.initialize (Lcom.wellaria.driver.common.di.AppComponent;Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
    }

    /**
     * Entry point for an activity to be populated. It delegates to the private helper and ignores
     * the activity that helper returns.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBankAccountComponent
    public void inject(OrgBankAccountActivity orgBankAccountActivity) {
        MethodTracer.enter(1653801, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.inject");
        injectOrgBankAccountActivity(orgBankAccountActivity);
        MethodTracer.exit(1653801, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBankAccountActivity;)V");
    }

    /**
     * Passes a freshly built view model factory to ActivityFactoryInjector.setViewModelFactory
     * together with the activity, then returns that same activity. Injecting one activity twice
     * passes it a second, separate factory.
     */
    private OrgBankAccountActivity injectOrgBankAccountActivity(OrgBankAccountActivity orgBankAccountActivity) {
        MethodTracer.enter(4460190, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.injectOrgBankAccountActivity");
        ActivityFactoryInjector.setViewModelFactory(orgBankAccountActivity, appViewModelFactory());
        MethodTracer.exit(4460190, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent.injectOrgBankAccountActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBankAccountActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBankAccountActivity;");
        return orgBankAccountActivity;
    }
}
