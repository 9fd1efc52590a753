/*
 * Wraps one Android view per node and styles it from a BaseModel2. The constructor has the
 * subclass build the view through createView, and paint then copies name, type, layout params,
 * visibility, alpha, a gradient background with border, corners and shadow, and touch actions onto
 * that view. Layout params depend on the parent given to setParent, so a node should be given its
 * parent before it is painted.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.gesture.PLDGestureHandler;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.node.scroller.PLDScrollView;
import com.wellaria.paladin.sdk.utils.PaladinLog;

public abstract class ViewNode<T extends View> extends HostHolder {

    private final String TAG = getClass().getSimpleName();
    protected String name;

    protected T view;

    protected GroupNode<?> parent;

    protected ViewGroup.LayoutParams layoutParams;

    protected int type;

    public ViewNode(PLDHost host) throws IllegalArgumentException {
        this(host, null);
    }

    /**
     * createView runs inside this super constructor, before the subclass's own field initializers
     * have run, so an override cannot rely on subclass fields; its IllegalArgumentException
     * propagates out of the constructor.
     */
    public ViewNode(PLDHost host, BaseModel2 model) throws IllegalArgumentException {
        super(host);
        view = createView(model);
    }

    public void setParent(GroupNode<?> parent) {
        this.parent = parent;
    }

    /**
     * For a PLDScrollView, expects child 0 to be a FrameLayout and, when that content is empty,
     * adds one blank FrameLayout before returning, so the first call can change the view tree.
     * Other views are returned unchanged.
     */
    @SuppressWarnings("unchecked")
    public T getView() {
        if (view instanceof PLDScrollView) {
            FrameLayout content = (FrameLayout) ((PLDScrollView) view).getChildAt(0);
            if (content.getChildCount() == 0) {
                if (view instanceof PLDScrollView) {
                    FrameLayout child = new FrameLayout(getHost().getContext());
                    content.addView(child);
                }
            }
        }
        return view;
    }

    /**
     * A RootNode keeps the params its view already has and gets no margins. Any other node gets
     * the params class of its parent's view, tested in the order FrameLayout, LinearLayout,
     * RelativeLayout, ConstraintLayout, so a subclass of FrameLayout gets FrameLayout params; an
     * unmatched or unset parent falls back to MarginLayoutParams. All of these extend
     * MarginLayoutParams, so x and y become the left and top margins. Sizes are cast to int, so a
     * width of 120.7 becomes 120.
     */
    public ViewGroup.LayoutParams createLayoutParams(BaseModel2 model) {
        ViewGroup.LayoutParams params;
        if (this instanceof RootNode) {
            params = view.getLayoutParams();
        } else {
            if (parent != null) {
                if (parent.view instanceof FrameLayout) {
                    params = new FrameLayout.LayoutParams(
                            (int) model.getWidth(),
                            (int) model.getHeight()
                    );
                } else if (parent.view instanceof LinearLayout) {
                    params = new LinearLayout.LayoutParams(
                            (int) model.getWidth(),
                            (int) model.getHeight());
                } else if (parent.view instanceof RelativeLayout) {
                    params = new RelativeLayout.LayoutParams(
                            (int) model.getWidth(),
                            (int) model.getHeight());
                } else if (parent.view instanceof ConstraintLayout) {
                    params = new ConstraintLayout.LayoutParams(
                            (int) model.getWidth(),
                            (int) model.getHeight());
                } else {
                    params = new ViewGroup.MarginLayoutParams(
                            (int) model.getWidth(),
                            (int) model.getHeight());
                }
            } else {
                params = new ViewGroup.MarginLayoutParams(
                        (int) model.getWidth(),
                        (int) model.getHeight());
            }
            ((ViewGroup.MarginLayoutParams) params).leftMargin = (int) model.getX();
            ((ViewGroup.MarginLayoutParams) params).topMargin = (int) model.getY();
        }
        return params;
    }

    public void onAttach() {

    }

    /**
     * Layout params are built here from the parent set earlier. Hidden maps to GONE, which also
     * gives up the view's layout space.
     */
    protected void paint(BaseModel2 model) {
        PaladinLog.debugWithTag(TAG, "start to paint self with model:  " + model.toString());

        setName(model.getViewId());
        setType(model.getType());
        view.setLayoutParams(createLayoutParams(model));
        view.setVisibility(model.isHidden() ? View.GONE : View.VISIBLE);
        // A model alpha of 0 leaves the view's current alpha unchanged rather than hiding it.
        if (model.getAlpha() > 0) {
            view.setAlpha((float) model.getAlpha());
        }
        view.setBackground(createBackground(model));

        if (!shouldBindEvents()) {
            bindEvents(model);
        }
    }

    /**
     * Both stops default to 0xFFFFFF, which has no alpha byte and so draws transparent. A
     * background color fills both stops, and a start and end color replace it only when both are
     * set. getOrientation indexes GradientDrawable.Orientation, whose eight values allow 0 to 7.
     * Color.parseColor throws IllegalArgumentException on an unparseable string.
     */
    private Drawable createBackground(BaseModel2 model) {
        int color1 = 0xFFFFFF;
        int color2 = 0xFFFFFF;
        if (!TextUtils.isEmpty(model.getBackgroundColor())) {
            color1 = Color.parseColor(model.getBackgroundColor());
            color2 = Color.parseColor(model.getBackgroundColor());
        }
        if (!TextUtils.isEmpty(model.getStartColor()) && !TextUtils.isEmpty(model.getEndColor())) {
            color1 = Color.parseColor(model.getStartColor());
            color2 = Color.parseColor(model.getEndColor());
        }

        // 设置背景色
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.values()[model.getOrientation()], new int[]{color1, color2});
        background.setShape(GradientDrawable.RECTANGLE);

        // 设置边框
        if (model.getBorderWidth() > 0) {
            background.setStroke((int) model.getBorderWidth(), Color.parseColor(model.getBorderColor()));
        }

        // 设置圆角
        applyCornerRadius(background, model);


        if (model.getShadowOpacity() > 0) {
            // 设置阴影
            GradientDrawable shadow = new GradientDrawable();
            shadow.setShape(GradientDrawable.RECTANGLE);
            shadow.setColor(Color.parseColor(model.getShadowColor()));
            applyCornerRadius(shadow, model);

            // Layer 1, the background, is drawn over the shadow and pulled in from the right by
            // offsetX and from the bottom by offsetY. Offsets of 4 and 6 leave a 4-pixel shadow
            // strip on the right and 6 pixels along the bottom.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shadow, background});
            // 设置阴影偏移
            layerDrawable.setLayerInset(
                    1,
                    0,
                    0,
                    (int) model.getShadowOffsetX(),
                    (int) model.getShadowOffsetY()
            );
            return layerDrawable;
        }
        return background;
    }

    /**
     * Does nothing unless the radius is positive. With all four corner flags set, or none, the
     * rectangle is rounded uniformly. Otherwise each flagged corner's pair of slots gets the
     * radius and the rest get 0, so radius 8 with only top-left and top-right gives {8, 8, 8, 8,
     * 0, 0, 0, 0}.
     */
    private void applyCornerRadius(GradientDrawable background, BaseModel2 model) {
        if (model.getCornerRadius() > 0) {
            if (model.isCornerTopLeft() && model.isCornerTopRight() && model.isCornerBottomLeft() && model.isCornerBottomRight()) {
                background.setCornerRadius(model.getCornerRadius());
            } else if (model.isCornerTopLeft() || model.isCornerTopRight() || model.isCornerBottomLeft() || model.isCornerBottomRight()) {
                float radius = model.getCornerRadius();
                background.setCornerRadii(new float[]{
                        model.isCornerTopLeft() ? radius : 0,
                        model.isCornerTopLeft() ? radius : 0,
                        model.isCornerTopRight() ? radius : 0,
                        model.isCornerTopRight() ? radius : 0,
                        model.isCornerBottomLeft() ? radius : 0,
                        model.isCornerBottomLeft() ? radius : 0,
                        model.isCornerBottomRight() ? radius : 0,
                        model.isCornerBottomRight() ? radius : 0
                });
            } else {
                background.setCornerRadius(model.getCornerRadius());
            }
        }
    }



    /**
     * paint calls bindEvents only when this returns false.
     */
    protected abstract boolean shouldBindEvents();

    /**
     * A null or empty action list binds nothing.
     */
    protected void bindEvents(BaseModel2 model) {
        if (model.getActions() != null && !model.getActions().isEmpty()) {
            PLDGestureHandler.create().handleAction(this, model.getActions());
        }
    }

    /** A touch went down on the view; nodes with a pressed look override it. */
    public void onDown() {
    }

    /** The touch went up. */
    public void onUp() {
    }

    public void onDetach() {

    }

    /**
     * Called once from the constructor. The model is null when the single-argument constructor is
     * used, so implementations must accept null.
     */
    protected abstract T createView(BaseModel2 model) throws IllegalArgumentException;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
