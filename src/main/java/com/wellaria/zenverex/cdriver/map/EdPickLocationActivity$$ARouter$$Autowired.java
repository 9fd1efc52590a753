/*
 * Fills EdPickLocationActivity.routeParams when ARouter.getInstance().inject is called on that
 * activity. The intent's string extra under KEY_PARAMS is parsed into a MapSearchParams by
 * whatever SerializationService ARouter resolves.
 */
package com.wellaria.zenverex.cdriver.map;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class EdPickLocationActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        MethodTraceHelper.enter(4556568, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$$ARouter$$Autowired.inject");
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        EdPickLocationActivity edPickLocationActivity = (EdPickLocationActivity) obj;
        if (this.serializationService != null) {
            // The empty anonymous TypeWrapper subclass captures the generic MapSearchParams type
            // for parseObject. A missing extra makes getStringExtra hand null to the parser.
            edPickLocationActivity.routeParams = (MapSearchParams) this.serializationService.parseObject(edPickLocationActivity.getIntent().getStringExtra("KEY_PARAMS"), new TypeWrapper<MapSearchParams>() {
            }.getType());
        } else {
            // Without a resolved service the field is not touched, so on a fresh activity
            // routeParams stays null.
            Log.e("ARouter::", "You want automatic inject the field 'params' in class 'EdPickLocationActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
        MethodTraceHelper.exit(4556568, "com.wellaria.zenverex.cdriver.map.EdPickLocationActivity$$ARouter$$Autowired.inject (Ljava.lang.Object;)V");
    }
}
