/*
 * Tap callback for a message; a true return value keeps the message on screen, false lets the view
 * dismiss it.
 */
package com.wellaria.zenverex.cdriver.common.message;

public interface OnMessageClickListener<D> {
    /**
     * @return 是否消费了点击事件
     */
    boolean onClick(MessageInfo2<D> messageInfo);
}
