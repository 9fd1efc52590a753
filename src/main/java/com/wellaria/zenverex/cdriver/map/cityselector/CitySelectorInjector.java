/*
 * Static setters that put the three list adapters straight into a CitySelectorActivity's fields;
 * DaggerCitySelectorComponent calls them during injection, and each call overwrites whatever
 * adapter the field held.
 */
package com.wellaria.zenverex.cdriver.map.cityselector;

public final class CitySelectorInjector {
  public static void setOpenCityAdapter(CitySelectorActivity instance, OpenCityAdapter cityAdapter
      ) {
    instance.cityAdapter = cityAdapter;
  }

  public static void setLastCityAdapter(CitySelectorActivity instance,
      LastCityAdapter lastCityAdapter) {
    instance.lastCityAdapter = lastCityAdapter;
  }

  public static void setCitysearchAdapter(CitySelectorActivity instance,
      CitysearchAdapter searchedCitiesAdapter) {
    instance.searchedCitiesAdapter = searchedCitiesAdapter;
  }
}
