/*
 * Search bar view with a back button, an edit field and a right-hand function button, which passes
 * clicks and text edits on to a CustomSearchViewListener. Typing is debounced: each onTextChanged
 * stores the text in queryText and reposts one shared runnable. onQueryChanged therefore fires
 * only after POI_SEARCH_SLEEP milliseconds (500 by default) with no further change, and detaching
 * from the window cancels a pending post. afterTextChanged is passed on at once, without the
 * delay, and no query is scheduled while no listener is set.
 */
package com.wellaria.zenverex.mb.edselectpoi.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaria.zenverex.map.common.listener.ClickDelayListener;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.uselectpoi.search.ClearEditText;

public class CustomSearchView extends LinearLayout implements TextWatcher, View.OnClickListener {

    public ClearEditText et_search_content;
    public TextView tv_function_text;
    public ConstraintLayout constraintEditSearch;
    public CustomSearchViewListener listener;
    public TextView llBack;
    public String queryText;//搜索内容
    /**
     * Delay in milliseconds; a new value from setPoiSearchIntervalTime applies only to posts made
     * after the change.
     */
    public int POI_SEARCH_SLEEP = 500;//毫秒
    /**
     * Created with the no-argument Handler constructor, so it runs myRunnbale on the looper of the
     * thread that built this view.
     */
    public Handler myHandler;
    public Runnable myRunnbale;

    public CustomSearchView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        myHandler = new MyHandler();
        myRunnbale = new MyRunnable();
        // Inflates into this view as parent, so the lookups below find the layout's children
        // inside this LinearLayout.
        View view = View.inflate(context, R.layout.mbsp_ed_custom_search_view, this);
        et_search_content = view.findViewById(R.id.et_search_content);
        constraintEditSearch = view.findViewById(R.id.constraint_edit_search);
        llBack = view.findViewById(R.id.ll_back);
        // The back tap arrives through onNoDoubleClick and is passed on only when a listener is
        // set.
        llBack.setOnClickListener(new ClickDelayListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onBackButtonClicked();
                }
            }
        });
        tv_function_text = view.findViewById(R.id.tv_search_functionTv);

        // Both views share onClick, which tells them apart by view id.
        tv_function_text.setOnClickListener(this);
        et_search_content.setOnClickListener(this);

        // This view is its own TextWatcher, which drives the debounced query below.
        et_search_content.addTextChangedListener(this);
    }

    public void setHintContent(String hint) {
        et_search_content.setHint(hint);
    }

    public ClearEditText getEditSearch() {
        return et_search_content;
    }

    public ConstraintLayout getConstraintEditSearch() {
        return constraintEditSearch;
    }

    public void setFunctionButtonText(String text) {
        if (tv_function_text != null) {
            tv_function_text.setText(text);
        }
    }

    /**
     * poi搜索触发间隔
     */
    public void setPoiSearchIntervalTime(int poiSearchSleep) {
        POI_SEARCH_SLEEP = poiSearchSleep;
    }

    /**
     * 监听编辑框和搜索框
     */
    public void setListener(CustomSearchViewListener listener) {
        this.listener = listener;
    }

    /**
     * 清除编辑框文本
     */
    public void clearQueryContent() {
        if (et_search_content != null) {
            et_search_content.setText("");
        }
    }

    /**
     * 清除编辑框焦点
     */
    public void clearEditTextFocus() {
        if (et_search_content != null) {
            et_search_content.clearFocus();
        }
    }

    /**
     * 触发edittext点击事件
     */
    public void editTextPerformClick() {
        if (et_search_content != null) {
            et_search_content.performClick();
        }
    }

    /**
     * edittext获取焦点
     */
    public void editTextRequestFocus() {
        if (et_search_content != null) {
            // Each call replaces the focus listener; gaining focus shows the keyboard after 300
            // ms, and both gain and loss are passed to ClearEditText.setFocus.
            et_search_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // A fresh Handler, not myHandler, so onDetachedFromWindow does not cancel
                        // this keyboard post.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_search_content, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 300);
                    }

                    et_search_content.setFocus(hasFocus);
                }
            });
            // Focusability is turned back on first, because setEditTextFocus(false) may have
            // cleared it and requestFocus does not take effect on a view that is not focusable.
            et_search_content.setFocusable(true);
            et_search_content.setFocusableInTouchMode(true);
            et_search_content.requestFocus();
        }
    }

    /**
     * 设置edittext是否可获取焦点
     *
     * @param focus true可获取焦点
     */
    public void setEditTextFocus(boolean focus) {
        if (et_search_content != null) {
            et_search_content.setFocusable(focus);
            et_search_content.setFocusableInTouchMode(focus);
        }
    }

    /**
     * 设置edittext光标是否可见
     *
     * @param editable true显示光标
     */
    public void setEditTextEditable(boolean editable) {
        et_search_content.setCursorVisible(editable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_search_content) {
            if (listener != null) {
                listener.onEditTextClicked();
            }
            // Tapping the field makes it focusable again after the listener is told, which undoes
            // an earlier setEditTextFocus(false).
            setEditTextFocus(true);
        } else if (id == R.id.tv_search_functionTv) {
            if (listener != null) {
                listener.onRightButtonClicked();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public String getQueryText() {
        // Returns an empty string, not null, before the first text change.
        return queryText != null ? queryText : "";
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored so MyRunnable reads the latest text when it finally runs.
        queryText = s.toString();
        if (listener != null) {
            if (myHandler != null) {
                // Removing and then reposting restarts the delay: with 500 ms, edits at 0, 200 and
                // 400 ms give one onQueryChanged at 900 ms, carrying the text from 400 ms.
                myHandler.removeCallbacks(myRunnbale);
                myHandler.postDelayed(myRunnbale, POI_SEARCH_SLEEP);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending query so onQueryChanged is not called after the view leaves its window.
        if (myHandler != null) {
            myHandler.removeCallbacks(myRunnbale);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 根据键盘内容发射搜索内容
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (listener != null) {
                // Reads the outer view's listener and queryText when it runs, so it sends the last
                // text typed before the delay ran out.
                listener.onQueryChanged(queryText);
            }
        }
    }

    /**
     * Adds nothing to Handler's own message handling; here it is only used to post and remove
     * myRunnbale.
     */
    public static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 监听编辑框和搜索框
     */
    public interface CustomSearchViewListener {

        /**
         * 搜索内容变化,由onTextChanged延时触发
         */
        void onQueryChanged(String queryText);

        /**
         * 按下返回按钮
         */
        void onBackButtonClicked();

        /**
         * 按下第二个功能按钮
         */
        void onRightButtonClicked();

        /**
         * edittext点击事件外放
         */
        void onEditTextClicked();

        /**
         * 输入框改变之后
         */
        void afterTextChanged(Editable s);
    }
}
