/*
 * Exercises the me tab and the user-centre screens it leads to, each opened through its ARouter
 * route with the test back end answering. setUp logs a driver in, sets an organization id and
 * registers the same driver, with a name, in the back end. Host gives the tab and the city picker
 * an AppBindingActivity to live in. Screens that load data off the main thread are read through
 * AppScreens.await, and button searches the view tree for the rendered page's button.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.driver.common.app.binding.AppBindingActivity;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.resident.PublicCityPickerDialog;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding;
import com.wellaria.zenverex.cdriver.ucenter.entity.StringHolder;
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse;
import com.wellaria.zenverex.cdriver.ucenter.paladin.PaladinPersonalActivity;

import backend.UcenterRoutes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The me tab and the user centre screens it leads to, opened by their routes, the driver held by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class MineTest {

    /** A host of the tab's form (the main screen's tabs are AppBindingFragments of an AppBindingActivity). */
    public static class Host extends AppBindingActivity<UcenterActivityOrgBizLicenseBinding> {
        /**
         * Left empty so the host adds no views or data of its own; only fragments that a test
         * commits appear in it.
         */
        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    @BeforeClass
    public static void startBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppScreens.start();
        AppScreens.logIn();
        AccountManager.INSTANCE.setOrganizationId("77");
        // The driver is found again by phone number, and the name added to it is the one the me
        // tab is expected to show.
        UcenterRoutes.addDriver(backend, "13800000000", "1001", 6, 2);
        UcenterRoutes.driver(backend, "13800000000").addProperty("name", "张三");
    }

    /** The tab from its route shows the driver's account and assets from the stand-in. */
    @Test
    public void meTabShowsTheDriverFromTheBackEnd() {
        // Amounts are in hundredths, so a walletAmount of 12345 is shown as 123.45. A bondStatus
        // of 0 is expected to show the deposit as still to be paid.
        backend.seed("/outer/driver/amount/assert", "{\"ret\":\"0\",\"data\":{\"walletAmount\":12345,\"bondStatus\":0,\"depositAmount\":5000}}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Navigating a fragment route returns the fragment instead of starting a screen, so the
        // test commits it into the host itself.
        Fragment tab = (Fragment) ARouter.getInstance().build("/uCenter/mineMainFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.requireView().findViewById(R.id.tv_driver_account);
        TextView wallet = tab.requireView().findViewById(R.id.tv_wallet);
        // Both fields fill only after back-end answers, so the test polls until both hold their
        // expected values.
        AppScreens.await(() -> "张三".contentEquals(name.getText()) && "123.45".contentEquals(wallet.getText()));

        assertEquals("张三", name.getText().toString());
        assertEquals("123.45", wallet.getText().toString());
        assertEquals("待缴纳", ((TextView) tab.requireView().findViewById(R.id.tv_deposit)).getText().toString());
        assertEquals("认证司机", ((TextView) tab.requireView().findViewById(R.id.tv_account_authorized_status)).getText().toString());
    }

    /** The licence shows the fleet passed in; the bank screen reloads the fleet from the back end. */
    @Test
    public void licenceShowsThePassedFleetAndBankAccountTheServersOne() {
        JsonObject fleet = new JsonObject();
        fleet.addProperty("organizationId", "77");
        fleet.addProperty("businessLicenseName", "顺达物流");
        JsonObject account = new JsonObject();
        account.addProperty("payeeName", "顺达物流有限公司");
        fleet.add("accountInfo", account);
        UcenterRoutes.addOrganization(backend, fleet);
        // The licence screen's extra is built from the same JSON the back end holds, so both
        // sources start out equal.
        OrgDetailInfoResponse passed = new Gson().fromJson(fleet, OrgDetailInfoResponse.class);

        OrgBizLicenseActivity licence = open(ARouter.getInstance().build("/uCenter/businessLicense").withSerializable("orgBizLicense", passed), OrgBizLicenseActivity.class);
        // The licence name comes from the passed object, so it is read without waiting for the
        // back end.
        assertEquals("顺达物流", ((HllCommonSettingsItemView) licence.findViewById(R.id.ucenter_org_biz_license_item_license_name)).getDescription());
        assertTrue(licence.findViewById(R.id.ucenter_org_biz_license_item_biz_license_pic).findViewById(R.id.iv_avatar).isShown());

        // Changing the payee name on the passed copy alone makes the two sources differ, so the
        // name awaited below can only come from the back end.
        passed.getAccountInfo().setPayeeName("旧户名");
        OrgBankAccountActivity bank = open(ARouter.getInstance().build("/uCenter/bankAccountInfo").withSerializable("orgBankAccount", passed), OrgBankAccountActivity.class);
        HllCommonSettingsItemView payee = bank.findViewById(R.id.ucenter_org_bank_account_item_payee_name);
        AppScreens.await(() -> "顺达物流有限公司".equals(payee.getDescription()));
        assertEquals("顺达物流有限公司", payee.getDescription());
        assertTrue(bank.findViewById(R.id.ucenter_org_bank_account_item_account_credential).findViewById(R.id.iv_avatar).isShown());
    }

    /**
     * Collects the text of each StringHolder posted on the default EventBus while it is
     * registered, in posting order.
     */
    public static class RemarkListener {
        final List<String> remarks = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(StringHolder event) {
            remarks.add(event.text);
        }
    }

    /** UI-QRREMARK: the remark screen starts with the dialog's remark, and the one typed is posted to the QR dialogs' screens. */
    @Test
    public void typedRemarkIsPostedAndAnEmptyOneFallsBackToTheHint() {
        RemarkListener listener = new RemarkListener();
        EventBus.getDefault().register(listener);
        // The finally block unregisters the listener even when an assertion fails, so it isn't
        // left on the shared default bus.
        try {
            QrCodeShareEditRemarksActivity page = open(ARouter.getInstance().build("/uCenter/qrCodeShareEditRemarks").withString("extra_content", "车队招募"), QrCodeShareEditRemarksActivity.class);
            EditText edit = page.findViewById(R.id.et_text);
            assertEquals("车队招募", edit.getText().toString());
            // The counter shows the starting text's length over 20, so four characters give 4/20.
            assertEquals("4/20", ((TextView) page.findViewById(R.id.tv_edit_num)).getText().toString());
            // Leading and trailing spaces are expected to be trimmed before posting, which leaves
            // the four characters.
            edit.setText("  城东车队 ");
            page.findViewById(R.id.btn_confirm).performClick();
            assertTrue(page.isFinishing());

            QrCodeShareEditRemarksActivity empty = open(ARouter.getInstance().build("/uCenter/qrCodeShareEditRemarks"), QrCodeShareEditRemarksActivity.class);
            EditText emptyEdit = empty.findViewById(R.id.et_text);
            emptyEdit.setHint("默认备注");
            // Text of only spaces counts as empty, so the hint is posted in its place.
            emptyEdit.setText("   ");
            empty.findViewById(R.id.btn_confirm).performClick();
            // Exactly two posts are expected, in order: the trimmed text, then the hint.
            assertEquals(List.of("城东车队", "默认备注"), listener.remarks);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** UI-PERSONAL-PLD, F-PALADIN: the downloaded page bundle renders, and its bridge call gets the driver's id. */
    @Test
    public void downloadedProfilePageRendersAndReadsTheDriver() throws Exception {
        // The bundle ships as a test resource and is copied to a temp file, whose path is stored
        // under the key the page is opened with.
        File bundle = File.createTempFile("profile", ".js");
        try (InputStream in = getClass().getResourceAsStream("/paladin/profile-page-bundle.js")) {
            Files.write(bundle.toPath(), in.readAllBytes());
        }
        KvEngine.withDefault().put("HLLProfilePersonInfoPage-bundle", bundle.getAbsolutePath());
        PaladinPersonalActivity page = open(ARouter.getInstance().build("/uCenter/personalPaladin"), PaladinPersonalActivity.class);
        // The page renders the bundle off the main flow, so the test polls until a Button appears
        // anywhere in the window.
        AppScreens.await(() -> button(page.getWindow().getDecorView()) != null);
        Button button = button(page.getWindow().getDecorView());
        assertEquals("Driver ", button.getText().toString());

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap that the rendered button
        // handles as a click.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advances the main looper's clock by 500 ms so that delayed posts from the bridge call
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The id 1001 comes from the account that setUp logged in, read through the bridge.
        AppScreens.await(() -> "Driver 1001".contentEquals(button(page.getWindow().getDecorView()).getText()));
        assertEquals("Driver 1001", button(page.getWindow().getDecorView()).getText().toString());
    }

    /** UI-RESIDENT: the region chosen in the picker (district first) is sent to the back end and handed back by name. */
    @Test
    public void chosenResidentRegionIsSentAndHandedBack() {
        // One province holds one city, which holds one district, so the picker's default choice at
        // each level can only be that entry.
        backend.seed("/public/map/city/list", "{\"ret\":\"0\",\"data\":[{\"adcode\":\"100000\",\"name\":\"中国\",\"children\":[{\"adcode\":\"440000\",\"level\":\"province\",\"name\":\"广东省\",\"children\":"
                + "[{\"adcode\":\"440300\",\"level\":\"city\",\"name\":\"深圳市\",\"children\":[{\"adcode\":\"440305\",\"level\":\"district\",\"name\":\"南山区\"}]}]}]}]}");
        // The region call is answered only for that district's adcode, 440305.
        backend.seed("/outer/drivers/resident/region/440305", "{\"ret\":\"0\",\"data\":{}}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<String> chosen = new ArrayList<>();
        // A Kotlin lambda called from Java must return Unit, so Unit.INSTANCE is returned.
        PublicCityPickerDialog.Companion.show(host, name -> {
            chosen.add(name);
            return kotlin.Unit.INSTANCE;
        });
        // Runs the dialog's pending fragment transaction so that findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("NormalAreaPickerDialog");
        // The picker hides its loading layout once the city list has arrived.
        AppScreens.await(() -> picker.requireView().findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        picker.requireView().findViewById(R.id.btn_confirm).performClick();
        AppScreens.await(() -> !chosen.isEmpty());

        // Exactly one region request goes out, for the district's adcode, so confirming sends only
        // the district and not the province or city.
        assertEquals(1, backend.requests("/outer/drivers/resident/region/440305").size());
        // The name handed back joins province, city and district in that order.
        assertEquals(List.of("广东省深圳市南山区"), chosen);
    }

    /**
     * Depth-first search: returns the view itself if it is a Button, otherwise the first Button
     * found among its children in index order, or null when the tree has none.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
