/*
 * Lets the user rename a group chat and hands the new name back to the calling screen.
 * handleIntent pulls the group data from the intent, initWidgets creates the presenter, initViews
 * binds the views and limits input, and initListeners wires the clicks and a text watcher, then
 * fills in the current name. Confirming trims the text, stores it in groupName and passes it with
 * the group, order, user and business ids to the presenter. The presenter's success callback
 * finishes with RESULT_OK and a "group_name" extra, and its failure callback shows a toast.
 * groupInfo and groupName are the state shared across these steps.
 */
package com.wellaria.zenverex.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.SdkInitHelper;
import com.wellaria.zenverex.im.base.BaseChatActivity;
import com.wellaria.zenverex.im.bean.GroupInfoActivityData;
import com.wellaria.zenverex.im.kps.util.KeyboardUtil;
import com.wellaria.zenverex.im.mvp.OrderInfoContracts;
import com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter;
import com.wellaria.zenverex.im.tuikit.base.ITitleBarLayout;
import com.wellaria.zenverex.im.tuikit.component.TitleBarLayout;
import com.wellaria.zenverex.im.utils.CustomToast2;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.EditFilterUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 修改群聊名.
 */
public class ModifyGroupNameActivity extends BaseChatActivity implements OrderInfoContracts.OrderInfoView {
    /**
     * Title bar whose left button closes the screen and whose middle title is set in loadData.
     */
    private TitleBarLayout titleBar;

    private EditText nameEditText;
    private ImageButton clearButton;
    private TextView nameCountView;
    private TextView confirmButton;
    /**
     * Created in initWidgets and released in onDestroy; it reports back to this screen through
     * onChangeGroupNameSuccess and onChangeGroupNameFail.
     */
    private OrderInfoContracts.OrderInfoPresenter presenter;
    /**
     * Group data read from the intent in handleIntent; the listeners and the rename request read
     * it directly, so it must be set before they run.
     */
    private GroupInfoActivityData groupInfo;
    /**
     * Holds the current name at first and is overwritten with the trimmed submitted name on
     * confirm; the success callback returns this value, so it has to be set before the presenter
     * is called.
     */
    private String groupName;

    @Override
    public int getLayoutId() {
        return R.layout.im_layout_modify_group_name_activity;
    }

    @Override
    protected boolean handleIntent(Bundle savedInstanceState, Intent intent) {
        MethodTracer.enter(268287987,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initIntentData");
        // A null extra or one without group chat info is rejected here, because initListeners and
        // modifyGroupName later call getGroupChatInfo() with no null check.
        groupInfo = (GroupInfoActivityData) intent.getSerializableExtra("GroupInfoActivityData");
        boolean valid = groupInfo != null && groupInfo.getGroupChatInfo() != null;
        MethodTracer.exit(268287987,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initIntentData (Landroid.os.Bundle;Landroid.content.Intent;)Z");
        return valid;
    }

    @Override
    protected void initWidgets() {
        MethodTracer.enter(4553224,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initPresenter");
        super.initWidgets();
        presenter = new ModifyGroupNamePresenter(this);
        MethodTracer.exit(4553224,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initPresenter ()V");
    }

    @Override
    protected void initViews() {
        MethodTracer.enter(4499857, "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initView");
        titleBar = findViewById(R.id.chat_title_bar);
        nameEditText = findViewById(R.id.et_name);
        clearButton = findViewById(R.id.ib_clear);
        nameCountView = findViewById(R.id.tv_name);
        confirmButton = findViewById(R.id.tv_confirm);
        // The length filter caps the raw text at 10 characters, spaces included, while the counter
        // shows the trimmed length, so "  abcdefgh" fills the field yet shows 8/10; TextView
        // applies these filters to setText too, so a current name longer than 10 characters shows
        // cut to 10.
        InputFilter[] filters = {
                new InputFilter.LengthFilter(10),
                EditFilterUtil.getInputFilterProhibitEmoji(),
                EditFilterUtil.getInputFilterProhibitSP()};
        nameEditText.setFilters(filters);
        MethodTracer.exit(4499857,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initView ()V");
    }

    @Override
    protected void loadData() {
        MethodTracer.enter(2061159447,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initData");
        titleBar.setTitle(getString(R.string.im_modify_group_name), ITitleBarLayout.POSITION.MIDDLE);
        MethodTracer.exit(2061159447,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initData ()V");
    }


    /**
     * Closes without calling setResult, so the caller gets the default canceled result and keeps
     * its old name.
     */
    private void onBackClick(View view) {
        MethodTracer.enter(1233374900,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.lambda$initListener$0");
        finish();
        MethodTracer.exit(1233374900,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.lambda$initListener$0 (Landroid.view.View;)V");
    }

    // Wraps the back click with the click hook and tracking
    private void onBackClickWithTrack(View view) {
        // The hook runs before the back action and both tracking helpers after it: first the
        // analytics SDK helper, then the one in the track package, each given the same view.
        ArgusHookContractOwner.hookLambdaOnClick(view);
        onBackClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initListeners() {
        MethodTracer.enter(4561766,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initListener");
        // Forwards to the wrapper so the hook and tracking run on every back click, not just the
        // finish.
        titleBar.setOnLeftClickListener(v -> onBackClickWithTrack(v));
        // Confirm starts the rename; it is enabled only while the trimmed text is non-empty, a
        // state kept by the watcher below.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MethodTracer.enter(4470938,
                        "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity$1.onNoDoubleClick");
                modifyGroupName();
                MethodTracer.exit(4470938,
                        "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity$1.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        clearButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MethodTracer.enter(1855622696,
                        "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity$2.onNoDoubleClick");
                // Clearing the field fires the watcher, which resets the counter to 0/10 and
                // disables confirm.
                nameEditText.setText("");
                MethodTracer.exit(1855622696,
                        "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity$2.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodTracer.enter(4829587,
                        "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity$3.afterTextChanged");
                // Counter and confirm state both use the trimmed text, for example " ab " gives
                // 2/10 and enables confirm, while "   " gives 0/10 and disables it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    nameCountView.setText("0/10");
                } else {
                    nameCountView.setText(s.toString().trim().length() + "/10");
                }
                confirmButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                MethodTracer.exit(4829587,
                        "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity$3.afterTextChanged (Landroid.text.Editable;)V");
            }
        }); 
        // Filling the field only after the watcher is attached makes the watcher set the starting
        // counter and confirm state for the existing name.
        groupName = groupInfo.getGroupChatInfo().getGroupName();
        nameEditText.setText(groupName);
        // Moves the cursor after the last character so typing continues at the end of the name.
        nameEditText.setSelection(nameEditText.getText().length());
        MethodTracer.exit(4561766,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.initListener ()V");
    }

    private void modifyGroupName() {
        MethodTracer.enter(4798166,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.modifyGroupName");
        // The keyboard is hidden first so it is gone on both the early-exit path and the request
        // path.
        KeyboardUtil.hideKeyboard(nameEditText);
        // If the SDK helper reports it is not initialized, the screen closes with no result and no
        // request is sent; the tracer exit is repeated because this path returns early.
        if (SdkInitHelper.getInstance().checkNotInited("modifyGroupName")) {
            finish();
            MethodTracer.exit(4798166,
                    "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.modifyGroupName ()V");
            return;
        }
        // The trimmed value is stored before the request so onChangeGroupNameSuccess returns
        // exactly the name that was sent.
        groupName = nameEditText.getText().toString().trim();
        presenter.changeGroupName(groupInfo.getGroupChatInfo().getGroupId(), groupName, groupInfo.getOrderId(), groupInfo.getUserID(), groupInfo.getBizType());
        MethodTracer.exit(4798166,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.modifyGroupName ()V");
    }

    private void modifySuccess(String name) {
        MethodTracer.enter(4440114,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.modifySuccess");
        // setResult is called before finish so the caller receives RESULT_OK and the name under
        // the "group_name" extra.
        hideLoading();
        showToast(getString(R.string.im_modify_group_name_success), Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        intent.putExtra("group_name", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
        MethodTracer.exit(4440114,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.modifySuccess (Ljava.lang.String;)V");
    }

    /**
     * Routes toasts through CustomToast2 with the given duration; the success path passes
     * Toast.LENGTH_SHORT and the server-message failure path Toast.LENGTH_LONG.
     */
    protected void showToast(String text, int length) {
        MethodTracer.enter(1655257, "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.showToast");
        CustomToast2.makeShow(this, text, length);
        MethodTracer.exit(1655257,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.showToast (Ljava.lang.String;I)V");
    }

    @Override
    protected void onDestroy() {
        MethodTracer.enter(4509690, "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.onDestroy");
        super.onDestroy();
        // The null check covers a destroy that happens before initWidgets assigned the presenter.
        if (presenter != null) {
            presenter.release();
        }
        // hideLoading runs here as well as in both presenter callbacks, so every way out of the
        // screen clears it.
        hideLoading();
        MethodTracer.exit(4509690,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.onDestroy ()V");
    }

    @Override
    public void onChangeGroupNameSuccess(boolean success) {
        MethodTracer.enter(680520623,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.onChangeGroupNameSuccess");
        // Any call closes the screen as a success with the name last submitted, whatever success
        // holds.
        modifySuccess(groupName);
        MethodTracer.exit(680520623,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.onChangeGroupNameSuccess (Z)V");
    }

    @Override
    public void onChangeGroupNameFail(int ret, String msg) {
        MethodTracer.enter(4533122,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.onChangeGroupNameFail");
        hideLoading();
        // Result code 80001 gets a fixed built-in message through the one-argument showToast; any
        // other code shows msg, or the im_modify_group_name_fail string when msg is null or empty,
        // as a long toast.
        if (80001 == ret) {
            showToast("群名违规，请重新填写");
        } else {
            showToast(TextUtils.isEmpty(msg) ? getString(R.string.im_modify_group_name_fail) : msg, Toast.LENGTH_LONG);
        }
        MethodTracer.exit(4533122,
                "com.wellaria.zenverex.im.ui.activity.ModifyGroupNameActivity.onChangeGroupNameFail (ILjava.lang.String;)V");
    }
}
