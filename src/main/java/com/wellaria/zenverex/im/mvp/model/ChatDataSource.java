/*
 * Holds per-chat state for an order. The order, peer and conversation ids are set once through
 * ChatDataSourceBuilder, alongside mutable visible, input-enabled and loaded flags and a
 * replaceable conversation id. The builder collects the ids with chained setters, and build()
 * passes itself to the constructor. The constructor copies the ids and decides once whether a
 * conversation id exists.
 */
package com.wellaria.zenverex.im.mvp.model;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 功能描述:订单数据
 */
public class ChatDataSource {

  private String orderId = "";
  private String peerId = "";
  private String conversationId = "";
  /**
   * Fixed at construction from the builder's value; setConversationId does not recompute it, so an
   * id set later still leaves this false.
   */
  private boolean hasConversationId;
  private boolean loaded;

  /**
   * Visible and loaded start false and input starts enabled, until a setter changes them.
   */
  private boolean visible;
  private boolean inputEnabled = true;

  public ChatDataSource(ChatDataSourceBuilder builder) {
    MethodTraceHelper.enter(4471742, "com.wellaria.zenverex.im.mvp.model.ChatDataSource.<init>");
    orderId = builder.orderId;
    peerId = builder.peerId;
    conversationId = builder.conversationId;
    // TextUtils.isEmpty is true for null or "", so a builder whose conversation id was never set,
    // or was set to null, gives false here.
    hasConversationId = !TextUtils.isEmpty(conversationId);
    MethodTraceHelper.exit(4471742,
        "com.wellaria.zenverex.im.mvp.model.ChatDataSource.<init> (Lcom.wellaria.zenverex.im.mvp.model.ChatDataSource$Builder;)V");
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setInputEnabled(boolean inputEnabled) {
    this.inputEnabled = inputEnabled;
  }

  public boolean isInputEnabled() {
    return inputEnabled;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getPeerId() {
    return peerId;
  }

  public String getConversationId() {
    return conversationId;
  }

  public boolean hasConversationId(){
    return hasConversationId;
  }
  public boolean isLoaded() {
    return loaded;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public void setLoaded(boolean loaded){
    this.loaded = loaded;
  }

  public static class ChatDataSourceBuilder {

    /**
     * These fields are package-private so the constructor can read them directly; each stays ""
     * when its setter is never called.
     */
    String orderId = "";
    String peerId = "";
    String conversationId = "";

    public ChatDataSourceBuilder setOrderId(String orderId) {
      this.orderId = orderId;
      return this;
    }

    public ChatDataSourceBuilder setPeerId(String peerId) {
      this.peerId = peerId;
      return this;
    }

    public ChatDataSourceBuilder setConversationId(String conversationId) {
      this.conversationId = conversationId;
      return this;
    }

    public ChatDataSource build() {
      MethodTraceHelper.enter(1388576338, "com.wellaria.zenverex.im.mvp.model.ChatDataSource$Builder.build");
      ChatDataSource dataSource = new ChatDataSource(this);
      MethodTraceHelper.exit(1388576338,
          "com.wellaria.zenverex.im.mvp.model.ChatDataSource$Builder.build ()Lcom.wellaria.zenverex.im.mvp.model.ChatDataSource;");
      return dataSource;
    }

  }
}
