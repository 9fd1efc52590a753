/*
 * Defines two messages in the protobuf wire format: a single log record, and an upload request
 * that carries app and device details plus a repeated list of records. Each message is filled
 * through its Builder, encoded by writeTo or toByteArray, and read back by parseFrom, which loops
 * over tags and skips unknown field numbers. A builder produces its result by encoding its working
 * object and parsing the bytes again. The request embeds each record as a length-delimited field
 * 10 that holds the record's own encoding. Enum fields are stored as raw ints and mapped to
 * constants by forNumber.
 */
package com.ellenia.wp.argus.online.model;

import com.ellenia.wp.argus.protobuf.Internal;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The online log messages: one Log per record and the LogReq that uploads a batch. Written by
 * hand in place of the generated protobuf-lite classes, encoded with protobuf-java's
 * CodedOutputStream in the protobuf wire format.
 */
public final class OnlineLog {

    /**
     * Holder for the nested message types only; no instances are created.
     */
    private OnlineLog() {
    }

    public static final class Log {

        /**
         * The number is the value stored in field 6. VERBOSE is 0, which is also the unset
         * default, so writeTo never emits a VERBOSE level.
         */
        public enum LogLevelType implements Internal.EnumLite {
            VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4);

            private final int number;

            LogLevelType(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            /**
             * Linear scan over the constants. A number with no constant, such as 7 read from the
             * wire, yields null, not an exception.
             */
            public static LogLevelType forNumber(int number) {
                for (LogLevelType t : values()) {
                    if (t.number == number) {
                        return t;
                    }
                }
                return null;
            }

            public static Internal.EnumLiteMap<LogLevelType> internalGetValueMap() {
                return new OnlineLog$Log$LogLevelType$1();
            }
        }

        /**
         * LOG_DEFAULT shares 0 with the unset state, so it is omitted on encode and restored by
         * default on parse.
         */
        public enum LogStatus implements Internal.EnumLite {
            LOG_DEFAULT(0), LOG_SUCCESS(1), LOG_FAIL(2);

            private final int number;

            LogStatus(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            public static LogStatus forNumber(int number) {
                for (LogStatus t : values()) {
                    if (t.number == number) {
                        return t;
                    }
                }
                return null;
            }

            public static Internal.EnumLiteMap<LogStatus> internalGetValueMap() {
                return new OnlineLog$Log$LogStatus$1();
            }
        }

        /**
         * BIZ_DEFAULT is 0, so like the other defaults it is never written.
         */
        public enum BizStatus implements Internal.EnumLite {
            BIZ_DEFAULT(0), BIZ_SUCCESS(1), BIZ_FAIL(2);

            private final int number;

            BizStatus(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            public static BizStatus forNumber(int number) {
                for (BizStatus t : values()) {
                    if (t.number == number) {
                        return t;
                    }
                }
                return null;
            }

            public static Internal.EnumLiteMap<BizStatus> internalGetValueMap() {
                return new OnlineLog$Log$BizStatus$1();
            }
        }

        /**
         * Enum fields keep the raw wire number so that values with no constant survive parsing.
         * Strings start as "" rather than null because writeTo calls isEmpty on them.
         */
        private int processId;
        private String threadId = "";
        private String tag = "";
        private String message = "";
        private String timestamp = "";
        private int level;
        private int sequenceNum;
        private String bizId = "";
        private int bizStatus;
        private int logStatus;

        public int getProcessId() { return processId; }
        public String getThreadId() { return threadId; }
        public String getTag() { return tag; }
        public String getMessage() { return message; }
        public String getTimestamp() { return timestamp; }
        /**
         * Returns null when the stored number has no constant; getLevelValue still gives the raw
         * number.
         */
        public LogLevelType getLevel() { return LogLevelType.forNumber(level); }
        public int getLevelValue() { return level; }
        public int getSequenceNum() { return sequenceNum; }
        public String getBizId() { return bizId; }
        public BizStatus getBizStatus() { return BizStatus.forNumber(bizStatus); }
        public LogStatus getLogStatus() { return LogStatus.forNumber(logStatus); }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Writes fields 1 to 10 in order and leaves out zero ints and empty strings, so the
         * decoder sees those as defaults. For example, level WARN writes tag 48 ((6<<3)|0) and
         * then varint 3. The method does not flush, so the caller must flush before reading the
         * bytes.
         */
        public void writeTo(CodedOutputStream out) throws IOException {
            if (processId != 0) out.writeInt32(1, processId);
            if (!threadId.isEmpty()) out.writeString(2, threadId);
            if (!tag.isEmpty()) out.writeString(3, tag);
            if (!message.isEmpty()) out.writeString(4, message);
            if (!timestamp.isEmpty()) out.writeString(5, timestamp);
            if (level != 0) out.writeEnum(6, level);
            if (sequenceNum != 0) out.writeInt32(7, sequenceNum);
            if (!bizId.isEmpty()) out.writeString(8, bizId);
            if (bizStatus != 0) out.writeEnum(9, bizStatus);
            if (logStatus != 0) out.writeEnum(10, logStatus);
        }

        /**
         * The flush is required because CodedOutputStream buffers internally; without it the byte
         * array could be empty or cut short.
         */
        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeTo(out);
                out.flush();
            } catch (IOException e) {
                // ByteArrayOutputStream does not fail on write, so any IOException here is
                // surfaced unchecked rather than declared.
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static Log parseFrom(byte[] data) throws IOException {
            return parseFrom(CodedInputStream.newInstance(data));
        }

        /**
         * Reads until readTag returns 0 at the end of input, so it consumes the whole stream and
         * must be given only one record's bytes. Here log.tag is the string field, while the local
         * tag is the wire tag. If a field number appears twice, the later value replaces the
         * earlier one.
         */
        static Log parseFrom(CodedInputStream in) throws IOException {
            Log log = new Log();
            int tag;
            while ((tag = in.readTag()) != 0) {
                // The field number is the tag shifted right by 3. For example, tag 34 gives field
                // 4, the message string; the low 3 bits hold the wire type.
                switch (tag >>> 3) {
                    case 1: log.processId = in.readInt32(); break;
                    case 2: log.threadId = in.readString(); break;
                    case 3: log.tag = in.readString(); break;
                    case 4: log.message = in.readString(); break;
                    case 5: log.timestamp = in.readString(); break;
                    case 6: log.level = in.readEnum(); break;
                    case 7: log.sequenceNum = in.readInt32(); break;
                    case 8: log.bizId = in.readString(); break;
                    case 9: log.bizStatus = in.readEnum(); break;
                    case 10: log.logStatus = in.readEnum(); break;
                    // skipField uses the wire type in the tag's low bits to step over a field
                    // number it does not know, so extra fields do not stop parsing.
                    default: in.skipField(tag);
                }
            }
            return log;
        }

        public static final class Builder {
            /**
             * One mutable Log is shared by all setters; build never hands this instance out.
             */
            private final Log log = new Log();

            public Builder setProcessId(int v) { log.processId = v; return this; }
            /**
             * A null string is accepted here, but build then throws NullPointerException when
             * writeTo calls isEmpty on it.
             */
            public Builder setThreadId(String v) { log.threadId = v; return this; }
            public Builder setTag(String v) { log.tag = v; return this; }
            public Builder setMessage(String v) { log.message = v; return this; }
            public String getMessage() { return log.message; }
            public Builder setTimestamp(String v) { log.timestamp = v; return this; }
            /**
             * A null enum throws NullPointerException at once through getNumber.
             */
            public Builder setLevel(LogLevelType v) { log.level = v.getNumber(); return this; }
            public Builder setSequenceNum(int v) { log.sequenceNum = v; return this; }
            public Builder setBizId(String v) { log.bizId = v; return this; }
            public Builder setBizStatus(BizStatus v) { log.bizStatus = v.getNumber(); return this; }
            public Builder setLogStatus(LogStatus v) { log.logStatus = v.getNumber(); return this; }

            /** Each build is a copy, so the builder can be changed and built again. */
            public Log build() {
                try {
                    // Fields that are zero or empty are not encoded, but the parsed copy gets the
                    // same values back as its defaults.
                    return parseFrom(log.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The request message; besides its scalar fields, it owns an ordered list of records.
     */
    public static final class LogReq {

        public enum Platform implements Internal.EnumLite {
            UNKNOWN(0), ANDROID(1), IOS(2);

            private final int number;

            Platform(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            public static Platform forNumber(int number) {
                for (Platform t : values()) {
                    if (t.number == number) {
                        return t;
                    }
                }
                return null;
            }

            public static Internal.EnumLiteMap<Platform> internalGetValueMap() {
                return new OnlineLog$LogReq$Platform$1();
            }
        }

        private String appId = "";
        private String appVersion = "";
        private String deviceModel = "";
        private String deviceId = "";
        private String osVersion = "";
        private int platform;
        private String userId = "";
        private String channel = "";
        private String city = "";
        /**
         * Records keep the order in which they were added or parsed, and that order is used when
         * they are encoded.
         */
        private final List<Log> logs = new ArrayList<>();

        public String getAppId() { return appId; }
        public String getAppVersion() { return appVersion; }
        public String getDeviceModel() { return deviceModel; }
        public String getDeviceId() { return deviceId; }
        public String getOsVersion() { return osVersion; }
        public Platform getPlatform() { return Platform.forNumber(platform); }
        public String getUserId() { return userId; }
        public String getChannel() { return channel; }
        public String getCity() { return city; }
        /**
         * A read-only view over the live list, not a snapshot.
         */
        public List<Log> getLogsList() { return Collections.unmodifiableList(logs); }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Creates its own CodedOutputStream over the given stream and flushes at the end, unlike
         * Log.writeTo. Scalar fields follow the same rule of skipping defaults.
         */
        public void writeTo(OutputStream output) throws IOException {
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            if (!appId.isEmpty()) out.writeString(1, appId);
            if (!appVersion.isEmpty()) out.writeString(2, appVersion);
            if (!deviceModel.isEmpty()) out.writeString(3, deviceModel);
            if (!deviceId.isEmpty()) out.writeString(4, deviceId);
            if (!osVersion.isEmpty()) out.writeString(5, osVersion);
            if (platform != 0) out.writeEnum(6, platform);
            if (!userId.isEmpty()) out.writeString(7, userId);
            if (!channel.isEmpty()) out.writeString(8, channel);
            if (!city.isEmpty()) out.writeString(9, city);
            for (Log log : logs) {
                // Each record is encoded on its own and written as tag 82 ((10<<3)|2), a varint
                // length, and then the bytes. A record with every field at its default writes tag
                // 82 and length 0, so it is still counted on parse.
                out.writeByteArray(10, log.toByteArray());
            }
            out.flush();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                // Because writeTo flushes, the bytes are complete once it returns.
                writeTo(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        /**
         * Scalar fields keep the last value seen, while each field 10 occurrence appends one
         * record in order.
         */
        public static LogReq parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            LogReq req = new LogReq();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: req.appId = in.readString(); break;
                    case 2: req.appVersion = in.readString(); break;
                    case 3: req.deviceModel = in.readString(); break;
                    case 4: req.deviceId = in.readString(); break;
                    case 5: req.osVersion = in.readString(); break;
                    case 6: req.platform = in.readEnum(); break;
                    case 7: req.userId = in.readString(); break;
                    case 8: req.channel = in.readString(); break;
                    case 9: req.city = in.readString(); break;
                    // readByteArray cuts out exactly the record's bytes, so Log.parseFrom stops at
                    // the end of that record instead of reading on into the request's later
                    // fields.
                    case 10: req.logs.add(Log.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag);
                }
            }
            return req;
        }

        public static final class Builder {
            /**
             * Mutable request that the setters write into; its record list grows with each
             * addAllLogs call.
             */
            private final LogReq req = new LogReq();

            public Builder setAppId(String v) { req.appId = v; return this; }
            public Builder setAppVersion(String v) { req.appVersion = v; return this; }
            public Builder setDeviceModel(String v) { req.deviceModel = v; return this; }
            public Builder setDeviceId(String v) { req.deviceId = v; return this; }
            public Builder setOsVersion(String v) { req.osVersion = v; return this; }
            public Builder setPlatform(Platform v) { req.platform = v.getNumber(); return this; }
            public Builder setUserId(String v) { req.userId = v; return this; }
            public Builder setChannel(String v) { req.channel = v; return this; }
            public Builder setCity(String v) { req.city = v; return this; }
            /**
             * Appends rather than replaces, so repeated calls add up. A null element is stored,
             * and build then throws NullPointerException when writeTo calls toByteArray on it.
             */
            public Builder addAllLogs(Iterable<? extends Log> v) { for (Log l : v) req.logs.add(l); return this; }

            public LogReq build() {
                try {
                    // Encoding and parsing again means the built request holds freshly parsed Log
                    // objects, not the instances passed to addAllLogs. Later changes to the
                    // builder do not reach requests that were already built.
                    return parseFrom(req.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
