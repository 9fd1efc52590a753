/*
 * Paints list dividers inset from the RecyclerView's padding by left and right margins given in
 * dp. All drawing happens in onDraw and getItemOffsets is not overridden, so items get no extra
 * space and each line overlaps whatever is drawn just below a child's bottom margin.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.mapbusiness.R;

/**
 * Draws a divider below every RecyclerView item except the last one.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable mDivider;

    /**
     * Left inset of the divider, in pixels.
     */
    public final int left;

    /**
     * Right inset of the divider, in pixels.
     */
    public final int right;

    /**
     * left and right arrive in dp and are stored as pixels through DisplayUtils.dp2px.
     */
    public VerticalItemDecoration(Context context, float left, float right) {
        mDivider = context.getResources().getDrawable(R.drawable.shape_item_line);
        this.left = DisplayUtils.dp2px(context, left);
        this.right = DisplayUtils.dp2px(context, right);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // These locals hide the inset fields, which is why the fields are read as this.left and
        // this.right below.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last attached child, not the adapter's last item;
        // with zero or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts under the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left + this.left, top, right - this.right, bottom);
            mDivider.draw(c);
        }
    }
}
