/*
 * Opens the home messages screen through its ARouter path, with a token and driver id stored and
 * the messages endpoint seeded. It then checks that the list shows one row per seeded message, in
 * order, and that the screen asked for page 1. The base URL is set for the whole class and cleared
 * after it, so other test classes are unaffected.
 */
package com.wellaria.zenverex.cdriver.message.page.ui;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.await;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.message.R;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The message lists, with App from the manifest and the back end answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class HomeMessagesTest {
    static final String MESSAGES = "/outer/homepage/drivers/1001/messages";

    @BeforeClass
    public static void pointAtBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // start runs before each test. The token and driver id are stored after it so that the
        // screen's request can carry the account. Driver id 1001 matches the MESSAGES path.
        AppScreens.start();
        KvEngine.withDefault().put("account_token", "t1");
        KvEngine.withDefault().put("account_driver_id", "1001");
    }

    /**
     * Builds a successful response with one entry per title, joined by commas. For example,
     * page("a", "b") gives data [{"title":"a",...},{"title":"b",...}], each entry with action type
     * 1. With no titles, the data array is empty.
     */
    static String page(String... titles) {
        StringBuilder data = new StringBuilder();
        for (String title : titles) {
            data.append(data.length() == 0 ? "" : ",").append("{\"title\":\"").append(title)
                    .append("\",\"content\":\"c\",\"createTime\":\"t\",\"action\":{\"type\":1}}");
        }
        return "{\"ret\":\"0\",\"msg\":\"\",\"data\":[" + data + "]}";
    }

    // The home news list shows the driver's messages from the back end.
    @Test
    public void newsListShowsTheDriversMessages() {
        backend.seed(MESSAGES, page("账单已审核", "新活动"));
        HomeMessagesActivity news = AppScreens.open(ARouter.getInstance().build("/message/homeMessages"),
                HomeMessagesActivity.class);
        // The list view may not exist until the layout is inflated, and its rows appear only once
        // the response is bound, so the wait checks both. Two children match the two seeded
        // titles.
        await(() -> news.findViewById(R.id.rv_home_messages) != null
                && ((RecyclerView) news.findViewById(R.id.rv_home_messages)).getChildCount() == 2);

        RecyclerView list = news.findViewById(R.id.rv_home_messages);
        // The second row shows the second title, which shows that the back end's order is kept.
        assertEquals("新活动", ((TextView) list.getChildAt(1).findViewById(R.id.tv_message_title)).getText().toString());
        // Only the first recorded request is read, and the screen's first load must ask for page
        // 1.
        assertEquals("1", backend.requests(MESSAGES).get(0).query.replaceAll(".*currentPage=(\\d+).*", "$1"));
    }
}
