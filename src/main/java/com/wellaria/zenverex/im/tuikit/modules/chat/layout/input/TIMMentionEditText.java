/*
 * Adds a text watcher to the field that reports each single typed at sign, in ASCII or full-width
 * form, and forwards every text change to the same listener. getMentionList reads the mentions
 * back out of the current text with a pattern.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The chat's text field: it reports a typed at sign, and lists the names mentioned ("@name "). */
public class TIMMentionEditText extends AppCompatEditText {
    private static final Pattern MENTION = Pattern.compile("[@＠]([^\\s@＠]+)\\s");
    private OnMentionInputListener onMentionInputListener;

    public interface OnMentionInputListener {
        void onMentionCharacterInput(String tag);

        void afterTextChanged(Editable text);
    }

    public TIMMentionEditText(Context context) {
        this(context, null);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 1 means exactly one character was inserted at start, so a pasted
                // block that contains an at sign is not reported.
                if (count == 1 && onMentionInputListener != null) {
                    String typed = s.subSequence(start, start + 1).toString();
                    if ("@".equals(typed) || "＠".equals(typed)) {
                        onMentionInputListener.onMentionCharacterInput(typed);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onMentionInputListener != null) {
                    onMentionInputListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        onMentionInputListener = listener;
    }

    /** The mentions in the text, with or without their at sign. */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> mentions = new ArrayList<>();
        // Null text is matched as empty, which gives an empty list.
        Matcher matcher = MENTION.matcher(getText() == null ? "" : getText());
        while (matcher.find()) {
            mentions.add(excludeMentionCharacter ? matcher.group(1) : matcher.group().trim());
        }
        return mentions;
    }
}
