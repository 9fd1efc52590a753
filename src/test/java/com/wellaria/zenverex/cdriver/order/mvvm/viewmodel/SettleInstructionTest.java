/*
 * Sets the account's organisation id and seeds a settlement rule. It then checks that
 * OrderSettleInstructionViewModel.onCreate queries the rule by that id. The rule's period 1, head
 * rate 0.3 and isPersonal 1 must become three display texts. The wait keys only on the payee text,
 * so the other two must already be set when it arrives.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wellaria.zenverex.cdriver.common.manager.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StubBackend;

/** The organisation's settlement rule from the back end becomes the period, its head-payment text and the payee. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettleInstructionTest {

    private static final String PATH = "/outer/settle/queryByOrganization";
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = StubNetwork.start();
    }

    @After
    public void tearDown() {
        StubNetwork.stop();
    }

    @Test
    public void ruleBecomesItsTexts() throws Exception {
        // AccountManager is a shared singleton; the id set here is the one the query must carry.
        AccountManager.INSTANCE.setOrganizationId("org9");
        backend.seed(PATH, "{\"ret\":\"0\",\"data\":{\"period\":1,\"headRate\":0.3,\"isPersonal\":1}}");
        OrderSettleInstructionViewModel vm = new OrderSettleInstructionViewModel();
        vm.getSettlePeriod().observeForever(v -> { });
        vm.getSettlePeriodDesc().observeForever(v -> { });
        vm.getSettleTarget().observeForever(v -> { });
        vm.onCreate();
        // The same 250 by 20 ms poll as in the other tests, written inline and with no assert of
        // its own.
        for (int i = 0; i < 250 && vm.getSettleTarget().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("organizationId=org9", backend.requests(PATH).get(0).query);
        assertEquals("按月结", vm.getSettlePeriod().getValue());
        // The head rate 0.3 must appear in the description as 30%.
        assertEquals("每月10号支付上月订单30%头款；尾款将在与客户确认无误后支付", vm.getSettlePeriodDesc().getValue());
        assertEquals("司机个人", vm.getSettleTarget().getValue());
    }
}
