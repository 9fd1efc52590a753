/*
 * Gson fills the private items field from the JSON "items" key, and getItems exposes it read-only.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.zenverex.cdriver.order.entity.BillAdapterItems

class ItemsResponse {
    /**
     * Returns null when the JSON had no items key.
     */
    fun getItems(): List<BillAdapterItems>? {
        return items
    }

    @SerializedName("items")
    private var items: List<BillAdapterItems>? = null
}
