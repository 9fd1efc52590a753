/*
 * Drives the group info and rename pages against a stub back end. The open helper seeds order o1
 * with driver d1 as role 1 and placer u1 as role 0, creates group g1 owned by d1, and keeps the
 * back end's group JSON so tests can see what the pages change. The tests add u1 through the
 * add-member dialog, dismiss the group after the order ends, and rename it. Page work finishes
 * asynchronously, so each step waits on a condition, and private views and dialogs are read by
 * field name through reflection.
 */
package com.wellaria.zenverex.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.ImUserHelper;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.GroupInfoActivityData;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.ui.dialog.CommonDialog;

import java.util.List;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The owner sees the group with add, remove and dismiss, and adds the order's member who is not in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupInfoActivityTest {

    /**
     * Builds a member record in the back end's JSON shape; imId is the user id prefixed with
     * "im_", and the role goes into a one-element array.
     */
    private static JsonObject member(String userId, String name, int role) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("imId", "im_" + userId);
        member.addProperty("userName", name);
        member.addProperty("nameCard", name);
        member.addProperty("groupVersion", true);
        JsonArray roles = new JsonArray();
        roles.add(role);
        member.add("userRole", roles);
        return member;
    }

    /**
     * The back end's live group object, so assertions on it see the changes the pages make.
     */
    private JsonObject group;

    /** The page opened on order o1's group g1, owned by driver d1, the placer u1 not in it yet. */
    private <T extends Activity> T open(Class<T> page) throws Exception {
        StubBackend backend = C2CChatTest.initIm();
        // Sets the app user before any page opens.
        ImUserHelper.setUser("13800000001", "p");
        ImRoutes.addOrderMember(backend, "o1", member("d1", "Driver", 1));
        ImRoutes.addOrderMember(backend, "o1", member("u1", "Placer", 0));
        ImRoutes.addGroup(backend, "g1", "o1", "Order o1", "d1");
        // Takes the first group in the back end state, which is the one just added.
        group = (JsonObject) ((List<?>) backend.state().get("im.groups")).get(0);
        GroupInfoActivityData data = new GroupInfoActivityData();
        // Converted through Gson into the response type the page reads from its intent data.
        data.setGroupChatInfo(new Gson().fromJson(group, GroupChatInfo.class));
        data.setUserID("d1");
        data.setOrderId("o1");
        // Both pages read the same extra, so one helper opens either of them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("GroupInfoActivityData", data);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void ownerAddsTheOrdersMemberToTheGroup() throws Exception {
        GroupInfoActivity page = open(GroupInfoActivity.class);

        assertEquals("Order o1", ((TextView) page.findViewById(R.id.tv_group_name)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rcy_view);
        // the owner's member row, then the footers: add, remove and dismiss
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        // A parent on the dismiss footer means it was attached to the page, as it is for the
        // owner.
        assertNotNull(ReflectionHelpers.<View>getField(page, "dismissGroupFooter").getParent());

        ReflectionHelpers.<View>getField(page, "addMemberFooter").performClick();
        // The dialog field is set only after the page has loaded what it needs, so the test waits
        // for it to be non-null.
        C2CChatTest.await(() -> ReflectionHelpers.getField(page, "addMemberDialog") != null);
        ReflectionHelpers.<Dialog>getField(page, "addMemberDialog").findViewById(R.id.tv_confirm).performClick();
        // Confirming adds u1, so the list grows to two member rows plus the extra item.
        C2CChatTest.await(() -> list.getAdapter().getItemCount() == 2 + 1);
        // The back end group now lists both members.
        assertEquals(2, group.getAsJsonArray("members").size());
    }

    /** The dismiss dialog tells an ended order by the back end's end state; dismissing frees the group. */
    @Test
    public void ownerDismissesTheGroupOfAnEndedOrder() throws Exception {
        GroupInfoActivity page = open(GroupInfoActivity.class);
        // The order is marked ended only after the page has loaded.
        ImRoutes.endOrder(StubBackend.get(), "o1", true);

        ReflectionHelpers.<View>getField(page, "dismissGroupFooter").performClick();
        // The dialog appears only after a back end call, so the test waits until the latest dialog
        // is a CommonDialog.
        C2CChatTest.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.im_order_finished_can_not_talk_but_check),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirming dismisses the group; the page finishes and the back end's group list becomes
        // empty.
        dialog.findViewById(R.id.positive).performClick();
        C2CChatTest.await(page::isFinishing);
        assertTrue(((List<?>) StubBackend.get().state().get("im.groups")).isEmpty());
    }

    /** A blank name cannot be confirmed; a new one, its special characters dropped, is saved and handed back. */
    @Test
    public void groupIsRenamed() throws Exception {
        ModifyGroupNameActivity page = open(ModifyGroupNameActivity.class);
        EditText name = page.findViewById(R.id.et_name);
        // A name of only whitespace leaves confirm disabled.
        name.setText("  ");
        assertFalse(page.findViewById(R.id.tv_confirm).isEnabled());
        name.setText("Move day");
        // The space is dropped as the text is set, so "Move day" becomes "Moveday".
        assertEquals("Moveday", name.getText().toString());
        // The "!" is stripped as well, so the name that is saved is still "Moveday".
        name.setText("Moveday!");
        page.findViewById(R.id.tv_confirm).performClick();
        C2CChatTest.await(page::isFinishing);
        assertEquals("Moveday", group.get("groupName").getAsString());
        // The new name is handed back to the caller with RESULT_OK and the group_name extra.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Moveday", shadowOf(page).getResultIntent().getStringExtra("group_name"));
    }
}
