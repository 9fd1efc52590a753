/*
 * Turns integer codes into Log.LogLevelType constants for callers that use EnumLiteMap.
 */
package com.ellenia.wp.argus.online.model;

import com.ellenia.wp.argus.protobuf.Internal;

class OnlineLog$Log$LogLevelType$1
  implements Internal.EnumLiteMap<OnlineLog.Log.LogLevelType>
{
  /**
   * Performs no checks and keeps no state, so forNumber alone decides the result.
   */
  public OnlineLog.Log.LogLevelType findValueByNumber(int number)
  {
    return OnlineLog.Log.LogLevelType.forNumber(number);
  }
}
