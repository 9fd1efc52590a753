/*
 * Converts log records to and from the OnlineLog.Log protobuf message. encode copies the record's
 * core fields and reads optional business id, business status and log status from its extras,
 * using defaults when they are absent. If the encoded size is larger than the value from Glog.a(),
 * the message is replaced by a warning that keeps at most its first 100 characters, and the record
 * is encoded again. Helpers in the companion object map between SDK levels and protobuf levels,
 * and between the status classes and protobuf enums.
 */
package com.ellenia.wp.argus.android.online

import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.logger.LogRecord
import com.ellenia.wp.argus.online.model.OnlineLog
import glog.android.Glog
import java.io.IOException

internal class OnlinePbFormatter : Formatter<OnlineLog.Log> {
  @Throws(IOException::class)
  override fun decode(buffer: ByteArray): OnlineLog.Log = OnlineLog.Log.parseFrom(buffer)

  @Throws(IOException::class)
  override fun encode(record: LogRecord): ByteArray {
    // An extra that is missing or has the wrong type gives null. In that case ERROR records get
    // LOG_FAIL and all other levels get LOG_DEFAULT.
    val status = record.getExtra("argus.log.online.extra.key.LOG_STATUS", null) as? LogStatus
    val pbStatus = status?.toPbLogStatus()
        ?: if (record.level == Level.ERROR) OnlineLog.Log.LogStatus.LOG_FAIL else OnlineLog.Log.LogStatus.LOG_DEFAULT

    val builder = OnlineLog.Log.newBuilder()
    builder.setProcessId(record.processId)
    builder.setThreadId(record.threadId.toString())
    builder.setTag(record.tag)
    builder.setMessage(record.message)
    builder.setTimestamp(record.millis.toString())
    builder.setLevel(record.level.toOnlinePbLevel())
    builder.setSequenceNum(record.sequenceNum)

    // A missing business id is stored as an empty string.
    val bizId = record.getExtra("argus.log.online.extra.key.BIZ_ID", null) as? String
    builder.setBizId(bizId ?: "")

    val bizStatus = (record.getExtra("argus.log.online.extra.key.BIZ_STATUS", null) as? BizStatus)?.toPbBizStatus() ?: OnlineLog.Log.BizStatus.BIZ_DEFAULT
    builder.setBizStatus(bizStatus)
    builder.setLogStatus(pbStatus)

    // For example, if a 5000-character message pushes the record over the limit, it is replaced by
    // the warning text plus its first 100 characters, and a message shorter than 100 characters is
    // kept in full. The rebuilt bytes are not checked against the limit again.
    var bytes = builder.build().toByteArray()
    val msgLimit = Glog.a()
    if (bytes.size > msgLimit) {
      /*检测到Log size超过限制时,重新写入一行带warning的log,截取上报的日志前100个字符以便做定位分析*/
      val truncatedMsg = builder.getMessage()
      val firstHundredWords = truncatedMsg.substring(
        startIndex = 0, endIndex = truncatedMsg.length.coerceAtMost(100)
      )
      builder.setMessage(
        "This log\'s size:${bytes.size} exceed limit:$msgLimit, " +
            "Argus Sdk truncate its message to [$firstHundredWords...]"
      )
      bytes = builder.build().toByteArray()
    }
    return bytes
  }

  companion object {
    /**
     * Any level other than these five is encoded as INFO.
     */
    fun Level.toOnlinePbLevel(): OnlineLog.Log.LogLevelType = when (this) {
      Level.VERBOSE -> OnlineLog.Log.LogLevelType.VERBOSE
      Level.DEBUG   -> OnlineLog.Log.LogLevelType.DEBUG
      Level.INFO    -> OnlineLog.Log.LogLevelType.INFO
      Level.WARN    -> OnlineLog.Log.LogLevelType.WARN
      Level.ERROR   -> OnlineLog.Log.LogLevelType.ERROR
      else          -> OnlineLog.Log.LogLevelType.INFO
    }

    /**
     * Unknown numbers map to NONE, so a level encoded through the fallback above comes back as
     * INFO, not as its original value.
     */
    fun onlinePbLevelToLevel(pbLevel: Int): Level = when (pbLevel) {
      OnlineLog.Log.LogLevelType.VERBOSE.number -> Level.VERBOSE
      OnlineLog.Log.LogLevelType.DEBUG.number   -> Level.DEBUG
      OnlineLog.Log.LogLevelType.INFO.number    -> Level.INFO
      OnlineLog.Log.LogLevelType.WARN.number    -> Level.WARN
      OnlineLog.Log.LogLevelType.ERROR.number   -> Level.ERROR
      else                                      -> Level.NONE
    }

    /**
     * forNumber returns null for numbers the enum does not define, so each BizStatus value must
     * match a protobuf number or encoding throws AssertionError.
     */
    fun BizStatus.toPbBizStatus(): OnlineLog.Log.BizStatus = OnlineLog.Log.BizStatus.forNumber(value)
        ?: throw AssertionError()

    /**
     * The same rule holds for LogStatus values.
     */
    fun LogStatus.toPbLogStatus(): OnlineLog.Log.LogStatus = OnlineLog.Log.LogStatus.forNumber(value)
        ?: throw AssertionError()
  }
}
