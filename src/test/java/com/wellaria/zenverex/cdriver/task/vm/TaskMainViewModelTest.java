/*
 * Checks the task centre's card list that TaskMainViewModel posts to its LiveData after it fetches
 * the app config from the test back end. The class points ApiClient at the back end once. Each
 * test resets the back end and reseeds a config with every entrance switched on, then calls
 * fetchAppConfig and polls the LiveData until a result lands. A local KvEngine switch and an error
 * answer are the cases that change what is posted.
 */
package com.wellaria.zenverex.cdriver.task.vm;

import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.await;
import static com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.jetpack.Result2;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.task.entity.TaskContentEntity;
import com.wellaria.zenverex.cdriver.task.entity.TaskEntity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.AppScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The task centre's cards, built from the app config and the activities of the back end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class TaskMainViewModelTest {
    private TaskMainViewModel model;

    @BeforeClass
    public static void pointAtBackend() {
        AppScreens.pointAtBackend();
    }

    @AfterClass
    public static void stopPointing() {
        // Clears the property so that test classes run later in the same JVM reach their default
        // base URL again.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppScreens.start();
        model = new TaskMainViewModel();
        backend.seed("/outer/configs/app", "{\"ret\":\"0\",\"data\":{\"serviceRuleProperties\":{\"showEntrance\":true},"
                + "\"driverTrainingExamConfig\":{\"showEntrance\":true},\"enableSupplementContract\":true}}");
    }

    /**
     * Reads only the first content group and keeps the tags of its TaskEntity items, skipping
     * items of any other type.
     */
    private List<String> tags(Result2<List<TaskContentEntity>> result) {
        List<String> tags = new ArrayList<>();
        for (Object item : result.getData().get(0).getList()) {
            if (item instanceof TaskEntity) {
                tags.add(((TaskEntity) item).getTag());
            }
        }
        return tags;
    }

    @Test
    public void cardsComeInOrderAndAClosedServiceRuleStaysAway() {
        model.fetchAppConfig();
        await(() -> model.getTaskLiveData().getValue() != null);
        assertEquals(List.of("service_rule", "exam_online", "supplement_contract"), tags(model.getTaskLiveData().getValue()));

        KvEngine.withDefault().put("tag_service_rule_close", true);
        // Clearing the value first makes the next await wait for the second fetch. With the old
        // result still set, await would return at once.
        model.getTaskLiveData().setValue(null);
        model.fetchAppConfig();
        await(() -> model.getTaskLiveData().getValue() != null);
        assertEquals(List.of("exam_online", "supplement_contract"), tags(model.getTaskLiveData().getValue()));
    }

    @Test
    public void anErrorAnswerReplacesTheListWithItsMessage() {
        // Replaces the setUp seed, so this fetch gets a non-zero ret whose msg becomes the
        // result's message.
        backend.seed("/outer/configs/app", "{\"ret\":\"500\",\"msg\":\"忙\"}");
        model.fetchAppConfig();
        await(() -> model.getTaskLiveData().getValue() != null);
        assertFalse(model.getTaskLiveData().getValue().isSuccess());
        assertEquals("忙", model.getTaskLiveData().getValue().getMessage());
    }
}
