package com.wellaria.zenverex.mb.euselectpoi;

import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.uselectpoi.IUserPickLocDelegate;

import java.util.ArrayList;

/**
 * What the host app does for the company user's pick-location page, beyond the user page.
 */
public interface IEuPickLocDelegate extends IUserPickLocDelegate {

    String getName();

    String getMapApiUrl();

    boolean addressOptimizationOpen();

    boolean addressReportOpen();

    boolean mapRgeoOpen();

    void requestMapRecABtest();

    void sendLocationReport();

    void prepareMpassH5App();

    String getSelectCityPageRouterPath();

    ArrayList<VanOpenCity> getSelectCityList();

    VanOpenCity convertSdkOpenCity(Object city);
}
