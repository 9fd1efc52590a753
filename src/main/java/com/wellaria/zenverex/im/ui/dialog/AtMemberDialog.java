/*
 * Shows a bottom-sheet list of group members for choosing whom to mention, and passes the chosen
 * id and name to AtMemberListener. The first entry in the list is treated as the "@all" row and
 * gets its own wrapper state. Tapping any row reports it and closes the dialog, but only when a
 * listener is set. The close button just dismisses without any callback.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberWrapper;
import com.wellaria.zenverex.im.ui.adapter.GroupMemberAdapter;
import com.wellaria.zenverex.im.utils.Utils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class AtMemberDialog extends BaseBottomDialog {

    private ImageButton closeButton;
    private RecyclerView memberList;
    private List<GroupMemberBean> members;
    private GroupMemberAdapter adapter;
    private AtMemberListener listener;

    /**
     * initData uses memberList, so initView must already have bound that view when the constructor
     * runs.
     */
    public AtMemberDialog(@NonNull Context context , List<GroupMemberBean> members) {
        super(context);
        MethodTracer.enter(1406509693, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.<init>");
        initData(members);
        MethodTracer.exit(1406509693,
                "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.<init> (Landroid.content.Context;Ljava.util.List;)V");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_layout_at_group_member_dialog;
    }

    @Override
    protected void initView() {
        MethodTracer.enter(4594149, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.initView");
        closeButton = findViewById(R.id.ib_close);
        memberList = findViewById(R.id.rcv_member);
        // Closing sends nothing to the listener, unlike a tap on a member row.
        closeButton.setOnClickListener(v -> {
            ArgusHookContractOwner.hookViewOnClick(v);
            MethodTracer.enter(4800903, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.lambda$initView$0");
            dismiss();
            MethodTracer.exit(4800903,
                    "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.lambda$initView$0 (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        MethodTracer.exit(4594149, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.initView ()V");
    }

    protected void initData(List<GroupMemberBean> members) {
        MethodTracer.enter(4470593, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.initData");
        this.members = members;
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GroupMemberAdapter(assembleMember(this.members) , true);
        memberList.setAdapter(adapter);
        // The view id is not checked, so a click on any child view of a row selects that member.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            MethodTracer.enter(4442691, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.lambda$initData$1");

            GroupMemberWrapper wrapper = (GroupMemberWrapper) adapter1.getData().get(position);
            // With no listener set, a tap does nothing and the dialog stays open.
            if (listener != null) {
                // The row with the fixed at-all marker id reports its userId and userName. Every
                // other row reports its imId and nameCard instead.
                if (wrapper.getGroupMemberBean().getUserId().equalsIgnoreCase("__kImSDK_MesssageAtALL__")) {
                    listener.atMember(wrapper.getGroupMemberBean().getUserId(), wrapper.getGroupMemberBean().getUserName());
                } else {
                    listener.atMember(wrapper.getGroupMemberBean().getImId(), wrapper.getGroupMemberBean().getNameCard());
                }
                // dismiss runs after atMember because it clears the listener.
                dismiss();
            }

            MethodTracer.exit(4442691,
                    "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.lambda$initData$1 (Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
        });
        MethodTracer.exit(4470593,
                "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.initData (Ljava.util.List;)V");
    }

    /**
     * Returns null for a null or empty list, and the adapter is then built with that null.
     */
    public List<GroupMemberWrapper> assembleMember(List<GroupMemberBean> members) {
        MethodTracer.enter(4443787, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.assembleMember");
        if (members == null || members.size() < 1) {
            MethodTracer.exit(4443787,
                    "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.assembleMember (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<GroupMemberWrapper> list = new ArrayList<>(members.size());
        // the first entry (the "@all" entry) gets state 1, all others state 3
        boolean toAll = true;
        for (GroupMemberBean member : members) {
            if (toAll) {
                list.add(new GroupMemberWrapper(member, 1));
                toAll = false;
            } else {
                list.add(new GroupMemberWrapper(member, 3));
            }
        }
        MethodTracer.exit(4443787,
                "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.assembleMember (Ljava.util.List;)Ljava.util.List;");
        return list;
    }

    public void setListener(AtMemberListener listener) {
        this.listener = listener;
    }

    public interface AtMemberListener {

        void atMember(String userId, String userName);
    }

    @Override
    public void dismiss() {
        ArgusHookContractOwner.onLifecycle(this, "dismiss");
        MethodTracer.enter(4324100, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.dismiss");
        listener = null;
        super.dismiss();
        MethodTracer.exit(4324100, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.dismiss ()V");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MethodTracer.enter(4559433, "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.onWindowFocusChanged");
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = Utils2.getResources().getDisplayMetrics();
        if (dialogWindow.getDecorView().getHeight() <= (int) (dm.heightPixels * 0.5)) {
            lp.height = (int) (dm.heightPixels * 0.5);
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialogWindow.setAttributes(lp);
        MethodTracer.exit(4559433,
                "com.wellaria.zenverex.im.ui.dialog.AtMemberDialog.onWindowFocusChanged (Z)V");
    }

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
