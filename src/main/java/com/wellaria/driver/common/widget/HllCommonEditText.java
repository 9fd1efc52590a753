/*
 * Keeps an edit text's content in phone-number form when that mode is on, and relays its changes
 * to the caller's own listeners. One internal TextWatcher sees every edit. In phone mode its
 * afterTextChanged rewrites the text into grouped digits, with the formatting flag set so the
 * rewrite's own change events are neither forwarded nor formatted again. The X watcher's before
 * and on calls therefore see the user's edit, and the after calls see the formatted text.
 */
package com.wellaria.driver.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text. In the Chinese phone type the number is shown as "138 1234 5678";
 * getTextEx gives the text without those spaces. Text changes go to the X listeners after the
 * text is formatted.
 */
public class HllCommonEditText extends AppCompatEditText {

    private boolean cnPhoneType;
    /**
     * True only while afterTextChanged replaces the text; it stops the nested watcher calls that
     * the replace causes.
     */
    private boolean formatting;
    private XTextWatcher xTextWatcher;
    private OnXAfterTextChangeListener afterTextChangeListener;

    public HllCommonEditText(Context context) {
        this(context, null);
    }

    public HllCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!formatting && xTextWatcher != null) {
                    xTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!formatting && xTextWatcher != null) {
                    xTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                if (cnPhoneType) {
                    String formatted = formatPhone(s.toString());
                    // The text is only replaced when it differs, so an already formatted text such
                    // as "138 1234" is left untouched.
                    if (!formatted.contentEquals(s)) {
                        formatting = true;
                        s.replace(0, s.length(), formatted);
                        formatting = false;
                    }
                }
                if (xTextWatcher != null) {
                    xTextWatcher.afterTextChanged(s);
                }
                if (afterTextChangeListener != null) {
                    afterTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Digits only, shown in groups of 3, 4 and 4.
     */
    public void setCNPhoneType() {
        cnPhoneType = true;
        // Existing text is reformatted straight away, so switching the mode on for a filled field
        // shows the grouped form.
        setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        Editable text = getText();
        if (text != null) {
            setTextEx(text);
        }
    }

    public String getTextEx() {
        Editable text = getText();
        // Removes every space, including ones the user typed while the phone mode is off.
        return text == null ? "" : text.toString().replace(" ", "");
    }

    /**
     * text must not be null. In phone mode it is formatted first, and the cursor goes to the end.
     */
    public void setTextEx(Editable text) {
        setText(cnPhoneType ? formatPhone(text.toString()) : text);
        Editable shown = getText();
        setSelection(shown == null ? 0 : shown.length());
    }

    public void setOnXTextChangeListener(XTextWatcher watcher) {
        xTextWatcher = watcher;
    }

    public void setOnXAfterTextChangeListener(OnXAfterTextChangeListener listener) {
        afterTextChangeListener = listener;
    }

    /**
     * Drops every non-digit and puts a space before the 4th and 8th digit. For example,
     * "138-1234-5678" gives "138 1234 5678", a 12th digit just follows the last group, and an
     * empty or digitless text gives an empty string.
     */
    static String formatPhone(String text) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    public interface XTextWatcher extends TextWatcher {
    }

    public interface OnXAfterTextChangeListener {
        void afterTextChanged(Editable s);
    }
}
