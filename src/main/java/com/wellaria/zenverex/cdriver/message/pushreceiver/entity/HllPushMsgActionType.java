/*
 * Integer codes for the action kinds a push message can carry, 0 meaning none through 7, with each
 * code used once.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.entity;

public abstract @interface HllPushMsgActionType
{
  public static final int ACTION_BILL_DETAIL = 4;
  public static final int ACTION_CONFIRM_BILL_DETAIL = 5;
  public static final int ACTION_DYNAMIC_h5 = 7;
  public static final int ACTION_NONE = 0;
  public static final int ACTION_NORMAL_H5 = 1;
  public static final int ACTION_NORMAL_PAGE = 6;
  public static final int ACTION_ORDER_DETAIL = 3;
  public static final int ACTION_WALLET_H5 = 2;
}
