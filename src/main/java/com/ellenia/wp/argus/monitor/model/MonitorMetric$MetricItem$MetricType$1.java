/*
 * Lets code that works through EnumLiteMap turn a number into a MetricItem.MetricType constant.
 */
package com.ellenia.wp.argus.monitor.model;

import com.ellenia.wp.argus.protobuf.Internal;

class MonitorMetric$MetricItem$MetricType$1
  implements Internal.EnumLiteMap<MonitorMetric.MetricItem.MetricType>
{
  /**
   * Every lookup rule, including how unknown codes are handled, comes from MetricType.forNumber.
   */
  public MonitorMetric.MetricItem.MetricType findValueByNumber(int number)
  {
    return MonitorMetric.MetricItem.MetricType.forNumber(number);
  }
}
