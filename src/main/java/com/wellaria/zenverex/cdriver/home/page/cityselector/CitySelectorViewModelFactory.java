/*
 * Builds CitySelectorViewModel instances for Dagger. get creates a bare instance through
 * newInstance, then takes a Gson from the provider and assigns it with
 * CitySelectorMembersInjector.
 */
package com.wellaria.zenverex.cdriver.home.page.cityselector;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CitySelectorViewModelFactory implements Factory<CitySelectorViewModel> {
  private final Provider<Gson> gsonProvider;

  public CitySelectorViewModelFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CitySelectorViewModel get() {
    CitySelectorViewModel instance = newInstance();
    // The provider is asked on every get call, so whether view models share one Gson depends on
    // how that provider is scoped.
    CitySelectorMembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static CitySelectorViewModelFactory create(Provider<Gson> gsonProvider) {
    return new CitySelectorViewModelFactory(gsonProvider);
  }

  public static CitySelectorViewModel newInstance() {
    return new CitySelectorViewModel();
  }
}
