/*
 * Lists the hooks a POI search screen implements. It supplies the initial open city and the van
 * city list, and receives history addresses (tagged with a type) or search results as address
 * lists. It also shows toasts and starts or dismisses the search animation.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;

import java.util.List;

public interface SearchPoiCallback {

    OpenCityEntity getInitOpenCity();

    List<VanOpenCity> getVanCityList();

    /**
     * 获取历史地址
     */
    void getHistoryAddressData(int type, List<com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity> searchPoiResultList);

    /**
     * 获取poi搜索结果
     */
    void getSearchResult(List<com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity> searchPoiResultList);

    /**
     * 弹出toast提示
     */
    void showToast(String message);

    /**
     * 展示动画
     */
    void showSearchAnimation();

    /**
     * 隐藏动画
     */
    void disMissSearchAnimation();
}
