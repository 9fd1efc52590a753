/*
 * ARouter service that shows a phone-call dialog from area code, number, extension and a nullable
 * countdown.
 */
package com.wellaria.driver.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OnNonPlanedCallPhoneProvider extends IProvider {
    
    void doShowCallPhoneDialog(String areaCode, String phone, String extensionCode, Long countdown);
    
}
