/*
 * Receives callbacks for list positions judged visible and for orders shown on screen.
 */
package com.wellaria.zenverex.cdriver.home.widget

import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse

interface ItemExposeListener {

    fun onPositionVisible(position: Int)

    fun onOrderExposed(homeOrderDataResponse: HomeOrderDataResponse)

}
