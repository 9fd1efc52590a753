/*
 * Connects the user-center activities to a ViewModel factory. A Builder takes an AppComponent, and
 * build() returns a component. Each inject overload passes its activity to a private helper. Each
 * helper builds a new AppViewModelFactory from a freshly assembled map of four ViewModel classes
 * to their providers, then hands the activity and that factory to
 * ActivityFactoryInjector.setViewModelFactory. Nothing built here is stored in a field, so no two
 * injections share a factory or map. Callers must go through builder(), appComponent(...) and
 * build() before any inject call.
 */
package com.wellaria.zenverex.cdriver.ucenter.di;

import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.base.ActivityFactoryInjector;
import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.BaseViewModelFactory;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.di.AppViewModelFactory;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel_Factory;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModel;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrganizationViewModelFactory;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel;
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModelFactory;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.MemberManagerActivity2;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneNewActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneOldActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgAttributeActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgManagerActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalDetailActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.VerifySmsCodeActivity;
import com.wp.apm.evilMethod.trace.MethodTracer;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements UcenterActivityComponent with one inject overload per activity type. Instances come
 * only from Builder.build(), because the constructor is private.
 */
public final class DaggerUCenterComponent implements UcenterActivityComponent {
    private final DaggerUCenterComponent ucenterActivityComponent = this;

    /**
     * Kept private so that the only route to an instance is Builder.build(), which checks first
     * that an AppComponent was supplied.
     */
    private DaggerUCenterComponent(AppComponent appComponent) {

    }

    /**
     * Starts the construction chain. Each call returns a new, empty Builder, so settings from one
     * chain never carry into another component.
     */
    public static Builder builder() {
        MethodTracer.begin(4460612, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.builder");
        Builder builder = new Builder();
        MethodTracer.end(4460612, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.builder ()Lcom.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent$Builder;");
        return builder;
    }

    /**
     * Each public inject overload only forwards to its private helper and discards the activity
     * that helper returns. Java chooses the overload from the argument's static type, so a
     * subclass passed as one of these types gets that type's overload.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(LoginActivity loginActivity) {
        // The begin and end calls share one id, 4756857 here, so a tracer can pair them. There is
        // no finally block, so if injectLoginActivity throws, end is never recorded for this call.
        MethodTracer.begin(4756857, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectLoginActivity(loginActivity);
        MethodTracer.end(4756857, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;)V");
    }

    /**
     * Follows the same forwarding pattern as the LoginActivity overload. The SMS-code screen gets
     * the same four-entry factory as every other screen.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(VerifySmsCodeActivity verifySmsCodeActivity) {
        MethodTracer.begin(4783548, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectVerifySmsCodeActivity(verifySmsCodeActivity);
        MethodTracer.end(4783548, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.VerifySmsCodeActivity;)V");
    }

    /**
     * No helper changes the map per activity, so PersonalActivity can look up exactly the same
     * ViewModel classes as the login screens.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(PersonalActivity personalActivity) {
        MethodTracer.begin(1376783577, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectPersonalActivity(personalActivity);
        MethodTracer.end(1376783577, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalActivity;)V");
    }

    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(PersonalDetailActivity personalDetailActivity) {
        MethodTracer.begin(4826281, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectPersonalDetailActivity(personalDetailActivity);
        MethodTracer.end(4826281, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalDetailActivity;)V");
    }

    /**
     * The old-phone and new-phone screens are injected separately. Each call builds its own
     * factory, so nothing this component creates for one screen is shared with the other.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(ModifyPhoneOldActivity modifyPhoneOldActivity) {
        MethodTracer.begin(429095046, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectModifyPhoneOldActivity(modifyPhoneOldActivity);
        MethodTracer.end(429095046, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneOldActivity;)V");
    }

    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(ModifyPhoneNewActivity modifyPhoneNewActivity) {
        MethodTracer.begin(1146079085, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectModifyPhoneNewActivity(modifyPhoneNewActivity);
        MethodTracer.end(1146079085, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneNewActivity;)V");
    }

    /**
     * Like the phone screens, the emergency-contact screen and its phone screen each receive a
     * separate factory instance on every inject call.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(ModifyEmergencyContactActivity modifyEmergencyContactActivity) {
        MethodTracer.begin(690023478, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectModifyEmergencyContactActivity(modifyEmergencyContactActivity);
        MethodTracer.end(690023478, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactActivity;)V");
    }

    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(ModifyEmergencyContactPhoneActivity modifyEmergencyContactPhoneActivity) {
        MethodTracer.begin(4590462, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectModifyEmergencyContactPhoneActivity(modifyEmergencyContactPhoneActivity);
        MethodTracer.end(4590462, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;)V");
    }

    /**
     * Injecting the same AddMemberActivity twice runs the helper twice. The activity is passed to
     * setViewModelFactory again with a second, newly built factory.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(AddMemberActivity addMemberActivity) {
        MethodTracer.begin(4490678, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectAddMemberActivity(addMemberActivity);
        MethodTracer.end(4490678, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity;)V");
    }

    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(OrgManagerActivity orgManagerActivity) {
        MethodTracer.begin(4800662, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectOrgManagerActivity(orgManagerActivity);
        MethodTracer.end(4800662, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgManagerActivity;)V");
    }

    /**
     * MemberManagerActivity2 has its own overload and helper, and receives the same factory
     * contents as OrgManagerActivity.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(MemberManagerActivity2 memberManagerActivity2) {
        MethodTracer.begin(4826541, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectMemberManagerActivity2(memberManagerActivity2);
        MethodTracer.end(4826541, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.MemberManagerActivity2;)V");
    }

    /**
     * This is the last inject overload. A new activity type needs a matching overload here, its
     * own helper, and the matching declaration in UcenterActivityComponent, which this class
     * implements.
     */
    @Override // com.wellaria.zenverex.cdriver.ucenter.di.UcenterActivityComponent
    public void inject(OrgAttributeActivity orgAttributeActivity) {
        MethodTracer.begin(4565133, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject");
        injectOrgAttributeActivity(orgAttributeActivity);
        MethodTracer.end(4565133, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.inject (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgAttributeActivity;)V");
    }

    /**
     * Builds the class-to-provider map anew on every call, with no caching. The 4 passed to
     * newMapBuilder is a size hint that matches the four put calls below, so keep the two in step
     * when a ViewModel is added or removed.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
        MethodTracer.begin(1139414964, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.mapOfClassOfAndProviderOfViewModel");
        // The keys fix which ViewModel classes can be found in the map. BaseViewModel is keyed
        // just like the three feature ViewModels. Assigning the result to a raw Map makes the
        // return an unchecked conversion to the declared generic type, so the compiler does not
        // check what is put here.
        Map map = MapBuilder.newMapBuilder(4).put(LoginViewModel.class, LoginViewModel_Factory.create()).put(OrganizationViewModel.class, OrganizationViewModelFactory.create()).put(PersonalViewModel.class, PersonalViewModelFactory.create()).put(BaseViewModel.class, BaseViewModelFactory.create()).build();
        MethodTracer.end(1139414964, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.mapOfClassOfAndProviderOfViewModel ()Ljava.util.Map;");
        return map;
    }

    /**
     * Wraps a freshly built map in a new AppViewModelFactory. Each injection helper calls this
     * once, so every inject call creates four new factory lookups and a new map.
     */
    private AppViewModelFactory appViewModelFactory() {
        MethodTracer.begin(4585844, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.appViewModelFactory");
        AppViewModelFactory appViewModelFactory = new AppViewModelFactory(mapOfClassOfAndProviderOfViewModel());
        MethodTracer.end(4585844, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.appViewModelFactory ()Lcom.wellaria.driver.common.di.AppViewModelFactory;");
        return appViewModelFactory;
    }

    /**
     * Returns the activity it received, unchanged, which lets calls be chained. The public inject
     * ignores the return value.
     */
    private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
        MethodTracer.begin(362577695, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectLoginActivity");
        // appViewModelFactory() runs in full, building its map and providers, before
        // setViewModelFactory is called. That cost is paid on every injection.
        ActivityFactoryInjector.setViewModelFactory(loginActivity, appViewModelFactory());
        MethodTracer.end(362577695, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectLoginActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;");
        return loginActivity;
    }

    /**
     * Mirrors injectLoginActivity. Only the activity type and the tracer id and label differ.
     */
    private VerifySmsCodeActivity injectVerifySmsCodeActivity(VerifySmsCodeActivity verifySmsCodeActivity) {
        MethodTracer.begin(4445430, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectVerifySmsCodeActivity");
        ActivityFactoryInjector.setViewModelFactory(verifySmsCodeActivity, appViewModelFactory());
        MethodTracer.end(4445430, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectVerifySmsCodeActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.VerifySmsCodeActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.VerifySmsCodeActivity;");
        return verifySmsCodeActivity;
    }

    /**
     * As in the other helpers, nothing here reads the AppComponent handed to the Builder. The
     * factory depends only on the map built in this class.
     */
    private PersonalActivity injectPersonalActivity(PersonalActivity personalActivity) {
        MethodTracer.begin(4350706, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectPersonalActivity");
        ActivityFactoryInjector.setViewModelFactory(personalActivity, appViewModelFactory());
        MethodTracer.end(4350706, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectPersonalActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalActivity;");
        return personalActivity;
    }

    private PersonalDetailActivity injectPersonalDetailActivity(PersonalDetailActivity personalDetailActivity) {
        MethodTracer.begin(4826025, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectPersonalDetailActivity");
        ActivityFactoryInjector.setViewModelFactory(personalDetailActivity, appViewModelFactory());
        MethodTracer.end(4826025, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectPersonalDetailActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalDetailActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.PersonalDetailActivity;");
        return personalDetailActivity;
    }

    /**
     * Same single step as the other helpers: build a new factory, then register it for this
     * activity.
     */
    private ModifyPhoneOldActivity injectModifyPhoneOldActivity(ModifyPhoneOldActivity modifyPhoneOldActivity) {
        MethodTracer.begin(1708349481, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyPhoneOldActivity");
        ActivityFactoryInjector.setViewModelFactory(modifyPhoneOldActivity, appViewModelFactory());
        MethodTracer.end(1708349481, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyPhoneOldActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneOldActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneOldActivity;");
        return modifyPhoneOldActivity;
    }

    private ModifyPhoneNewActivity injectModifyPhoneNewActivity(ModifyPhoneNewActivity modifyPhoneNewActivity) {
        MethodTracer.begin(125622448, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyPhoneNewActivity");
        ActivityFactoryInjector.setViewModelFactory(modifyPhoneNewActivity, appViewModelFactory());
        MethodTracer.end(125622448, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyPhoneNewActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneNewActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyPhoneNewActivity;");
        return modifyPhoneNewActivity;
    }

    /**
     * The tracer label in end includes the method's parameter and return descriptor. Keep it in
     * step with the signature if the method is renamed or retyped.
     */
    private ModifyEmergencyContactActivity injectModifyEmergencyContactActivity(ModifyEmergencyContactActivity modifyEmergencyContactActivity) {
        MethodTracer.begin(4516283, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyEmergencyContactActivity");
        ActivityFactoryInjector.setViewModelFactory(modifyEmergencyContactActivity, appViewModelFactory());
        MethodTracer.end(4516283, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyEmergencyContactActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactActivity;");
        return modifyEmergencyContactActivity;
    }

    private ModifyEmergencyContactPhoneActivity injectModifyEmergencyContactPhoneActivity(ModifyEmergencyContactPhoneActivity modifyEmergencyContactPhoneActivity) {
        MethodTracer.begin(4811478, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyEmergencyContactPhoneActivity");
        ActivityFactoryInjector.setViewModelFactory(modifyEmergencyContactPhoneActivity, appViewModelFactory());
        MethodTracer.end(4811478, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectModifyEmergencyContactPhoneActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.ModifyEmergencyContactPhoneActivity;");
        return modifyEmergencyContactPhoneActivity;
    }

    /**
     * When a helper throws, its begin is recorded but its end is not. The outer inject's end is
     * skipped as well, because the exception passes through both methods.
     */
    private AddMemberActivity injectAddMemberActivity(AddMemberActivity addMemberActivity) {
        MethodTracer.begin(2015546477, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectAddMemberActivity");
        ActivityFactoryInjector.setViewModelFactory(addMemberActivity, appViewModelFactory());
        MethodTracer.end(2015546477, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectAddMemberActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberActivity;");
        return addMemberActivity;
    }

    private OrgManagerActivity injectOrgManagerActivity(OrgManagerActivity orgManagerActivity) {
        MethodTracer.begin(4844550, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectOrgManagerActivity");
        ActivityFactoryInjector.setViewModelFactory(orgManagerActivity, appViewModelFactory());
        MethodTracer.end(4844550, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectOrgManagerActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgManagerActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgManagerActivity;");
        return orgManagerActivity;
    }

    /**
     * Handles MemberManagerActivity2 exactly like the other activities, with no extra bindings.
     */
    private MemberManagerActivity2 injectMemberManagerActivity2(MemberManagerActivity2 memberManagerActivity2) {
        MethodTracer.begin(4495977, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectMemberManagerActivity2");
        ActivityFactoryInjector.setViewModelFactory(memberManagerActivity2, appViewModelFactory());
        MethodTracer.end(4495977, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectMemberManagerActivity2 (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.MemberManagerActivity2;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.MemberManagerActivity2;");
        return memberManagerActivity2;
    }

    /**
     * Last of the helpers. It repeats the common pattern and returns orgAttributeActivity for
     * chaining.
     */
    private OrgAttributeActivity injectOrgAttributeActivity(OrgAttributeActivity orgAttributeActivity) {
        MethodTracer.begin(1868017626, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectOrgAttributeActivity");
        ActivityFactoryInjector.setViewModelFactory(orgAttributeActivity, appViewModelFactory());
        MethodTracer.end(1868017626, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent.injectOrgAttributeActivity (Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgAttributeActivity;)Lcom.wellaria.zenverex.cdriver.ucenter.page.ui.OrgAttributeActivity;");
        return orgAttributeActivity;
    }

    /**
     * Holds the one required dependency. A single Builder can call build() more than once, and
     * each call yields a new component from the same stored AppComponent.
     */
    public static final class Builder {
        /**
         * Stays null until appComponent(...) is called. build() refuses to proceed while it is
         * null.
         */
        private AppComponent appComponent;

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        /**
         * Returns this so calls can be chained. Calling it again replaces the stored AppComponent.
         */
        public Builder appComponent(AppComponent appComponent) {
            MethodTracer.begin(566696615, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent$Builder.appComponent");
            // checkNotNull throws NullPointerException on a null argument, so once this field is
            // set it can never be reset to null.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            MethodTracer.end(566696615, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent$Builder.appComponent (Lcom.wellaria.driver.common.di.AppComponent;)Lcom.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent$Builder;");
            return this;
        }

        public UcenterActivityComponent build() {
            MethodTracer.begin(4612417, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent$Builder.build");
            // Throws IllegalStateException naming AppComponent when appComponent(...) was never
            // called, so a missing dependency fails here, at build time, rather than later.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // The result is returned through the UcenterActivityComponent interface type, so
            // callers see only the inject overloads.
            DaggerUCenterComponent daggerUCenterComponent = new DaggerUCenterComponent(this.appComponent);
            MethodTracer.end(4612417, "com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent$Builder.build ()Lcom.wellaria.zenverex.cdriver.ucenter.di.UCenterComponent;");
            return daggerUCenterComponent;
        }
    }
}
