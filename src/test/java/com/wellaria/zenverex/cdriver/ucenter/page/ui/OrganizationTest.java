/*
 * Runs the fleet screens under Robolectric against the StubBackend. Each test starts from a
 * logged-in account whose organization id is "77" and a fleet record with that id, registered
 * through UcenterRoutes. A test opens a screen by its ARouter path, waits until the back end's
 * answer reaches the views, then checks what they show or what the back end wrote into the shared
 * fleet object. The class hooks set the API client's base URL once, and clear that system property
 * at the end so it does not outlive this class.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.R;

import backend.UcenterRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fleet, members and add-member screens for a driver of a fleet, the screens opened by their routes, the fleet
 * held by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class OrganizationTest {

    @BeforeClass
    public static void startBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        // Removes the base URL system property so later test classes in the same JVM do not
        // inherit this class's address.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppScreens.start();
        AppScreens.logIn();
        // The account's organization id matches the organizationId given to the fleet below; "77"
        // is also the id in the QR code path seeded in the detail test.
        AccountManager.INSTANCE.setOrganizationId("77");
        fleet = new JsonObject();
        fleet.addProperty("organizationId", "77");
        fleet.addProperty("organizationName", "顺达车队");
        fleet.addProperty("contactorId", "1001");
        // The statistics row shows this count with a suffix, so 12 is expected as "12人" in the
        // detail test.
        fleet.addProperty("driverCount", 12);
        // The tests extend this same object's members array and read the invited phone back from
        // it, so the field and the registered record are the one JsonObject.
        UcenterRoutes.addOrganization(backend, fleet);
    }

    /**
     * The fleet record for the current test, rebuilt in every setUp so members added or invited in
     * one test do not reach the next.
     */
    private JsonObject fleet;

    @Test
    public void fleetDetailFromTheBackEndShows() {
        OrgManagerActivity page = open(ARouter.getInstance().build("/uCenter/orgManager"), OrgManagerActivity.class);
        HllCommonSettingsItemView name = page.findViewById(R.id.ucenter_org_manager_item_name);
        // The fleet detail arrives after the screen opens, so the test waits for the name row to
        // be filled before asserting.
        AppScreens.await(() -> "顺达车队".equals(name.getDescription()));

        assertEquals("顺达车队", name.getDescription());
        assertTrue(AppScreens.rowShown(page, R.id.ucenter_org_manager_item_name));
        assertEquals("12人", ((HllCommonSettingsItemView) page.findViewById(R.id.ucenter_org_manager_item_statistical)).getDescription());

        // UI-QRREMARK is reached from the fleet QR code dialog's edit icon
        backend.seed("/outer/organizations/77/qrcode", "{\"ret\":\"0\",\"data\":{\"qrcodeId\":\"9\",\"qrcodeTitle\":\"车队招募\",\"qrcodeLink\":\"https://h5.example/j\"}}");
        // The QR code answer for fleet 77 is seeded just above, before the click, so it is already
        // in place when the share dialog loads. The click goes to the row's inner click_item view.
        page.findViewById(R.id.ucenter_org_manager_item_qr_code).findViewById(R.id.click_item).performClick();
        // The dialog is found by its fragment tag and can appear only after the click is
        // processed, hence the wait before reading its view.
        AppScreens.await(() -> page.getSupportFragmentManager().findFragmentByTag("UCenterQrCodeShareDialog") != null);
        ImageView edit = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("UCenterQrCodeShareDialog")).requireView().findViewById(R.id.iv_share_sub_change_icon);
        assertNotNull(edit.getDrawable());
        edit.performClick();
        // awaitStarted gives the next started intent; the dialog's edit icon must start the
        // remarks editor.
        assertEquals(QrCodeShareEditRemarksActivity.class.getName(), AppScreens.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void driverFoundByPhoneIsInvitedAfterConfirming() {
        // Registers the driver the phone search will find, and gives the record a name that the
        // confirm dialog's title must contain.
        UcenterRoutes.addDriver(backend, "13900000000", "1002", 6, 0);
        UcenterRoutes.driver(backend, "13900000000").addProperty("name", "李四");
        AddMemberActivity page = open(ARouter.getInstance().build("/uCenter/addMember"), AddMemberActivity.class);
        // The add button is disabled while the phone field is still empty.
        assertFalse(page.findViewById(R.id.btn_add_member).isEnabled());
        ((EditText) page.findViewById(R.id.et_add_member)).setText("13900000000");
        page.findViewById(R.id.btn_add_member).performClick();
        // The fragment exists before its view is created, and getView is null until then, so the
        // wait needs both.
        AppScreens.await(() -> dialog(page) != null && dialog(page).getView() != null);
        TextView title = dialog(page).getView().findViewById(R.id.tv_title_add_member);
        assertTrue(title.getText().toString().contains("李四"));

        dialog(page).getView().findViewById(R.id.btn_add_member_ok).performClick();
        AppScreens.await(page::isFinishing);
        // Confirming must put the phone as the first entry of the fleet's members array; the test
        // adds no members of its own before this point.
        assertEquals("13900000000", fleet.getAsJsonArray("members").get(0).getAsString());
    }

    @Test
    public void membersFromTheBackEndAreListed() {
        for (String phone : new String[]{"13900000001", "13900000002"}) {
            // The driver id is "2" plus the phone's last digit: "13900000001" has substring(10)
            // "1" and gets id "21". The name gets the same digit, so the rows read with suffix 1
            // and then 2.
            UcenterRoutes.addDriver(backend, phone, "2" + phone.substring(10), 6, 0);
            UcenterRoutes.driver(backend, phone).addProperty("name", "司机" + phone.substring(10));
            fleet.getAsJsonArray("members").add(phone);
        }
        MemberManagerActivity2 page = open(ARouter.getInstance().build("/uCenter/memberManager"), MemberManagerActivity2.class);
        RecyclerView list = page.findViewById(R.id.rl_ucenter_member_manager2);
        // getChildAt reads laid-out rows, not adapter data, so the wait needs two adapter items
        // and two child views before the row texts are read.
        AppScreens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        assertEquals("司机1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("司机2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void inviteOpensAddMemberOverTheMemberList() {
        MemberManagerActivity2 page = open(ARouter.getInstance().build("/uCenter/memberManager"), MemberManagerActivity2.class);
        // Calls the title bar's right-hand handler directly instead of clicking its view.
        page.rightTitleClick();
        Intent started = AppScreens.awaitStarted();
        assertEquals(AddMemberActivity.class.getName(), started.getComponent().getClassName());
        // a new task with clear-task would wipe the member list and every screen below it
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The add-member dialog is tagged with its class's canonical name. The result is null until
     * the search has answered and the dialog is shown.
     */
    private static DialogFragment dialog(AddMemberActivity page) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AddMemberDialog.class.getCanonicalName());
    }
}
