/*
 * Fills PersonalOrderActivity.params from its launching intent: inject looks up the router's
 * SerializationService, reads the "params" string extra and parses it into a Params object. When
 * no such service is registered, params is left unchanged and an error is logged instead.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class PersonalOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    MethodTracer.methodEnter(4583885, "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity$$ARouter$$Autowired.inject");
    // Looked up again on every inject call, so the field always holds the latest result of this
    // lookup.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalOrderActivity substitute = (PersonalOrderActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the Params type so the parser knows the target
      // class.
      substitute.params = serializationService.parseObject(substitute.getIntent().getStringExtra("params"), new TypeWrapper<PersonalOrderActivity.Params>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'params' in class 'PersonalOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    MethodTracer.methodExit(4583885, "com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity$$ARouter$$Autowired.inject (Ljava.lang.Object;)V");
  }
}
