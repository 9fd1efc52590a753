/*
 * Classifies integer business type codes, turning them into display labels and boolean category
 * checks; every function accepts null, which matches no specific code.
 */
package com.wellaria.zenverex.cdriver.common.constant

object OrderStatus {

    fun getBusinessTypeString(businessType: Int?): String {
        // Codes 1, 11 and 12 share one label; 13, null and any other code fall to the last branch.
        return when {
            businessType == 41 -> "冷藏车单"
            businessType == 3 -> "搬家单"
            businessType == 1 || businessType == 11 || businessType == 12 -> "企业计划单"
            else -> "企业非计划单"
        }
    }

    fun isUnPlanOrder(businessType: Int?): Boolean {
        return businessType == 13
    }

    fun isMovingOrder(businessType: Int?): Boolean {
        return businessType == 3
    }

    fun isColdTransportOrder(businessType: Int?): Boolean {
        return businessType == 41
    }

    fun isNonPlanedMovingColdOrder(businessType: Int?): Boolean {
        return isUnPlanOrder(businessType) || isMovingOrder(businessType) || isColdTransportOrder(businessType)
    }
}
