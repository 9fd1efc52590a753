/*
 * Resolves integer codes to Metric.Platform constants through the EnumLiteMap interface.
 */
package com.ellenia.wp.argus.monitor.model;

import com.ellenia.wp.argus.protobuf.Internal;

class MonitorMetric$Metric$Platform$1
  implements Internal.EnumLiteMap<MonitorMetric.Metric.Platform>
{
  /**
   * The result is whatever Platform.forNumber returns for the code, unchanged.
   */
  public MonitorMetric.Metric.Platform findValueByNumber(int number)
  {
    return MonitorMetric.Metric.Platform.forNumber(number);
  }
}
