/*
 * Drives MessageMainViewModel's refresh and load-more calls against StubBackend and reads the page
 * number that each call asked for from the recorded query. The tests also check which LiveData
 * event each result lands on. The three tests cover three cases: a good run of load-more, refresh
 * and load-more; a failed load-more followed by a retry; and a refused refresh. Every call uses
 * driver id 1001, which matches the MESSAGES path.
 */
package com.wellaria.zenverex.cdriver.message.mvvm.vm;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.await;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The message tab's paging: a refresh starts again at page 1, each load-more asks the next page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class MessageMainViewModelTest {
    /**
     * This is the path that the view model's message requests reach on the back end. The 1001 in
     * it must match the driver id passed to each call.
     */
    static final String MESSAGES = "/outer/homepage/drivers/1001/messages";

    @BeforeClass
    public static void pointAtBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        // Clears the base URL so that test classes run later in the same JVM do not send requests
        // to this back end.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * Takes the currentPage value from the latest request to MESSAGES with a regex. For example,
     * the query "size=20&currentPage=2" gives "2". If currentPage is absent, replaceAll leaves the
     * whole query unchanged, so a failed assertion shows the raw query.
     */
    private static String page() {
        return backend.requests(MESSAGES).get(backend.requests(MESSAGES).size() - 1).query.replaceAll(".*currentPage=(\\d+).*", "$1");
    }

    @Test
    public void loadMoreAsksTheNextPageAndARefreshStartsAgain() throws ReflectiveOperationException {
        AppScreens.start();
        backend.seed(MESSAGES, "{\"ret\":\"0\",\"data\":[{\"title\":\"a\"}]}");
        MessageMainViewModel model = new MessageMainViewModel();
        // A load-more before any refresh asks for page 2. Its result goes only to the load-more
        // event, which leaves the refresh event null.
        model.getHomepageMessagesMore("1001");
        await(() -> model.getLoadMoreLiveEvent().getValue() != null);
        assertEquals("2", page());
        assertEquals("a", model.getLoadMoreLiveEvent().getValue().getData().get(0).getTitle());
        assertNull(model.getRefreshLiveEvent().getValue());

        // A refresh goes back to page 1. The load-more after it asks for page 2 again, so the page
        // counter follows the refresh and does not continue from the earlier load-more.
        model.getHomepageMessages("1001");
        await(() -> model.getRefreshLiveEvent().getValue() != null);
        assertEquals("1", page());
        model.getHomepageMessagesMore("1001");
        // The wait counts requests because the second load-more's event already holds a value from
        // the first one and so cannot show the new answer.
        await(() -> backend.requests(MESSAGES).size() == 3);
        assertEquals("2", page());
    }

    @Test
    public void aFailedLoadMoreAsksTheSamePageAgain() throws ReflectiveOperationException {
        AppScreens.start();
        // A non-zero ret makes the first load-more fail. The retry must ask for page 2 again,
        // which shows that a failed page does not advance the counter.
        backend.seed(MESSAGES, "{\"ret\":\"10001\",\"msg\":\"忙\"}");
        MessageMainViewModel model = new MessageMainViewModel();
        model.getHomepageMessagesMore("1001");
        await(() -> model.getLoadMoreLiveEvent().getValue() != null);
        model.getHomepageMessagesMore("1001");
        await(() -> backend.requests(MESSAGES).size() == 2);
        assertEquals("2", page());
    }

    @Test
    public void aRefusedPageIsAnErrorOnItsOwnEvent() throws ReflectiveOperationException {
        AppScreens.start();
        // A refused refresh posts an unsuccessful result on the refresh event, carrying the back
        // end's msg. Nothing is posted on the load-more event.
        backend.seed(MESSAGES, "{\"ret\":\"10001\",\"msg\":\"无权限\"}");
        MessageMainViewModel model = new MessageMainViewModel();
        model.getHomepageMessages("1001");
        await(() -> model.getRefreshLiveEvent().getValue() != null);
        assertFalse(model.getRefreshLiveEvent().getValue().isSuccess());
        assertEquals("无权限", model.getRefreshLiveEvent().getValue().getMessage());
        assertNull(model.getLoadMoreLiveEvent().getValue());
    }
}
