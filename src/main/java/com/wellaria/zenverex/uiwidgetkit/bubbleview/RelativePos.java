package com.wellaria.zenverex.uiwidgetkit.bubbleview;

import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Maps the two side codes to an arrow direction; only the values 1 and 2 count as a side on either
 * axis.
 */
public class RelativePos {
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

    private boolean isHorizontalSide() {
        int i = this.horizontal;
        return i == 1 || i == 2;
    }

    private boolean isVerticalSide() {
        int i = this.vertical;
        return i == 1 || i == 2;
    }

    /**
     * An arrow is produced only when exactly one axis is on a side. Both on a side, or neither,
     * gives None. Horizontal 2 gives Left and 1 gives Right; vertical 2 gives Up and 1 gives Down.
     */
    public BubbleStyle.ArrowDirection getArrowDirection() {
        MethodTracer.enter(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection");
        if (isHorizontalSide() && !isVerticalSide()) {
            int i = this.horizontal;
            if (i == 2) {
                BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.Left;
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection;
            } else if (i == 1) {
                BubbleStyle.ArrowDirection arrowDirection2 = BubbleStyle.ArrowDirection.Right;
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection2;
            }
        }
        if (!isHorizontalSide() && isVerticalSide()) {
            int i2 = this.vertical;
            if (i2 == 2) {
                BubbleStyle.ArrowDirection arrowDirection3 = BubbleStyle.ArrowDirection.Up;
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection3;
            } else if (i2 == 1) {
                BubbleStyle.ArrowDirection arrowDirection4 = BubbleStyle.ArrowDirection.Down;
                MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
                return arrowDirection4;
            }
        }
        BubbleStyle.ArrowDirection arrowDirection5 = BubbleStyle.ArrowDirection.None;
        MethodTracer.exit(4494053, "com.wellaria.zenverex.uiwidgetkit.bubbleview.RelativePos.getArrowDirection ()Lcom.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle$ArrowDirection;");
        return arrowDirection5;
    }
}
