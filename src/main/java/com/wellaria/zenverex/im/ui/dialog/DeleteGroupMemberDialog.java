/*
 * Shows a bottom dialog that lists group members, lets the user mark members to remove, and
 * reports the choice through DeleteCallback. The constructor passes the member list to initData,
 * which wraps each member in a GroupMemberWrapper for GroupMemberAdapter. A row tap flips that
 * wrapper's state, adds or drops the member in selectedMembers, and refreshes the count label and
 * the confirm button's background. Confirm does nothing while no row is counted; otherwise it
 * hands selectedMembers to onConfirm. Close calls onCancel and then dismisses, and because dismiss
 * clears the listener, setListener has to be called again before the next use.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberWrapper;
import com.wellaria.zenverex.im.ui.adapter.GroupMemberAdapter;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.Utils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeleteGroupMemberDialog extends BaseBottomDialog {
    private ImageButton       closeButton;
    private TextView          confirmText;
    private TextView          countText;
    private RecyclerView      memberList;
    private GroupMemberAdapter adapter;
    /**
     * Null until setListener is called, and set back to null by dismiss, so every use checks for
     * null first.
     */
    private DeleteCallback    listener;
    /**
     * Kept as passed in; the adapter works on wrappers built from this list, not on the list
     * itself.
     */
    private List<GroupMemberBean> members;
    /**
     * Created lazily by addMember or removeMember, so it stays null until the first row tap; the
     * confirm handler sends an empty list in that case.
     */
    private List<GroupMemberBean> selectedMembers;

    public DeleteGroupMemberDialog(@NonNull Context context, List<GroupMemberBean> members) {
        super(context);
        // Each start call pairs with an end call carrying the same id, and every early return in
        // this class issues its end call before returning.
        MethodTracer.start(4490713, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.<init>");
        initData(members);
        MethodTracer.end(4490713, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.<init> (Landroid.content.Context;Ljava.util.List;)V");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_layout_delete_group_member_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.start(4807100, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.onCreate");
        super.onCreate(savedInstanceState);
        MethodTracer.end(4807100, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    protected void initView() {
        MethodTracer.start(1931656846, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.initView");
        confirmText = findViewById(R.id.tv_confirm);
        closeButton = findViewById(R.id.ib_close);
        countText = findViewById(R.id.tv_num);
        memberList = findViewById(R.id.rcv_member);
        closeButton.setOnClickListener(this::onCloseClick);
        confirmText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MethodTracer.start(4574860, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog$1.onNoDoubleClick");
                // The count comes from the adapter's row states, not from selectedMembers, so a
                // tap with nothing marked fires no callback.
                if (getAddedCount() == 0) {
                    MethodTracer.end(4574860, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog$1.onNoDoubleClick (Landroid.view.View;)V");
                    return;
                }
                if (listener != null) {
                    // Hands over the live selectedMembers list rather than a copy and leaves the
                    // dialog open, so the listener must close it after a confirm.
                    listener.onConfirm(selectedMembers == null ? new ArrayList<>() : selectedMembers);
                }
                MethodTracer.end(4574860, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog$1.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        MethodTracer.end(1931656846, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.initView ()V");
    }

    /**
     * onCancel has to run before dismiss, because dismiss sets listener to null and the callback
     * would otherwise be lost.
     */
    private void dismissWithCallback(View v) {
        MethodTracer.start(4610020, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.lambda$initView$0");
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
        MethodTracer.end(4610020, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.lambda$initView$0 (Landroid.view.View;)V");
    }

    protected void initData(List<GroupMemberBean> members) {
        MethodTracer.start(4615655, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.initData");
        this.members = members;
        // A RecyclerView draws nothing without a layout manager, so one is attached before the
        // adapter.
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        // assembleMember returns null for a null or empty list, so in that case the adapter is
        // built with null data.
        adapter = new GroupMemberAdapter(assembleMember(this.members));
        memberList.setAdapter(adapter);
        // Row child-view clicks are routed to onItemChildClick, which receives the tapped row's
        // position.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        // Runs once here so that the label shows zero and the confirm button has its inactive
        // background before any tap.
        updateAddedCount();
        MethodTracer.end(4615655, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.initData (Ljava.util.List;)V");
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MethodTracer.start(929401066, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.lambda$initData$1");
        // The adapter's items are the GroupMemberWrapper objects built by assembleMember, which is
        // what makes this cast hold.
        GroupMemberWrapper data = (GroupMemberWrapper) adapter.getData().get(position);
        // toggles a member between state 3 (not selected) and state 2 (selected)
        if (data.getState() == GroupMemberWrapper.STATE_UNSELECTED) {
            data.setState(GroupMemberWrapper.STATE_SELECTED);
            this.adapter.notifyItemChanged(position);
            addMember(data.getGroupMemberBean());
        } else if (data.getState() == GroupMemberWrapper.STATE_SELECTED) {
            data.setState(GroupMemberWrapper.STATE_UNSELECTED);
            this.adapter.notifyItemChanged(position);
            removeMember(data.getGroupMemberBean());
        }
        // Rows in any other state, such as force-selected ones, keep their state, but the label is
        // still refreshed.
        updateAddedCount();
        MethodTracer.end(929401066, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.lambda$initData$1 (Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
    }

    private void addMember(GroupMemberBean groupMemberBean) {
        MethodTracer.start(4513036, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.addMember");
        if (selectedMembers == null) {
            selectedMembers = new ArrayList<>();
        }
        // contains relies on GroupMemberBean equality, so marking the same member twice leaves a
        // single entry.
        if (!selectedMembers.contains(groupMemberBean)) {
            selectedMembers.add(groupMemberBean);
        }
        MethodTracer.end(4513036, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.addMember (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;)V");
    }

    private void removeMember(GroupMemberBean groupMemberBean) {
        MethodTracer.start(1480372188, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.removeMember");
        if (selectedMembers == null) {
            selectedMembers = new ArrayList<>();
        }
        Iterator<GroupMemberBean> iterator = selectedMembers.iterator();
        while (iterator.hasNext()) {
            GroupMemberBean next = iterator.next();
            // Matches by user id with case ignored rather than by equals, and stops at the first
            // match, so at most one entry is removed; for example, ids "AB1" and "ab1" match.
            if (next.getUserId().equalsIgnoreCase(groupMemberBean.getUserId())) {
                iterator.remove();
                break;
            }
        }
        MethodTracer.end(1480372188, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.removeMember (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;)V");
    }

    private void updateAddedCount() {
        MethodTracer.start(4781009, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.updateAddedCount");
        // The text is rebuilt from a fresh count on every call; with two rows marked, the number
        // shown is 2.
        countText.setText("已选择：" + getAddedCount() + "人");
        Drawable drawable;
        // A count of zero selects the inactive button shape, and a count of one or more selects
        // the active one.
        if (getAddedCount() <= 0) {
            drawable = confirmText.getResources().getDrawable(R.drawable.im_shape_button_unadd_string_radius_8dp);
        } else {
            drawable = confirmText.getResources().getDrawable(R.drawable.im_shape_button_add_string_radius_8dp);
        }
        confirmText.setBackground(drawable);
        MethodTracer.end(4781009, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.updateAddedCount ()V");
    }

    private int getAddedCount() {
        MethodTracer.start(4787411, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.getAddedCount");
        int addedCount = 0;
        // Walks every wrapper on each call, so the cost grows with the member count, and
        // updateAddedCount calls this twice.
        for (GroupMemberWrapper wrapper : adapter.getData()) {
            // Force-selected rows are counted as well as rows the user marked, so this count can
            // be larger than the size of selectedMembers.
            if ((wrapper.getState() == GroupMemberWrapper.STATE_FORCE_SELECT) || (wrapper.getState() == GroupMemberWrapper.STATE_SELECTED)) {
                addedCount = addedCount + 1;
            }
        }
        MethodTracer.end(4787411, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.getAddedCount ()I");
        return addedCount;
    }

    public List<GroupMemberWrapper> assembleMember(List<GroupMemberBean> memberList) {
        MethodTracer.start(1499281, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.assembleMember");
        // Null or empty input gives back null, not an empty list.
        if ((memberList == null) || (memberList.size() < 1)) {
            MethodTracer.end(1499281, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.assembleMember (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<GroupMemberWrapper> groupMemberWrappers = new ArrayList<>(memberList.size());
        for (GroupMemberBean groupMemberBean : memberList) {
            // Every member gets a new wrapper with the same initial state, and the input order is
            // kept.
            groupMemberWrappers.add(new GroupMemberWrapper(groupMemberBean, 3));
        }
        MethodTracer.end(1499281, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.assembleMember (Ljava.util.List;)Ljava.util.List;");
        return groupMemberWrappers;
    }

    /**
     * Replaces any earlier listener; after a dismiss it has to be set again for callbacks to fire.
     */
    public void setListener(DeleteCallback listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        ArgusHookContractOwner.hookLifecycle(this, "dismiss");
        MethodTracer.start(4854739, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.dismiss");
        // Cleared before the window closes, so no further clicks reach the old listener.
        listener = null;
        super.dismiss();
        MethodTracer.end(4854739, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.dismiss ()V");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MethodTracer.start(4859799, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.onWindowFocusChanged");
        Window window = getWindow();
        // Runs on every focus change and pins the window to the bottom edge at full width each
        // time.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        DisplayMetrics displayMetrics = Utils2.getResources().getDisplayMetrics();
        // Short content is raised to half the screen height, while taller content wraps; with
        // heightPixels 2000, a 800px decor view gives height 1000, but a 1200px one gives
        // WRAP_CONTENT.
        if (window.getDecorView().getHeight() <= (0.5 * displayMetrics.heightPixels)) {
            layoutParams.height = (int) (0.5 * displayMetrics.heightPixels);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(layoutParams);
        MethodTracer.end(4859799, "com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog.onWindowFocusChanged (Z)V");
    }

    private void onCloseClick(View view) {
        // Reports the click to the hook first, then closes with onCancel, and then records the
        // click with both tracking helpers.
        ArgusHookContractOwner.hookLambdaClick(view);
        dismissWithCallback(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void hide() {
        super.hide();
        ArgusHookContractOwner.hookLifecycle(this, "hide");
    }

    @Override
    public void show() {
        // The hook is notified only after the base class has shown the dialog, and hide above
        // follows the same order.
        super.show();
        ArgusHookContractOwner.hookLifecycle(this, "show");
    }

    /**
     * onCancel fires only from the close button, and onConfirm fires only from a confirm tap while
     * at least one row is counted.
     */
    public interface DeleteCallback {
        void onCancel();

        void onConfirm(List<GroupMemberBean> selectedMembers);
    }


}
