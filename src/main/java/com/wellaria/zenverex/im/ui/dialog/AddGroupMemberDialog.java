/*
 * Shows group members in a bottom-sheet list so the user can pick which ones to add, and reports
 * the choice through AddGroupMemberListener. The constructor wraps each member with an initial
 * state in assembleMember, which also preselects some members into selectedMembers. Tapping a row
 * then moves its wrapper between selected and unselected and keeps selectedMembers in step. The
 * selected count shown and the confirm button's background are both worked out from the wrapper
 * states in the adapter, while onConfirm receives selectedMembers.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class AddGroupMemberDialog extends BaseBottomDialog {

    private TextView confirmButton;
    private ImageButton closeButton;
    private RecyclerView memberList;
    private List<GroupMemberBean> members;
    /**
     * Created lazily. It holds the members that assembleMember preselects plus the ones the user
     * taps, and it is the list passed to onConfirm.
     */
    private List<GroupMemberBean> selectedMembers;
    private GroupMemberAdapter adapter;
    private AddGroupMemberListener listener;
    private TextView countText;
    private TextView tipsText;
    /**
     * Changes which members assembleMember preselects and when the confirm background switches to
     * the "add" style, and it shows the tips text.
     */
    private boolean orderMode;
    /**
     * Used only by updateAddedCount for the background; the confirm click itself checks only for a
     * count of zero.
     */
    private final int maxCount = 3;
    private final Context context;

    /**
     * orderMode is assigned before initData because assembleMember reads it. initData and the tips
     * branch below use memberList and tipsText, so initView must already have bound those views.
     */
    public AddGroupMemberDialog(@NonNull Context context, List<GroupMemberBean> members, boolean orderMode) {
        super(context);
        MethodTracer.enter(4558309, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.<init>");
        this.context = context;
        this.orderMode = orderMode;
        initData(members);
        if (orderMode) {
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }
        MethodTracer.exit(4558309,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.<init> (Landroid.content.Context;Ljava.util.List;Z)V");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_layout_add_group_member_dialog;
    }

    @Override
    protected void initView() {
        MethodTracer.enter(285252182, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.initView");
        confirmButton = findViewById(R.id.tv_confirm);
        tipsText = findViewById(R.id.tv_selected_tips);

        closeButton = findViewById(R.id.ib_close);
        countText = findViewById(R.id.tv_num);
        memberList = findViewById(R.id.rcv_member);
        // onCancel is called before dismiss because dismiss sets listener to null.
        closeButton.setOnClickListener(v -> {
            ArgusHookContractOwner.hookViewOnClick(v);
            MethodTracer.enter(4608060, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.lambda$initView$0");
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
            MethodTracer.exit(4608060,
                    "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.lambda$initView$0 (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Confirm does not dismiss the dialog; closing it is left to the listener or the close
        // button.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MethodTracer.enter(4364175,
                        "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog$1.onNoDoubleClick");
                // The count comes from the adapter states, so preselected members alone are enough
                // to let confirm go through.
                if (getAddedCount() == 0) {
                    // The exit call before the early return keeps every tracer enter paired with
                    // an exit.
                    MethodTracer.exit(4364175,
                            "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog$1.onNoDoubleClick (Landroid.view.View;)V");
                    return;
                }
                if (listener != null) {
                    // Passes the dialog's own list, not a copy. The list is empty if no member was
                    // ever added.
                    listener.onConfirm(selectedMembers == null ? new ArrayList<>() : selectedMembers);
                }
                MethodTracer.exit(4364175,
                        "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog$1.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        MethodTracer.exit(285252182, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.initView ()V");
    }

    protected void initData(List<GroupMemberBean> members) {
        MethodTracer.enter(4790074, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.initData");
        this.members = members;
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Besides building the wrappers, assembleMember adds the preselected beans to
        // selectedMembers.
        adapter = new GroupMemberAdapter(assembleMember(this.members));
        memberList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            MethodTracer.enter(1108675144,
                    "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.lambda$initData$1");
            if (view.getId() == R.id.root) {
                GroupMemberWrapper wrapper = (GroupMemberWrapper) adapter1.getData().get(position);
                // Only the selected and unselected states toggle. A row in any other state keeps
                // its state, but the count below is still refreshed.
                if (wrapper.getState() == GroupMemberWrapper.STATE_UNSELECTED) {
                    wrapper.setState(GroupMemberWrapper.STATE_SELECTED);
                    adapter.notifyItemChanged(position);
                    addMember(wrapper.getGroupMemberBean());
                } else if (wrapper.getState() == GroupMemberWrapper.STATE_SELECTED ) {
                    wrapper.setState(GroupMemberWrapper.STATE_UNSELECTED);
                    adapter.notifyItemChanged(position);
                    removeMember(wrapper.getGroupMemberBean());
                }
                updateAddedCount();
            } else if (view.getId() == R.id.tv_phone) {
                // no action for the phone view
            }
            MethodTracer.exit(1108675144,
                    "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.lambda$initData$1 (Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
        });
        // Refreshes the count straight away, so preselected members show in the label and the
        // button style before any tap.
        updateAddedCount();
        MethodTracer.exit(4790074,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.initData (Ljava.util.List;)V");
    }

    /**
     * Skips duplicates by the bean's equals, so tapping the same row again after a reselect never
     * adds it twice.
     */
    private void addMember(GroupMemberBean groupMemberBean) {
        MethodTracer.enter(4765822, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.addMember");
        if (selectedMembers == null) {
            selectedMembers = new ArrayList<>();
        }
        if (!selectedMembers.contains(groupMemberBean)) {
            selectedMembers.add(groupMemberBean);
        }
        MethodTracer.exit(4765822,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.addMember (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;)V");
    }

    /**
     * Matches on userId ignoring case, and removes only the first match. It also creates the list
     * if it is missing, so later reads never see null.
     */
    private void removeMember(GroupMemberBean groupMemberBean) {
        MethodTracer.enter(232614141, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.removeMember");
        if (selectedMembers == null) {
            selectedMembers = new ArrayList<>();
        }
        Iterator<GroupMemberBean> iterator = selectedMembers.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUserId().equalsIgnoreCase(groupMemberBean.getUserId())) {
                iterator.remove();
                break;
            }
        }
        MethodTracer.exit(232614141,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.removeMember (Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;)V");
    }

    /**
     * The label shows the count. The background is "unadd" at zero, and "add" once anything is
     * selected outside order mode. In order mode it is "add" only from maxCount up: 2 selected
     * gives "unadd" and 3 gives "add".
     */
    private void updateAddedCount() {
        MethodTracer.enter(1809066815,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.updateAddedCount");
        countText.setText("已选择：" + getAddedCount() + "人");

        Drawable drawb;
        if (getAddedCount() <= 0) {
            drawb = this.confirmButton.getResources().getDrawable(R.drawable.im_shape_button_unadd_string_radius_8dp);
        } else if (orderMode) {
            if (getAddedCount() >= maxCount) {
                drawb = this.confirmButton.getResources().getDrawable(R.drawable.im_shape_button_add_string_radius_8dp);

            } else {
                drawb = this.confirmButton.getResources().getDrawable(R.drawable.im_shape_button_unadd_string_radius_8dp);

            }
        } else {
            drawb = this.confirmButton.getResources().getDrawable(R.drawable.im_shape_button_add_string_radius_8dp);

        }
        this.confirmButton.setBackground(drawb);
        MethodTracer.exit(1809066815,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.updateAddedCount ()V");
    }

    /**
     * Counts the wrappers in the force-select or selected state rather than the size of
     * selectedMembers. For example, 2 force-selected rows plus 1 tapped row gives 3.
     */
    private int getAddedCount() {
        MethodTracer.enter(4844239, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.getAddedCount");
        int count = 0;
        for (GroupMemberWrapper wrapper : adapter.getData()
        ) {
            if (wrapper.getState() == GroupMemberWrapper.STATE_FORCE_SELECT ||  wrapper.getState() == GroupMemberWrapper.STATE_SELECTED) {
                count++;
            }
        }
        MethodTracer.exit(4844239,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.getAddedCount ()I");
        return count;
    }

    /**
     * Returns null for a null or empty list. In order mode, a group-version member who is an order
     * maker or driver is preselected with state 1, and other group-version members get state 3.
     * Outside order mode, every group-version member is preselected with state 2. Members that are
     * not group-version get state 4 and are never preselected.
     */
    public List<GroupMemberWrapper> assembleMember(List<GroupMemberBean> members) {
        MethodTracer.enter(4781386, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.assembleMember");
        if (members == null || members.size() < 1) {
            MethodTracer.exit(4781386,
                    "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.assembleMember (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<GroupMemberWrapper> list = new ArrayList<>(members.size());
        for (GroupMemberBean member : members) {
            if (member.isGroupVersion()) {
                if (orderMode) {
                    if (member.isMakeOrderOrDriver()) {
                        addMember(member);
                        list.add(new GroupMemberWrapper(member, 1));
                    } else {
                        list.add(new GroupMemberWrapper(member, 3));
                    }
                } else {
                    addMember(member);
                    list.add(new GroupMemberWrapper(member, 2));
                }
            } else {
                list.add(new GroupMemberWrapper(member, 4));
            }
        }
        MethodTracer.exit(4781386,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.assembleMember (Ljava.util.List;)Ljava.util.List;");
        return list;
    }

    public void setListener(AddGroupMemberListener listener) {
        this.listener = listener;
    }

    public interface AddGroupMemberListener {

        void onConfirm(List<GroupMemberBean> groupMembers);

        void onCancel();
    }

    /**
     * Clearing the listener first means no onConfirm or onCancel can reach the caller after the
     * dialog closes.
     */
    @Override
    public void dismiss() {
        ArgusHookContractOwner.onLifecycle(this, "dismiss");
        MethodTracer.enter(4827146, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.dismiss");
        listener = null;
        super.dismiss();
        MethodTracer.exit(4827146, "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.dismiss ()V");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        MethodTracer.enter(924058082,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.onWindowFocusChanged");
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = Utils2.getResources().getDisplayMetrics();
        // With a 2000 px tall screen, a decor view 800 px tall is set to 1000 px, while one 1200
        // px tall keeps WRAP_CONTENT.
        if (dialogWindow.getDecorView().getHeight() <= (int) (dm.heightPixels * 0.5)) {

           lp.height = (int) (dm.heightPixels * 0.5);
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialogWindow.setAttributes(lp);
        MethodTracer.exit(924058082,
                "com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog.onWindowFocusChanged (Z)V");
    }

    /**
     * The lifecycle hook is told only after the platform call has run.
     */
    @Override
    public void hide() {
        super.hide();
        ArgusHookContractOwner.onLifecycle(this, "hide");
    }

    @Override
    public void show() {
        super.show();
        ArgusHookContractOwner.onLifecycle(this, "show");
    }
}
