package com.wellaria.zenverex.cdriver.order.page.container.provider

/**
 * 标记接口，无方法
 */
interface OverlayMarker
