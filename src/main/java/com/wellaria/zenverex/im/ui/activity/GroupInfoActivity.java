/*
 * Shows one chat group's name and members for an order, and lets the group owner rename the group,
 * add or remove members, or dissolve the group, while other users can only add members. The page
 * needs a GroupInfoActivityData intent extra: handleIntent accepts it, loadData works out
 * ownership and builds the member list with action footers, and initListeners wires those footers.
 * Each action shows loading, calls the presenter, and then one of the GroupMemberView callbacks
 * hides loading and opens a dialog or a toast. A successful add or remove, and a pushed group
 * change, all ask the presenter to reload the group, and onGetGroupInfoSuccess then refills the
 * member list that the adapter shares. The page registers itself as a group notify handler in
 * loadData and removes itself in onDestroy.
 */
package com.wellaria.zenverex.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseChatActivity;
import com.wellaria.zenverex.im.bean.GroupInfoActivityData;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.bean.remotebean.response.SimpleMemberInfo;
import com.wellaria.zenverex.im.mvp.GroupMemberContracts;
import com.wellaria.zenverex.im.mvp.presenter.GroupManagePresenter;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.tuikit.base.ITitleBarLayout;
import com.wellaria.zenverex.im.tuikit.component.TitleBarLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.ui.adapter.GroupInfoAdapter;
import com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog;
import com.wellaria.zenverex.im.ui.dialog.CommonDialog;
import com.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utils.CustomToast2;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.GroupHandlerHolder;
import com.wp.apm.evilMethod.trace.MethodTrace;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends BaseChatActivity implements GroupMemberContracts.GroupMemberView, GroupChatManagerKit.GroupNotifyHandler {

    private TitleBarLayout titleBar;
    private RecyclerView memberList;
    private RelativeLayout topLayout;
    private TextView groupNameView;
    private GroupInfoAdapter memberAdapter;
    private View addMemberFooter;
    private View removeMemberFooter;
    /**
     * Created in initWidgets with this page as its view, so every presenter request answers
     * through one of the GroupMemberView callbacks below.
     */
    private GroupMemberContracts.GroupMemberPresenter presenter;
    /**
     * Set only by prepareData and never reset. It decides which footers are added and whether
     * tapping the group name opens the rename page.
     */
    private boolean isOwner;
    /**
     * Read from the intent in handleIntent. Its group name is changed after a rename or refresh,
     * and its member list is refilled in place by onGetGroupInfoSuccess.
     */
    private GroupInfoActivityData data;
    private View dismissGroupFooter;
    /**
     * Holds the most recently shown remove picker, so the success callback can close it. It stays
     * null until the first remove flow reaches showDeleteMemberDialog.
     */
    private DeleteGroupMemberDialog deleteMemberDialog;
    /**
     * Same role as deleteMemberDialog, but for the add picker opened by showAddMemberDialog.
     */
    private AddGroupMemberDialog addMemberDialog;

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_group_info_layout;
    }

    /**
     * Returning true means data and its group chat info are non-null. loadData, handleMember,
     * dissolveGroup and updateMembersData call data.getGroupChatInfo() without checking it again.
     */
    @Override
    protected boolean handleIntent(Bundle savedInstanceState, Intent intent) {
        // Methods here wrap their body in MethodTrace.enter and exit calls that share one numeric
        // id. Any early return must call exit first, as prepareData and dissolveGroup do.
        MethodTrace.enter(4580378, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initIntentData");
        // The same extra key is used again in gotoModifyGroupName to pass data on to the rename
        // page.
        data = (GroupInfoActivityData) intent.getSerializableExtra("GroupInfoActivityData");
        boolean check = data != null && data.getGroupChatInfo() != null;
        MethodTrace.exit(4580378, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initIntentData (Landroid.os.Bundle;Landroid.content.Intent;)Z");
        return check;
    }

    @Override
    protected void initViews() {
        MethodTrace.enter(4487227, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initView");
        titleBar = findViewById(R.id.chat_title_bar);

        topLayout = findViewById(R.id.rl_top);
        groupNameView = findViewById(R.id.tv_group_name);
        memberList = findViewById(R.id.rcy_view);

        // The add and remove footers inflate the same layout. Only the remove footer's icon and
        // text are overwritten in loadData, so the add footer keeps the layout's defaults.
        // The parent is null because the adapter attaches these views as footers.
        addMemberFooter = View.inflate(this, R.layout.im_layout_group_info_rooter_adapter, null);
        removeMemberFooter = View.inflate(this, R.layout.im_layout_group_info_rooter_adapter, null);
        // The dismiss footer uses its own layout and is added only for owners, in loadData.
        dismissGroupFooter = View.inflate(this, R.layout.im_layout_group_info_dismiss_group_footer, null);
        MethodTrace.exit(4487227, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initView ()V");
    }

    @Override
    protected void loadData() {
        MethodTrace.enter(4487243, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initData");
        // Registered before the list is built, so group pushes can trigger updateMembersData while
        // the page is open. The matching removal is in onDestroy.
        GroupHandlerHolder.getInstance().addGroupNotifyHandler(this);
        // Must run before the footer choice below, because that choice reads isOwner, which only
        // prepareData sets.
        prepareData();

        ImageView removeIcon = removeMemberFooter.findViewById(R.id.civ_avatar);
        TextView removeName = removeMemberFooter.findViewById(R.id.tv_name);

        // These two calls relabel the shared footer layout as the remove action. The add footer is
        // left with the layout's own icon and text.
        removeIcon.setImageResource(R.drawable.im_ic_member_delete);
        removeName.setText(getString(R.string.im_remove_group_member));

        titleBar.setTitle(getString(R.string.im_group_message), ITitleBarLayout.POSITION.MIDDLE);

        // The adapter is built from the member list inside data. onGetGroupInfoSuccess later refills that
        // same list in place and then notifies the adapter.
        memberAdapter = new GroupInfoAdapter(data.getGroupChatInfo().getMembers());
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(memberAdapter);
        memberAdapter.bindToRecyclerView(memberList);

        groupNameView.setText(data.getGroupChatInfo().getGroupName());

        // An owner gets the footers in the order add, remove, dismiss. Anyone else gets only the
        // add footer, so the remove and dismiss listeners can only fire for owners.
        if (isOwner) {
            memberAdapter.addFooterView(addMemberFooter);
            memberAdapter.addFooterView(removeMemberFooter);
            memberAdapter.addFooterView(dismissGroupFooter);
            // The right arrow on the group name matches the topLayout click handler, which opens
            // the rename page only when isOwner is true.
            groupNameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.im_arrow_right), null);
        } else {
            memberAdapter.addFooterView(addMemberFooter);
        }
        // Records a page exposure analytics event with a page_name pair.
        IMBuriedPointObservable.getInstance().buriedGroupExpo(new Pair<String, String>("page_name", "群信息"));
        MethodTrace.exit(4487243, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initData ()V");
    }

    /**
     * Finds the current user's own entry in the member list. A member counts as owner when its
     * user id equals data's user id and its role is 0. Example: for user u1, members [(u2, 0),
     * (u1, 0)] set isOwner true at the second entry and the loop stops, while [(u1, 1)] leaves it
     * false.
     */
    private void prepareData() {
        MethodTrace.enter(1660863, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.prepareData");
        // Missing group info, a missing member list or a missing user id leaves isOwner false, so
        // the page shows the non-owner layout.
        if (data.getGroupChatInfo() == null
                || data.getGroupChatInfo().getMembers() == null
                || data.getUserID() == null) {
            MethodTrace.exit(1660863, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.prepareData ()V");
            return;
        }

        for (GroupMemberBean bean : data.getGroupChatInfo().getMembers()) {
            if (bean.getUserId().equals(data.getUserID())
                    && bean.getMemberRole() == 0) {
                isOwner = true;
                break;
            }
        }
        MethodTrace.exit(1660863, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.prepareData ()V");
    }

    @Override
    protected void initListeners() {
        MethodTrace.enter(4374338, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initListener");
        // The title bar's left button only closes the page. The two tracking calls after finish
        // still receive the clicked view.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTrace.enter(4781219, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$1.onClick");
                finish();
                MethodTrace.exit(4781219, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$1.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Any user can tap the top row, but only owners go on to the rename page.
        topLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                MethodTrace.enter(1297091339, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$2.onNoDoubleClick");
                if (isOwner) {
                    gotoModifyGroupName();
                }
                MethodTrace.exit(1297091339, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$2.onNoDoubleClick (Landroid.view.View;)V");
            }
        });

        // DebouncedClickListener routes taps to onSafeClick, and each footer action goes through
        // it.
        addMemberFooter.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                MethodTrace.enter(1195516798, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$3.onNoDoubleClick");
                // 1 selects the add flow in onGetGroupMemberListSuccess. Any other value, such as the 2 below,
                // selects the remove flow.
                fetchMember(1);
                MethodTrace.exit(1195516798, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$3.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        removeMemberFooter.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                MethodTrace.enter(4600230, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$4.onNoDoubleClick");
                // 2 asks for the member list in remove mode. The remove footer is attached only
                // for owners.
                fetchMember(2);
                MethodTrace.exit(4600230, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$4.onNoDoubleClick (Landroid.view.View;)V");
            }
        });

        dismissGroupFooter.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                MethodTrace.enter(4502992, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$5.onNoDoubleClick");
                // The dismiss footer first shows loading and asks the presenter. The dissolve
                // dialog only appears once onCheckIsOrderEndSuccess reports whether the order is finished.
                getOrderStatus();
                MethodTrace.exit(4502992, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$5.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        MethodTrace.exit(4374338, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initListener ()V");
    }

    /**
     * Shows loading and asks whether the order has ended. The loading is hidden in
     * onCheckIsOrderEndSuccess or onCheckIsOrderEndFail.
     */
    private void getOrderStatus() {
        MethodTrace.enter(4511403, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.getOrderStatus");
        showLoading();
        presenter.checkIsOrderEndDispose(data.getOrderId());
        MethodTrace.exit(4511403, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.getOrderStatus ()V");
    }

    /**
     * deleteType is passed through to the presenter, and the reply comes back through onGetGroupMemberListSuccess
     * with the same value. The loading shown here is hidden in onGetGroupMemberListSuccess or onGetGroupMemberListFail.
     */
    private void fetchMember(int deleteType) {
        MethodTrace.enter(4374417, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.fetchMember");
        showLoading();
        // Both the order id and the order display id are sent with deleteType, so the presenter
        // can fetch the members that match that mode.
        presenter.getMemberInfoList(data.getOrderId(), data.getOrderDisplayId(), deleteType);
        MethodTrace.exit(4374417, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.fetchMember (I)V");
    }

    @Override
    protected void initWidgets() {
        MethodTrace.enter(4454901, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initPresenter");
        // The base setup runs first, and then the presenter is created with this page as its view.
        super.initWidgets();
        presenter = new GroupManagePresenter(this);
        MethodTrace.exit(4454901, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.initPresenter ()V");
    }


    @Override
    public void onCheckIsOrderEndSuccess(boolean isFinished) {
        MethodTrace.enter(4475740, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onCheckIsOrderEndSuccess");
        hideLoading();
        showDissolveDialog(isFinished);
        MethodTrace.exit(4475740, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onCheckIsOrderEndSuccess (Z)V");
    }

    @Override
    public void onCheckIsOrderEndFail(int code, String msg) {
        MethodTrace.enter(805772684, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onCheckIsOrderEndFail");
        hideLoading();
        // code and msg are not shown. Every failure here gives the same generic network error
        // toast.
        showToast(getString(R.string.im_network_error), Toast.LENGTH_LONG);
        MethodTrace.exit(805772684, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onCheckIsOrderEndFail (ILjava.lang.String;)V");
    }

    @Override
    public void onGetGroupMemberListSuccess(int deleteType, List<GroupMemberBean> membersList) {
        MethodTrace.enter(4844513, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupMemberListSuccess");
        hideLoading();
        if (deleteType == 1) {
            if (membersList == null || membersList.size() == 0) {
                showToast(getString(R.string.im_no_more_can_add), Toast.LENGTH_LONG);
            } else {
                showAddMemberDialog(membersList);
            }
        } else {
            if (membersList == null || membersList.size() == 0) {
                showToast(getString(R.string.im_no_more_can_delete), Toast.LENGTH_LONG);
            } else {
                showDeleteMemberDialog(membersList);
            }
        }
        MethodTrace.exit(4844513, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupMemberListSuccess (ILjava.util.List;)V");
    }

    @Override
    public void onGetGroupMemberListFail(int code, String msg) {
        MethodTrace.enter(4443116, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupMemberListFail");
        hideLoading();
        // A non-empty server message wins, and otherwise the local fallback text is shown. The
        // add, remove and dismiss failure callbacks follow the same pattern.
        showToast(TextUtils.isEmpty(msg) ? getString(R.string.im_get_group_message_fail) : msg, Toast.LENGTH_LONG);
        MethodTrace.exit(4443116, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupMemberListFail (ILjava.lang.String;)V");
    }

    @Override
    public void onAddGroupMemberSuccess(boolean updated) {
        MethodTrace.enter(4568951, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onAddGroupMemberSuccess");
        showToast(getString(R.string.im_member_add_success), Toast.LENGTH_SHORT);
        updateMembersData(true);
        // The null and isShowing checks cover the case where no add picker was ever created or it
        // is already closed.
        if (addMemberDialog != null && addMemberDialog.isShowing()) {
            addMemberDialog.dismiss();
        }
        MethodTrace.exit(4568951, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onAddGroupMemberSuccess (Z)V");
    }

    @Override
    public void onRemoveGroupMemberSuccess(boolean isSync) {
        MethodTrace.enter(4436187, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onRemoveGroupMemberSuccess");
        // Mirrors onAddGroupMemberSuccess for removal. The member picker stays open until removal succeeds.
        showToast(getString(R.string.im_member_delete_success), Toast.LENGTH_SHORT);
        updateMembersData(true);
        if (deleteMemberDialog != null && deleteMemberDialog.isShowing()) {
            deleteMemberDialog.dismiss();
        }
        MethodTrace.exit(4436187, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onRemoveGroupMemberSuccess (Z)V");
    }

    @Override
    public void onAddGroupMemberFail(int code, String msg) {
        MethodTrace.enter(4556046, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onAddGroupMemberFail");
        hideLoading();
        showToast(TextUtils.isEmpty(msg) ? getString(R.string.im_member_add_fail) : msg, Toast.LENGTH_LONG);
        MethodTrace.exit(4556046, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onAddGroupMemberFail (ILjava.lang.String;)V");
    }

    @Override
    public void onRemoveGroupMemberFail(int code, String msg) {
        MethodTrace.enter(210063444, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onRemoveGroupMemberFail");
        hideLoading();
        showToast(TextUtils.isEmpty(msg) ? getString(R.string.im_member_delete_fail) : msg, Toast.LENGTH_LONG);
        MethodTrace.exit(210063444, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onRemoveGroupMemberFail (ILjava.lang.String;)V");
    }

    @Override
    public void onDismissGroupSuccess(boolean removed) {
        MethodTrace.enter(4815902, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onDismissGroupSuccess");
        hideLoading();
        showToast(getString(R.string.im_dissolve_group_success), Toast.LENGTH_SHORT);
        finish();
        MethodTrace.exit(4815902, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onDismissGroupSuccess (Z)V");
    }

    @Override
    public void onDismissGroupFail(int code, String msg) {
        MethodTrace.enter(4610062, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onDismissGroupFail");
        hideLoading();
        showToast(TextUtils.isEmpty(msg) ? getString(R.string.im_dissolve_group_fail) : msg, Toast.LENGTH_LONG);
        MethodTrace.exit(4610062, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onDismissGroupFail (ILjava.lang.String;)V");
    }

    @Override
    public void onGetGroupInfoSuccess(boolean syncInfo, GroupChatInfo chatInfo) {
        MethodTrace.enter(4805493, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupInfoSuccess");
        LogUtils.log("onGetGroupInfoSuccess ");
        if (chatInfo != null) {
            if (!syncInfo && !TextUtils.isEmpty(chatInfo.getGroupName())) {
                groupNameView.setText(chatInfo.getGroupName());
                data.getGroupChatInfo().setGroupName(chatInfo.getGroupName());
            }
            // The list is cleared and refilled rather than replaced, because the adapter was built
            // on this same list object in loadData. notifyDataSetChanged then redraws it with the
            // new contents.
            data.getGroupChatInfo().getMembers().clear();
            data.getGroupChatInfo().getMembers().addAll(chatInfo.getMembers());
            memberAdapter.notifyDataSetChanged();
        }
        hideLoading();
        MethodTrace.exit(4805493, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupInfoSuccess (ZLcom.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;)V");
    }

    @Override
    public void onGetGroupInfoFail(int code, String msg) {
        MethodTrace.enter(4462523, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupInfoFail");
        // On failure the list and name already on screen are kept as they are.
        hideLoading();
        MethodTrace.exit(4462523, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGetGroupInfoFail (ILjava.lang.String;)V");
    }

    /**
     * Opens the rename page with the current data. Its result is handled in onActivityResult.
     */
    private void gotoModifyGroupName() {
        MethodTrace.enter(4792266, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.gotoModifyGroupName");
        IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "群名称"));
        Intent intent = new Intent(this, ModifyGroupNameActivity.class);
        intent.putExtra("GroupInfoActivityData", data);
        // The request code 4369 must equal the one checked in onActivityResult, or the new name is
        // ignored.
        startActivityForResult(intent, 4369);
        MethodTrace.exit(4792266, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.gotoModifyGroupName ()V");
    }

    private void showDissolveDialog(boolean finished) {
        MethodTrace.enter(4791118, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showDissolveDialog");
        // This click event is recorded when the dialog opens, after the order check has finished,
        // and not when the footer is tapped.
        IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "解散群聊"));
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setPositiveText(getString(R.string.im_dissolve_group_chat));
        dialog.setNegativeText(getString(R.string.im_cancel));
        // Both the message and the title switch between the finished and unfinished texts
        // according to the order check.
        dialog.setMessage(getString(finished ? R.string.im_order_finished_can_not_talk_but_check : R.string.im_order_unfinished_can_not_talk_but_check));
        dialog.setTitle(getString(finished ? R.string.im_order_finished_confirm_dissolve : R.string.im_order_unfinished_confirm_dissolve)).setListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                MethodTrace.enter(4586790, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$6.onPositiveClick");
                // The outcome arrives through onDismissGroupSuccess or onDismissGroupFail.
                dissolveGroup();
                // The confirm dialog closes right after the request is sent. No loading is shown
                // for the dissolve request.
                dialog.dismiss();
                if (finished) {
                    IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "已结束弹窗_解散群聊"));
                } else {
                    IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "未结束弹窗_解散群聊"));
                }
                MethodTrace.exit(4586790, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$6.onPositiveClick ()V");
            }

            @Override
            public void onNegativeClick() {
                MethodTrace.enter(4482021, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$6.onNegtiveClick");
                dialog.dismiss();
                if (finished) {
                    IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "已结束弹窗_取消"));
                } else {
                    IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "未结束弹窗_取消"));
                }
                MethodTrace.exit(4482021, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$6.onNegtiveClick ()V");
            }
        }).show();
        MethodTrace.exit(4791118, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showDissolveDialog (Z)V");
    }


    /**
     * Passes the order id and the group id to presenter.dismissGroup. It does nothing if data is
     * null.
     */
    private void dissolveGroup() {
        MethodTrace.enter(4455243, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.dissolveGroup");
        if (data == null) {
            MethodTrace.exit(4455243, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.dissolveGroup ()V");
            return;
        }
        // The group id comes from the group chat info that handleIntent required.
        presenter.dismissGroup(data.getOrderId(), data.getGroupChatInfo().getGroupId());
        MethodTrace.exit(4455243, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.dissolveGroup ()V");
    }

    /**
     * Opens the multi-select remove picker. Confirming opens a second confirmation dialog, and
     * cancelling only records an analytics event.
     */
    private void showDeleteMemberDialog(List<GroupMemberBean> membersList) {
        MethodTrace.enter(321389659, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showDeleteMemberDialog");
        IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "移除群成员"));
        // The dialog is kept in a field so onRemoveGroupMemberSuccess can dismiss it after a successful removal.
        deleteMemberDialog = new DeleteGroupMemberDialog(this, membersList);
        deleteMemberDialog.setListener(new DeleteGroupMemberDialog.DeleteCallback() {
            @Override
            public void onConfirm(final List<GroupMemberBean> members) {
                MethodTrace.enter(4487152, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$7.deleteMember");
                IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "移除弹窗_移除群成员"));
                // The picker is passed along so the confirmation step can refer to the dialog it
                // came from.
                confirmDeleteMemberDialog(deleteMemberDialog, members);
                MethodTrace.exit(4487152, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$7.deleteMember (Ljava.util.List;)V");
            }

            @Override
            public void onCancel() {
                MethodTrace.enter(4767551, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$7.onClose");
                IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "移除弹窗_关闭"));
                MethodTrace.exit(4767551, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$7.onClose ()V");
            }
        });
        deleteMemberDialog.show();
        MethodTrace.exit(321389659, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showDeleteMemberDialog (Ljava.util.List;)V");
    }

    /**
     * Builds the confirmation text from the prefix string and each non-null member's name card,
     * each followed by the separator, and then replaces the last separator with a question mark.
     * Example: members A, null, B give prefix + "A、B?".
     */
    private void confirmDeleteMemberDialog(final DeleteGroupMemberDialog dialog, final List<GroupMemberBean> members) {
        MethodTrace.enter(1399942415, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.confirmDeleteMemberDialog");
        final CommonDialog confirmDialog = new CommonDialog(this);
        StringBuilder sb = new StringBuilder(this.getString(R.string.im_sure_remove_member));
        for (GroupMemberBean member : members) {
            if (member == null) {
                continue;
            }
            sb.append(member.getNameCard()).append("、");
        }
        //? 为英文字符
        sb.replace(sb.length() - 1, sb.length(), "?");
        confirmDialog.setTips(sb.toString());
        confirmDialog.setPositiveText(getString(R.string.im_remove_group_member));
        confirmDialog.setNegativeText(getString(R.string.im_cancel));
        confirmDialog.setListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                MethodTrace.enter(1645162450, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$8.onPositiveClick");
                // Only the confirmation dialog is dismissed here. The picker stays open until
                // onRemoveGroupMemberSuccess closes it.
                handleMember(false, members);
                IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "确认移除弹窗_移除群成员"));
                confirmDialog.dismiss();
                MethodTrace.exit(1645162450, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$8.onPositiveClick ()V");
            }

            @Override
            public void onNegativeClick() {
                MethodTrace.enter(4481453, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$8.onNegtiveClick");
                // Cancelling closes only the confirmation, so the remove picker behind it stays
                // open with its selection.
                confirmDialog.dismiss();
                IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "确认移除弹窗_取消"));
                MethodTrace.exit(4481453, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$8.onNegtiveClick ()V");
            }
        }).show();
        MethodTrace.exit(1399942415, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.confirmDeleteMemberDialog (Lcom.wellaria.zenverex.im.ui.dialog.DeleteGroupMemberDialog;Ljava.util.List;)V");
    }

    /**
     * Opens the add picker for the candidates the presenter returned. Confirming sends the request
     * at once, with no second confirmation, unlike the remove flow.
     */
    private void showAddMemberDialog(final List<GroupMemberBean> membersList) {
        MethodTrace.enter(4472369, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showAddMemberDialog");
        IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "添加群成员"));
        // The dialog is kept in a field so onAddGroupMemberSuccess can dismiss it after a successful add.
        addMemberDialog = new AddGroupMemberDialog(this, membersList, false);
        addMemberDialog.setListener(new AddGroupMemberDialog.AddGroupMemberListener() {
            @Override
            public void onConfirm(List<GroupMemberBean> members) {
                MethodTrace.enter(4624904, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$9.addMember");
                IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "添加弹窗_确定"));
                // The dialog is not dismissed on confirm, only on success in onAddGroupMemberSuccess.
                handleMember(true, members);
                MethodTrace.exit(4624904, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$9.addMember (Ljava.util.List;)V");
            }

            @Override
            public void onCancel() {
                MethodTrace.enter(4767500, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$9.onClose");
                IMBuriedPointObservable.getInstance().buriedGroupDetailClick(new Pair<String, String>("button_name", "添加弹窗_关闭"));
                MethodTrace.exit(4767500, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity$9.onClose ()V");
            }
        });
        addMemberDialog.show();
        MethodTrace.exit(4472369, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showAddMemberDialog (Ljava.util.List;)V");
    }

    /**
     * Maps each chosen member to its SimpleMemberInfo. true calls addGroupMember and false calls
     * removeGroupMember, and both receive the group id, that list and the order id. No loading indicator
     * is shown for either call.
     */
    private void handleMember(boolean add, List<GroupMemberBean> members) {
        MethodTrace.enter(4505211, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.handleMember");
        List<SimpleMemberInfo> addList = new ArrayList<>();
        for (GroupMemberBean member : members) {
            // Each chosen member is turned into the SimpleMemberInfo form that the presenter's add
            // and remove calls take.
            addList.add(member.getSimpleMemberInfo());
        }
        if (add) {
            presenter.addGroupMember(data.getGroupChatInfo().getGroupId(), addList, data.getOrderId());
        } else {
            presenter.removeGroupMember(data.getGroupChatInfo().getGroupId(), addList, data.getOrderId());
        }

        MethodTrace.exit(4505211, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.handleMember (ZLjava.util.List;)V");
    }

    /**
     * Asks the presenter to reload the group by id, and the answer comes back in
     * onGetGroupInfoSuccess or onGetGroupInfoFail. The add and remove success callbacks pass true,
     * and group push callbacks pass false.
     */
    private void updateMembersData(boolean finished) {
        MethodTrace.enter(2025123756, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.updateMembersData");
        presenter.getGroupInfoDisposable(data.getGroupChatInfo().getGroupId(), finished);
        MethodTrace.exit(2025123756, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.updateMembersData (Z)V");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTrace.enter(1829973779, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the rename page opened with request code 4369 is handled.
        if (resultCode == RESULT_OK && requestCode == 4369) {
            if (data != null) {
                String groupName = data.getStringExtra("group_name");
                // A missing or empty name is ignored. Otherwise the view and data are both
                // updated, so a later rename launch passes on the new name.
                if (!TextUtils.isEmpty(groupName)) {
                    groupNameView.setText(groupName);
                    this.data.getGroupChatInfo().setGroupName(groupName);
                }
            }
        }
        MethodTrace.exit(1829973779, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onActivityResult (IILandroid.content.Intent;)V");
    }

    /**
     * Every toast on this page goes through CustomToast2 with the given duration.
     */
    protected void showToast(final String content, final int duration) {
        MethodTrace.enter(4776047, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showToast");
        CustomToast2.makeShow(this, content, duration);
        MethodTrace.exit(4776047, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.showToast (Ljava.lang.String;I)V");
    }

    @Override
    protected void onDestroy() {
        MethodTrace.enter(4767321, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onDestroy");
        // The presenter is released before super.onDestroy. Loading is hidden and the notify
        // handler is removed afterwards.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
        hideLoading();
        // Pairs with addHandler in loadData.
        GroupHandlerHolder.getInstance().removeGroupNotifyHandler(this);
        MethodTrace.exit(4767321, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onDestroy ()V");
    }

    /**
     * A forced exit from the group closes this page.
     */
    @Override
    public void onGroupForceExit() {
        MethodTrace.enter(4482260, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGroupForceExit");
        finish();
        MethodTrace.exit(4482260, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onGroupForceExit ()V");
    }

    @Override
    public void onKickedFromGroup(String groupID) {
        MethodTrace.enter(1780232304, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onKickedFromGroup");
        finish();
        MethodTrace.exit(1780232304, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onKickedFromGroup (Ljava.lang.String;)V");
    }

    @Override
    public void onCurrentGroupInfoChanged(List<V2TIMGroupChangeInfo> changeInfos) {
        MethodTrace.enter(4841480, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onCurrentGroupInfoChanged");
        updateMembersData(false);
        MethodTrace.exit(4841480, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.onCurrentGroupInfoChanged (Ljava.util.List;)V");
    }

    @Override
    public void notifyMembersChange(String groupId, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberInfos) {
        MethodTrace.enter(305294155, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.notifyMembersChange");
        updateMembersData(false);
        MethodTrace.exit(305294155, "com.wellaria.zenverex.im.ui.activity.GroupInfoActivity.notifyMembersChange (Ljava.lang.String;Lcom.tencent.imsdk.v2.V2TIMGroupMemberInfo;Ljava.util.List;)V");
    }

    /**
     * The remaining GroupNotifyHandler callbacks have nothing to do on this page, so they are left
     * empty.
     */
    @Override
    public void onApplied(int count) {

    }

    @Override
    public void receiveMessage(MessageInfo messageInfo) {

    }

    @Override
    public Activity getFragmentActivity() {
        return this;
    }

    @Override
    public void onGroupNameChanged(String text) {

    }

    @Override
    public void notifyJoinGroup(String msgID) {

    }
}
