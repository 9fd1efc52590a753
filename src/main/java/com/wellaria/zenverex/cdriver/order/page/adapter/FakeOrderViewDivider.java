/*
 * Draws a divider drawable between RecyclerView rows or columns, shortened by a start and end
 * inset, and reserves room for it around each item. The drawable comes from the theme's list
 * divider attribute in the constructor or from setDrawable, and setOrientation checks the
 * orientation. RecyclerView calls getItemOffsets to size each item's gap and onDraw to paint,
 * which dispatches to drawVertical or drawHorizontal by the stored orientation. Both drawing paths
 * share one reused Rect for child bounds, and a null drawable makes drawing a no-op and every
 * offset zero.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * RecyclerView divider decoration with start and end offsets
 */
public class FakeOrderViewDivider extends RecyclerView.ItemDecoration {

    /**
     * A single theme attribute, so the drawable is read at index 0 of the styled attributes.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    /**
     * Only LinearLayout.HORIZONTAL or VERTICAL, enforced by setOrientation; anything not VERTICAL
     * is drawn as horizontal.
     */
    private int orientation;

    /**
     * Scratch rectangle filled for each child during drawing, reused so a draw pass allocates
     * nothing per child.
     */
    private final Rect bounds = new Rect();

    /**
     * Pixel insets applied to the divider's cross axis: left and right for vertical lists, top and
     * bottom for horizontal ones.
     */
    private int startOffset;
    private int endOffset;

    public FakeOrderViewDivider(Context context, int orientation, int startOffset, int endOffset) {
        MethodTracer.enter(1677690, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.<init>");
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // A missing theme divider only logs a warning; until setDrawable supplies one, nothing is
        // drawn and items get zero offsets.
        if (divider == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this " +
                            "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        this.startOffset = startOffset;
        this.endOffset = endOffset;

        // The styled attributes are released once the drawable has been read, before the
        // orientation check can throw.
        a.recycle();
        setOrientation(orientation);
        MethodTracer.exit(1677690, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.<init> (Landroid.content.Context;III)V");
    }

    public void setOrientation(int orientation) {
        MethodTracer.enter(4471653, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.setOrientation");
        // Rejected values throw before the field changes, so the previous orientation stays in
        // effect.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
            MethodTracer.exit(4471653, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.setOrientation (I)V");
            throw illegalArgumentException;
        }
        this.orientation = orientation;
        MethodTracer.exit(4471653, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.setOrientation (I)V");
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        MethodTracer.enter(1133485592, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.setDrawable");
        if (drawable == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Drawable cannot be null.");
            MethodTracer.exit(1133485592, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.setDrawable (Landroid.graphics.drawable.Drawable;)V");
            throw illegalArgumentException;
        }
        divider = drawable;
        MethodTracer.exit(1133485592, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.setDrawable (Landroid.graphics.drawable.Drawable;)V");
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        MethodTracer.enter(1051512361, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.onDraw");
        // Without a layout manager there are no laid-out children to measure, and without a
        // drawable there is nothing to paint.
        if (parent.getLayoutManager() == null || divider == null) {
            MethodTracer.exit(1051512361, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.onDraw (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
        MethodTracer.exit(1051512361, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.onDraw (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        MethodTracer.enter(1953083112, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.drawVertical");
        // Saving here and restoring at the end confines the padding clip below to this pass.
        c.save();
        final int left;
        final int right;
        // With clipToPadding the divider spans only the area inside the padding and the clip hides
        // any part scrolled into the padding; otherwise it runs the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The child's translation is added so the divider moves with items during animations;
            // the divider fills the last intrinsicHeight pixels of the decorated bounds.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            // For example, a 1080 px wide list with no padding, startOffset 48 and endOffset 24
            // gives a divider from x 48 to x 1056.
            divider.setBounds(left + startOffset, top, right - endOffset, bottom);
            divider.draw(c);
        }
        c.restore();
        MethodTracer.exit(1953083112, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.drawVertical (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;)V");
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        MethodTracer.enter(4469943, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.drawHorizontal");
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Mirrors the vertical pass on the other axis: the divider is the rightmost
            // intrinsicWidth pixels of each decorated bound, shifted by translationX and inset at
            // top and bottom by the offsets.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top + startOffset, right, bottom - endOffset);
            divider.draw(c);
        }
        c.restore();
        MethodTracer.exit(4469943, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.drawHorizontal (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;)V");
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MethodTracer.enter(772532330, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.getItemOffsets");
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            MethodTracer.exit(772532330, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.getItemOffsets (Landroid.graphics.Rect;Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            // The last adapter position: with 5 items count is 4, so positions 0 to 3 first get
            // the divider height as bottom inset and position 4 gets none.
            int count = state.getItemCount() - 1;
            if (parent.getChildAdapterPosition(view) < count) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }
            // The bottom inset is then replaced by 5 dp converted to pixels with the parent's
            // context, for every item whichever branch ran above.
            outRect.bottom = DisplayUtils.dp2px(parent.getContext(), 5f);
        } else {
            // Horizontal lists reserve the divider width to the right of every item, the last one
            // included.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        MethodTracer.exit(772532330, "com.wellaria.zenverex.cdriver.order.page.adapter.FakeOrderViewDivider.getItemOffsets (Landroid.graphics.Rect;Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }
}
