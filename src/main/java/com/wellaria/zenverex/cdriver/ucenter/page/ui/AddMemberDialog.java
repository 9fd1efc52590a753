/*
 * A centred dialog with a title and two buttons. The caller stores the layout id and the texts
 * with setData before showing it. onCreateView loads them into fields through initData, removes
 * the window title and background, and inflates the layout. onViewCreated then fills the title and
 * button texts and registers this class as the click handler. A click on either button reports 1
 * for ok or 0 for cancel to the optional listener, then dismisses the dialog. The inflated layout
 * must contain the title view and both button ids looked up in onViewCreated.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.cdriver.ucenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

// 添加成员弹窗
public class AddMemberDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Layout resource inflated in onCreateView; it stays 0 if setData was never called, because
     * initData then returns early or getInt falls back to 0.
     */
    private int         viewContainId;     // 布局
    private String      title;      // 标题
    private String      okText;     // 确定
    private String      cancelText; // 取消
    /**
     * 按钮点击回调
     */
    private ItemClickListener        itemClickListener;

    /**
     * initData must run before the inflate below, otherwise viewContainId is still unset; the
     * title feature is requested here because the dialog's content has not been set yet at this
     * point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArgusHookContractOwner.onFragmentLifecycle(this, "onCreateView");
        MethodTracer.beginTrace(1132984549, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onCreateView");
        initData();
        // 去掉title
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 去掉 title
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 去掉背景
            if(dialog.getWindow() != null) {
                // A transparent window background leaves only the inflated layout visible, without
                // the platform's default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        View inflate = inflater.inflate(viewContainId, container, false);
        MethodTracer.endTrace(1132984549, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return inflate;
    }

    /**
     * Values go into the arguments Bundle rather than straight into fields, so they survive the
     * fragment being recreated and are read back by initData; call this before the dialog is
     * shown, since setArguments fails once the fragment's state is saved.
     */
    public void setData(int viewContainId, String title, String ok, String cancel) {
        MethodTracer.beginTrace(4481439, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.setData");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_view_contain_id", viewContainId);
        bundle.putString("extra_title", title);
        bundle.putString("extra_ok", ok);
        bundle.putString("extra_cancel", cancel);
        setArguments(bundle);
        MethodTracer.endTrace(4481439, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.setData (ILjava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Copies the arguments into the fields; with no Bundle the fields keep their defaults (0 and
     * null). Each exit path closes the trace opened at the start.
     */
    public void initData() {
        MethodTracer.beginTrace(4494809, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.initData");
        Bundle arguments = getArguments();
        if (arguments == null) {
            MethodTracer.endTrace(4494809, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.initData ()V");
            return;
        }

        viewContainId = arguments.getInt("extra_view_contain_id");
        title = arguments.getString("extra_title");
        okText = arguments.getString("extra_ok");
        cancelText = arguments.getString("extra_cancel");
        MethodTracer.endTrace(4494809, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.initData ()V");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArgusHookContractOwner.onFragmentLifecycle(this, "onViewCreated");
        MethodTracer.beginTrace(1661621, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // 按钮初始化
        Button btnAdd = view.findViewById(R.id.btn_add_member_cancel);
        Button btnCommit = view.findViewById(R.id.btn_add_member_ok);

        TextView tv = view.findViewById(R.id.tv_title_add_member);
        // A null title, for example when setData was skipped, shows as empty text.
        tv.setText(title);
        // 初始化值
        btnAdd.setText(cancelText);
        btnCommit.setText(okText);
        btnAdd.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        MethodTracer.endTrace(1661621, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V");
        // The tracking helpers run after the trace is closed, so they are not counted in this
        // method's trace.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.onViewClick(v);
        MethodTracer.beginTrace(570739907, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onClick");
        int viewId = v.getId();

        if (itemClickListener != null) {
            if (viewId == R.id.btn_add_member_ok) {
                itemClickListener.onItemClick(v, 1);
            }
            if (viewId == R.id.btn_add_member_cancel) {
                itemClickListener.onItemClick(v, 0);
            }
        }

        dismissAllowingStateLoss();
        MethodTracer.endTrace(570739907, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 修改dialog样式
     */
    @Override
    public void onStart() {
        // The gravity is applied in onStart because the dialog's window exists by this point.
        ArgusHookContractOwner.onFragmentLifecycle(this, "onStart");
        MethodTracer.beginTrace(4792164, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onStart");
        super.onStart();
        initDialogStyle();
        MethodTracer.endTrace(4792164, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.onStart ()V");
    }

    /**
     * 配置弹窗位置
     */
    private void initDialogStyle() {

        MethodTracer.beginTrace(4510143, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.initDialogStyle");

        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
        }
        MethodTracer.endTrace(4510143, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.initDialogStyle ()V");
    }


    @Override
    public void show(FragmentManager manager, String tag) {

        MethodTracer.beginTrace(4817552, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.show");
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        MethodTracer.endTrace(4817552, "com.wellaria.zenverex.cdriver.ucenter.page.ui.AddMemberDialog.show (Landroidx.fragment.app.FragmentManager;Ljava.lang.String;)V");
    }

    //item的点击事件
    public interface ItemClickListener {
        /**
         * position is 1 for the ok button and 0 for the cancel button, as sent from onClick.
         */
        void onItemClick(View v, int position);
    }

    /**
     * The listener is a plain field and is not stored in the arguments, so a recreated dialog has
     * none until this is called again; clicks then only dismiss.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This override and the other lifecycle overrides below call the superclass, then report the
     * event name to ArgusHookContractOwner; some also notify both FragmentTrackHelper classes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArgusHookContractOwner.onFragmentLifecycle(this, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArgusHookContractOwner.onFragmentLifecycle(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.onFragmentLifecycle(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.onFragmentLifecycle(this, "onHiddenChanged");
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.onFragmentLifecycle(this, "onPause");
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.onFragmentLifecycle(this, "onResume");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.onFragmentLifecycle(this, "onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.onFragmentLifecycle(this, "onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.onFragmentLifecycle(this, "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
