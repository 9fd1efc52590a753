/*
 * Runs the driver's own profile screens under Robolectric against the StubBackend. setUp registers
 * a driver record for PHONE and saves a login with the same driver id and phone to AccountManager.
 * Each test adds the fields it needs to that record, opens a screen, waits for a row to fill and
 * checks the rows. The contact test goes the other way: it submits a value and reads it from the
 * same record. The phone-change test builds both of its activities directly with Robolectric and
 * checks that a code was sent first to the logged-in number, then to the typed one.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.wellaria.zenverex.cdriver.ucenter.abi.entity.LoginBySmsCodeResponse;

import backend.UcenterRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The personal, personal detail, emergency contact, organisation attribute and change-phone screens for a logged-in driver, the screens
 * opened by their routes (change-phone, which has none, by its class),
 * the driver's record held by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class PersonalDetailTest {
    /**
     * The logged-in driver's number. The first phone-change step sends its code here, although
     * that screen is only given a masked form.
     */
    private static final String PHONE = "13800000000";
    /**
     * The back end's record for PHONE. Tests add fields to it before opening a screen, so the
     * screen's request already sees them.
     */
    private JsonObject driver;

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
        // The driver id "1001" is the same as the saved login's below, so the record and the
        // account refer to one driver.
        UcenterRoutes.addDriver(backend, PHONE, "1001", 6, 0);
        driver = UcenterRoutes.driver(backend, PHONE);
        LoginBySmsCodeResponse login = new LoginBySmsCodeResponse();
        login.setToken("tk");
        login.setDriverId("1001");
        login.setPhoneNo(PHONE);
        // Saving the login after registering the record leaves the account logged in with token
        // "tk" for every screen the test opens.
        AccountManager.INSTANCE.saveLoginInfo(login);
    }

    @Test
    public void accountInfoFromTheBackEndShows() {
        // Both fields are set before open, because the screen reads the record when it loads.
        driver.addProperty("name", "张三");
        driver.addProperty("vehiclePlate", "粤B12345");
        PersonalActivity page = open(ARouter.getInstance().build("/uCenter/personal"), PersonalActivity.class);
        AppScreens.await(() -> "张三".equals(description(page, R.id.siv_information)));

        assertEquals("张三", description(page, R.id.siv_information));
        assertEquals("粤B12345", description(page, R.id.siv_car_info));
        assertTrue(AppScreens.rowShown(page, R.id.siv_car_info));
        // Checks that the avatar row's image view, found inside the siv_avatar row, is actually on
        // screen.
        assertTrue(page.findViewById(R.id.siv_avatar).findViewById(R.id.iv_avatar).isShown());
    }

    @Test
    public void baseInfoFromTheBackEndShows() {
        driver.addProperty("name", "张三");
        driver.addProperty("emergencyContact", "李四");
        PersonalDetailActivity detail = open(ARouter.getInstance().build("/uCenter/personalDetail"), PersonalDetailActivity.class);
        AppScreens.await(() -> "张三".equals(description(detail, R.id.siv_personal_name)));

        assertEquals("张三", description(detail, R.id.siv_personal_name));
        assertEquals("李四", description(detail, R.id.siv_emergency_contact));
        assertTrue(AppScreens.rowShown(detail, R.id.siv_emergency_contact));
    }

    @Test
    public void editedContactIsSavedAndAnEmptyOneRefused() {
        // The current contact comes in as the emergency_contact extra of the route and prefills
        // the name field.
        ModifyEmergencyContactActivity edit = open(ARouter.getInstance().build("/uCenter/modifyEmergencyContact")
                .withString("emergency_contact", "李四"), ModifyEmergencyContactActivity.class);
        EditText input = edit.findViewById(R.id.et_emergency_contact_name);
        Button submit = edit.findViewById(R.id.btn_modify);
        assertEquals("李四", input.getText().toString());
        input.setText("");
        // Clearing the field disables submit, so an empty contact cannot be sent.
        assertFalse(submit.isEnabled());

        input.setText("王五");
        submit.performClick();
        // Submitting finishes the screen once the save completes; by then the record holds the new
        // contact.
        AppScreens.await(edit::isFinishing);
        assertEquals("王五", driver.get("emergencyContact").getAsString());
    }

    @Test
    public void organizationFromTheBackEndShows() {
        JsonObject organization = new JsonObject();
        organization.addProperty("organizationName", "顺达车队");
        organization.addProperty("contactorTel", "13900000000");
        // The organisation is a nested object in the driver's record, holding its name and contact
        // phone.
        driver.add("organization", organization);
        OrgAttributeActivity page = open(ARouter.getInstance().build("/uCenter/orgAttribute"), OrgAttributeActivity.class);
        AppScreens.await(() -> "顺达车队".equals(description(page, R.id.siv_org_attribute)));

        assertEquals("顺达车队", description(page, R.id.siv_org_attribute));
        assertEquals("13900000000", description(page, R.id.siv_org_phone));
        assertTrue(AppScreens.rowShown(page, R.id.siv_org_phone));
    }

    @Test
    public void changingPhoneSendsACodeToTheCurrentNumberThenTheNewOne() {
        // This screen has no route, so it is started by class. The phone_no extra is displayed
        // exactly as given, mask included.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneOldActivity.class).putExtra("phone_no", "138****0000");
        ModifyPhoneOldActivity page = Robolectric.buildActivity(ModifyPhoneOldActivity.class, intent).setup().get();
        assertEquals("138****0000", ((TextView) page.findViewById(R.id.tv_current_phone)).getText().toString());
        // The next-step button stays disabled before any code is typed.
        assertFalse(page.findViewById(R.id.btn_modify_next).isEnabled());

        // Tapping the countdown view requests a code. The test expects it recorded under PHONE,
        // the logged-in number, not the masked text shown.
        page.findViewById(R.id.cdv_count_down_time).performClick();
        AppScreens.await(() -> UcenterRoutes.sentCode(backend, PHONE) != null);
        assertNotNull(UcenterRoutes.sentCode(backend, PHONE));

        // Built with no extras; the code request from this screen uses whatever number is typed
        // into et_phone.
        ModifyPhoneNewActivity next = Robolectric.buildActivity(ModifyPhoneNewActivity.class).setup().get(); // then to the number typed
        ((EditText) next.findViewById(R.id.et_phone)).setText("13700000000");
        next.findViewById(R.id.cdv_count_down_time).performClick();
        AppScreens.await(() -> UcenterRoutes.sentCode(backend, "13700000000") != null);
        assertNotNull(UcenterRoutes.sentCode(backend, "13700000000"));
    }

    /** The row's description, once the page shows its content (loading covers it until then). */
    private static String description(Activity page, int row) {
        HllCommonSettingsItemView item = page.findViewById(row);
        // Null when the row is not in the layout. The await callers compare with equals, so a
        // missing row keeps the wait going instead of throwing.
        return item == null ? null : item.getDescription();
    }
}
