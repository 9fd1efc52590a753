/*
 * Resolves integer codes to LogReq.Platform constants through EnumLiteMap.
 */
package com.ellenia.wp.argus.online.model;

import com.ellenia.wp.argus.protobuf.Internal;

class OnlineLog$LogReq$Platform$1
  implements Internal.EnumLiteMap<OnlineLog.LogReq.Platform>
{
  /**
   * This uses LogReq.Platform, a separate type from Metric.Platform, and returns forNumber's
   * result unchanged.
   */
  public OnlineLog.LogReq.Platform findValueByNumber(int number)
  {
    return OnlineLog.LogReq.Platform.forNumber(number);
  }
}
