/*
 * ARouter-discoverable service handed the common header map, which it may change in place.
 */
package com.wellaria.driver.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface OnDynamicHeaderProvider extends IProvider {
    
    void applyDynamicHeaders(Map<String, Object> commonHeaders);
    
}
