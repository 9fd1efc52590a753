/*
 * Draws a horizontal divider bar below each visible RecyclerView row and reserves room for it.
 * getItemOffsets adds spacing plus dividerHeight under every item. onDraw paints a bar
 * dividerHeight tall, spacing pixels below each child's bottom, inset by the left and right
 * offsets. The paint and sizes are fixed at construction, while layoutParams is filled lazily from
 * the first child onDraw sees and then kept.
 */
package com.wellaria.zenverex.businesss.order;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.apm.evilMethod.MethodTraceHelper;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Captured once from the first child drawn and reused for every later row and draw pass, so
     * that child's bottomMargin applies to all rows.
     */
    public RecyclerView.LayoutParams layoutParams;
    public Paint paint;
    public int dividerHeight;
    public int leftOffset = 0;
    /**
     * 分割线右侧偏移量
     */
    public int rightOffset = 0;
    /**
     * 间隔的边距(带白色背景 就能形成效果了）
     */
    public int spacing = 0;

    /**
     * @param leftOffset    分割线左侧偏移量
     * @param rightOffset   分割线右侧偏移量
     * @param spacing     间隔的边距(带白色背景 就能形成效果了）
     * @param dividerHeight 分割线高度
     * @param dividerColor  分割线颜色
     */
    public DividerDecoration(int leftOffset, int top, int rightOffset, int spacing, int dividerHeight, int dividerColor) {
        MethodTraceHelper.MethodTracer.enter(4793164, "com.wellaria.zenverex.businesss.a.c.<init>");
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.spacing = spacing;
        // Color is the only style set, and drawRect uses the default fill style, so the divider is
        // a solid bar.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 消除锯齿
        paint.setColor(dividerColor);
        this.dividerHeight = dividerHeight;
        MethodTraceHelper.MethodTracer.exit(4793164, "com.wellaria.zenverex.businesss.a.c.<init> (IIIIII)V");
    }

    /**
     * 确定item的偏离位移
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MethodTraceHelper.MethodTracer.enter(4599345, "com.wellaria.zenverex.businesss.a.c.getItemOffsets");
        // Every item, the last included, gets spacing + dividerHeight of bottom space; spacing 8
        // and height 2 reserve 10 px below each row.
        outRect.set(0, 0, 0, spacing+dividerHeight);
        MethodTraceHelper.MethodTracer.exit(4599345, "com.wellaria.zenverex.businesss.a.c.getItemOffsets (Landroid.graphics.Rect;Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }

    /**
     * 在item间的间隔中画上分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        MethodTraceHelper.MethodTracer.enter(353489427, "com.wellaria.zenverex.businesss.a.c.onDraw");
        super.onDraw(c, parent, state);
        // 偏移左右边距
        int left = parent.getPaddingLeft()+leftOffset;
        // Both limits respect the parent's padding plus the extra offsets: with width 400, padding
        // 16 on each side and offsets 0, the bar spans x 16 to 384.
        int right = parent.getWidth() - parent.getPaddingRight()-rightOffset;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //最后一项不画
            if (i == childCount - 1) {
                // getChildCount counts only attached children, so this skips the last on-screen
                // row, not necessarily the adapter's last item. Because the method returns here,
                // the trace exit is repeated so that enter and exit stay paired.
                MethodTraceHelper.MethodTracer.exit(353489427, "com.wellaria.zenverex.businesss.a.c.onDraw (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
                return;
            }

            View child = parent.getChildAt(i);
            if (layoutParams == null) {
                layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            }
            // Adding the translation makes the bar follow animated rows. With bottom 100,
            // bottomMargin 0, translation 0 and spacing 8, top is 108 and bottom 110, inside the
            // 10 px that getItemOffsets reserved.
            int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child))+spacing;
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
        MethodTraceHelper.MethodTracer.exit(353489427, "com.wellaria.zenverex.businesss.a.c.onDraw (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }

}
