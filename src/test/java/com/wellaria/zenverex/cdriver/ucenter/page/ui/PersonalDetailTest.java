package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.EditText;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * UI-PDETAIL and UI-EMERG for a logged-in driver, the screens opened by their routes, the driver's
 * record held by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class PersonalDetailTest {
    private static final String PHONE = "13800000000";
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
        UcenterRoutes.addDriver(backend, PHONE, "1001", 6, 0);
        driver = UcenterRoutes.driver(backend, PHONE);
        LoginBySmsCodeResponse login = new LoginBySmsCodeResponse();
        login.setToken("tk");
        login.setDriverId("1001");
        AccountManager.INSTANCE.saveLoginInfo(login);
    }

    @Test
    public void baseInfoFromTheBackEndShows() {
        driver.addProperty("name", "张三");
        driver.addProperty("emergencyContact", "李四");
        PersonalDetailActivity detail = open(ARouter.getInstance().build("/uCenter/personalDetail"), PersonalDetailActivity.class);
        AppScreens.await(() -> "张三".equals(description(detail, R.id.siv_personal_name)));

        assertEquals("张三", description(detail, R.id.siv_personal_name));
        assertEquals("李四", description(detail, R.id.siv_emergency_contact));
    }

    @Test
    public void editedContactIsSavedAndAnEmptyOneRefused() {
        ModifyEmergencyContactActivity edit = open(ARouter.getInstance().build("/uCenter/modifyEmergencyContact")
                .withString("emergency_contact", "李四"), ModifyEmergencyContactActivity.class);
        EditText input = edit.findViewById(R.id.et_emergency_contact_name);
        Button submit = edit.findViewById(R.id.btn_modify);
        assertEquals("李四", input.getText().toString());
        input.setText("");
        assertFalse(submit.isEnabled());

        input.setText("王五");
        submit.performClick();
        AppScreens.await(edit::isFinishing);
        assertEquals("王五", driver.get("emergencyContact").getAsString());
    }

    /** The row's description, once the page shows its content (loading covers it until then). */
    private static String description(PersonalDetailActivity page, int row) {
        HllCommonSettingsItemView item = page.findViewById(row);
        return item == null ? null : item.getDescription();
    }
}
