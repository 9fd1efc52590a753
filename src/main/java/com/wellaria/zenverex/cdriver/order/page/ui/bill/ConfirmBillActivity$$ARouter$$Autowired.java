/*
 * Fills the routed fields of ConfirmBillActivity from its launching Intent when ARouter injects
 * the activity. The two strings are read from the extras bundle with the field's current value as
 * the fallback, so a missing bundle or key keeps that value. The bill detail is read as a
 * Serializable extra. The serialization service is fetched from ARouter on each inject.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;

public class ConfirmBillActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ConfirmBillActivity substitute = (ConfirmBillActivity)target;
        substitute.waybillId = substitute.getIntent().getExtras() == null ? substitute.waybillId : substitute.getIntent().getExtras().getString("event_waybill_id", substitute.waybillId);
        substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("event_bill_source", substitute.source);
        // This is null when the extra is absent, which makes initBillData fetch the detail by
        // waybillId.
        substitute.billDetail = (BillDetailResponse) substitute.getIntent().getSerializableExtra("event_bill_detail_data");
    }
}
