/*
 * Builds the chat screen's view tree in code as a vertical stack, ordered top to bottom by the
 * order of the addView calls, and exposes its parts through getters. The constructor creates every
 * child before wiring them together. The common-words helper receives the panel list and this
 * layout, and then the input bar receives this layout, so both see a complete tree. The class
 * stays abstract: apart from getInputLayout, the ChatLayout2 methods are left to subclasses.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellaria.zenverex.im.tuikit.component.TitleBarLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatLayout2;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout;
import com.wellaria.zenverex.im.ui.view.TipsView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The chat screen's views, built in code: title bar, message list with the voice-record tip over
 * it, input bar, the common-words panel below it and the (hidden) forward bar.
 */
public abstract class ChatLayoutUI extends LinearLayout implements ChatLayout2 {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final View forwardLayout;
    protected final TipsView voiceRecordView;
    protected final SwipeRecyclerView panelRoot;
    protected final CommonWordsHelper commonWordsLayout;

    public ChatLayoutUI(Context context) {
        this(context, null);
    }

    public ChatLayoutUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayoutUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters here, because each addView below appends the next band of the screen.
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A FrameLayout lets the hidden voice-record tip sit centred over the message list instead
        // of taking a band of its own.
        FrameLayout messages = new FrameLayout(context);
        messageLayout = new MessageLayout(context);
        messages.addView(messageLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        voiceRecordView = new TipsView(context);
        voiceRecordView.setVisibility(GONE);
        messages.addView(voiceRecordView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 with weight 1 gives the message area all the height left after the title bar,
        // the input bar and any visible panels, which wrap their content.
        addView(messages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The panel and the forward bar start GONE, so they take no space until something shows
        // them.
        panelRoot = new SwipeRecyclerView(context);
        panelRoot.setVisibility(GONE);
        addView(panelRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        forwardLayout = new View(context);
        forwardLayout.setVisibility(GONE);
        addView(forwardLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This is created only after panelRoot exists, because the helper is given that list.
        commonWordsLayout = new CommonWordsHelper(panelRoot, this, context);
        commonWordsLayout.init();
        // This comes last, so the input bar is linked to a fully built layout.
        inputLayout.setChatLayout(this);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    @Override
    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public View getForwardLayout() {
        return forwardLayout;
    }

    /** Closes the keyboard and the common-words panel. */
    public void hideInputPanel() {
        inputLayout.hideSoftInput();
        panelRoot.setVisibility(GONE);
    }

    public void scrollToEnd() {
        messageLayout.scrollToEnd();
    }
}
