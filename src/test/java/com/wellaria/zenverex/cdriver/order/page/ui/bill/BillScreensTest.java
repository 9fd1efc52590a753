/*
 * Opens the bill screens through the app's routes with seeded StubBackend answers, and checks what
 * each screen shows and sends. setUp resets the backend and seeds the cost-check and submit
 * answers that every test needs, and each test seeds its own bill with bill(status). open attaches
 * the routes, navigates with waybill W1, checks the routed class and builds the activity. until
 * pumps the main looper until a condition holds, clickRow lays out a list and clicks a row, and
 * sent returns the first request's query and body. The rotation test runs on a bare
 * FragmentActivity and uses no backend answer.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.entity.ModifyCostPopupInfo;
import com.wellaria.zenverex.cdriver.order.page.dialog.CostChangeDialog;
import com.wellaria.zenverex.cdriver.order.page.ui.orderbill.OrderBillListActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.OrderPaymentDetailActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** Bill detail, confirm bill, bills by serial number, payment detail, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class BillScreensTest {

    /**
     * The path ends in W1, the same waybill id that open passes, so the screen's bill fetch hits
     * this seed.
     */
    private static final String BILL = "/outer/api/driver/billBase/W1";
    /**
     * The cost check that runs before a bill is submitted; tests count its requests.
     */
    private static final String NEED_CONFIRM = "/outer/driver/price/needConfirm";
    /**
     * The bill submit; its recorded body is what the confirm tests inspect.
     */
    private static final String SUBMIT = "/outer/api/bill/billBase";
    /**
     * Re-fetched in every setUp; it is the same shared instance the class-level property points
     * the app at.
     */
    private StubBackend backend;

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // Set once before any test, so the screens' requests reach StubBackend.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        // Cleared so that later test classes do not inherit the address.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() {
        backend = StubBackend.get();
        backend.reset();
        // needChange false means the cost check asks for no change, so submits go on to their next
        // step.
        backend.seed(NEED_CONFIRM, "{\"ret\":\"0\",\"data\":{\"needChange\":false}}");
        // An empty success, enough for the confirm screen to finish after sending.
        backend.seed(SUBMIT, "{\"ret\":\"0\",\"data\":{}}");
    }

    /**
     * Amounts are in fen, so 12345 renders as 123.45, which ord18 checks; only billStatus varies
     * between tests.
     */
    private static String bill(int status) {
        return "{\"ret\":\"0\",\"data\":{\"billAmountFen\":12345,\"attachAmountFen\":0,\"deductionFen\":0,\"waybillId\":\"W1\","
                + "\"billNum\":\"B7\",\"billStatus\":" + status + ",\"businessType\":1,\"businessOrderNo\":880011,"
                + "\"driverName\":\"d\",\"driverCarNum\":\"粤B12345\",\"completeTime\":\"2026-12-01 10:00\",\"tipsMark\":\"待审核\"}}";
    }

    private static <A extends Activity> A open(String path, Class<A> type) {
        // Attached again on every open; navigation resolves the path through these routes.
        RoutesOnThisApp.attach();
        // The W1 extra is what makes the screen fetch BILL.
        ARouter.getInstance().build(path).withString("event_waybill_id", "W1").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early if the route resolves to another class, before a wrong screen is built.
        assertEquals(type.getName(), opened.getComponent().getClassName());
        // setup takes the screen through create, start and resume, which starts its bill fetch.
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 30 ms, so about 3 s before the assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void ord18_detailShowsTheBillAndRejectedBillGoesBackToConfirm() throws Exception {
        // Status 3 is the case whose submit button leads back to confirming.
        backend.seed(BILL, bill(3));
        BillDetailActivity screen = open("/Order/BillDetailActivity", BillDetailActivity.class);
        TextView number = screen.findViewById(R.id.tv_order_number);
        // The order number appearing means the bill answer has been bound to the screen.
        until(() -> "880011".equals(number.getText().toString()));
        assertEquals("待审核", ((TextView) screen.findViewById(R.id.tv_bill_audit_status)).getText().toString());
        // 12345 fen shown as 123.45.
        assertTrue(((TextView) screen.findViewById(R.id.tv_order_cost)).getText().toString().contains("123.45"));

        screen.findViewById(R.id.btn_submit).performClick(); // status 3: re-confirm after the cost check
        // Waits for exactly two cost-check requests plus the finish; a third request would keep
        // the condition false until the budget ran out.
        until(() -> backend.requests(NEED_CONFIRM).size() == 2 && screen.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmBillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("source_bill_detail", next.getStringExtra("event_bill_source"));
    }

    @Test
    public void ord19_confirmSubmitsTheBillAfterTheDialog() throws Exception {
        // Status 1, an unconfirmed bill that this screen can submit.
        backend.seed(BILL, bill(1));
        ConfirmBillActivity screen = open("/Order/ConfirmBillActivity", ConfirmBillActivity.class);
        until(() -> "880011".equals(((TextView) screen.findViewById(R.id.tv_order_number)).getText().toString()));
        screen.findViewById(R.id.btn_submit).performClick();
        // The submit shows a confirm dialog first, and nothing reaches SUBMIT until its confirm
        // button is clicked.
        until(() -> ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("CommonDialog") != null);
        // An extra idle so the dialog's view exists before requireView is called on it.
        ShadowLooper.idleMainLooper();
        ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("CommonDialog")
                .requireView().findViewById(R.id.btn_confirm).performClick();
        // Finishing follows the seeded success answer to the submit.
        until(screen::isFinishing);
        // get(0) is the first and only submit; its body must carry the waybill and bill number
        // from the seeded bill.
        String sent = backend.requests(SUBMIT).get(0).body;
        assertTrue(sent, sent.contains("\"waybillId\":\"W1\"") && sent.contains("\"billNum\":\"B7\""));
    }

    @Test
    public void ord19_extraCostAboveTheLimitOrWithoutReceiptIsRefused() throws Exception {
        backend.seed(BILL, bill(1));
        ConfirmBillActivity screen = open("/Order/ConfirmBillActivity", ConfirmBillActivity.class);
        until(() -> "880011".equals(((TextView) screen.findViewById(R.id.tv_order_number)).getText().toString()));
        // Ticks the extra-cost box so the amount typed next takes part in the check.
        screen.findViewById(R.id.check_additional_cost).performClick();
        ((EditText) screen.findViewById(R.id.ed_additional_cost)).setText("6000");
        // 6000 is over the screen's limit, so a toast comes up instead of a dialog.
        screen.findViewById(R.id.btn_submit).performClick();
        // Any toast ends the wait; the exact limit message is asserted next.
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.order_bill_detail_submit_biggest_amount),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // an allowed extra cost, but no receipt photo: no confirm dialog, nothing sent
        ((EditText) screen.findViewById(R.id.ed_additional_cost)).setText("50");
        // Counted before the click, so the wait below looks only for the new check.
        int checks = backend.requests(NEED_CONFIRM).size();
        screen.findViewById(R.id.btn_submit).performClick();
        // The new cost check shows the click went past the limit test.
        until(() -> backend.requests(NEED_CONFIRM).size() > checks);
        // A fixed 20 rounds, about 600 ms, give a dialog or a submit the time to appear; the
        // asserts then show that neither did.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // No confirm dialog was shown for an amount without a receipt.
        assertNull(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("CommonDialog"));
        assertEquals(0, backend.requests(SUBMIT).size());
        // The missing-receipt tip must be visible and not empty.
        TextView tip = screen.findViewById(R.id.tv_upload_image_error_tips);
        assertTrue(tip.isShown() && tip.length() > 0);
    }

    /** The fee-change prompt re-created by a rotation has no listener to confirm with, so it closes instead of hanging. */
    @Test
    public void ord19_feeChangePromptClosesWhenRotated() {
        // A bare FragmentActivity is enough, since the dialog is shown straight through its static
        // show.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The listener is set on this instance only; the instance that recreate restores comes
        // back without one.
        CostChangeDialog.show(page.get(), new ModifyCostPopupInfo()).setConfirmListener(() -> { });
        assertNotNull(page.get().getSupportFragmentManager().findFragmentByTag("CostChangeDialog"));
        // recreate destroys and rebuilds the activity as a rotation would, and the fragment
        // manager restores the dialog.
        page.recreate();
        ShadowLooper.idleMainLooper();
        // Gone after the idle, meaning the restored dialog dismissed itself.
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("CostChangeDialog"));
    }

    private String sent(String path) {
        // Only the first request to the path; it throws if there was none.
        StubBackend.Request request = backend.requests(path).get(0);
        return request.query + " " + request.body;
    }

    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        // Waits until the adapter holds the row, since the list answer arrives asynchronously.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // An explicit measure and a 1080x1920 layout make the RecyclerView bind its rows, so that
        // findViewHolderForAdapterPosition finds the holder rather than null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The click starts the next screen or shows a toast; the idle runs whatever the click
        // posted.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ord20_billsOfASerialNumberOpenTheirDetail() throws Exception {
        // A single item, W1 with status 2, which row 0 opens.
        backend.seed("/outer/settle/queryBillAmountDetail", "{\"ret\":\"0\",\"data\":{\"items\":[{\"waybillId\":\"W1\",\"billStatus\":2}]}}");
        // The serial number reaches the screen only through the params JSON extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBillListActivity.class)
                .putExtra("params", "{\"serialNum\":\"SN20261201XYZ9\"}"); // no route: opened by its class
        RoutesOnThisApp.attach();
        // setup runs the screen's fetch for the serial number.
        OrderBillListActivity screen = Robolectric.buildActivity(OrderBillListActivity.class, intent).setup().get();
        clickRow(screen.findViewById(R.id.order_bill_recycle_list), 0);
        // The shown serial keeps the first four and the last four characters, SN20 and XYZ9, and
        // masks the middle.
        assertEquals("流水号 SN20***XYZ9", ((TextView) screen.findViewById(R.id.order_bill_id)).getText().toString());
        // The request carries the full serial, not the masked one.
        assertTrue(sent("/outer/settle/queryBillAmountDetail"), sent("/outer/settle/queryBillAmountDetail").contains("SN20261201XYZ9"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's waybill id is passed on to the bill detail as its extra.
        assertEquals("W1", next.getStringExtra("event_waybill_id"));
    }

    @Test
    public void ord21_paymentDetailListsRemittancesAndAnUnpaidOneSaysSo() throws Exception {
        // One remittance with actualAmountFen 0; in the list it sits at row 1, under the header.
        backend.seed("/outer/settle/getSettleRemitDetail", "{\"ret\":\"0\",\"data\":[{\"billAmountNo\":\"A1\",\"detailType\":1,"
                + "\"amountFen\":500,\"actualAmountFen\":0,\"expectTime\":\"2026-12-01 10:00:00\",\"amountType\":1,\"id\":\"1\",\"jumpLink\":true}]}");
        RoutesOnThisApp.attach();
        // params carries the bill number B7, which the request must send.
        ARouter.getInstance().build("/Order/orderPaymentDetail").withString("params", "B7").withString("orderId", "880011").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the routed intent, so the extras match the navigation.
        OrderPaymentDetailActivity screen = Robolectric.buildActivity(OrderPaymentDetailActivity.class, opened).setup().get();
        clickRow(screen.findViewById(R.id.order_payment_detail_list), 1); // row 0 is the header
        // Clicking the remittance with nothing paid shows the no-payment toast.
        assertEquals(screen.getString(R.string.order_msg_no_payed_record),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The bill number from the route extra reached the request.
        assertTrue(sent("/outer/settle/getSettleRemitDetail").contains("B7"));
    }
}
