/*
 * Draws a row of single-character code cells and collects numeric input for them without an edit
 * text. The layout itself takes focus, asks for a numeric soft keyboard and turns digit and delete
 * key events into changes of passList. The cells are HllCommonInputCodeView children built on the
 * first measure pass, sized from attributes and shrunk if the row would not fit. passList and
 * currentIndex are shared state: addPwd and removePwd change the list, setNextInput or
 * setPreviosInput then move currentIndex and update the cells, and finally CodeChangeListener is
 * told the new string. The entered digits survive instance-state save and restore through
 * SavedState.
 */
package com.wellaria.driver.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.R;
import com.wellaria.driver.common.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码布局,也可以叫验证码更合适点
 */
public class HllCommonInputCodeLayout extends LinearLayout {

    /**
     * Holds one string per entered cell in entry order; addPwd keeps its size at most passLength,
     * and getPassString joins it into the code.
     */
    private List<String> passList; // 保存密码或输入的验证码的值

    private Context context;
    /**
     * The four color fields hold resource ids read with getResourceId, falling back to library
     * color resources, and addChildVIews hands them unchanged to every cell.
     */
    private int inputColor;
    private int noInputColor;
    private int remindLineColor;
    private int inputTextColor;
    /**
     * Passed to each cell as its box draw type; the attribute default is 0.
     */
    private int boxDrawType;
    /**
     * Cell size in pixels, 44dp by default; onMeasure may shrink both to the same smaller value,
     * so the cells stay square.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Passed to each cell through setShowPassType; the attribute default is 2.
     */
    private int passInputType;
    private int drawTxtSize;
    private int drawBoxLineSize;
    /**
     * Number of cells and the maximum number of entries; addChildVIews builds exactly this many
     * children.
     */
    private int passLength;
    private boolean showInputLine;
    /**
     * Horizontal gap in pixels, set as the left margin of every cell except the first.
     */
    private int intervalWidth;

    /**
     * Index of the cell now taking input; after each addPwd or removePwd it equals
     * passList.size(). It reaches passLength once every cell is filled, where getChildAt returns
     * null, so cell updates are skipped.
     */
    private int currentIndex;
    private CodeChangeListener codeChangeListener;


    public HllCommonInputCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.begin(4503942, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.<init>");
        // These defaults are overwritten right away by initView, which reads every one of them
        // again from attributes with its own defaults.
        passLength = 4;
        currentIndex = 0;
        showInputLine = true;
        intervalWidth = 9;
        drawTxtSize = 18;
        drawBoxLineSize = DensityUtil.dp2px(2.0F);
        initView(context, attrs);
        MethodTracer.end(4503942, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the callbacks because
     * addPwd and removePwd check for it.
     */
    public void setCodeChangeListener(CodeChangeListener codeChangeListener) {
        this.codeChangeListener = codeChangeListener;
    }

    public HllCommonInputCodeLayout(Context context) {
        // Chains to the two-argument constructor, which chains to the three-argument one, so
        // initView has already run twice when the call below runs it a third time. Each run
        // replaces passList with an empty list, sets the listeners again and posts another focus
        // request.
        this(context, null);
        MethodTracer.begin(4584157, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.<init>");
        initView(context, null);
        MethodTracer.end(4584157, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.<init> (Landroid.content.Context;)V");
    }

    public HllCommonInputCodeLayout(Context context, AttributeSet attrs) {
        // The three-argument constructor has already run initView, so this second call repeats the
        // attribute reading and resets passList.
        this(context, attrs, 0);
        MethodTracer.begin(4581363, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.<init>");
        initView(context, attrs);
        MethodTracer.end(4581363, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    /**
     * Reads the styled attributes into the fields, makes the row horizontal and centered, and
     * hooks up the click, key and focus listeners that drive input.
     */
    private void initView(Context context, AttributeSet attrs) {
        MethodTracer.begin(1842020336, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.initView");
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HllCommonInputCodeLayout);
        inputColor = array.getResourceId(R.styleable.HllCommonInputCodeLayout_hll_common_box_input_color, R.color.hll_common_3377FF);
        noInputColor = array.getResourceId(R.styleable.HllCommonInputCodeLayout_hll_common_box_no_input_color, R.color.hll_common_rect_line_color);
        remindLineColor = array.getResourceId(R.styleable.HllCommonInputCodeLayout_hll_common_input_line_color, R.color.hll_common_3377FF);
        inputTextColor = array.getResourceId(R.styleable.HllCommonInputCodeLayout_hll_common_text_input_color, R.color.hll_common_black_85_percent);
        boxDrawType = array.getInt(R.styleable.HllCommonInputCodeLayout_hll_common_box_draw_type, 0);
        intervalWidth = array.getDimensionPixelOffset(R.styleable.HllCommonInputCodeLayout_hll_common_interval_width, DensityUtil.dp2px(4.0F));
        passLength = array.getInt(R.styleable.HllCommonInputCodeLayout_hll_common_pass_length, 4);
        itemWidth = array.getDimensionPixelOffset(R.styleable.HllCommonInputCodeLayout_hll_common_item_width, DensityUtil.dp2px(44.0F));
        itemHeight = array.getDimensionPixelOffset(R.styleable.HllCommonInputCodeLayout_hll_common_item_height, DensityUtil.dp2px(44.0F));
        passInputType = array.getInt(R.styleable.HllCommonInputCodeLayout_hll_common_pass_input_type, 2);
        drawTxtSize = array.getDimensionPixelOffset(R.styleable.HllCommonInputCodeLayout_hll_common_draw_txt_size, DensityUtil.dp2px(20.0F));
        drawBoxLineSize = array.getDimensionPixelOffset(R.styleable.HllCommonInputCodeLayout_hll_common_draw_box_line_size, DensityUtil.dp2px(2.0F));
        showInputLine = array.getBoolean(R.styleable.HllCommonInputCodeLayout_hll_common_is_show_input_line, true);
        // The TypedArray is returned to the pool here and must not be read after this line.
        array.recycle();
        // A fresh empty list on each run, so any entries held before are dropped; the cells are
        // built later, in onMeasure, not here.
        passList = new ArrayList<>();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Tapping anywhere on the row takes focus back and asks for the keyboard again, since the
        // layout, not a cell, owns the input.
        setOnClickListener(v -> {
            ArgusHookContractOwner.hookClick(v);
            MethodTracer.begin(938320678, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.lambda$initView$0");
            readyRequestFocus();
            MethodTracer.end(938320678, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.lambda$initView$0 (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Hardware and soft keyboard key events reach the code through this listener, which only
        // fires while the layout has focus.
        setOnKeyListener(new MyKeyListener());

        // Only the cell at currentIndex reacts to focus. On gain it shows its remind line if
        // showInputLine allows and enters input state; on loss it hides the line and leaves input
        // state without showing a value. With every cell filled, getChildAt(currentIndex) is null
        // and nothing changes.
        setOnFocusChangeListener((v, hasFocus) -> {
            MethodTracer.begin(1240973679, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.lambda$initView$1");
            if (hasFocus) {
                HllCommonInputCodeView childView = (HllCommonInputCodeView) getChildAt(currentIndex);
                if (childView != null) {
                    childView.setIsShowRemindLine(showInputLine);
                    childView.enterInputState();
                }
            } else {
                HllCommonInputCodeView childView = (HllCommonInputCodeView) getChildAt(currentIndex);
                if (childView != null) {
                    childView.setIsShowRemindLine(false);
                    childView.exitInputState(false);
                }
            }
            MethodTracer.end(1240973679, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.lambda$initView$1 (Landroid.view.View;Z)V");
        });

        // Deferred with post so focus and the keyboard are requested from the message queue after
        // construction instead of from inside the constructor.
        post(() -> {
            MethodTracer.begin(4486541, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.lambda$initView$2");
            readyRequestFocus();
            MethodTracer.end(4486541, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.lambda$initView$2 ()V");
        });
        MethodTracer.end(1842020336, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.initView (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    /**
     * Makes the layout focusable and asks for focus, which triggers the focus listener in
     * initView. It then asks the input method manager to show the soft keyboard for this view;
     * SHOW_IMPLICIT marks the request as not made explicitly by the user.
     */
    public void readyRequestFocus() {
        MethodTracer.begin(1578362054, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.readyRequestFocus");
        setFocusable(true);
        requestFocus();
        setFocusableInTouchMode(true);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        MethodTracer.end(1578362054, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.readyRequestFocus ()V");
    }

    /**
     * 设置输入状态边框域下划线颜色
     */
    public void setInputStateColor(int inputColor) {
        // Stores the new value so cells built later use it, and pushes it to every cell already
        // built; non-cell children are skipped, and postInvalidate redraws each cell and may be
        // called off the main thread.
        MethodTracer.begin(1526478, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setInputStateColor");
        this.inputColor = inputColor;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof HllCommonInputCodeView) {
                HllCommonInputCodeView view = (HllCommonInputCodeView) childAt;
                view.setInputStateColor(this.inputColor);
                view.postInvalidate();
            }
        }
        MethodTracer.end(1526478, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setInputStateColor (I)V");
    }

    /**
     * 添加密码单元输入框
     */
    private void addChildVIews(Context context) {
        // Builds passLength cells, each itemWidth by itemHeight with intervalWidth of left margin
        // after the first, and copies every style field onto each. A cell whose index is below
        // passList.size() is filled from the list and shown as entered. Every other cell, cell 0
        // included when the list is empty, ends without text, remind line or input state until a
        // focus change or a move of input makes the cell at currentIndex active.
        MethodTracer.begin(1190559940, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.addChildVIews");
        for (int i = 0; i < passLength; i++) {
            HllCommonInputCodeView codeView = new HllCommonInputCodeView(context);
            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
            if (i > 0) {
                layoutParams.leftMargin = intervalWidth;
            }
            codeView.setInputStateColor(inputColor);
            codeView.setNoInputColor(noInputColor);
            codeView.setInputStateTextColor(inputTextColor);
            codeView.setRemindLineColor(remindLineColor);
            codeView.setBoxDrawType(boxDrawType);
            codeView.setShowPassType(passInputType);
            codeView.setDrawTxtSize(drawTxtSize);
            codeView.setDrawBoxLineSize(drawBoxLineSize);
            codeView.setIsShowRemindLine(showInputLine);
            if (i == 0) {
                codeView.setIsShowRemindLine(showInputLine);
                //每次view创建后马上使视图切换到输入状态
                codeView.enterInputState();
            }
            addView(codeView, layoutParams);

            if (passList != null && i < passList.size()) {
                codeView.setPassText(passList.get(i));
                codeView.exitInputState(true);
            }
            else  // 未输入状态
            {
                codeView.setIsShowRemindLine(false);
                codeView.exitInputState(false);
            }
        }
        MethodTracer.end(1190559940, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.addChildVIews (Landroid.content.Context;)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTracer.begin(4478608, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onMeasure");
        // The parent measures first, so getMeasuredWidth is known for the fit check below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are only built on the first pass, so a later change of width does not resize or
        // rebuild the cells.
        if (getChildCount() == 0) {
            //总宽度大于控件宽度时,重新计算宽度
            if (itemWidth * passLength + (passLength - 1) * intervalWidth > getMeasuredWidth()) {
                int measuredWidth = getMeasuredWidth();
                itemHeight = itemWidth = (measuredWidth - (passLength - 1) * intervalWidth) / passLength;
            }
            addChildVIews(getContext());
        }
        MethodTracer.end(4478608, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onMeasure (II)V");
    }

    /**
     * 添加密码
     */
    public void addPwd(String pass) {
        // Appends one entry while there is room, moves the active cell forward, then reports to
        // the listener. The "" + pass form stores a null argument as the text "null". Once the
        // list is full, a further call adds nothing but still reports onCodeComplete and hides the
        // keyboard again.
        MethodTracer.begin(4470348, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.addPwd");
        if (passList != null && passList.size() < passLength) {
            passList.add("" + pass);
            setNextInput(pass);
        }
        if (codeChangeListener != null) {
            // Example with passLength 4: the third digit gives size 3 and onCodeChanged with three
            // characters. The fourth gives size 4, onCodeComplete with the whole code, and the
            // keyboard is hidden.
            if (passList.size() < passLength) {
                codeChangeListener.onCodeChanged(getPassString());
            } else {//完成输入,收起键盘
                codeChangeListener.onCodeComplete(getPassString());
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        MethodTracer.end(4470348, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.addPwd (Ljava.lang.String;)V");
    }

    /**
     * 删除密码
     */
    public void removePwd() {
        // Drops the last entry if there is one and moves the active cell back, then reports. While
        // entries remain the listener gets onCodeChanged with the shorter code; when none remain
        // it gets onCodeCleared, even for a delete on a list that was already empty.
        MethodTracer.begin(4825001, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.removePwd");
        if (passList != null && passList.size() > 0) {
            passList.remove(passList.size() - 1);
            setPreviosInput();
        }
        if (codeChangeListener != null) {
            if (passList.size() > 0) {
                codeChangeListener.onCodeChanged(getPassString());
            } else {
                codeChangeListener.onCodeCleared();
            }
        }
        MethodTracer.end(4825001, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.removePwd ()V");
    }


    /**
     * Joins the entries in order, so the entries "3", "0", "7" give "307".
     */
    public String getPassString() {
        MethodTracer.begin(1428424296, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.getPassString");
        StringBuffer buffer = new StringBuffer();
        for (String item : passList) {
            buffer.append(item);
        }
        String string = buffer.toString();
        MethodTracer.end(1428424296, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.getPassString ()Ljava.lang.String;");
        return string;
    }

    /**
     * 跳到下一个输入框
     */
    private void setNextInput(String inputPass) {
        // Marks the cell at currentIndex as entered with the typed text shown, then advances
        // currentIndex and puts the next cell into input state. With passLength 4 and currentIndex
        // 3, cell 3 shows the digit and currentIndex becomes 4. getChildAt(4) is null, so no
        // further cell changes, and the guard stops any later advance.
        MethodTracer.begin(4497282, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setNextInput");
        if (currentIndex < passLength) {
            setNoInput(currentIndex, true, inputPass); //当前单元已输入
            HllCommonInputCodeView codeView = (HllCommonInputCodeView) getChildAt(++currentIndex);
            if (codeView != null) {
                codeView.setPassText("" + inputPass);
                codeView.enterInputState();
            }
        }
        MethodTracer.end(4497282, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setNextInput (Ljava.lang.String;)V");
    }

    /**
     * 跳到上一个输入框
     */
    private void setPreviosInput() {
        // Undoes one step of setNextInput: clears the cell at currentIndex and takes it out of
        // input state, steps back, then clears the previous cell and makes it active. From a full
        // row of 4, index 4 has no child, so only cell 3 is cleared and becomes active at index 3.
        // At index 0 nothing moves, and cell 0 is cleared and made active again.
        MethodTracer.begin(4487965, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setPreviosInput");
        if (currentIndex > 0) {
            setNoInput(currentIndex, false, "");
            HllCommonInputCodeView codeView = (HllCommonInputCodeView) getChildAt(--currentIndex);
            if (codeView != null) {
                codeView.setPassText("");
                codeView.enterInputState();
            }
        } else if (currentIndex == 0) {
            HllCommonInputCodeView codeView = (HllCommonInputCodeView) getChildAt(currentIndex);
            if (codeView != null) {
                codeView.setPassText("");
                codeView.enterInputState();
            }
        }
        MethodTracer.end(4487965, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setPreviosInput ()V");
    }


    /**
     * 设置某个空格的输入状态
     */
    public void setNoInput(int index, boolean showPass, String pass) {
        // Sets a cell's text and takes it out of input state; showPass tells the cell whether to
        // show its value. A negative index returns early, and an index at or past the child count
        // gets null from getChildAt, so out-of-range calls do nothing.
        MethodTracer.begin(57991266, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setNoInput");
        if (index < 0) {
            MethodTracer.end(57991266, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setNoInput (IZLjava.lang.String;)V");
            return;
        }
        HllCommonInputCodeView codeView = (HllCommonInputCodeView) getChildAt(index);
        if (codeView != null) {
            codeView.setPassText(pass);
            codeView.exitInputState(showPass);
        }
        MethodTracer.end(57991266, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.setNoInput (IZLjava.lang.String;)V");
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        MethodTracer.begin(4863924, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onCreateInputConnection");
        // A numeric keyboard is requested; IME_FLAG_NO_EXTRACT_UI keeps the input method from
        // opening its full-screen extracted text view.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // With fullEditor false, BaseInputConnection turns committed text into key events sent to
        // this view, so digits typed on the soft keyboard reach MyKeyListener like hardware keys.
        ZanyInputConnection inputConnection = new ZanyInputConnection(this, false);
        MethodTracer.end(4863924, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onCreateInputConnection (Landroid.view.inputmethod.EditorInfo;)Landroid.view.inputmethod.InputConnection;");
        return inputConnection;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        MethodTracer.begin(4547855, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onRestoreInstanceState");
        // States not produced by onSaveInstanceState go straight to the parent.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            MethodTracer.end(4547855, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onRestoreInstanceState (Landroid.os.Parcelable;)V");
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // 重置长度
        if (ss.saveString != null && !ss.saveString.isEmpty()) {
            passList = ss.saveString;
            currentIndex = passList.size();
        }
        MethodTracer.end(4547855, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onRestoreInstanceState (Landroid.os.Parcelable;)V");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        MethodTracer.begin(4458529, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onSaveInstanceState");
        Parcelable superState = super.onSaveInstanceState();
        // Only the entered strings are saved beside the parent state, and the framework saves view
        // state only for views that have an id.
        SavedState ss = new SavedState(superState);
        ss.saveString = passList;
        MethodTracer.end(4458529, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout.onSaveInstanceState ()Landroid.os.Parcelable;");
        return ss;
    }

    /**
     * Input connection that routes soft-keyboard input into key events; sendKeyEvent and
     * commitText just defer to the base class.
     */
    private class ZanyInputConnection extends BaseInputConnection {

        public ZanyInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            MethodTracer.begin(1693626575, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$ZanyInputConnection.sendKeyEvent");
            boolean handled = super.sendKeyEvent(event);
            MethodTracer.end(1693626575, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$ZanyInputConnection.sendKeyEvent (Landroid.view.KeyEvent;)Z");
            return handled;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            MethodTracer.begin(4778577, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$ZanyInputConnection.commitText");
            boolean handled = super.commitText(text, newCursorPosition);
            MethodTracer.end(4778577, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$ZanyInputConnection.commitText (Ljava.lang.CharSequence;I)Z");
            return handled;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            MethodTracer.begin(21145663, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$ZanyInputConnection.deleteSurroundingText");
            // deleteSurroundingText(1, 0) is sent for backspace; turn it into DEL key events
            if (beforeLength == 1 && afterLength == 0) {
                // Both a down and an up event are sent, and && skips the up event if the down
                // event is not handled. MyKeyListener acts only on down events, so each backspace
                // removes at most one entry.
                boolean handled = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                MethodTracer.end(21145663, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$ZanyInputConnection.deleteSurroundingText (II)Z");
                return handled;
            }
            // Any other delete request keeps the base behaviour on the connection's own editable.
            boolean handled = super.deleteSurroundingText(beforeLength, afterLength);
            MethodTracer.end(21145663, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$ZanyInputConnection.deleteSurroundingText (II)Z");
            return handled;
        }
    }

    /**
     * Parcelable holder for the entered strings on top of the parent view state; writeToParcel and
     * the Parcel constructor must use the same order, parent state first and then the list.
     */
    static public class SavedState extends BaseSavedState {
        public List<String> saveString;

        private SavedState(Parcel in) {
            super(in);
            MethodTracer.begin(4467208, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.<init>");
            saveString = new ArrayList<String>();
            //noinspection unchecked
            saveString = (List<String>) in.readValue(null);
            MethodTracer.end(4467208, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.<init> (Landroid.os.Parcel;)V");
        }
        public SavedState(Parcelable superState) {
            super(superState);
            MethodTracer.begin(1056329547, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.<init>");
            saveString = new ArrayList<String>();
            MethodTracer.end(1056329547, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.<init> (Landroid.os.Parcelable;)V");
        }
        @Override
        public void writeToParcel(Parcel out, int flags) {
            MethodTracer.begin(1593102581, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.writeToParcel");
            super.writeToParcel(out, flags);
            out.writeValue(saveString);
            MethodTracer.end(1593102581, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.writeToParcel (Landroid.os.Parcel;I)V");
        }
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Static CREATOR the framework uses to rebuild SavedState from a parcel; createFromParcel
         * and newArray delegate to readState and newStateArray.
         */
        public static final Parcelable.Creator<SavedState> CREATOR;

        static {
            MethodTracer.begin(1523440, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.<clinit>");
            CREATOR = new Parcelable.Creator() {
                @Override
                public Object createFromParcel(Parcel source) {
                    MethodTracer.begin(4820763, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState$1.createFromParcel");
                    Object savedState = readState(source);
                    MethodTracer.end(4820763, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState$1.createFromParcel (Landroid.os.Parcel;)Ljava.lang.Object;");
                    return savedState;
                }
                @Override
                public Object[] newArray(int size) {
                    MethodTracer.begin(4560170, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState$1.newArray");
                    Object[] objects = newStateArray(size);
                    MethodTracer.end(4560170, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState$1.newArray (I)[Ljava.lang.Object;");
                    return objects;
                }
                public SavedState readState(Parcel in) {
                    MethodTracer.begin(4508049, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState$1.createFromParcel");
                    SavedState savedState = new SavedState(in);
                    MethodTracer.end(4508049, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState$1.createFromParcel (Landroid.os.Parcel;)Lcom.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState;");
                    return savedState;
                }
                public SavedState[] newStateArray(int size) {
                    return new SavedState[size];
                }
            };
            MethodTracer.end(1523440, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$SavedState.<clinit> ()V");
        }
    }

    /**
     * Turns key-down events into edits: a digit key appends that digit, delete removes the last
     * entry, and both are consumed by returning true. Key-up events, shifted keys and every other
     * key return false and go on to normal handling.
     */
    class MyKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            MethodTracer.begin(358644990, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$MyKeyListener.onKey");
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (event.isShiftPressed()) {
                    MethodTracer.end(358644990, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$MyKeyListener.onKey (Landroid.view.View;ILandroid.view.KeyEvent;)Z");
                    return false;
                }

                /** 0-9 */
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7 and
                    // the stored text "7".
                    addPwd("" + (keyCode - KeyEvent.KEYCODE_0));
                    MethodTracer.end(358644990, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$MyKeyListener.onKey (Landroid.view.View;ILandroid.view.KeyEvent;)Z");
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    removePwd();
                    MethodTracer.end(358644990, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$MyKeyListener.onKey (Landroid.view.View;ILandroid.view.KeyEvent;)Z");
                    return true;
                }
            }
            MethodTracer.end(358644990, "com.wellaria.driver.common.widget.HllCommonInputCodeLayout$MyKeyListener.onKey (Landroid.view.View;ILandroid.view.KeyEvent;)Z");
            return false;
        }
    }


    /**
     * 输入内容变化回调
     */
    public interface CodeChangeListener{
        /**
         * onCodeChanged gets the joined code while it is shorter than passLength after an add, or
         * still non-empty after a delete. onCodeComplete gets it once it reaches passLength, and
         * onCodeCleared fires when a delete leaves no entries.
         */
        void onCodeChanged(String daCode);
        void onCodeComplete(String code);
        void onCodeCleared();
    }
}
