/*
 * Draws a divider drawable after each item of a linear RecyclerView, below items in vertical mode
 * or to their right in horizontal mode. getItemOffsets reserves a strip the size of the divider's
 * intrinsic height or width, and onDraw paints the divider into that strip through drawVertical or
 * drawHorizontal. Both methods use the same orientation, drawable and last-item rule, so the
 * reserved space and the painted strips match. Every method pairs a MethodTraceHelper enter call
 * with an exit call that has the same id, and the exit runs on every path, including just before a
 * throw.
 */
package com.wellaria.paladin.sdk.ui.component.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 自定义的itemdecoration
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {

  /**
   * Holds either LinearLayoutManager.HORIZONTAL or VERTICAL, because setOrientation rejects any
   * other value; onDraw treats anything but VERTICAL as horizontal.
   */
  private int mOrientation;

  /**
   * Null when the theme has no listDivider; then onDraw paints nothing and getItemOffsets reserves
   * no space.
   */
  private Drawable mDivider;
  private static final int[] ATTRS = new int[] {
      android.R.attr.listDivider
  };

  /**
   * Scratch rectangle that is overwritten for every child in each draw pass.
   */
  private final Rect mBounds = new Rect();
  // When false, no divider is drawn after the last item
  private final boolean mShowLastDivider;

  public CustomDecoration(Context context, int orientation, boolean showLastDivider) {
    MethodTraceHelper.methodEnter(4494569, "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.<init>");
    mShowLastDivider = showLastDivider;

    // ATTRS has a single entry, so index 0 is listDivider; the array is recycled once the drawable
    // has been read.
    TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
    mDivider = typedArray.getDrawable(0);
    typedArray.recycle();
    setOrientation(orientation);
    MethodTraceHelper.methodExit(4494569,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.<init> (Landroid.content.Context;IZ)V");
  }

  public void setOrientation(int orientation) {
    MethodTraceHelper.methodEnter(623904993,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.setOrientation");
    if (orientation != LinearLayoutManager.HORIZONTAL
        && orientation != LinearLayoutManager.VERTICAL) {
      IllegalArgumentException exception = new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
      // The exit trace is recorded before the throw, so the enter/exit pair stays balanced even
      // for a rejected orientation.
      MethodTraceHelper.methodExit(623904993,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.setOrientation (I)V");
      throw exception;
    } else {
      this.mOrientation = orientation;
      MethodTraceHelper.methodExit(623904993,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.setOrientation (I)V");
    }
  }

  public void setDrawable(Drawable drawable) {
    MethodTraceHelper.methodEnter(4586396,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.setDrawable");
    if (drawable == null) {
      IllegalArgumentException exception = new IllegalArgumentException("Drawable cannot be null.");
      // As in setOrientation, the trace is closed before the exception leaves the method.
      MethodTraceHelper.methodExit(4586396,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.setDrawable (Landroid.graphics.drawable.Drawable;)V");
      throw exception;
    } else {
      this.mDivider = drawable;
      MethodTraceHelper.methodExit(4586396,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.setDrawable (Landroid.graphics.drawable.Drawable;)V");
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    MethodTraceHelper.methodEnter(4459407, "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.onDraw");
    // Without a layout manager or a divider nothing is drawn, but the exit trace is still recorded
    // on both branches.
    if (parent.getLayoutManager() != null && this.mDivider != null) {
      if (this.mOrientation == LinearLayoutManager.VERTICAL) {
        this.drawVertical(c, parent, state);
      } else {
        this.drawHorizontal(c, parent, state);
      }
      MethodTraceHelper.methodExit(4459407,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.onDraw (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    } else {
      MethodTraceHelper.methodExit(4459407,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.onDraw (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }
  }

  private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    MethodTraceHelper.methodEnter(4852854,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.drawVertical");
    canvas.save();
    int left;
    int right;
    // With clipToPadding, the divider spans only the content width between the paddings, and the
    // canvas is clipped so dividers of partly scrolled items stay out of the padding; otherwise
    // the divider spans the full width. The save/restore pair undoes this clip.
    if (parent.getClipToPadding()) {
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();
      canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
    } else {
      left = 0;
      right = parent.getWidth();
    }

    int childCount = parent.getChildCount();
    // With 5 items lastPosition is 4, so the child at adapter position 4 gets no divider unless
    // mShowLastDivider is set; with an empty adapter lastPosition is -1.
    int lastPosition = state.getItemCount() - 1;

    for (int i = 0; i < childCount; ++i) {
      View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (this.mShowLastDivider || position < lastPosition) {
        parent.getDecoratedBoundsWithMargins(child, this.mBounds);
        // The decorated bounds already include the bottom offset from getItemOffsets, so the
        // divider fills the last intrinsic-height pixels: with bounds.bottom 200 and a height of 2
        // it spans 198 to 200. Adding translationY keeps the divider attached to an item that is
        // animating.
        int bottom = this.mBounds.bottom + Math.round(child.getTranslationY());
        int top = bottom - this.mDivider.getIntrinsicHeight();
        this.mDivider.setBounds(left, top, right, bottom);
        this.mDivider.draw(canvas);
      }
    }

    canvas.restore();
    MethodTraceHelper.methodExit(4852854,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.drawVertical (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
  }

  private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    MethodTraceHelper.methodEnter(4527431,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.drawHorizontal");
    canvas.save();
    int top;
    int bottom;
    // This mirrors drawVertical on the other axis: the divider spans the padded content height, or
    // the full height when padding is not clipped.
    if (parent.getClipToPadding()) {
      top = parent.getPaddingTop();
      bottom = parent.getHeight() - parent.getPaddingBottom();
      canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
    } else {
      bottom = parent.getHeight();
      top = 0;
    }

    int childCount = parent.getChildCount();
    int lastPosition = state.getItemCount() - 1;

    for (int i = 0; i < childCount; ++i) {
      View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (this.mShowLastDivider || position < lastPosition) {
        // Here the bounds come from the layout manager rather than the RecyclerView, and they
        // include the right offset that getItemOffsets reserved.
        parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.mBounds);
        int right = this.mBounds.right + Math.round(child.getTranslationX());
        // The divider occupies the rightmost intrinsic-width pixels of the item; for example,
        // right 300 with a width of 4 gives 296 to 300.
        int left = right - this.mDivider.getIntrinsicWidth();
        this.mDivider.setBounds(left, top, right, bottom);
        this.mDivider.draw(canvas);
      }
    }

    canvas.restore();
    MethodTraceHelper.methodExit(4527431,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.drawHorizontal (Landroid.graphics.Canvas;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    MethodTraceHelper.methodEnter(4787618,
        "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.getItemOffsets");
    if (this.mDivider == null) {
      outRect.set(0, 0, 0, 0);
      MethodTraceHelper.methodExit(4787618,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.getItemOffsets (Landroid.graphics.Rect;Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    } else {
      // This uses the same last-position test as the draw methods, so an item that gets no divider
      // also gets no reserved space. Vertical mode reserves the divider height at the bottom, and
      // horizontal mode reserves its width on the right.
      int lastPosition = state.getItemCount() - 1;
      int position = parent.getChildAdapterPosition(view);
      if (this.mOrientation == LinearLayoutManager.VERTICAL) {
        if (!this.mShowLastDivider && position >= lastPosition) {
          outRect.set(0, 0, 0, 0);
        } else {
          outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
        }
      } else if (!this.mShowLastDivider && position >= lastPosition) {
        outRect.set(0, 0, 0, 0);
      } else {
        outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
      }
      MethodTraceHelper.methodExit(4787618,
          "com.wellaria.paladin.sdk.ui.component.dialog.CustomDecoration.getItemOffsets (Landroid.graphics.Rect;Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }
  }
}
