/*
 * Copies the phone_no and phone_no_with_blank string extras from a VerifySmsCodeActivity's launch
 * intent into its phoneNo and phoneNoWithBlank fields. If the extras bundle or a key is absent,
 * that field keeps its current value.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VerifySmsCodeActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance()
      .navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject receives any other object.
    val substitute = target as VerifySmsCodeActivity
    substitute.phoneNo = substitute.intent.extras?.getString(
      "phone_no",substitute.phoneNo) ?: substitute.phoneNo
    substitute.phoneNoWithBlank = substitute.intent.extras?.getString(
      "phone_no_with_blank",substitute.phoneNoWithBlank) ?: substitute.phoneNoWithBlank
  }
}
