/*
 * Holds a horizontal and a vertical side code and turns them into a bubble arrow direction. Only
 * the values 1 and 2 count as a side on either axis. getArrowDirection gives a direction only when
 * exactly one axis holds such a value: horizontal 2 gives Left, horizontal 1 gives Right, vertical
 * 2 gives Up and vertical 1 gives Down. Any other combination gives None.
 */
package com.wellaria.zenverex.uiwidgetkit.bubbleview;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class RelativePos {
    /**
     * The 0 defaults are always overwritten by the only constructor, which takes any int without a
     * range check.
     */
    private int horizontal = 0;
    private int vertical = 0;

    public RelativePos(int h, int v) {
        this.horizontal = h;
        this.vertical = v;
    }

    public int getHorizontal() {
        return this.horizontal;
    }

    public int getVertical() {
        return this.vertical;
    }

    /**
     * True only for 1 or 2, so 0 or any other value means the axis is not on a side.
     */
    private boolean isHorizontalSide() {
        int side = this.horizontal;
        return side == 1 || side == 2;
    }

    private boolean isVerticalSide() {
        int side = this.vertical;
        return side == 1 || side == 2;
    }

    /**
     * Worked cases: (2, 0) gives Left, (0, 1) gives Down, (1, 2) gives None because both axes are
     * sides, and (3, 0) gives None because 3 is not a side.
     */
    public BubbleStyle.ArrowDirection getArrowDirection() {
        MethodTracer.enter(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection");
        if (isHorizontalSide() && !isVerticalSide()) {
            int side = this.horizontal;
            if (side == 2) {
                BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.Left;
                // Each return path calls exit with the same id as the enter call above, and any
                // new return should keep that pairing.
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection;
            } else if (side == 1) {
                BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.Right;
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection;
            }
        }
        if (!isHorizontalSide() && isVerticalSide()) {
            int side = this.vertical;
            if (side == 2) {
                BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.Up;
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection;
            } else if (side == 1) {
                BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.Down;
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection;
            }
        }
        // Reached when both axes are sides or neither is.
        BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.None;
        MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
        return arrowDirection;
    }
}
