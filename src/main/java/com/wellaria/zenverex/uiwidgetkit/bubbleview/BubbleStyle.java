package com.wellaria.zenverex.uiwidgetkit.bubbleview;

/**
 * The look of a bubble view: the side its arrow points to.
 */
public interface BubbleStyle {
    enum ArrowDirection {
        None, Left, Up, Right, Down
    }
}
