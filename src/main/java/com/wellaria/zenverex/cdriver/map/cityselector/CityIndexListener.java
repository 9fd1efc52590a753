/*
 * Callback contract for reporting that an int index was selected.
 */
package com.wellaria.zenverex.cdriver.map.cityselector;

public interface CityIndexListener {

    void onIndexSelected(int index);

}
