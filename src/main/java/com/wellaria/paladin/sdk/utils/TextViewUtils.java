/*
 * Estimates the on-screen size of a text node described in JSON. calculateSize turns the JSON into
 * a TextModel and copies its text, size, line, decoration, font and truncation settings onto one
 * shared TextView. It then measures that view without parent limits and returns width and height
 * in dp, each rounded up. It returns null for null input, for a null model, or for any exception,
 * which is first reported to PaladinDevMonitor.
 */
package com.wellaria.paladin.sdk.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.wellaria.paladin.sdk.PaladinConfig;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.model.PLDModelFactory;
import com.wellaria.paladin.sdk.ui.model.TextModel;

import org.json.JSONObject;

/**
 * text 适配工具
 */
public final class TextViewUtils {

    /**
     * Created lazily from PaladinConfig's context on the first call and reused by every later
     * call, so each measurement starts from whatever state the previous call left on it.
     */
    private static TextView sharedTextView;

    public static JSONObject calculateSize(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            // The cast requires the factory to build a TextModel for this JSON; any other type
            // throws ClassCastException, which the catch below reports.
            TextModel model = (TextModel) PLDModelFactory.createModel(jsonObject);
            if (model == null) {
                return null;
            }
            if (sharedTextView == null) {
                sharedTextView = new TextView(PaladinConfig.getContext());
            }
            TextView textView = sharedTextView;
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setIncludeFontPadding(false);
            textView.setText(model.getText());
            if (model.getLineSpacing() > 0) {
                textView.setLineSpacing(model.getLineSpacing(), 1.0f);
            }
            // Text size is applied as raw pixels, and the line spacing set above is added as extra
            // pixels with a multiplier of 1.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.getTextSize());
            // numberOfLines 1 means single line. In that case the max width is cleared, so the text
            // measures at its full natural width.
            textView.setSingleLine(model.getNumberOfLines() == 1);
            if (model.getNumberOfLines() > 0) {
                textView.setMaxLines(model.getNumberOfLines());
            }
            if (model.getNumberOfLines() != 1) {
                // Rounds the model width up, e.g. 120.2 becomes 121, so the fractional part is not
                // cut off the wrapping width.
                textView.setMaxWidth((int) Math.ceil(model.getWidth()));
            } else {
                textView.setMaxWidth(Integer.MAX_VALUE);
            }
            if (model.isUnderline()) {
                textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);
            }
            if (model.isStrikethrough()) {
                textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);
            }
            // Style codes: 1 is bold, 2 italic and 3 bold italic; any other value uses normal.
            switch (model.getFontStyle()) {
                case 2:
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    break;
                case 3:
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    break;
                case 1:
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                default:
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
            // Modes 0, 1 and 4 truncate at the end, 3 at the start and 5 in the middle; 2 and any
            // other value leave the ellipsize setting untouched.
            switch (model.getLineBreakMode()) {
                case 0:
                case 1:
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 3:
                    textView.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                case 4:
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 5:
                    textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    break;
                default:
                    break;
            }
            if (model.isAdjustsFitWidth()) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            } else {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            }
            // UNSPECIFIED in both directions lets the view take its natural size, with max width
            // and max lines as its only limits.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int measuredHeight = textView.getMeasuredHeight();
            int measuredWidth = textView.getMeasuredWidth();

            JSONObject resultJson = new JSONObject();
            // Measured pixels are converted to dp and rounded up, e.g. 301 px at density 3.0 is
            // 100.33 dp and is reported as 101.
            resultJson.put("width", Math.ceil(PaladinUtils.px2dp(measuredWidth)));
            resultJson.put("height", Math.ceil(PaladinUtils.px2dp(measuredHeight)));
            return resultJson;
        } catch (Exception e) {
            // 上报错误
            PaladinDevMonitor.INSTANCE.onException(e);
        }

        return null;
    }
}
