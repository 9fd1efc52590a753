/*
 * Wires up the dependencies for the organisation business licence screen. A builder takes an
 * AppComponent and an OrgDetailInfoResponse, build() checks that both are present, and the private
 * constructor runs initialize to create the providers. initialize wraps the detail in an
 * InstanceFactory and gives it to OrgBizLicenseViewModelFactory.create to get the view model
 * provider. On inject, that provider is placed in a map under OrgBizLicenseViewModel.class,
 * wrapped in an AppViewModelFactory and set on the activity through ActivityFactoryInjector. Each
 * method opens and closes with MethodTracer calls that share one numeric id.
 */
package com.wellaria.zenverex.cdriver.ucenter.di;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModelFactory;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBizLicenseActivity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerOrgBizLicenseComponent implements OrgBizLicenseComponent {
    /**
     * Always returns the same OrgDetailInfoResponse passed to build(). It is assigned in
     * initialize and used there as the input to the view model provider.
     */
    private Provider<OrgDetailInfoResponse> orgDetailProvider;
    /**
     * The only provider placed in the view model map. It is set during construction, so inject can
     * rely on it being non-null.
     */
    private Provider<OrgBizLicenseViewModel> orgBizLicenseViewModelProvider;
    private final DaggerOrgBizLicenseComponent self;

    /**
     * Collects the two inputs needed by build(). Setters reject null, return the same builder for
     * chaining, and a second call to a setter overwrites the first value.
     */
    private static final class DaggerOrgBizLicenseBuilder implements OrgBizLicenseComponent.OrgBizLicenseComponentBuilder {
        private AppComponent appComponent;
        private OrgDetailInfoResponse orgDetail;

        /**
         * Interface setter that forwards to withAppComponent, which holds the null check, and
         * returns the same builder typed as the interface.
         */
        @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent.OrgBizLicenseComponentBuilder
        public OrgBizLicenseComponent.OrgBizLicenseComponentBuilder appComponent(AppComponent appComponent) {
            MethodTracer.enter(180255505, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.appComponent");
            DaggerOrgBizLicenseBuilder builder = withAppComponent(appComponent);
            MethodTracer.exit(180255505, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent$Builder;");
            return builder;
        }

        /**
         * Interface setter that forwards to withOrgDetail and returns the same builder.
         */
        @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent.OrgBizLicenseComponentBuilder
        public OrgBizLicenseComponent.OrgBizLicenseComponentBuilder orgDetail(OrgDetailInfoResponse orgDetail) {
            MethodTracer.enter(4602640, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.orgDetail");
            DaggerOrgBizLicenseBuilder builder = withOrgDetail(orgDetail);
            MethodTracer.exit(4602640, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.orgDetail (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent$Builder;");
            return builder;
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null before the field is
         * assigned, so a previously set value is kept.
         */
        public DaggerOrgBizLicenseBuilder withAppComponent(AppComponent appComponent) {
            MethodTracer.enter(635518508, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.appComponent");
            this.appComponent = Preconditions.checkNotNull(appComponent);
            MethodTracer.exit(635518508, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder;");
            return this;
        }

        /**
         * Follows the same rule as withAppComponent: null throws and the stored detail is left
         * unchanged.
         */
        public DaggerOrgBizLicenseBuilder withOrgDetail(OrgDetailInfoResponse orgDetail) {
            MethodTracer.enter(4856236, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.orgDetail");
            this.orgDetail = Preconditions.checkNotNull(orgDetail);
            MethodTracer.exit(4856236, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.orgDetail (Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)Lcom.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder;");
            return this;
        }

        /**
         * Neither input is optional. A missing one makes checkBuilderRequirement throw
         * IllegalStateException naming its class, and no component is created. The builder is not
         * reset, so each later build() gives another component built from the same inputs.
         */
        @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent.OrgBizLicenseComponentBuilder
        public OrgBizLicenseComponent build() {
            MethodTracer.enter(4587426, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.build");
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.orgDetail, OrgDetailInfoResponse.class);
            DaggerOrgBizLicenseComponent daggerOrgBizLicenseComponent = new DaggerOrgBizLicenseComponent(this.appComponent, this.orgDetail);
            MethodTracer.exit(4587426, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent;");
            return daggerOrgBizLicenseComponent;
        }
    }

    /**
     * Only way to make a component, since the constructor is private. Every call gives a new
     * builder with no inputs set.
     */
    public static OrgBizLicenseComponent.OrgBizLicenseComponentBuilder builder() {
        MethodTracer.enter(4601856, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.builder");
        DaggerOrgBizLicenseBuilder daggerOrgBizLicenseBuilder = new DaggerOrgBizLicenseBuilder();
        MethodTracer.exit(4601856, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.builder ()Lcom.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent$Builder;");
        return daggerOrgBizLicenseBuilder;
    }

    /**
     * Because initialize runs inside the constructor, the providers are in place before any caller
     * can reach inject.
     */
    private DaggerOrgBizLicenseComponent(AppComponent appComponent, OrgDetailInfoResponse orgDetailInfoResponse) {
        MethodTracer.enter(1790892718, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.<init>");
        this.self = this;
        initialize(appComponent, orgDetailInfoResponse);
        MethodTracer.exit(1790892718, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.<init> (Lcom.wellaria.driver.common.di.AppComponent;Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
    }

    /**
     * Builds a new immutable map with one entry, OrgBizLicenseViewModel.class mapped to its
     * provider, on every call. Any other ViewModel class has no entry. The raw Map type lets the
     * typed provider be stored without a cast.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviderMap() {
        MethodTracer.enter(4808448, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.mapOfClassOfAndProviderOfViewModel");
        Map singletonMap = Collections.singletonMap(OrgBizLicenseViewModel.class, this.orgBizLicenseViewModelProvider);
        MethodTracer.exit(4808448, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
        return singletonMap;
    }

    /**
     * Creates a new AppViewModelFactory around a new map each time it is called. Separate
     * injections get separate factories, but they draw from the same provider field.
     */
    private AppViewModelFactory appViewModelFactory() {
        MethodTracer.enter(4817535, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.appViewModelFactory");
        AppViewModelFactory appViewModelFactory = new AppViewModelFactory(viewModelProviderMap());
        MethodTracer.exit(4817535, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
        return appViewModelFactory;
    }

    /**
     * orgDetailProvider has to be assigned before the next line, because
     * OrgBizLicenseViewModelFactory.create receives it as its argument.
     */
    private void initialize(AppComponent appComponent, OrgDetailInfoResponse orgDetailInfoResponse) {
        MethodTracer.enter(4340218, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.initialize");
        this.orgDetailProvider = InstanceFactory.create(orgDetailInfoResponse);
        this.orgBizLicenseViewModelProvider = OrgBizLicenseViewModelFactory.create(this.orgDetailProvider);
        MethodTracer.exit(4340218, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.initialize (Lcom.wellaria.driver.common.di.AppComponent;Lcom.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;)V");
    }

    /**
     * Public injection point. It forwards to the private helper and ignores the activity that
     * helper returns.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.OrgBizLicenseComponent
    public void inject(OrgBizLicenseActivity orgBizLicenseActivity) {
        MethodTracer.enter(4824252, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.inject");
        injectOrgBizLicenseActivity(orgBizLicenseActivity);
        MethodTracer.exit(4824252, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBizLicenseActivity;)V");
    }

    /**
     * Hands a newly built view model factory to ActivityFactoryInjector.setViewModelFactory for
     * this activity and returns the same activity. A repeated call gives it another, separate
     * factory.
     */
    private OrgBizLicenseActivity injectOrgBizLicenseActivity(OrgBizLicenseActivity orgBizLicenseActivity) {
        MethodTracer.enter(4591659, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.injectOrgBizLicenseActivity");
        ActivityFactoryInjector.setViewModelFactory(orgBizLicenseActivity, appViewModelFactory());
        MethodTracer.exit(4591659, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent.injectOrgBizLicenseActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBizLicenseActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBizLicenseActivity;");
        return orgBizLicenseActivity;
    }
}
