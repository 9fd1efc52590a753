/*
 * Builds GradientDrawable backgrounds in code. It covers a top-to-bottom two-colour gradient,
 * solid fills with or without a stroke, and fills whose rounding is limited to the top, the bottom
 * or the left edge. Each call creates a new drawable, so a returned instance is not shared between
 * callers. Every method except getTopToBottomDrawable runs its size arguments through
 * DensityUtil.dp2px, while getTopToBottomDrawable passes cornerRadius to setCornerRadius as given.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.graphics.drawable.GradientDrawable;

import com.wellaria.driver.common.utils.DensityUtil;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class DrawableUtils {

  /**
   *
   * 渐变从上往下
   *
   * @param startColor 起始色值
   * @param endColor 结束色值
   * @param cornerRadius 圆角角度
   */
  public static GradientDrawable getTopToBottomDrawable(int startColor, int endColor, float cornerRadius) {
    MethodTraceHelper.enter(4781535, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getTopToBottomDrawable");
    int[] colors = new int[2];
    colors[0] = startColor;
    colors[1] = endColor;
    // Unlike the other methods, this radius does not go through DensityUtil.dp2px, so the value is
    // used exactly as passed.
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    gradientDrawable.setColors(colors);
    gradientDrawable.setCornerRadius(cornerRadius);
    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
    MethodTraceHelper.exit(4781535, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getTopToBottomDrawable (IIF)Landroid.graphics.drawable.GradientDrawable;");
    return gradientDrawable;
  }

  /**
   * Both the corner radius and the stroke width are converted with DensityUtil.dp2px, so corners 8
   * and strokeWidth 1 go in as dp2px(8) and dp2px(1). The stroke is drawn in strokeColor around
   * the fill colour.
   */
  public static GradientDrawable getBgDrawable(int color, float corners, int strokeColor, float strokeWidth) {
    MethodTraceHelper.enter(1664882, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getBgDrawable");
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setCornerRadius(DensityUtil.dp2px(corners));
    drawable.setStroke(DensityUtil.dp2px(strokeWidth), strokeColor);
    drawable.setGradientType(GradientDrawable.RECTANGLE);
    MethodTraceHelper.exit(1664882, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getBgDrawable (IFIF)Landroid.graphics.drawable.GradientDrawable;");
    return drawable;
  }

  /**
   * Same as the four-argument overload, but without a stroke.
   */
  public static GradientDrawable getBgDrawable(int color, float corners) {
    MethodTraceHelper.enter(4844021, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getBgDrawable");
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setCornerRadius(DensityUtil.dp2px(corners));
    drawable.setGradientType(GradientDrawable.RECTANGLE);
    MethodTraceHelper.exit(4844021, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getBgDrawable (IF)Landroid.graphics.drawable.GradientDrawable;");
    return drawable;
  }

  public static GradientDrawable getTopDrawable(float corners, int color) {
    MethodTraceHelper.enter(979178422, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getTopDrawable");
    int cornerSize = DensityUtil.dp2px(corners);
    GradientDrawable itemDrawable = new GradientDrawable(); //创建drawable
    itemDrawable.setColor(color);
    itemDrawable.setGradientType(GradientDrawable.RECTANGLE);
    // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
    // bottom-left. This array therefore rounds only the two top corners and leaves the bottom ones
    // square.
    float[] topRadius = {cornerSize, cornerSize, cornerSize, cornerSize, 0, 0, 0, 0};
    itemDrawable.setCornerRadii(topRadius);
    MethodTraceHelper.exit(979178422, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getTopDrawable (FI)Landroid.graphics.drawable.GradientDrawable;");
    return itemDrawable;
  }

  public static GradientDrawable getBottomDrawable(float corners, int color) {
    MethodTraceHelper.enter(4464976, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getBottomDrawable");
    int cornerSize = DensityUtil.dp2px(corners);
    GradientDrawable itemDrawable = new GradientDrawable(); //创建drawable
    itemDrawable.setColor(color);
    itemDrawable.setGradientType(GradientDrawable.RECTANGLE);
    // With the same pair order, the leading zeros square off the top corners, and only
    // bottom-right and bottom-left are rounded.
    float[] topRadius = {0, 0, 0, 0, cornerSize, cornerSize, cornerSize, cornerSize};
    itemDrawable.setCornerRadii(topRadius);
    MethodTraceHelper.exit(4464976, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getBottomDrawable (FI)Landroid.graphics.drawable.GradientDrawable;");
    return itemDrawable;
  }

  public static GradientDrawable getLeftTopBottomDrawable(float corners, int startColor, int endColor) {
    MethodTraceHelper.enter(4507364, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getLeftTopBottomDrawable");
    int[] colors = new int[2];
    colors[0] = startColor;
    colors[1] = endColor;
    int cornerSize = DensityUtil.dp2px(corners);
    GradientDrawable itemDrawable = new GradientDrawable(); //创建drawable
    // Two colours make this a gradient. Since no orientation is set, the drawable's default
    // direction applies, not the explicit TOP_BOTTOM used in getTopToBottomDrawable.
    itemDrawable.setColors(colors);
    itemDrawable.setGradientType(GradientDrawable.RECTANGLE);
    // Rounds top-left and bottom-left (the first and last pairs) and keeps the right edge square.
    float[] topRadius = {cornerSize, cornerSize, 0, 0, 0, 0, cornerSize, cornerSize};
    itemDrawable.setCornerRadii(topRadius);
    MethodTraceHelper.exit(4507364, "com.wellaria.zenverex.cdriver.common.utils.DrawableUtils.getLeftTopBottomDrawable (FII)Landroid.graphics.drawable.GradientDrawable;");
    return itemDrawable;
  }
}
