package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.io.net.exception.NetworkException

// Request failures are ignored.
internal val NonPlanedPhoneContactsErrorHandler: (NetworkException) -> Unit = {}
