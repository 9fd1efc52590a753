/*
 * Manages the list of saved quick-reply phrases in a chat screen. init() wires a swipeable
 * RecyclerView: a right-swipe delete menu, an adapter whose item taps send the phrase as a text
 * message through the chat layout, and a header row that opens an add dialog. Loading, adding and
 * deleting all go through the injected CommonWordManager, and each success callback replaces the
 * adapter's data with the list the manager returns. setCommonWordManager must be called before any
 * of these do work, and init must run first because the callbacks use the adapter it creates.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.tuikit.base.DataCallback;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatLayout2;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.CommonWordManager;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageConverter;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.TextMessageHandler;
import com.wellaria.zenverex.im.ui.adapter.CommonWordAdapter;
import com.wellaria.zenverex.im.utils.Utils2;
import com.wellaria.zenverex.im.utilcode.util.SizeUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonWordsHelper {


    SwipeRecyclerView recyclerView;
    private CommonWordAdapter adapter;
    /**
     * Cached phrase list, updated only by loadCommonWords and onAddCommonWords; the delete and
     * dialog-add callbacks refresh the adapter without writing to this field.
     */
    private List<CommonWord> commonWords;
    private CommonWordManager commonWordManager;

    private AddCommonWordsDialog inputDialog;
    private ChatLayout2 chatLayout;

    private LinearLayout headerLayout;
    private View headerView;
    private Context context;

    /**
     * Set to true each time the add dialog is shown; only clearAddDialogShowing sets it back to
     * false, and dismissing the dialog does not.
     */
    private boolean addDialogShowing;

    /**
     * context may be null here; getContext() then falls back to the RecyclerView's context.
     */
    public CommonWordsHelper(SwipeRecyclerView recyclerView, ChatLayout2 chatLayout, Context context) {
        this.recyclerView = recyclerView;
        this.chatLayout = chatLayout;
        this.context = context;
    }

    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //左滑菜单创建器。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                // Rows whose view type is 0 get no swipe menu, so they cannot be deleted by
                // swiping.
                if (viewType == 0) return;

                SwipeMenuItem rightDelMenu = new SwipeMenuItem(getContext());
                rightDelMenu.setText("删除");
                rightDelMenu.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                rightDelMenu.setBackground(R.color.color_FFFF3B30);
                rightDelMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // The 68dp menu width is converted to pixels for the current screen density.
                rightDelMenu.setWidth(SizeUtils.dp2px(68.0F));
                swipeRightMenu.addMenuItem(rightDelMenu);
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        //删除菜单的点击事件。
        OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "删除常用语"));
                // The swipe library's position counts the header rows, so the header count is
                // subtracted to get the data index; with one header, position 1 maps to data item
                // 0.
                final CommonWord word = (CommonWord) adapter.getData().get(position - adapter.getHeaderLayoutCount());
                // Default phrases are rejected before the manager is called, so they are never
                // sent for deletion.
                if (word.isDefaultCommonWord()) {
                    HllSafeToast.showToast(getContext(), "默认常用语不可删除", Toast.LENGTH_SHORT);
                    return;
                }

                // Without a manager, a delete tap only closes the menu and records the click.
                if (commonWordManager != null) {
                    List<CommonWord> commonWords = new ArrayList<>(1);
                    commonWords.add(word);
                    commonWordManager.deleteCommonWords(commonWords, new CommonWordManager.DeleteCallback() {
                        @Override
                        public void deleteSuccess(List<CommonWord> commonWords) {
                            // The list is not edited locally; the adapter shows whatever list the
                            // manager returns after deletion.
                            adapter.setNewData(commonWords);
                            HllSafeToast.showToast(getContext(), "删除成功", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void deleteFailed(String message) {
                            // A generic failure text is used when the manager reports an empty
                            // message.
                            message = TextUtils.isEmpty(message) ? "删除失败" : message;
                            HllSafeToast.showToast(getContext(), message, Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        };
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);

        // commonWords is still null unless a load finished earlier; loadCommonWords later replaces
        // the data.
        adapter = new CommonWordAdapter(commonWords);


        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Unlike the swipe callback above, no header offset is subtracted from this
                // position.
                String sendText = ((CommonWord) adapter.getData().get(position)).getWord();
                // The prefix is added before sending; onAddCommonWords strips it again with
                // deletePrefix when saving a message as a phrase.
                String newText = TextMessageHandler.getInstance().addPrefix(sendText);
                MessageInfo info = MessageConverter.buildTextMessage(newText);

                // If no message can be built from the text, nothing is sent.
                if (info == null) {
                    return;
                }
                //发送数据到父组件
                chatLayout.sendMessage(info, false);
                chatLayout.getInputLayout().sendTextMsg(newText);
            }
        });

        adapter.bindToRecyclerView(recyclerView);


        // The inflated view is kept whole so setIsMoveHouseGroupChat can remove it later, while
        // the click listener goes on the commonRoot child inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_item_head_add_common, null);
        headerLayout = view.findViewById(R.id.commonRoot);
        headerView = view;
        adapter.addHeaderView(view);

        headerLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "添加常用语"));
                showAddTypicalSentencesDialog();
            }
        });
    }

    /**
     * Caches the RecyclerView's context on first use when the constructor was given null.
     */
    private Context getContext() {
        if (context == null) {
            context = recyclerView.getContext();
        }

        return context;
    }

    /**
     * 拉取数据
     */
    public void loadCommonWords() {
        // With no manager set, nothing is loaded and the adapter keeps its current data.
        if (commonWordManager != null) {
            commonWordManager.getCommonWords(new DataCallback<List<CommonWord>>() {
                @Override
                public void onSuccess(List<CommonWord> data) {
                    commonWords = data;
                    adapter.setNewData(commonWords);
                }

                @Override
                public void onError(String errorCode, int code, String message) {
                    // The error toast uses the application context and shows the message as given,
                    // with no fallback text.
                    HllSafeToast.showToast(Utils2.getApplication(),
                            message, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * 注入常用语管理器
     */
    public void setCommonWordManager(CommonWordManager commonWordManager) {
        this.commonWordManager = commonWordManager;
    }

    private void showAddTypicalSentencesDialog() {
        // Any previous dialog is dismissed before a new one replaces it, so only one dialog is
        // referenced at a time.
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        inputDialog = new AddCommonWordsDialog(getContext());
        inputDialog.show();
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.setCancelOnClickListener(text -> {
            inputDialog.dismiss();
        });
        inputDialog.setConfirmOnClickListener(text -> {
            // Empty text leaves the dialog open and adds nothing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            inputDialog.dismiss();

            List<CommonWord> commonWords = new ArrayList<>(1);
            CommonWord commonWord = new CommonWord();
            commonWord.setWord(text);
            commonWords.add(commonWord);
            // With no manager, the dialog still closes but the phrase is not saved.
            if (commonWordManager != null) {
                IMBuriedPointObservable.getInstance().buriedClick(new Pair<>("button_name", "确认添加"));
                commonWordManager.addCommonWords(commonWords, new CommonWordManager.AddCallback() {
                    @Override
                    public void addSuccess(List<CommonWord> commonWords) {
                        adapter.setNewData(commonWords);
                        HllSafeToast.showToast(getContext(), "添加成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void addFailed(String message) {
                        message = TextUtils.isEmpty(message) ? "添加失败" : message;
                        HllSafeToast.showToast(getContext(), message, Toast.LENGTH_SHORT);
                    }
                });
            }
        });
        // The flag is set after show() and stays true however the dialog is later closed.
        addDialogShowing = true;
    }


    /**
     * Saves the text of a chat message as a new phrase; messages of any other type are ignored.
     */
    public void onAddCommonWords(MessageInfo messageInfo) {
        // 0: 文本消息
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {

            V2TIMTextElem textElem = messageInfo.getTimMessage().getTextElem();
            // When the message has no text element, the text is read from its extra, which is cast
            // to String.
            String txt = textElem == null ? (String) messageInfo.getExtra() : textElem.getText();
            if (TextUtils.isEmpty(txt)) {
                return;
            }

            // Removes the prefix that the send path adds, so a phrase saved from a sent message
            // does not carry the prefix twice when it is sent again.
            txt = TextMessageHandler.getInstance().deletePrefix(txt);
            if (commonWordManager != null) {
                List<CommonWord> commonWords = new ArrayList<>(1);
                CommonWord commonWord = new CommonWord();
                commonWord.setWord(txt);
                commonWords.add(commonWord);
                commonWordManager.addCommonWords(commonWords, new CommonWordManager.AddCallback() {
                    @Override
                    public void addSuccess(List<CommonWord> commonWords) {
                        CommonWordsHelper.this.commonWords = commonWords;
                        adapter.setNewData(CommonWordsHelper.this.commonWords);
                        HllSafeToast.showToast(getContext(), "添加成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void addFailed(String message) {
                        // Unlike the dialog path, no fallback text is used when the message is
                        // empty.
                        HllSafeToast.showToast(getContext(), message, Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    public boolean isAddDialogShowing() {
        return addDialogShowing;
    }

    //添加常用语弹窗消失
    public void clearAddDialogShowing() {
        this.addDialogShowing = false;
    }

    /**
     * Only the dialog is dismissed; addDialogShowing is left unchanged.
     */
    public void dismissUIOnCanNotChat() {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }

    /**
     * Only true has an effect: the add header is removed and swipe menus are disabled, while false
     * restores neither.
     */
    public void setIsMoveHouseGroupChat(boolean isMoveHouseGroupChat) {
        // 搬家群聊时移除 headerview 并禁用侧滑菜单
        if (isMoveHouseGroupChat) {
            if (adapter != null) {
                adapter.removeHeaderView(headerView);
            }
            if (recyclerView != null) {
                recyclerView.setSwipeItemMenuEnabled(!isMoveHouseGroupChat);
            }
        }
    }
}
