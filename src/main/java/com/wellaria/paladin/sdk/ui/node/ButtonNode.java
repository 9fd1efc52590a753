/*
 * Builds an AppCompatButton for a button model and styles it from that model: text, color, size,
 * bold, enabled state and a solid rounded background. paint stores the ButtonModel in a field, and
 * onDown and onUp later read it to switch between the pressed colors and the normal colors, so
 * paint must run with a ButtonModel before either press callback. Each method wraps its work in
 * paired tracer enter and exit calls, including on early returns.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.ButtonModel;
import com.wellaria.paladin.sdk.utils.ColorUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;

/**
 * @Description: 按钮节点
 */
public class ButtonNode extends ViewNode {

    /**
     * Set by paint only when the model is a ButtonModel; onDown and onUp read it directly, so it
     * must be set before either is called.
     */
    private ButtonModel buttonModel;

    public ButtonNode(PLDHost host, BaseModel2 uiModel) {
        super(host, uiModel);
    }

    /**
     * Hands view creation to createButton, so a subclass can supply another Button type by
     * overriding only that hook.
     */
    @Override
    protected View createView(BaseModel2 uiModel) throws IllegalArgumentException {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4805300, "com.wellaria.paladin.sdk.ui.node.ButtonNode.build");
        Button button = createButton(uiModel);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4805300,
                "com.wellaria.paladin.sdk.ui.node.ButtonNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.view.View;");
        return button;
    }

    /**
     * Makes a plain AppCompatButton on the host context without reading the model; paint and the
     * press callbacks later cast getView() back to Button.
     */
    protected Button createButton(BaseModel2 uiModel) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1641447077, "com.wellaria.paladin.sdk.ui.node.ButtonNode.build");
        AppCompatButton button = new AppCompatButton(getHost().getContext());
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1641447077,
                "com.wellaria.paladin.sdk.ui.node.ButtonNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.widget.Button;");
        return button;
    }

    @Override
    public void paint(BaseModel2 uiModel) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4847386, "com.wellaria.paladin.sdk.ui.node.ButtonNode.paint");
        // The base paint runs first, even when the model then turns out not to be a ButtonModel.
        super.paint(uiModel);

        if (!(uiModel instanceof ButtonModel)) {
            PaladinLog.errorWithTag("ButtonNode", "model is not instance of ButtonModel");
            // Exit is called here as well, so enter and exit stay paired on this early return.
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4847386,
                    "com.wellaria.paladin.sdk.ui.node.ButtonNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            return;
        }

        Button view = (Button) getView();
        view.setPadding(0, 0, 0, 0);
        buttonModel = (ButtonModel) uiModel;
        buttonModel.prepare();
        String title = buttonModel.getText();
        String textColor = buttonModel.getTextColor();
        boolean isEnabled = buttonModel.isEnable();
        String disableBgColor = buttonModel.getDisableColor();
        String disableTextColor = buttonModel.getTextDisableColor();

        view.setText(title);
        float titleSize = buttonModel.getTitleSize();
        String style = buttonModel.getFontStyle();
        if (!TextUtils.isEmpty(title)) {
            view.setText(title);
        }
        // Empty color strings and non-positive sizes leave the view's current value unchanged.
        if (!TextUtils.isEmpty(textColor)) {
            view.setTextColor(ColorUtils.parseColor(textColor));
        }
        if (titleSize > 0) {
            view.setTextSize(titleSize);
        }
        if (!TextUtils.isEmpty(style)) {
            // Any non-empty style other than "bold" (case-insensitive) turns fake bold off; for
            // example, "Bold" sets it and "italic" clears it.
            view.getPaint().setFakeBoldText(style.equalsIgnoreCase("bold"));
        }
        view.setEnabled(isEnabled);
        // Disabled colors are applied after the normal text color, so they take precedence; the
        // disabled background keeps the model's corner radius, border and orientation through
        // getDefaultBackground.
        if (!isEnabled) {
            if (!TextUtils.isEmpty(disableBgColor)) {
                view.setBackground(getDefaultBackground(buttonModel, ColorUtils.parseColor(disableBgColor)));
            }
            if (!TextUtils.isEmpty(disableTextColor)) {
                view.setTextColor(ColorUtils.parseColor(disableTextColor));
            }
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4847386,
                "com.wellaria.paladin.sdk.ui.node.ButtonNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
    }

    @Override
    public void onDown() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4459054, "com.wellaria.paladin.sdk.ui.node.ButtonNode.onDown");
        super.onDown();
        // Pressed colors replace the background and text only when given; without a clicked color
        // the current look stays.
        String pressedBgColor = buttonModel.getClickedColor();
        String pressedTextColor = buttonModel.getTextClickedColor();
        if (!TextUtils.isEmpty(pressedBgColor)) {
            getView().setBackground(getDefaultBackground(buttonModel, ColorUtils.parseColor(pressedBgColor)));
        }
        if (!TextUtils.isEmpty(pressedTextColor)) {
            ((Button) getView()).setTextColor(ColorUtils.parseColor(pressedTextColor));
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4459054, "com.wellaria.paladin.sdk.ui.node.ButtonNode.onDown ()V");
    }

    @Override
    public void onUp() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4850669, "com.wellaria.paladin.sdk.ui.node.ButtonNode.onUp");
        super.onUp();
        // Restores the normal background and text color from the model, undoing onDown; empty
        // values leave the pressed look in place.
        String normalBgColor = buttonModel.getBackgroundColor();
        String normalTextColor = buttonModel.getTextColor();
        if (!TextUtils.isEmpty(normalBgColor)) {
            getView().setBackground(getDefaultBackground(buttonModel, ColorUtils.parseColor(normalBgColor)));
        }
        if (!TextUtils.isEmpty(normalTextColor)) {
            ((Button) getView()).setTextColor(ColorUtils.parseColor(normalTextColor));
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4850669, "com.wellaria.paladin.sdk.ui.node.ButtonNode.onUp ()V");
    }

    private GradientDrawable getDefaultBackground(ButtonModel model, int color) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4441586, "com.wellaria.paladin.sdk.ui.node.ButtonNode.getDefaultBackground");
        // Both gradient stops use the same color, so the fill is solid and the orientation only
        // needs to be a valid index into the enum's values; any index outside 0..7 throws
        // ArrayIndexOutOfBoundsException.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.values()[model.getOrientation()],
                new int[]{color, color});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        gradientDrawable.setCornerRadius(model.getCornerRadius());
        // The stroke is drawn only for a positive width, truncated to whole pixels; for example,
        // 1.5 becomes 1.
        if (model.getBorderWidth() > 0) {
            gradientDrawable.setStroke((int) model.getBorderWidth(), ColorUtils.parseColor(model.getBorderColor()));
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4441586,
                "com.wellaria.paladin.sdk.ui.node.ButtonNode.getDefaultBackground (Lcom.wellaria.paladin.sdk.ui.model.ButtonModel;I)Landroid.graphics.drawable.GradientDrawable;");
        return gradientDrawable;
    }

    @Override
    protected boolean shouldBindEvents() {
        return false;
    }
}
