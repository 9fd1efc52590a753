package com.wellaria.zenverex.cdriver.map

import androidx.collection.arrayMapOf

// Maps a location source type to the source id used by HLLLocationClient
internal object LocationSourceMapper {
    /**
     * Keys 0 to 3 map to themselves. Any other key yields null.
     */
    val sourceMap = arrayMapOf(
        0 to 0,
        1 to 1,
        2 to 2,
        3 to 3
    )
}
