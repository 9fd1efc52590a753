/*
 * Builds styled text in a fluent chain: each append adds text to one SpannableStringBuilder, and
 * the styling calls then attach a span to the range the last append(String) added. That range
 * lives in start and end, which every plain append resets, so a style call applies to the text
 * just appended and to nothing before it. The deprecated click appends attach their own span and
 * leave start and end alone. into puts the result in a TextView and enables link clicks, while
 * getText hands out the same builder, which later calls still change.
 */
package com.wellaria.driver.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.track.SensorsDataAutoTrackHelper;

import java.util.Objects;

public class SpanStrUtil {

    /**
     * This is the only way to get an instance, since the constructor is private.
     */
    public static SpanStrUtil create(Context context) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4501159, "com.wellaria.driver.common.utils.SpanStrUtil.create");
        SpanStrUtil spanStrUtil = new SpanStrUtil(context);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4501159, "com.wellaria.driver.common.utils.SpanStrUtil.create (Landroid.content.Context;)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return spanStrUtil;
    }

    /**
     * Holds the application context taken in the constructor; every later resource lookup goes
     * through it.
     */
    private final Context context;
    private final SpannableStringBuilder builder;
    /**
     * A colour value, not a resource id, used by the deprecated click appends; it starts as
     * holo_blue_light, and any non-zero colour passed to them replaces it for later calls.
     */
    private int clickColor;
    /**
     * Start (inclusive) and end (exclusive) of the last plain append; equal values mean there is
     * nothing to style.
     */
    private int start;
    private int end;

    private SpanStrUtil(Context context) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4610656, "com.wellaria.driver.common.utils.SpanStrUtil.<init>");
        this.context = context.getApplicationContext();
        builder = new SpannableStringBuilder();
        clickColor = ContextCompat.getColor(context, android.R.color.holo_blue_light);
        start = 0;
        end = 0;
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4610656, "com.wellaria.driver.common.utils.SpanStrUtil.<init> (Landroid.content.Context;)V");
    }

    @Deprecated
    public SpanStrUtil clickColor(int clickColor) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1382326191, "com.wellaria.driver.common.utils.SpanStrUtil.clickColor");
        // Takes a colour resource id and stores the resolved colour value; it affects only later
        // deprecated click appends.
        this.clickColor = ContextCompat.getColor(context, clickColor);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1382326191, "com.wellaria.driver.common.utils.SpanStrUtil.clickColor (I)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return this;
    }

    public SpanStrUtil append(int strId) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(434502495, "com.wellaria.driver.common.utils.SpanStrUtil.append");
        // Resolves the resource to text and goes through append(String), so that text becomes the
        // styling target.
        SpanStrUtil append = append(context.getString(strId));
        com.wp.apm.evilMethod.trace.MethodTracer.exit(434502495, "com.wellaria.driver.common.utils.SpanStrUtil.append (I)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return append;
    }

    public SpanStrUtil append(String content) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4807334, "com.wellaria.driver.common.utils.SpanStrUtil.append");
        // For example, with "ab" already built, appending "cde" sets start to 2 and end to 5; null
        // or "" leaves start equal to end, so the next style call has no effect.
        start = builder.length();
        if (content != null && content.length() > 0) {
            builder.append(content);
        }
        end = builder.length();
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4807334, "com.wellaria.driver.common.utils.SpanStrUtil.append (Ljava.lang.String;)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return this;
    }

    @Deprecated
    public SpanStrUtil append(String content, OnClickListener listener) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4452162, "com.wellaria.driver.common.utils.SpanStrUtil.append");
        // Colour 0 means the current clickColor is kept.
        SpanStrUtil append = append(content, 0, listener);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4452162, "com.wellaria.driver.common.utils.SpanStrUtil.append (Ljava.lang.String;Landroid.view.View$OnClickListener;)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return append;
    }

    @Deprecated
    public SpanStrUtil append(String content, @ColorRes int color, OnClickListener listener) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(46599510, "com.wellaria.driver.common.utils.SpanStrUtil.append");
        // Unlike append(String), this throws on null content.
        Objects.requireNonNull(content, "Content cannot be null");
        int sStart = builder.length();
        int sEnd = sStart + content.length();
        // A non-zero colour resource changes clickColor for this call and every later click
        // append, not just this one.
        if (color != 0) {
            this.clickColor = ContextCompat.getColor(context, color);
        }
        builder.append(content);
        // start and end are not updated, so a following style call still targets the range of the
        // last plain append; EXCLUSIVE_EXCLUSIVE keeps text appended later out of this span.
        builder.setSpan(new ClickSpan(clickColor, listener), sStart, sEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(46599510, "com.wellaria.driver.common.utils.SpanStrUtil.append (Ljava.lang.String;ILandroid.view.View$OnClickListener;)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return this;
    }

    public SpanStrUtil setTextSize(int sizeSp) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4505562, "com.wellaria.driver.common.utils.SpanStrUtil.setTextSize");
        // The true flag makes sizeSp count as density-independent pixels.
        SpanStrUtil span = setSpan(new AbsoluteSizeSpan(sizeSp, true));
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4505562, "com.wellaria.driver.common.utils.SpanStrUtil.setTextSize (I)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return span;
    }

    public SpanStrUtil setTextColor(@ColorRes int textColorRes) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4579646, "com.wellaria.driver.common.utils.SpanStrUtil.setTextColor");
        // Takes a colour resource id, not a colour value.
        int textColor = ContextCompat.getColor(context, textColorRes);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        SpanStrUtil span = setSpan(colorSpan);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4579646, "com.wellaria.driver.common.utils.SpanStrUtil.setTextColor (I)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return span;
    }

    public SpanStrUtil setTextStyle(int style) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(956570828, "com.wellaria.driver.common.utils.SpanStrUtil.setTextStyle");
        // style takes Typeface constants such as Typeface.BOLD.
        StyleSpan styleSpan = new StyleSpan(style);
        SpanStrUtil span = setSpan(styleSpan);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(956570828, "com.wellaria.driver.common.utils.SpanStrUtil.setTextStyle (I)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return span;
    }

    public SpanStrUtil setClick(@ColorRes int textColorRes, OnClickListener listener) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1610473108, "com.wellaria.driver.common.utils.SpanStrUtil.setClick");
        // Unlike the deprecated appends, this colour goes only into this span and leaves
        // clickColor unchanged.
        int textColor = ContextCompat.getColor(context, textColorRes);
        SpanStrUtil span = setSpan(new ClickSpan(textColor, listener));
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1610473108, "com.wellaria.driver.common.utils.SpanStrUtil.setClick (ILandroid.view.View$OnClickListener;)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return span;
    }

    public SpanStrUtil setSpan(CharacterStyle span) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4863799, "com.wellaria.driver.common.utils.SpanStrUtil.setSpan");
        // start equals end after an empty or null append, so nothing is attached then;
        // EXCLUSIVE_EXCLUSIVE stops later appends at the end from growing the span.
        if (start < end) {
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4863799, "com.wellaria.driver.common.utils.SpanStrUtil.setSpan (Landroid.text.style.CharacterStyle;)Lcom.wellaria.driver.common.utils.SpanStrUtil;");
        return this;
    }

    public CharSequence getText() {
        // Returns the live builder, not a copy, so later appends and spans show up in what the
        // caller holds.
        return builder;
    }

    public void into(TextView textView) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(2054422289, "com.wellaria.driver.common.utils.SpanStrUtil.into");
        Objects.requireNonNull(textView, "TextView cannot be null");
        textView.setText(builder);
        // Without LinkMovementMethod, the ClickSpans get no touch events and their listeners never
        // run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tint a tapped span would otherwise show.
        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        com.wp.apm.evilMethod.trace.MethodTracer.exit(2054422289, "com.wellaria.driver.common.utils.SpanStrUtil.into (Landroid.widget.TextView;)V");
    }

    /**
     * A clickable span that draws in a fixed colour with no underline and passes clicks to an
     * optional listener.
     */
    static class ClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;
        private final int color;

        public ClickSpan(int color, View.OnClickListener listener) {
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View view) {
            com.wp.apm.evilMethod.trace.MethodTracer.enter(4544885, "com.wellaria.driver.common.utils.SpanStrUtil$ClickSpan.onClick");
            // With a null listener the click does nothing here, though it still goes to both
            // tracking helpers below.
            if (listener != null) {
                listener.onClick(view);
            }
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4544885, "com.wellaria.driver.common.utils.SpanStrUtil$ClickSpan.onClick (Landroid.view.View;)V");
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            com.wp.apm.evilMethod.trace.MethodTracer.enter(4565046, "com.wellaria.driver.common.utils.SpanStrUtil$ClickSpan.updateDrawState");
            // This replaces ClickableSpan's default styling: super is not called, so the link
            // colour and underline are not applied, only this colour.
            ds.setColor(color);
            ds.setUnderlineText(false);
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4565046, "com.wellaria.driver.common.utils.SpanStrUtil$ClickSpan.updateDrawState (Landroid.text.TextPaint;)V");
        }
    }

}
