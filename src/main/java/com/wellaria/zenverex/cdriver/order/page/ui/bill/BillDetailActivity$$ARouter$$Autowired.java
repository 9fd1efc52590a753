package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.cdriver.order.entity.response.BillDetailResponse;

public class BillDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BillDetailActivity substitute = (BillDetailActivity)target;
        // Keeps the current waybillId when there are no extras or no "event_waybill_id" key.
        // billDetail is null when the intent has no "event_bill_detail_data", and initBillData then
        // loads by waybillId.
        substitute.waybillId = substitute.getIntent().getExtras() == null ? substitute.waybillId : substitute.getIntent().getExtras().getString("event_waybill_id", substitute.waybillId);
        substitute.billDetail = (BillDetailResponse) substitute.getIntent().getSerializableExtra("event_bill_detail_data");
    }
}
