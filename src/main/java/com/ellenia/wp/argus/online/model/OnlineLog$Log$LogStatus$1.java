/*
 * Resolves integer codes to Log.LogStatus constants through the EnumLiteMap interface.
 */
package com.ellenia.wp.argus.online.model;

import com.ellenia.wp.argus.protobuf.Internal;

class OnlineLog$Log$LogStatus$1
  implements Internal.EnumLiteMap<OnlineLog.Log.LogStatus>
{
  /**
   * Simply forwards the number to LogStatus.forNumber.
   */
  public OnlineLog.Log.LogStatus findValueByNumber(int number)
  {
    return OnlineLog.Log.LogStatus.forNumber(number);
  }
}
