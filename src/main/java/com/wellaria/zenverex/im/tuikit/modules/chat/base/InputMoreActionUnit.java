/*
 * Holds one action entry for an input panel: an action type, an action code and the chat it
 * belongs to. Its default click listener calls onAction with the current chat id and type, and
 * onAction does nothing here, so the behaviour comes from a subclass override or a replacement
 * listener.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.base;

public class InputMoreActionUnit {

    private int actionType;
    private int actionCode;

    private OnActionClickListener clickListener;
    private ChatInfo chatInfo;

    public InputMoreActionUnit() {
        this.clickListener = new OnActionClickListener();
    }

    public int getChatType(){
        // With no chat info set, the type reads as 0 and the id as null.
        return chatInfo != null ? chatInfo.getType() : 0;
    }

    public String getChatId(){
        return chatInfo != null ? chatInfo.getId() : null;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionCode() {
        return actionCode;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public OnActionClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The inner listener reads the outer object's chatInfo at click time, so calling setChatInfo
     * after creation still takes effect.
     */
    public class OnActionClickListener {
        public void onClick() {
            onAction( getChatId(), getChatType());
        }
    }

    public void onAction(String chatId, int chatType){

    }
}
