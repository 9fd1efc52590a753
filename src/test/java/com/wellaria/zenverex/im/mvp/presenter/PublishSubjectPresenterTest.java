/*
 * Builds a PublishSubjectPresenter for a one-to-one chat whose order detail has processOrder 1.
 * The test pushes a risk state and then the group switch through the presenter's subjects, and
 * checks that the group chat state takes the risk state.
 */
package com.wellaria.zenverex.im.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.wellaria.zenverex.im.bean.remotebean.response.OrderDetail;
import com.wellaria.zenverex.im.bean.remotebean.response.RiskManagementConfig;
import com.wellaria.zenverex.im.mvp.model.ChatDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The group chat entry of a one-to-one chat on a formal order: the risk config's state, once the group switch is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishSubjectPresenterTest {

    @Test
    public void groupChatEntryTakesTheRiskStateOnceTheSwitchIsOn() {
        PublishSubjectPresenter presenter = new PublishSubjectPresenter(
                new ChatDataSource.ChatDataSourceBuilder().setOrderId("13800000002").setPeerId("u").build(),
                new Gson().fromJson("{\"chatModeInfo\":{\"processOrder\":1}}", OrderDetail.class));
        presenter.init();
        presenter.getGroupChatSubject().onNext(RiskManagementConfig.GRAY);
        presenter.getGroupStatusSubject().onNext(1);
        // Runs the tasks queued on the main looper, so any work the subjects posted there has
        // finished before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RiskManagementConfig.GRAY, (int) presenter.getGroupChatState().getValue());
    }
}
