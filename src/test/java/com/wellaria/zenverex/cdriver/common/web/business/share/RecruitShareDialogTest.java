/*
 * Shows RecruitShareDialog over a bare activity, with RecruitInfo parsed from JSON by Gson. The
 * first test checks the poster's fields and that the income line and v_share_car_sp are hidden
 * when income is an empty string. The second installs a package named com.tencent.mm, taps
 * iv_share_wechat_friend, and confirms the alert that appears. It then expects the started
 * activity's key_type extra to be ShareEnum.WECHAT_IMAGE.
 */
package com.wellaria.zenverex.cdriver.common.web.business.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.wellaria.zenverex.cdriver.common.R;
import com.wellaria.zenverex.cdriver.common.web.business.recruit.RecruitInfo;
import com.wellaria.zenverex.sharesdk.ShareEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * With App from the manifest: the recruit share dialog
 * shows the task on its poster, without an income line when the task gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitShareDialogTest {

    @Test
    public void posterShowsTheTaskWithoutAnEmptyIncome() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecruitShareDialog share = new RecruitShareDialog();
        // Income is present but empty, which is the case under test, rather than a missing field.
        share.setContent(new Gson().fromJson("{\"title\":\"城配司机招募\",\"city\":\"武汉\",\"carModel\":\"厢式货车\","
                + "\"income\":\"\",\"recruitmentTime\":\"5月\",\"link\":\"http://127.0.0.1/recruit/1\"}", RecruitInfo.class));
        // DialogFragment.show commits its transaction asynchronously, so the looper is idled
        // before getDialog is called.
        share.show(screen.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = share.getDialog();
        assertEquals("武汉", ((TextView) dialog.findViewById(R.id.tv_share_city)).getText().toString());
        assertEquals("城配司机招募", ((TextView) dialog.findViewById(R.id.tv_share_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_share_income).getVisibility());
        // The view v_share_car_sp is hidden together with the income line.
        assertEquals(View.GONE, dialog.findViewById(R.id.v_share_car_sp).getVisibility());
    }

    @Test
    public void wechatFriendButtonSharesToAChatNotToMoments() throws InterruptedException {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs a package named com.tencent.mm in the shadow package manager before the tap.
        shadowOf(screen.getPackageManager()).installPackage(wechat);
        RecruitShareDialog share = new RecruitShareDialog();
        // Minimal content: only title, city and link.
        share.setContent(new Gson().fromJson("{\"title\":\"城配司机招募\",\"city\":\"武汉\",\"link\":\"http://127.0.0.1/recruit/1\"}", RecruitInfo.class));
        share.show(screen.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        share.getDialog().findViewById(R.id.iv_share_wechat_friend).performClick();
        // The alert may appear only after later looper work, so this polls up to 100 rounds of 20
        // ms.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Confirming the alert is what leads to the started activity checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // key_type must be WECHAT_IMAGE.
        assertEquals(ShareEnum.WECHAT_IMAGE, shadowOf(screen).getNextStartedActivity().getSerializableExtra("key_type"));
    }
}
