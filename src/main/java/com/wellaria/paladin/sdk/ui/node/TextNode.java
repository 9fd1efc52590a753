/*
 * Shows a TextView that paint restyles from a TextModel: text, height, color, spacing, pixel size,
 * line limits, underline and strikethrough, alignment, font style, truncation and auto-sizing.
 * Several settings are applied only when the model gives a value, so earlier settings on the same
 * view stay when it gives none. The view is reached through the inherited view field after the
 * base paint has run.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.TextModel;
import com.wellaria.paladin.sdk.utils.ColorUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class TextNode extends ViewNode {
    @Override
    protected boolean shouldBindEvents() {
        return false;
    }

    @Override
    protected View createView(@NonNull BaseModel2 model) throws IllegalArgumentException {
        MethodTracer.enter(4595555, "com.wellaria.paladin.sdk.ui.node.TextNode.build");
        TextView result = createTextView(model);
        MethodTracer.exit(4595555, "com.wellaria.paladin.sdk.ui.node.TextNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.view.View;");
        return result;
    }

    public TextNode(@NonNull PLDHost host, @NonNull BaseModel2 model) {
        super(host, model);
    }

    @NonNull
    protected TextView createTextView(@NonNull BaseModel2 model) {
        MethodTracer.enter(1562579402, "com.wellaria.paladin.sdk.ui.node.TextNode.build");
        TextView res= new TextView(this.getHost().getContext());
        MethodTracer.exit(1562579402, "com.wellaria.paladin.sdk.ui.node.TextNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.widget.TextView;");
        return res;
    }

    @Override
    protected void paint(@NonNull BaseModel2 model) {
        MethodTracer.enter(4364156, "com.wellaria.paladin.sdk.ui.node.TextNode.paint");
        super.paint(model);
        // Other model types are logged and skipped, with the tracer exit repeated so it stays
        // paired with the enter.
        if(!(model instanceof TextModel)){
            PaladinLog.errorWithTag("TextNode","model is not instance of TextModel");
            MethodTracer.exit(4364156, "com.wellaria.paladin.sdk.ui.node.TextNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            return;
        }
        // Font padding is turned off so the text box fits the glyphs. The height is fixed to the
        // model height, and the int cast drops any fraction.
        TextModel textViewModel = (TextModel)model;
        ((TextView)view).setIncludeFontPadding(false);
        ((TextView)view).setText(textViewModel.getText());
        ((TextView)view).setHeight((int) model.getHeight());

        String textColor = textViewModel.getTextColor();
        // An empty or null color keeps the view's current text color.
        if(!TextUtils.isEmpty(textColor)) {
            ((TextView)view).setTextColor(ColorUtils.parseColor(textColor));
        }
        int lineSpacing = textViewModel.getLineSpacing();
        // The spacing is added in pixels with a multiplier of 1; a value of 0 or less keeps the
        // current spacing.
        if (lineSpacing > 0) {
            ((TextView)view).setLineSpacing(textViewModel.getLineSpacing(), 1);
        }
        ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewModel.getTextSize());
        int numberOfLines = textViewModel.getNumberOfLines();
        // A positive count caps the lines, and a count of exactly 1 also makes the view
        // single-line. A count of 0 or less leaves both as they were.
        if (numberOfLines > 0) {
            ((TextView)view).setMaxLines(textViewModel.getNumberOfLines());
        }
        if (textViewModel.getNumberOfLines() == 1) {
            ((TextView)view).setSingleLine(true);
        }

        // Underline and strikethrough are set with OR and cleared with AND-NOT on the paint flags,
        // so changing one keeps the other, and a reused view loses a line the model no longer asks
        // for.
        if(textViewModel.isUnderline()){
            ((TextView)view).getPaint().setFlags(((TextView)view).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            ((TextView)view).getPaint().setAntiAlias(true);
        } else {
            ((TextView)view).getPaint().setFlags(((TextView)view).getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        if(textViewModel.isStrikethrough()){
            ((TextView)view).getPaint().setFlags(((TextView)view).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)view).getPaint().setAntiAlias(true);
        } else {
            ((TextView)view).getPaint().setFlags(((TextView)view).getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //0x0:left 0x1:center  0x2:right
        int textAlignment = textViewModel.getTextAlignment();
        // Any value other than 0 and 2 centers the text both ways; 7, for example, does. Values 0
        // and 2 are also centered vertically.
        switch (textAlignment) {
            case 0:
                ((TextView)view).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                ((TextView)view).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                ((TextView)view).setGravity(Gravity.CENTER);
                break;
        }
        // Typeface.defaultFromStyle uses the default family: 1 gives bold, 2 italic, 3 bold
        // italic, and anything else normal.
        switch (textViewModel.getFontStyle()){
            case 1:
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                break;
            case 3:
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                break;
            default:
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }

        // Values 0, 1 and 4 ellipsize at the end, 3 at the start and 5 in the middle. Value 2 and
        // any other value leave the current ellipsize setting unchanged.
        switch (textViewModel.getLineBreakMode()){
            case 0x0:
            case 0x1:
                ((TextView)view).setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 0x4:
                ((TextView)view).setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 0x3:
                ((TextView)view).setEllipsize(TextUtils.TruncateAt.START);
                break;
            case 0x5:
                ((TextView)view).setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            default:
                break;
        }

        // Mode 1 is uniform auto-size with default bounds, which fits the text to the view and can
        // override the size set above; mode 0 turns auto-size off.
        if(textViewModel.isAdjustsFitWidth()){
            TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView)view,1);
        }else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView)view,0);
        }
        MethodTracer.exit(4364156, "com.wellaria.paladin.sdk.ui.node.TextNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
    }
}
