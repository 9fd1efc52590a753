/*
 * Holds the performance metric messages: a Metric batch of app and device fields with a list of
 * MetricItem records, each of which may carry a Network, Launch or Page message. Every message
 * class follows one scheme: a Builder fills a private instance, and writeTo leaves out fields
 * still at their default (false, 0, empty string, null message). parseFrom reads tags until the
 * input ends and switches on the field number, and build encodes and parses again so the result is
 * a separate copy. Nested messages and label map entries are written as length-delimited bytes of
 * their own encoding, so each message type can also be read back on its own.
 */
package com.ellenia.wp.argus.monitor.model;

import com.ellenia.wp.argus.protobuf.Internal;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The performance metric messages: one MetricItem per record (a counter, summary, network call,
 * launch or page) and the Metric that uploads a batch. Written by hand in place of the generated
 * protobuf-lite classes, encoded with protobuf-java's CodedOutputStream in the protobuf wire
 * format.
 */
public final class MonitorMetric {

    /**
     * Never instantiated; the class only groups the message types.
     */
    private MonitorMetric() {
    }

    /**
     * Encodes one label pair as a small entry message with the key as field 1 and the value as
     * field 2, the shape the protobuf wire format gives map entries. Both fields are written even
     * when empty, and a null value is written as "", so ("env", null) reads back as ("env", "").
     */
    private static byte[] mapEntry(String key, String value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, key);
        out.writeString(2, value == null ? "" : value);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Decodes one entry written by mapEntry; a missing field stays "", so an entry with only a
     * value lands under the key "". A key already in the map has its value replaced.
     */
    private static void readMapEntry(byte[] data, Map<String, String> into) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(data);
        String key = "";
        String value = "";
        int tag;
        // readTag returns 0 once the input is used up, which ends the loop.
        while ((tag = in.readTag()) != 0) {
            // The low three bits of a tag hold the wire type, so shifting them off leaves the
            // field number; tag 18 is field 2 with wire type 2, giving case 2.
            switch (tag >>> 3) {
                case 1: key = in.readString(); break;
                case 2: value = in.readString(); break;
                // Fields this code does not know are skipped according to their wire type, so
                // bytes carrying extra fields still decode.
                default: in.skipField(tag);
            }
        }
        into.put(key, value);
    }

    /**
     * These numbers are what Network stores in its httpMethod field and writes as field 19.
     */
    public enum HttpMethod implements Internal.EnumLite {
        GET(0), POST(1), PUT(2), DELETE(3), HEAD(4), OPTIONS(5), PATCH(6);

        private final int number;

        HttpMethod(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        /** Null for a number the enum lacks. */
        public static HttpMethod forNumber(int number) {
            for (HttpMethod t : values()) {
                if (t.number == number && number >= 0) {
                    return t;
                }
            }
            return null;
        }

        public static Internal.EnumLiteMap<HttpMethod> internalGetValueMap() {
            return new MonitorMetric$HttpMethod$1();
        }
    }

    public static final class Network {
        /**
         * Numbers 0 to 4 are the same as those of the performance package's NetworkErrorType, so a
         * value carries over by its number; UNRECOGNIZED stands for a number read back that has no
         * constant.
         */
        public enum NetworkErrorType implements Internal.EnumLite {
            OTHER(0), TIMEOUT(1), DNS(2), CONNECT(3), SSL(4), UNRECOGNIZED(-1);

            private final int number;

            NetworkErrorType(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            /** Null for a number the enum lacks. */
            public static NetworkErrorType forNumber(int number) {
                for (NetworkErrorType t : values()) {
                    // For UNRECOGNIZED the number >= 0 test fails, so forNumber(-1) gives null,
                    // not UNRECOGNIZED; getErrorType then maps that null back to UNRECOGNIZED.
                    if (t.number == number && number >= 0) {
                        return t;
                    }
                }
                return null;
            }

            public static Internal.EnumLiteMap<NetworkErrorType> internalGetValueMap() {
                return new MonitorMetric$Network$NetworkErrorType$1();
            }
        }

        /**
         * Each default equals what parseFrom leaves for an absent field, so a field set to its
         * default and one never set encode the same and read back the same.
         */
        private boolean success = false;
        private String host = "";
        private String path = "";
        private int httpCode = 0;
        private int totalTime = 0;
        private String briefError = "";
        private String protocol = "";
        private int reqBodySize = 0;
        private int respBodySize = 0;
        private int tcpCostMs = 0;
        private int dnsCostMs = 0;
        private int tlsCostMs = 0;
        /**
         * errorType and httpMethod hold raw numbers with no initializer, so they start at 0, which
         * is OTHER and GET.
         */
        private int errorType;
        private int gnet = 0;
        private String netType = "";
        private int ttfbMs = 0;
        private int sendTime = 0;
        private int receiveTime = 0;
        private int httpMethod;

        public boolean getSuccess() { return success; }
        public String getHost() { return host; }
        public String getPath() { return path; }
        public int getHttpCode() { return httpCode; }
        public int getTotalTime() { return totalTime; }
        public String getBriefError() { return briefError; }
        public String getProtocol() { return protocol; }
        public int getReqBodySize() { return reqBodySize; }
        public int getRespBodySize() { return respBodySize; }
        public int getTcpCostMs() { return tcpCostMs; }
        public int getDnsCostMs() { return dnsCostMs; }
        public int getTlsCostMs() { return tlsCostMs; }
        /**
         * A number with no constant, or a negative one, gives UNRECOGNIZED, so this getter never
         * returns null, unlike getHttpMethod.
         */
        public NetworkErrorType getErrorType() { NetworkErrorType t = NetworkErrorType.forNumber(errorType); return t == null ? NetworkErrorType.UNRECOGNIZED : t; }
        public int getGnet() { return gnet; }
        public String getNetType() { return netType; }
        public int getTtfbMs() { return ttfbMs; }
        public int getSendTime() { return sendTime; }
        public int getReceiveTime() { return receiveTime; }
        /**
         * Gives null for a number with no constant, so callers must check.
         */
        public HttpMethod getHttpMethod() { return HttpMethod.forNumber(httpMethod); }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Writes fields in number order and leaves out false, 0 and empty strings. A Network with
         * only host "api" and httpCode 200 set writes fields 2 and 4, and one with nothing set
         * writes no bytes. A null string field makes isEmpty throw NullPointerException here.
         */
        public void writeTo(OutputStream output) throws IOException {
            // The stream buffers, so the flush at the end is needed to push the bytes into output.
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            if (success) out.writeBool(1, true);
            if (!host.isEmpty()) out.writeString(2, host);
            if (!path.isEmpty()) out.writeString(3, path);
            if (httpCode != 0) out.writeInt32(4, httpCode);
            if (totalTime != 0) out.writeInt32(5, totalTime);
            if (!briefError.isEmpty()) out.writeString(6, briefError);
            if (!protocol.isEmpty()) out.writeString(7, protocol);
            if (reqBodySize != 0) out.writeInt32(8, reqBodySize);
            if (respBodySize != 0) out.writeInt32(9, respBodySize);
            if (tcpCostMs != 0) out.writeInt32(10, tcpCostMs);
            if (dnsCostMs != 0) out.writeInt32(11, dnsCostMs);
            if (tlsCostMs != 0) out.writeInt32(12, tlsCostMs);
            // OTHER, number 0, is left out like any other default and reads back as 0, so it
            // survives the round trip.
            if (errorType != 0) out.writeEnum(13, errorType);
            if (gnet != 0) out.writeInt32(14, gnet);
            if (!netType.isEmpty()) out.writeString(15, netType);
            if (ttfbMs != 0) out.writeInt32(16, ttfbMs);
            if (sendTime != 0) out.writeInt32(17, sendTime);
            if (receiveTime != 0) out.writeInt32(18, receiveTime);
            if (httpMethod != 0) out.writeEnum(19, httpMethod);
            out.flush();
        }

        /**
         * Wraps the checked IOException in IllegalStateException, so build and other callers need
         * not declare it.
         */
        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                writeTo(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        /**
         * Fields absent from data keep their defaults; a field present twice keeps the value read
         * last.
         */
        public static Network parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Network m = new Network();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: m.success = in.readBool(); break;
                    case 2: m.host = in.readString(); break;
                    case 3: m.path = in.readString(); break;
                    case 4: m.httpCode = in.readInt32(); break;
                    case 5: m.totalTime = in.readInt32(); break;
                    case 6: m.briefError = in.readString(); break;
                    case 7: m.protocol = in.readString(); break;
                    case 8: m.reqBodySize = in.readInt32(); break;
                    case 9: m.respBodySize = in.readInt32(); break;
                    case 10: m.tcpCostMs = in.readInt32(); break;
                    case 11: m.dnsCostMs = in.readInt32(); break;
                    case 12: m.tlsCostMs = in.readInt32(); break;
                    // readEnum keeps the raw number even when no constant has it; getErrorType
                    // decides what to show for it.
                    case 13: m.errorType = in.readEnum(); break;
                    case 14: m.gnet = in.readInt32(); break;
                    case 15: m.netType = in.readString(); break;
                    case 16: m.ttfbMs = in.readInt32(); break;
                    case 17: m.sendTime = in.readInt32(); break;
                    case 18: m.receiveTime = in.readInt32(); break;
                    case 19: m.httpMethod = in.readEnum(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }

        public static final class Builder {
            /**
             * Each setter changes this one instance in place; only build copies it.
             */
            private final Network m = new Network();

            public Builder setSuccess(boolean v) { m.success = v; return this; }
            public Builder setHost(String v) { m.host = v; return this; }
            public Builder setPath(String v) { m.path = v; return this; }
            public Builder setHttpCode(int v) { m.httpCode = v; return this; }
            public Builder setTotalTime(int v) { m.totalTime = v; return this; }
            public Builder setBriefError(String v) { m.briefError = v; return this; }
            public Builder setProtocol(String v) { m.protocol = v; return this; }
            public Builder setReqBodySize(int v) { m.reqBodySize = v; return this; }
            public Builder setRespBodySize(int v) { m.respBodySize = v; return this; }
            public Builder setTcpCostMs(int v) { m.tcpCostMs = v; return this; }
            public Builder setDnsCostMs(int v) { m.dnsCostMs = v; return this; }
            public Builder setTlsCostMs(int v) { m.tlsCostMs = v; return this; }
            /**
             * A null argument throws NullPointerException at getNumber.
             */
            public Builder setErrorType(NetworkErrorType v) { m.errorType = v.getNumber(); return this; }
            public NetworkErrorType getErrorType() { return m.getErrorType(); }
            public Builder setGnet(int v) { m.gnet = v; return this; }
            public Builder setNetType(String v) { m.netType = v; return this; }
            public Builder setTtfbMs(int v) { m.ttfbMs = v; return this; }
            public Builder setSendTime(int v) { m.sendTime = v; return this; }
            public Builder setReceiveTime(int v) { m.receiveTime = v; return this; }
            public Builder setHttpMethod(HttpMethod v) { m.httpMethod = v.getNumber(); return this; }
            public HttpMethod getHttpMethod() { return m.getHttpMethod(); }

            /** Each build is a copy, so the builder can be changed and built again. */
            public Network build() {
                try {
                    // Encoding m and parsing the bytes gives a new object that shares nothing with
                    // the builder: setHost("a"), build, setHost("b"), build yields two Networks
                    // with hosts "a" and "b".
                    return parseFrom(m.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Two float fields whose default, 0f, is also the value writeTo leaves out.
     */
    public static final class Launch {
        private float preMain = 0f;
        private float postMain = 0f;

        public float getPreMain() { return preMain; }
        public float getPostMain() { return postMain; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public void writeTo(OutputStream output) throws IOException {
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            // The != 0f test is also false for -0f, so -0f is not written and reads back as 0f;
            // NaN is written.
            if (preMain != 0f) out.writeFloat(1, preMain);
            if (postMain != 0f) out.writeFloat(2, postMain);
            out.flush();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                writeTo(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static Launch parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Launch m = new Launch();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: m.preMain = in.readFloat(); break;
                    case 2: m.postMain = in.readFloat(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }

        public static final class Builder {
            private final Launch m = new Launch();

            public Builder setPreMain(float v) { m.preMain = v; return this; }
            public Builder setPostMain(float v) { m.postMain = v; return this; }

            /** Each build is a copy, so the builder can be changed and built again. */
            public Launch build() {
                try {
                    return parseFrom(m.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * success, pageName and time follow the same rule as the other messages: false, "" and 0f are
     * not written.
     */
    public static final class Page {
        private boolean success = false;
        private String pageName = "";
        private float time = 0f;

        public boolean getSuccess() { return success; }
        public String getPageName() { return pageName; }
        public float getTime() { return time; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public void writeTo(OutputStream output) throws IOException {
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            if (success) out.writeBool(1, true);
            if (!pageName.isEmpty()) out.writeString(2, pageName);
            // As in Launch, a time of 0f or -0f is left out and reads back as 0f.
            if (time != 0f) out.writeFloat(3, time);
            out.flush();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                writeTo(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static Page parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Page m = new Page();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: m.success = in.readBool(); break;
                    case 2: m.pageName = in.readString(); break;
                    case 3: m.time = in.readFloat(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }

        public static final class Builder {
            private final Page m = new Page();

            public Builder setSuccess(boolean v) { m.success = v; return this; }
            public Builder setPageName(String v) { m.pageName = v; return this; }
            public Builder setTime(float v) { m.time = v; return this; }

            /** Each build is a copy, so the builder can be changed and built again. */
            public Page build() {
                try {
                    return parseFrom(m.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * One metric record: counter or summary fields plus labels, and any of network, launch and
     * page. Nothing limits which of the three are set; each that is non-null is written.
     */
    public static final class MetricItem {
        public enum MetricType implements Internal.EnumLite {
            Default(0), Counter(1), Summary(2);

            private final int number;

            MetricType(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            /** Null for a number the enum lacks. */
            public static MetricType forNumber(int number) {
                for (MetricType t : values()) {
                    if (t.number == number && number >= 0) {
                        return t;
                    }
                }
                return null;
            }

            public static Internal.EnumLiteMap<MetricType> internalGetValueMap() {
                return new MonitorMetric$MetricItem$MetricType$1();
            }
        }

        private String timestamp = "";
        private int type;
        private String name = "";
        private float value = 0f;
        private String desc = "";
        /**
         * A LinkedHashMap, so labels are written in the order they were put.
         */
        private final Map<String, String> labelMap = new LinkedHashMap<>();
        private String extra = "";
        /**
         * The nested messages are null until set, and a null one is not written at all.
         */
        private Network network;
        private Launch launch;
        private Page page;

        public String getTimestamp() { return timestamp; }
        /**
         * Null for a type number with no constant.
         */
        public MetricType getType() { return MetricType.forNumber(type); }
        public String getName() { return name; }
        public float getValue() { return value; }
        public String getDesc() { return desc; }
        /**
         * A read-only view of the live map; labels change only through the builder.
         */
        public Map<String, String> getLabelMapMap() { return Collections.unmodifiableMap(labelMap); }
        public String getExtra() { return extra; }
        public Network getNetwork() { return network; }
        public Launch getLaunch() { return launch; }
        public Page getPage() { return page; }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * As in Network, string fields must be non-null, and type 0, Default, is left out.
         */
        public void writeTo(OutputStream output) throws IOException {
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            if (!timestamp.isEmpty()) out.writeString(1, timestamp);
            if (type != 0) out.writeEnum(2, type);
            if (!name.isEmpty()) out.writeString(3, name);
            if (value != 0f) out.writeFloat(4, value);
            if (!desc.isEmpty()) out.writeString(5, desc);
            // Each label becomes its own field 6 entry, so an empty map writes nothing and three
            // labels write field 6 three times.
            for (Map.Entry<String, String> e : labelMap.entrySet()) out.writeByteArray(6, mapEntry(e.getKey(), e.getValue()));
            if (!extra.isEmpty()) out.writeString(7, extra);
            // A non-null message is written even when all its fields are default, as field 8 with
            // length 0. That parses back to a non-null empty Network, so present and absent stay
            // distinct.
            if (network != null) out.writeByteArray(8, network.toByteArray());
            if (launch != null) out.writeByteArray(9, launch.toByteArray());
            if (page != null) out.writeByteArray(10, page.toByteArray());
            out.flush();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                writeTo(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        /**
         * Labels, nested messages and scalars are read in whatever order the bytes give them.
         */
        public static MetricItem parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            MetricItem m = new MetricItem();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: m.timestamp = in.readString(); break;
                    case 2: m.type = in.readEnum(); break;
                    case 3: m.name = in.readString(); break;
                    case 4: m.value = in.readFloat(); break;
                    case 5: m.desc = in.readString(); break;
                    // Entries are merged into the map one at a time, in wire order.
                    case 6: readMapEntry(in.readByteArray(), m.labelMap); break;
                    case 7: m.extra = in.readString(); break;
                    // The nested bytes are parsed by the message's own parseFrom, the same scheme
                    // one level down.
                    case 8: m.network = Network.parseFrom(in.readByteArray()); break;
                    case 9: m.launch = Launch.parseFrom(in.readByteArray()); break;
                    case 10: m.page = Page.parseFrom(in.readByteArray()); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }

        public static final class Builder {
            private final MetricItem m = new MetricItem();

            public Builder setTimestamp(String v) { m.timestamp = v; return this; }
            /**
             * As in Network's builder, a null enum throws NullPointerException at getNumber.
             */
            public Builder setType(MetricType v) { m.type = v.getNumber(); return this; }
            public MetricType getType() { return m.getType(); }
            public Builder setName(String v) { m.name = v; return this; }
            public Builder setValue(float v) { m.value = v; return this; }
            public Builder setDesc(String v) { m.desc = v; return this; }
            /**
             * Adds to the labels already there rather than replacing them; a key given again takes
             * the new value.
             */
            public Builder putAllLabelMap(Map<String, String> v) { m.labelMap.putAll(v); return this; }
            public Builder setExtra(String v) { m.extra = v; return this; }
            /**
             * The message is kept by reference until build, which copies it; null clears the
             * field.
             */
            public Builder setNetwork(Network v) { m.network = v; return this; }
            public Builder setLaunch(Launch v) { m.launch = v; return this; }
            public Builder setPage(Page v) { m.page = v; return this; }

            /** Each build is a copy, so the builder can be changed and built again. */
            public MetricItem build() {
                try {
                    return parseFrom(m.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The upload batch: app, device and user fields once, followed by the items.
     */
    public static final class Metric {
        public enum Platform implements Internal.EnumLite {
            Unknown(0), Android(1), iOS(2);

            private final int number;

            Platform(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                return number;
            }

            /** Null for a number the enum lacks. */
            public static Platform forNumber(int number) {
                for (Platform t : values()) {
                    if (t.number == number && number >= 0) {
                        return t;
                    }
                }
                return null;
            }

            public static Internal.EnumLiteMap<Platform> internalGetValueMap() {
                return new MonitorMetric$Metric$Platform$1();
            }
        }

        private String appId = "";
        private String appVersion = "";
        private String deviceId = "";
        private int platform;
        private String city = "";
        private String userId = "";
        private String networkOperator = "";
        /**
         * Kept in insertion order; writeTo and parseFrom both preserve it.
         */
        private final List<MetricItem> items = new ArrayList<>();

        public String getAppId() { return appId; }
        public String getAppVersion() { return appVersion; }
        public String getDeviceId() { return deviceId; }
        /**
         * Null for a number with no constant; a Metric built without a platform gives Unknown,
         * number 0.
         */
        public Platform getPlatform() { return Platform.forNumber(platform); }
        public String getCity() { return city; }
        public String getUserId() { return userId; }
        public String getNetworkOperator() { return networkOperator; }
        public List<MetricItem> getItemsList() { return Collections.unmodifiableList(items); }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Same rules as the other writeTo methods; platform Unknown, number 0, is not written.
         */
        public void writeTo(OutputStream output) throws IOException {
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            if (!appId.isEmpty()) out.writeString(1, appId);
            if (!appVersion.isEmpty()) out.writeString(2, appVersion);
            if (!deviceId.isEmpty()) out.writeString(3, deviceId);
            if (platform != 0) out.writeEnum(4, platform);
            if (!city.isEmpty()) out.writeString(5, city);
            if (!userId.isEmpty()) out.writeString(6, userId);
            if (!networkOperator.isEmpty()) out.writeString(7, networkOperator);
            // Each item is encoded on its own and written as one field 8 entry, so an empty list
            // writes nothing for field 8.
            for (MetricItem m : items) out.writeByteArray(8, m.toByteArray());
            out.flush();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                writeTo(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static Metric parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Metric m = new Metric();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: m.appId = in.readString(); break;
                    case 2: m.appVersion = in.readString(); break;
                    case 3: m.deviceId = in.readString(); break;
                    case 4: m.platform = in.readEnum(); break;
                    case 5: m.city = in.readString(); break;
                    case 6: m.userId = in.readString(); break;
                    case 7: m.networkOperator = in.readString(); break;
                    // Items are appended in the order they appear in data.
                    case 8: m.items.add(MetricItem.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }

        public static final class Builder {
            private final Metric m = new Metric();

            public Builder setAppId(String v) { m.appId = v; return this; }
            public Builder setAppVersion(String v) { m.appVersion = v; return this; }
            public Builder setDeviceId(String v) { m.deviceId = v; return this; }
            public Builder setPlatform(Platform v) { m.platform = v.getNumber(); return this; }
            public Platform getPlatform() { return m.getPlatform(); }
            public Builder setCity(String v) { m.city = v; return this; }
            public Builder setUserId(String v) { m.userId = v; return this; }
            public Builder setNetworkOperator(String v) { m.networkOperator = v; return this; }
            /**
             * Appends, so repeated calls accumulate; a null element is stored and makes build
             * throw NullPointerException when it is encoded.
             */
            public Builder addAllItems(Iterable<? extends MetricItem> v) { for (MetricItem x : v) m.items.add(x); return this; }

            /** Each build is a copy, so the builder can be changed and built again. */
            public Metric build() {
                // The items are parsed again with the rest, so the built Metric holds new
                // MetricItem objects, not the ones passed to addAllItems.
                try {
                    return parseFrom(m.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
