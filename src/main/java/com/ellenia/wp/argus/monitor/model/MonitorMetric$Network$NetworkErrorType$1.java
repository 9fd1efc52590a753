/*
 * Maps integer codes onto Network.NetworkErrorType constants for code that works through
 * EnumLiteMap.
 */
package com.ellenia.wp.argus.monitor.model;

import com.ellenia.wp.argus.protobuf.Internal;

class MonitorMetric$Network$NetworkErrorType$1
  implements Internal.EnumLiteMap<MonitorMetric.Network.NetworkErrorType>
{
  /**
   * The class holds no fields, so one instance can serve every lookup.
   */
  public MonitorMetric.Network.NetworkErrorType findValueByNumber(int number)
  {
    return MonitorMetric.Network.NetworkErrorType.forNumber(number);
  }
}
