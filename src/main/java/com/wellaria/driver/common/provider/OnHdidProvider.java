/*
 * ARouter service that supplies the hdid value and its token.
 */
package com.wellaria.driver.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OnHdidProvider extends IProvider {
    
    String getHdid();
    
    String getHdidToken();
    
}
