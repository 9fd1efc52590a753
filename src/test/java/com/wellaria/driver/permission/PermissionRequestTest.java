/*
 * PermissionRequest is driven on a Robolectric activity through the chain that
 * PermissionManager.init sets up. The request helper subscribes a TestObserver and idles the main
 * looper, so the chain runs until it waits on a dialog button or a system answer. click presses a
 * button on the latest dialog and idles again so the chain moves on. Grants come from the shadow
 * application. The system's answer is fed in by calling the XXPermissions request fragment's
 * callback directly.
 */
package com.wellaria.driver.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.hjq.permissions.XXPermissions;
import com.wellaria.driver.PermissionManager;
import com.wellaria.driver.common.utils.log.ConsoleLogImpl;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.permission.response.PermissionCode;
import com.wellaria.driver.permission.response.PermissionResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.observers.TestObserver;

/**
 * A permission request runs each task through the interceptor chain PermissionManager
 * builds (checks, explaining dialog, system request); a refusal ends the task there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Logging is set up before PermissionManager.init and before any request runs.
        LogUtils.init(new ConsoleLogImpl(), new ConsoleLogImpl());
        PermissionManager.init();
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // host the request fragment.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns before any result arrives when the chain waits; callers read observer values only
     * after their clicks.
     */
    private TestObserver<PermissionResponse> request(String... permissions) {
        TestObserver<PermissionResponse> observer = PermissionRequest.with(activity).permission(permissions).request().test();
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    private void click(int id) {
        // Uses the most recently shown dialog; if none has been shown, or the id isn't in it, this
        // throws and the test fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusingTheExplanationStopsTheChainBeforeTheSystemRequest() {
        TestObserver<PermissionResponse> observer = request(Manifest.permission.CAMERA);
        // Cancel on the explaining dialog ends the task with CANCEL.
        click(R.id.btn_cancel);

        PermissionResponse response = observer.values().get(0);
        assertFalse(response.getAllSuccess());
        assertEquals(PermissionCode.CANCEL, response.getResultLists().get(0).getResultCode());
        // No system request was ever made, because the chain stopped at the dialog.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void agreeingAsksTheSystemAndAGrantSucceeds() {
        TestObserver<PermissionResponse> observer = request(Manifest.permission.CAMERA);
        click(R.id.btn_confirm);

        // After confirm, the library adds this fragment under the tag "XXPermissions"; the test
        // fetches it to hand in the system's answer.
        XXPermissions.RequestFragment fragment =
                (XXPermissions.RequestFragment) activity.getFragmentManager().findFragmentByTag("XXPermissions");
        // The permission is granted on the shadow as well as in the result array, so the result
        // and any later check agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fragment.onRequestPermissionsResult(XXPermissions.RequestFragment.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        PermissionResponse response = observer.values().get(0);
        assertTrue(response.getAllSuccess());
        assertEquals(PermissionCode.SUCCESS, response.getResultLists().get(0).getResultCode());
    }

    @Test
    public void grantedPermissionSucceedsWithoutDialogAndTasksRunInOrder() {
        // READ_EXTERNAL_STORAGE is not granted here, yet the response still succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestObserver<PermissionResponse> observer = request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionResponse response = observer.values().get(0);
        assertTrue(response.getAllSuccess());
        // Reading storage is covered by writing it, so only two tasks run, in the order asked.
        assertEquals(2, response.getResultLists().size());
        // CAMERA, asked second, is the first result because the read-storage task is folded into
        // the write one.
        assertEquals(Manifest.permission.CAMERA, response.getResultLists().get(0).getPermissions()[0]);
        // Every permission was already held, so no explaining dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
