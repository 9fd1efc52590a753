/*
 * Resolves integer codes to OnlineLog.Log.BizStatus constants through EnumLiteMap.
 */
package com.ellenia.wp.argus.online.model;

import com.ellenia.wp.argus.protobuf.Internal;

class OnlineLog$Log$BizStatus$1
  implements Internal.EnumLiteMap<OnlineLog.Log.BizStatus>
{
  /**
   * Passes the number straight to BizStatus.forNumber and returns its answer.
   */
  public OnlineLog.Log.BizStatus findValueByNumber(int number)
  {
    return OnlineLog.Log.BizStatus.forNumber(number);
  }
}
