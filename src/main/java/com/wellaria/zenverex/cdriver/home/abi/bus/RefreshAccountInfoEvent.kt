package com.wellaria.zenverex.cdriver.home.abi.bus

/**
 * EventBus event: the driver's account info changed and is to be fetched again.
 */
class RefreshAccountInfoEvent
