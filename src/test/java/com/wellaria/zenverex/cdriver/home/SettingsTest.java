/*
 * Runs Robolectric tests of the settings, permission-settings and older drawer main screens
 * against a back end whose answers each test seeds by path. The class hooks point the API client's
 * base URL at that back end through a system property and clear it afterwards, and every test
 * starts the app logged in. Each test seeds its routes before opening a screen, because screens
 * ask on start, then waits with AppScreens.await until views fill and checks views, started
 * intents and the requests the back end recorded.
 */
package com.wellaria.zenverex.cdriver.home;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.home.page.main.MainActivity;
import com.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingActivity;
import com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and its permission settings, opened by their routes; the old drawer main screen, by its class. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.ucenter")
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        // Set once for the class; clearing the same property in stopPointing keeps later test
        // classes in this JVM off this back end.
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppScreens.start();
        // The account routes seeded below name driver 1001, so the tests rely on logIn leaving
        // that driver current.
        AppScreens.logIn();
    }

    /** UI-SETTINGS: a confirmed logout asks the back end, clears the account and opens login on a cleared task. */
    @Test
    public void confirmedLogoutClearsTheAccountAndOpensLogin() {
        // Seeded before the page opens, so the logout call made after confirming gets a success
        // answer.
        backend.seed("/outer/driver/account/logout", "{\"ret\":\"0\",\"data\":{}}");
        HomeSideSettingActivity page = open(ARouter.getInstance().build("/home/settings"), HomeSideSettingActivity.class);
        assertTrue(((TextView) page.findViewById(R.id.setting_version_value)).getText().toString().startsWith("V"));

        page.findViewById(R.id.setting_box_logout).performClick();
        // Runs pending main-looper work so the confirm dialog's fragment transaction is committed;
        // without it the lookup by tag "CommonDialog" can find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        dialog.requireView().findViewById(R.id.btn_confirm).performClick();
        Intent next = AppScreens.awaitStarted();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Tests the bit alone, since the intent may carry other flags as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(1, backend.requests("/outer/driver/account/logout").size());
        // TextUtils.isEmpty passes for both a null and an empty token, whichever way the account
        // is cleared.
        assertTrue(TextUtils.isEmpty(AccountManager.INSTANCE.getToken()));
    }

    /** Each row shows whether the app holds that permission. */
    @Test
    public void permissionRowsShowWhatIsGranted() {
        // Only the camera is granted, so exactly one row, the camera at position 1, is expected
        // selected, and row 0 not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionSettingActivity page = open(ARouter.getInstance().build("/home/permission_settings"), PermissionSettingActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_permission_setting);
        // Rows bind after layout, so the test waits for all five rather than reading the list at
        // once.
        AppScreens.await(() -> list.getChildCount() == 5);

        assertEquals("相机权限", ((TextView) list.getChildAt(1).findViewById(R.id.tv_permission_setting_name)).getText().toString());
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_permission_setting_agree).isSelected());
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_permission_setting_agree).isSelected());
    }

    /** The drawer shows the driver and the list the home orders that the back end holds. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void oldMainShowsTheDriverAndTheHomeOrders() {
        backend.seed("/outer/v3/drivers/1001/account_info", "{\"ret\":\"0\",\"data\":{\"name\":\"张师傅\",\"accountStatus\":2}}");
        backend.seed("/query/freightOrder/getOrderList", "{\"ret\":\"0\",\"data\":[{\"freightNo\":\"F1\",\"freightStatus\":2,"
                + "\"points\":[{\"pointName\":\"北门仓库\"},{\"pointName\":\"南站\"}]}]}");
        // Built by class with no route, unlike the other screens; setup runs it to resumed so its
        // account and order requests go out.
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = page.findViewById(R.id.main_drawer_username);
        RecyclerView orders = page.findViewById(R.id.rv_home_order_list);
        // Two children: the order row sits at position 1, which the assertions below read.
        AppScreens.await(() -> "张师傅".contentEquals(name.getText()) && orders.getChildCount() == 2);

        assertEquals("已认证", ((TextView) page.findViewById(R.id.main_drawer_authorized_status)).getText().toString());
        assertEquals("北门仓库", ((TextView) orders.getChildAt(1).findViewById(R.id.tv_item_two_points_start_station)).getText().toString());
        // 进行中 turns white on its selected container: the container must fill in behind it
        TextView status = orders.getChildAt(1).findViewById(R.id.tv_order_status);
        GradientDrawable fill = (GradientDrawable) ((View) status.getParent()).getBackground().getCurrent();
        // Equal colours would leave the white status text invisible against its own container.
        assertNotEquals(status.getCurrentTextColor(), fill.getColor().getDefaultColor());
    }

    /** The old main screen's grab hall: the entry re-reads the account, and a verified driver with no signed contract is told to sign. */
    @Test
    public void grabHallAsksAnUnsignedDriverToSign() {
        String account = "/outer/v3/drivers/1001/account_info";
        // contractStatusAggr 0 with accountStatus 2 is the verified-but-unsigned case the grab
        // entry has to reject.
        backend.seed(account, "{\"ret\":\"0\",\"data\":{\"name\":\"张师傅\",\"accountStatus\":2,\"contractStatusAggr\":0}}");
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = page.findViewById(R.id.main_drawer_username);
        AppScreens.await(() -> "张师傅".contentEquals(name.getText()));

        page.findViewById(R.id.grab_order_enter_view).performClick();
        AppScreens.await(() -> "请先签署电子合同".equals(latestToast()));

        // Two account requests, one when the screen opens and one from the grab entry re-reading
        // the account before it decides.
        assertEquals(2, backend.requests(account).size());
        assertEquals("请先签署电子合同", latestToast());
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet, so the await above keeps polling instead of
        // throwing; the cast expects a toast whose view is a TextView.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }
}
