package com.wellaria.zenverex.mb.dselectpoi;

/**
 * What the host app does for the driver's point picker: the city list, starting from the city in
 * use.
 */
public interface IDPickLocDelegate {

    void enterCityList(String cityName);
}
