/*
 * Resolves integer codes to HttpMethod constants through the EnumLiteMap interface.
 */
package com.ellenia.wp.argus.monitor.model;

import com.ellenia.wp.argus.protobuf.Internal;

class MonitorMetric$HttpMethod$1
  implements Internal.EnumLiteMap<MonitorMetric.HttpMethod>
{
  /**
   * Delegates entirely to HttpMethod.forNumber and adds no checks of its own.
   */
  public MonitorMetric.HttpMethod findValueByNumber(int number)
  {
    return MonitorMetric.HttpMethod.forNumber(number);
  }
}
