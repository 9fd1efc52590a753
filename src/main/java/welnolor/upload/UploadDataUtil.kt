/*
 * Builds crash reports in two stages: appendDynamicData appends runtime state to a crash file as
 * "key:\nvalue\n\n" blocks, and convertMapToJsonBean turns a key-to-text map of such a file into a
 * CrashBean. When the map has no crashReason or crashThreadStack, these are derived per crash type
 * (Java, caught, native, ANR) from sections such as "java stacktrace", "signal", "backtrace" and
 * "other threads". For ANR, deriving the reason also writes the main-thread or first native frame
 * block back into the map as "crashThreadStack", so the reason must be computed before the stack
 * is read. Throwable data is reduced to a short reason and length-capped stack text. Each method
 * pairs MethodTracer.enter and exit with the same id on every return path.
 */
package welnolor.upload

import android.os.Process
import android.text.TextUtils
import com.wp.apm.evilMethod.trace.MethodTracer
import welnolor.BatteryStatus
import welnolor.HadesCrash
import welnolor.UploadCallback
import welnolor.upload.beans.CrashBean
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds no mutable state; its only fields are the four compiled patterns used when parsing ANR
 * thread dumps.
 */
object UploadDataUtil {
    /**
     * Appends runtime fields after the file's real content; a null file writes nothing.
     * IOException from mapping or seeking reaches the caller, while any exception during the
     * writes is printed and leaves the blocks already written in place. crashType is forced
     * non-null inside the try, so a null type stops the writes right before the crashReason block.
     */
    @Throws(IOException::class)
    fun <T> appendDynamicData(randomAccessFile: RandomAccessFile?, callback: UploadCallback, crashType: Int?, data: T) {
        MethodTracer.enter(4563562, "welnolor.upload.UploadDataUtil.appendDynamicData")
        if (randomAccessFile == null) {
            MethodTracer.exit(4563562, "welnolor.upload.UploadDataUtil.appendDynamicData (Ljava.io.RandomAccessFile;Lhcrash.b;Ljava.lang.Integer;Ljava.lang.Object;)V")
            return
        }
        // An empty file keeps index 0, so the blocks are written from its start without mapping
        // it.
        var index = randomAccessFile.length()
        if (index > 0L) {
            // skip the zero padding at the end of the file
            val buffer: MappedByteBuffer = randomAccessFile.channel.map(FileChannel.MapMode.READ_ONLY, 0L, randomAccessFile.length())
            index = randomAccessFile.length()
            // Steps back over trailing zero bytes so new blocks follow the last non-zero byte; for
            // example, a 4096-byte file holding 100 bytes of text and 3996 zeros ends with index
            // 100.
            while (index > 0L && buffer.get(index.toInt() - 1) == 0.toByte()) {
                index--
            }
        }
        // Seeking to index makes the writes overwrite the zero padding in place instead of adding
        // to the end of the file.
        randomAccessFile.seek(index)
        try {
            // Each field becomes one block built by format, and the blocks appear in the file in
            // the order of these calls.
            randomAccessFile.write(format("city", HadesCrash.getCity()))
            randomAccessFile.write(format("userId", HadesCrash.getUserFid()))
            randomAccessFile.write(format("crashPageName", BatteryStatus.getCrashPageName()))
            randomAccessFile.write(format("page", BatteryStatus.getPage()))
            randomAccessFile.write(format("crashEnv", BatteryStatus.getCrashEnv()))
            randomAccessFile.write(format("foreground", BatteryStatus.getForegroundStatus()))
            // Only Java and caught types with Throwable data produce text; any other type or data
            // writes an empty value, which later sends convertMapToJsonBean to
            // parseCrashReasonAndCrashStackByMap.
            randomAccessFile.write(format("crashReason", appendCrashReason(crashType!!, data)))
            val extra: String = callback.appendUserData(crashType)
            // The extra block is written only when the callback returns non-empty text, so readers
            // must treat "extra" as optional.
            if (!TextUtils.isEmpty(extra)) {
                randomAccessFile.write(format("extra", extra))
            }
            // These readings are taken at write time; convertMapToJsonBean prefers the stored
            // storageUsed, sdUsed and memory over fresh readings.
            randomAccessFile.write(format("network", BatteryStatus.getNetworkType(HadesCrash.appContext)))
            randomAccessFile.write(format("storageUsed", BatteryStatus.getStorageUsed()))
            randomAccessFile.write(format("sdUsed", BatteryStatus.getSdUsed()))
            randomAccessFile.write(format("memory", BatteryStatus.getProcessMemory(Process.myPid(), HadesCrash.appContext)))
            randomAccessFile.write(format("power", BatteryStatus.getPower(HadesCrash.appContext)))
            randomAccessFile.write(format("powerTemperature", BatteryStatus.getPowerTemperature()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MethodTracer.exit(4563562, "welnolor.upload.UploadDataUtil.appendDynamicData (Ljava.io.RandomAccessFile;Lhcrash.b;Ljava.lang.Integer;Ljava.lang.Object;)V")
    }

    /**
     * Fills a CrashBean from a parsed crash map, falling back to live HadesCrash or BatteryStatus
     * values, or to null or 0, for missing keys. It returns null only if the outer try fails
     * before the bean is constructed, for example when "Crash type" is not a number; a later
     * failure returns the partly filled bean. The map may be changed, since the ANR reason parse
     * stores "crashThreadStack" in it.
     */
    fun convertMapToJsonBean(crashId: String, map: MutableMap<String, String>): CrashBean? {

        MethodTracer.enter(815005277, "welnolor.upload.UploadDataUtil.convertMapToJsonBean")

        var crashBean: CrashBean? = null

        try {
            // Defaults to now; an unparsable "Crash time" is logged and the default kept. It must
            // share a unit with "Start time", since both feed duration.
            var crashTime = System.currentTimeMillis()
            try {
                crashTime = map["Crash time"]?.trim()?.toString()?.toLong() ?: System.currentTimeMillis()
            } catch (e: Exception) {
                HadesCrash.logger.e("HadesCrash", "keyCrashTime has Exception", e)
            }

            val appId = map["App ID"] ?: HadesCrash.getAppId()
            val tombstoneMarker = map["Tombstone maker"]
            val crashType = map["Crash type"]?.toInt() ?: HadesCrash.TYPE_CAUGHT
            // A stored crashReason wins; otherwise the reason is parsed from the stack sections,
            // which for ANR also fills map["crashThreadStack"] used further down.
            val crashReason = if (!TextUtils.isEmpty(map["crashReason"])) {
                map["crashReason"]!!
            } else {
                parseCrashReasonAndCrashStackByMap(crashType, map)
            }
            crashBean = CrashBean(appId, tombstoneMarker, crashTime, crashType, crashReason)
            crashBean.clientCrashId = BatteryStatus.toClientCrashId(crashId)
            crashBean.app.version = map["App version"] ?: HadesCrash.getAppVersion()
            crashBean.app.buildFingerprint = map["Build fingerprint"] ?: null
            crashBean.app.revision = HadesCrash.getAppRevision()
            crashBean.app.channel = HadesCrash.getAppChannel()
            crashBean.device.deviceId = HadesCrash.getDeviceId()
            crashBean.device.systemVersion = map["OS version"] ?: null
            crashBean.device.apiLevel = map["API level"] ?: null
            crashBean.device.kernelVersion = map["Kernel version"] ?: BatteryStatus.getKernelVersion()
            crashBean.device.abiList = map["ABI list"] ?: null
            crashBean.device.manufacturer = map["Manufacturer"] ?: null
            crashBean.device.brand = map["Brand"]
            crashBean.device.rom = BatteryStatus.getRom(HadesCrash.appContext)
            crashBean.device.model = map["Model"] ?: null
            crashBean.device.cpu = BatteryStatus.getCpu(HadesCrash.appContext)
            crashBean.device.memory = BatteryStatus.getTotalMemory()
            crashBean.device.storageTotal = BatteryStatus.getStorageTotal()
            crashBean.device.sdTotal = BatteryStatus.getSdTotal()
            // One try covers all three fields, so a bad storageUsed value also leaves sdUsed and
            // rootStatus unset.
            try {
                crashBean.device.storageUsed = map["storageUsed"]?.trim()?.toString()?.toLong() ?: BatteryStatus.getStorageUsed()
                crashBean.device.sdUsed = map["sdUsed"]?.trim()?.toString()?.toLong() ?: BatteryStatus.getSdUsed()
                crashBean.device.rootStatus = map["Rooted"]?.trim()?.toString()?.toInt() ?: 0
            } catch (e: Exception) {
                HadesCrash.logger.e("HadesCrash", "keySdUsed or keyRooted or keyStorageUsed has Exception", e)
            }

            try {
                // duration is in seconds: crashTime 125000 and start 60000 give 65. A missing or
                // zero start time leaves it unset, and a parse failure here also skips status and
                // memory.
                val keyStartTime = map["Start time"]?.toLong() ?: 0L
                if (keyStartTime > 0) {
                    crashBean.run.duration = (crashTime - keyStartTime) / 1000
                }
                crashBean.run.status = map["foreground"]?.trim()?.toString()?.toInt() ?: 0
                crashBean.run.memory = map["memory"]?.trim()?.toString()?.toLong() ?: BatteryStatus.getProcessMemory(Process.myPid(), HadesCrash.appContext)
            } catch (e: Exception) {
                HadesCrash.logger.e("HadesCrash", "keyStartTime or keyForeground or keyMemory has Exception", e)
            }
            crashBean.run.network = map["network"] ?: null
            crashBean.run.power = map["power"] ?: null
            crashBean.run.powerTemperature = map["powerTemperature"] ?: null

            try {
                // processId is set only for a non-empty "pid"; a non-numeric value is printed and
                // the field stays unset.
                if (!TextUtils.isEmpty(map["pid"])) {
                    crashBean.run.processId = map["pid"]?.trim()?.toString()?.toInt() ?: 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            crashBean.run.processName = map["pname"] ?: null
            crashBean.run.crashPageName = map["crashPageName"] ?: null

            crashBean.user.userId = map["userId"] ?: null
            crashBean.user.city = map["city"] ?: null
            crashBean.user.page = map["page"] ?: null
            crashBean.user.extra = map["extra"] ?: null
            try {
                if (!TextUtils.isEmpty(map["tid"])) {
                    crashBean.stack.crashThreadId = map["tid"]?.trim()?.toString()?.toInt() ?: 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            crashBean.stack.crashThreadName = map["tname"] ?: null
            // For types other than Java and caught, the stored stack gets the "java stacktrace"
            // section appended, and a missing section appends the text "null". With no stored
            // stack, a full stack is assembled by exhaustedCrashThreadStackByMap.
            crashBean.stack.crashThreadStack = if (!TextUtils.isEmpty(map["crashThreadStack"])) {
                if (crashType != HadesCrash.TYPE_JAVA && crashType != HadesCrash.TYPE_CAUGHT) {
                    map["crashThreadStack"]!! + "\njava stacktrace:\n" + map["java stacktrace"]
                } else {
                    map["crashThreadStack"]!!
                }
            } else {
                exhaustedCrashThreadStackByMap(crashType, map)
            }
            crashBean.stack.systemLog = map["logcat"] ?: null
            crashBean.stack.otherThreadStack = map["other threads"] ?: null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        MethodTracer.exit(815005277, "welnolor.upload.UploadDataUtil.convertMapToJsonBean (Ljava.lang.String;Ljava.util.Map;)Lhcrash.upload.beans.CrashBean;")
        return crashBean
    }

    /**
     * 获取 dump文件 堆栈的原因
     */
    private fun parseCrashReasonAndCrashStackByMap(crashType: Int, map: MutableMap<String, String>?): String {

        // Derives the one-line reason when the map has none. Java uses genJavaReason on "java
        // stacktrace"; native uses "signal", else "code" plus "fault addr", else the first line of
        // "backtrace". ANR gives "ANR_EXCEPTION", a tab, a colon and a detail from the main thread
        // block or the first native pc frame in "other threads". Other types, including caught,
        // give an empty string.
        MethodTracer.enter(4840232, "welnolor.upload.UploadDataUtil.parseCrashReasonAndCrashStackByMap")
        var reason = ""
        if (map == null) {
            MethodTracer.exit(4840232, "welnolor.upload.UploadDataUtil.parseCrashReasonAndCrashStackByMap (ILjava.util.Map;)Ljava.lang.String;")
            return ""
        }
        if (crashType == HadesCrash.TYPE_JAVA) {
            reason = genJavaReason(map["java stacktrace"])
        } else if (crashType == HadesCrash.TYPE_NATIVE) {
            // "code" and "fault addr" are joined with no separator: code "1" and fault addr "abc"
            // give "1abc". A backtrace with no newline leaves the reason empty.
            reason = map["signal"] ?: ((map["code"] ?: "") + (map["fault addr"] ?: ""))
            if (TextUtils.isEmpty(reason)) {
                val backtrace = map["backtrace"]
                if (!TextUtils.isEmpty(backtrace)) {
                    if (backtrace!!.contains("\n")) {
                        reason = backtrace.substring(0, backtrace.indexOf("\n"))
                    }
                }
            }
        } else if (crashType == HadesCrash.TYPE_ANR) {
            val otherThreadStack = map["other threads"]
            // Stays plain "ANR_EXCEPTION" when "other threads" is empty or neither pattern
            // matches.
            reason = "ANR_EXCEPTION"
            if (!TextUtils.isEmpty(otherThreadStack)) {
                val matcher: Matcher = pMainProcessName.matcher(otherThreadStack!!)
                if (matcher.find()) {
                    val mainTreadStack: String = matcher.group()
                    // The greedy groups stretch the match to the last blank line in the dump, so
                    // it is cut at the first "\n\n" to keep only the main thread block; the match
                    // ends in "\n\n", so indexOf is never -1.
                    val indexOf: Int = mainTreadStack.indexOf("\n\n")
                    var substring: String = mainTreadStack.substring(0, indexOf)
                    map["crashThreadStack"] = substring
                    val reasonBuilder: StringBuilder = StringBuilder()
                    reasonBuilder.append("ANR_EXCEPTION")
                    val detailBuilder: StringBuilder = StringBuilder()
                    // Any "at", even inside a word, sends the block to genAnrReason; otherwise the
                    // whole block becomes the detail.
                    if (substring.contains("at")) {
                        detailBuilder.append("\t:")
                        substring = genAnrReason(substring)
                    } else {
                        detailBuilder.append("\t:")
                    }
                    reason = reasonBuilder.append(detailBuilder.append(substring).toString()).toString()
                } else {
                    // Fallback for a main thread stuck in native code: the block from the first
                    // "native: #00 pc" frame up to the next blank line is stored, and only its
                    // first line becomes the detail.
                    val nativeMatcher = pNativePc0.matcher(otherThreadStack)
                    if (nativeMatcher.find()) {
                        val nativePc: String = nativeMatcher.group()
                        var lastIndexOf: Int = nativePc.indexOf("\n\n")
                        var substring: String = nativePc.substring(0, lastIndexOf)
                        map["crashThreadStack"] = substring
                        val reasonBuilder: StringBuilder = StringBuilder()
                        reasonBuilder.append("ANR_EXCEPTION")
                        val detailBuilder: StringBuilder = StringBuilder()
                        if (substring.contains("\n")) {
                            detailBuilder.append("\t:")
                            lastIndexOf = substring.indexOf("\n")
                            substring = substring.substring(0, lastIndexOf)
                        } else {
                            detailBuilder.append("\t:")
                        }
                        reason = reasonBuilder.append(detailBuilder.append(substring).toString()).toString()
                    }
                }
            }
        }

        MethodTracer.exit(4840232, "welnolor.upload.UploadDataUtil.parseCrashReasonAndCrashStackByMap (ILjava.util.Map;)Ljava.lang.String;")
        return reason
    }

    /**
     * 获取 dump文件 最精简的崩溃堆栈
     */
    private fun exhaustedCrashThreadStackByMap(crashType: Int, map: MutableMap<String, String>?): String {
        // Assembles crashThreadStack when the map has none. Java and caught use "java stacktrace"
        // or "". Native writes a signal, code and fault addr line, an optional Abort message, then
        // backtrace, stack, java stacktrace, registers and memory map sections, each missing one
        // printed as "null". ANR puts "other threads" before a java stacktrace section; other
        // types give "".
        MethodTracer.enter(4602670, "welnolor.upload.UploadDataUtil.exhaustedCrashThreadStackByMap")
        var stack = ""
        if (map == null) {
            MethodTracer.exit(4602670, "welnolor.upload.UploadDataUtil.exhaustedCrashThreadStackByMap (ILjava.util.Map;)Ljava.lang.String;")
            return ""
        }
        if (crashType == HadesCrash.TYPE_JAVA || crashType == HadesCrash.TYPE_CAUGHT) {
            stack = map["java stacktrace"] ?: ""
        } else if (crashType == HadesCrash.TYPE_NATIVE) {
            stack = ("signal:" + map["signal"]
                    ) + ",code:" + map["code"] + ",fault addr:" + map["fault addr"] + "\n"
            if (!TextUtils.isEmpty(map["Abort message"])) {
                stack = stack + "Abort message:\n" + map["Abort message"] + "\n"
            }
            stack = stack + "backtrace:\n" + map["backtrace"] + "\n" + map["stack"] + "\njava stacktrace:\n" + map["java stacktrace"] + "\nregisters:\n" + map["registers"] + "\nmemory map:\n" + map["memory map"]
        } else if (crashType == HadesCrash.TYPE_ANR) {
            stack = StringBuilder().append(map["other threads"] ?: "").append("\n").append("java stacktrace").append(":\n").append(map["java stacktrace"]).toString()
        }

        MethodTracer.exit(4602670, "welnolor.upload.UploadDataUtil.exhaustedCrashThreadStackByMap (ILjava.util.Map;)Ljava.lang.String;")
        return stack
    }

    /**
     * 获取java堆栈的原因
     * format 类名（message）
     */
    private fun genJavaReason(stack: String?): String {
        // Returns the first line of the stack, or of its last "Caused by:" part so the innermost
        // cause wins: "A: x\n\tat f\nCaused by: B: y\n\tat g" gives "Caused by: B: y". Text with
        // no newline after that point makes substring(0, -1) throw; the catch prints it and "" is
        // returned.
        MethodTracer.enter(4457324, "welnolor.upload.UploadDataUtil.genJavaReason")
        if (stack == null || stack.length == 0) {
            MethodTracer.exit(4457324, "welnolor.upload.UploadDataUtil.genJavaReason (Ljava.lang.String;)Ljava.lang.String;")
            return ""
        }
        var reason = ""
        try {
            val indexOf: Int
            var text: String = stack
            if (text.contains("Caused by:")) {
                text = text.substring(text.lastIndexOf("Caused by:"))
                indexOf = text.indexOf("\n")
            } else {
                indexOf = text.indexOf("\n")
            }
            reason = text.substring(0, indexOf)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MethodTracer.exit(4457324, "welnolor.upload.UploadDataUtil.genJavaReason (Ljava.lang.String;)Ljava.lang.String;")
        return reason
    }

    /**
     * Encodes one block in UTF-8 using the value's string form, so a null value becomes "null":
     * ("page", "Home") gives "page:\nHome\n\n".
     */
    private fun <T> format(key: String, value: T): ByteArray {
        MethodTracer.enter(4598849, "welnolor.upload.UploadDataUtil.format")
        val text = "$key:\n$value\n\n"
        val bytes = text.toByteArray(Charset.forName("UTF-8"))
        MethodTracer.exit(4598849, "welnolor.upload.UploadDataUtil.format (Ljava.lang.String;Ljava.lang.Object;)[B")
        return bytes
    }

    /**
     * Finds the "main" thread block in an ANR dump; DOTALL lets .* cross lines, and the greedy
     * groups run the match to the last blank line.
     */
    private val pMainProcessName = Pattern.compile("\"main\"\\sprio(.*)at(.*)\n\n", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
    /**
     * Finds the first "#00 pc" native frame; as above, the match is greedy and callers cut it at
     * the first blank line.
     */
    private val pNativePc0 = Pattern.compile("native:\\s\\#00\\spc(.*)\n\n", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
    /**
     * Any "at " frame whose text does not begin with "(", used when no frame passes
     * anrReasonFirst.
     */
    private val anrReasonSecond = Pattern.compile("(at\\s)(?!\\()(.*)\n", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
    /**
     * Prefers the first frame outside the listed framework package prefixes, so the reason points
     * at app code where possible.
     */
    private val anrReasonFirst = Pattern.compile("at\\s(?!\\(|java.|android.|androidx.|com.android.|com.java.|sun.)(.*)\n", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)

    /**
     * Returns "" unless the type is Java or caught and data is a Throwable; only the reason half
     * of appendJavaCrashReason's pair is used here.
     */
    private fun <T> appendCrashReason(crashType: Int, data: T): String {
        var reason: String = ""
        MethodTracer.enter(1682698934, "welnolor.upload.UploadDataUtil.appendCrashReason")
        if (crashType == HadesCrash.TYPE_JAVA || crashType == HadesCrash.TYPE_CAUGHT) {
            if (data == null) {
                reason = ""
            } else if (data.let { it is Throwable }) {
                reason = appendJavaCrashReason(data as Throwable).component1()
            }
        }
        MethodTracer.exit(1682698934, "welnolor.upload.UploadDataUtil.appendCrashReason (ILjava.lang.Object;)Ljava.lang.String;")
        return reason
    }

    /**
     * Returns (reason, stack text). The reason is a class name, ":message" when non-empty, and the
     * first frame, taken from the innermost cause when a chain exists:
     * IllegalStateException("boom") caused by IOException("disk") gives "java.io.IOException:disk"
     * plus the cause's first frame. With a chain, the stack text starts with the outer name,
     * message and frame, then "......", "Caused by:", the reason and the cause's frames.
     */
    private fun appendJavaCrashReason(throwable: Throwable): Pair<String, String?> {
        MethodTracer.enter(4797008, "welnolor.upload.UploadDataUtil.appendJavaCrashReason")
        val name: String = throwable.javaClass.name
        val throwableMessage: String = getThrowableMessage(throwable, 1000) ?: ""
        var firstFrame: String = ""
        if (throwable.stackTrace.size > 0) {
            firstFrame = throwable.stackTrace[0].toString()
        }
        // walk down to the innermost cause
        var cause: Throwable? = throwable
        // Follows cause links to the last one; a throwable without a cause stays as itself.
        while (cause?.cause != null) {
            cause = cause.cause
        }
        val javaReason: StringBuilder = StringBuilder()
        val stackInfo: String?
        if (cause == null || cause === throwable) {
            javaReason.append(name)
            if (!TextUtils.isEmpty(throwableMessage)) {
                javaReason.append(":")
                javaReason.append(throwableMessage)
            }
            if (!TextUtils.isEmpty(firstFrame)) {
                javaReason.append("\n")
                javaReason.append(firstFrame)
            }
            stackInfo = getStackInfo(throwable, 20 * 1024)
        } else {
            javaReason.append(cause.javaClass.name)
            val causeMessage: String? = getThrowableMessage(cause, 1000)
            if (!TextUtils.isEmpty(causeMessage)) {
                javaReason.append(":")
                javaReason.append(causeMessage)
            }
            if (cause.stackTrace.size > 0) {
                javaReason.append("\n")
                javaReason.append(cause.stackTrace[0].toString())
            }
            stackInfo = (((name + ":" + throwableMessage + "\n" + firstFrame) + "\n......\nCaused by:\n") + javaReason.toString()) + "\n" + getStackInfo(cause, 20 * 1024)
        }
        val pair = Pair(javaReason.toString(), stackInfo)
        MethodTracer.exit(4797008, "welnolor.upload.UploadDataUtil.appendJavaCrashReason (Ljava.lang.Throwable;)Lkotlin.Pair;")
        return pair
    }

    /**
     * A null message gives "". Messages up to maxLength are kept; longer ones are cut, and
     * trimIndent drops the leading blank line and shared indent, so a 1500-character single-line
     * message with limit 1000 gives its first 1000 characters, a newline and "[Message over limit
     * size: 1000, has been cutted!]".
     */
    private fun getThrowableMessage(throwable: Throwable, maxLength: Int): String? {
        MethodTracer.enter(4610535, "welnolor.upload.UploadDataUtil.getThrowableMessage")
        val message: String?
        if (throwable.message == null) {
            message = ""
        } else {
            if (throwable.message!!.length <= maxLength) {
                message = throwable.message
            } else {
                val sb: java.lang.StringBuilder = java.lang.StringBuilder()
                sb.append("\n     ")
                sb.append(throwable.message!!.substring(0, maxLength))
                sb.append("\n     [Message over limit size: ").append(maxLength).append(", has been cutted!]\n     ")
                message = sb.toString().trimIndent()
            }
        }
        MethodTracer.exit(4610535, "welnolor.upload.UploadDataUtil.getThrowableMessage (Ljava.lang.Throwable;I)Ljava.lang.String;")
        return message
    }

    /**
     * Writes one frame per line and checks the length before each frame, so the text can pass the
     * limit by one frame plus the note; a limit of 0 or less means no cap. A null throwable gives
     * null, and an error while walking frames is logged and the text built so far returned.
     */
    private fun getStackInfo(throwable: Throwable?, limit: Int): String? {
        MethodTracer.enter(1082902191, "welnolor.upload.UploadDataUtil.getStackInfo")
        val stackInfo: String?
        if (throwable == null) {
            stackInfo = null
        } else {
            val sb = StringBuilder()
            try {
                if (throwable.stackTrace != null) {
                    val stackTrace: Array<StackTraceElement> = throwable.stackTrace
                    for (stackTraceElement in stackTrace) {
                        if (limit > 0 && sb.length >= limit) {
                            sb.append("\n[Stack over limit size :" + limit + " , has been cutted !]")
                            break
                        }
                        sb.append(stackTraceElement.toString())
                        sb.append("\n")
                    }
                }
            } catch (th: Throwable) {
                HadesCrash.logger.e("HadesCrash", th.toString(), th)
            }
            stackInfo = sb.toString()
        }
        MethodTracer.exit(1082902191, "welnolor.upload.UploadDataUtil.getStackInfo (Ljava.lang.Throwable;I)Ljava.lang.String;")
        return stackInfo
    }

    /**
     * Picks one frame from a main thread block. Given "at java.lang.Object.wait(Native)\n  at
     * com.app.A.run(A.java:5)\n  at android.os.Looper.loop(L.java:1)\n", anrReasonFirst skips the
     * java frame and matches from "at com.app" to the last newline; the text is cut at the next
     * "at " and its first two characters dropped, giving " com.app.A.run(A.java:5)\n  ". With no
     * later "at ", the whole match, including "at ", is kept.
     */
    private fun genAnrReason(stack: String): String {
        MethodTracer.enter(4615358, "welnolor.upload.UploadDataUtil.genAnrReason")
        var matcher: Matcher = anrReasonFirst.matcher(stack)
        var found = matcher.find()
        if (!found) {
            matcher = anrReasonSecond.matcher(stack)
            found = matcher.find()
        }
        var reason: String
        if (found) {
            val nextFrame = matcher.group().indexOf("at ", 2)
            reason = matcher.group()
            if (nextFrame > 2) {
                reason = reason.substring(2, nextFrame)
            }
        } else if (stack.indexOf("at ") < 0) {
            reason = stack
        } else {
            val atIndex: Int = stack.indexOf("at ")
            reason = stack.substring(atIndex)
            var end: Int = reason.indexOf("at ", 2)
            if (end <= 2) {
                end = reason.length
            }
            reason = reason.substring(2, end)
        }
        MethodTracer.exit(4615358, "welnolor.upload.UploadDataUtil.genAnrReason (Ljava.lang.String;)Ljava.lang.String;")
        return reason
    }

}
