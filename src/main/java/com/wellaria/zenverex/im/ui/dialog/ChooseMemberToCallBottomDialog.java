/*
 * Shows a bottom sheet listing group members so the user can pick one to call, and reports the
 * pick or the cancel to an OnMemberSelectListener. The members are wrapped for
 * ChooseMemberToCallAdapter, and its selection callback recolors the confirm button. Confirm hands
 * the single selected member to the listener as a one-element list, and close reports a cancel.
 * Every path ends in dismiss, which clears the listener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberWrapper;
import com.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter;
import com.wellaria.zenverex.im.utilcode.util.ObjectUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.Utils2;

import java.util.ArrayList;
import java.util.List;

public class ChooseMemberToCallBottomDialog extends BaseBottomDialog {

    private TextView confirmButton;
    private ImageButton closeButton;
    private RecyclerView memberList;
    private ChooseMemberToCallAdapter adapter;
    private OnMemberSelectListener listener;
    private List<GroupMemberBean> members;

    public ChooseMemberToCallBottomDialog(Context context, List<GroupMemberBean> members) {
        super(context);
        // initData dereferences memberList, so it relies on initView having assigned the view
        // fields by the time the superclass constructor returns.
        initData(members);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_layout_choose_to_call_dialog;
    }

    @Override
    protected void initView() {
        confirmButton = findViewById(R.id.tv_confirm);
        closeButton = findViewById(R.id.ib_close);
        memberList = findViewById(R.id.rcv_member);

        // onCancel must run before dismiss, because dismiss sets listener to null and a later call
        // would be skipped.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                ChooseMemberToCallBottomDialog.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                GroupMemberWrapper memberWrapper = adapter.getSelectedMember();
                // With nothing selected the tap is ignored and the dialog stays open.
                if (memberWrapper == null) {
                    return;
                }
                GroupMemberBean result = memberWrapper.getGroupMemberBean();
                // Only one member can be returned, but the listener contract takes a list, so it
                // gets a list of size one.
                List<GroupMemberBean> results = new ArrayList<>(1);
                results.add(result);
                if (listener != null) {
                    listener.onConfirm(results);
                }
                ChooseMemberToCallBottomDialog.this.dismiss();
            }
        });
    }

    protected void initData(List<GroupMemberBean> members){
        // The adapter calls this on each member tap, so the confirm button's background follows
        // the current selection.
        ChooseMemberToCallAdapter.ChooseMemberClickListener callListener = () -> updateConfirmButton();
        this.members = members;
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChooseMemberToCallAdapter(assembleMember(this.members), callListener);
        // The adapter still gets null from assembleMember here, and the empty view is what shows
        // in place of rows.
        if (ObjectUtils.isEmpty(members)){
            adapter.setEmptyView(R.layout.im_rv_empty_view,  memberList);
        }
        memberList.setAdapter(adapter);
    }

    private void updateConfirmButton() {
        // Guards the window in which the adapter is not yet built.
        if (adapter == null) return;

        Drawable drawable = null;
        if (adapter.getSelectedMember() == null) {
            // No selection gives the "unadd" shape and a selection gives the "add" shape, so the
            // button only looks active when confirm would act.
            drawable = confirmButton.getResources().getDrawable(R.drawable.im_shape_button_unadd_string_radius_8dp);
        } else {
            drawable = confirmButton.getResources().getDrawable(R.drawable.im_shape_button_add_string_radius_8dp);
        }

        confirmButton.setBackground(drawable);
    }

    public List<GroupMemberWrapper> assembleMember(List<GroupMemberBean> members) {
        // Null or empty input yields null rather than an empty list.
        if (members == null || members.size() < 1) {
            return null;
        }

        List<GroupMemberWrapper> result = new ArrayList<>(members.size());

        for (GroupMemberBean member : members) {
            // Each member gets its own wrapper, all with the same fixed argument 3, and input
            // order is kept, so two members give two wrappers.
            result.add(new GroupMemberWrapper(member, 3));

        }
        return result;
    }

    public void setListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Clearing first means no callback can reach the caller after the sheet is gone.
        listener = null;
        super.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = Utils2.getResources().getDisplayMetrics(); // 获取屏幕宽高
        // at least half the screen height
        if (window.getDecorView().getHeight() <= (int) (dm.heightPixels * 0.5)) {
            lp.height = (int) (dm.heightPixels * 0.5);
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        window.setAttributes(lp);
    }

    public interface OnMemberSelectListener {
        void onCancel();

        void onConfirm(List<GroupMemberBean> result);
    }

}
