/*
 * Holds the fields of one push payload, filled by Gson from JSON through the @SerializedName keys
 * and moved between Android components as a Parcelable. Deserialization uses the no-argument
 * constructor and then sets fields by key. writeToParcel and the Parcel constructor flatten and
 * rebuild the same 28 values in one fixed order. The nested DataBean carries a second set of date,
 * log and storage fields with its own Parcel order. It is written inside this object's parcel and
 * rebuilt from it.
 */
package com.wellaria.zenverex.factory_push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The getters and setters only read and write fields, so every rule that matters here is about the
 * JSON keys and the Parcel order.
 */
public class ThirdPushData implements Parcelable {

    /**
     * Unlike the other fields this one is public, so callers can read or assign it directly as
     * well as through getAction and setAction.
     */
    @SerializedName("action")
    public String action;

    @SerializedName("uuid")
    protected String uuid;

    @SerializedName("url")
    protected String url;

    @SerializedName("task_id")
    protected String taskId;

    @SerializedName("cid_type")
    protected String cidType;
    @SerializedName("order_no")
    protected String orderNo;

    @SerializedName("mail_no")
    protected String mailNo;
    /**
     * A JSON payload without "company_id" leaves this at the int default 0, so 0 cannot be told
     * apart from a missing key.
     */
    @SerializedName("company_id")
    protected int companyId;
    @SerializedName("link_url")
    protected String linkUrl;
    /**
     * Filled only from a nested JSON object under "data". It stays null when the key is absent,
     * and the Parcel code carries that null through.
     */
    @SerializedName("data")
    private DataBean data;

    /**
     * Like content, date and the other private fields down to cert_token, this is reached only
     * through its getter and setter.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("transCt")
    protected String transCt;
    @SerializedName("message")
    protected String message;
    /**
     * Gson fills these top-level date to oss_bucket fields only from keys at the top level of the
     * payload. The same keys inside the "data" object go to DataBean instead, so the two sets are
     * independent and may differ.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("log_id")
    private String log_id;
    @SerializedName("oss_object")
    private String oss_object;
    @SerializedName("report_url")
    private String report_url;
    @SerializedName("oss_endpoint")
    private String oss_endpoint;
    @SerializedName("oss_bucket")
    private String oss_bucket;
    /**
     * A JSON array of strings. It stays null when "types" is missing.
     */
    @SerializedName("types")
    private List<String> types;

    @SerializedName("driver_id")
    private String driver_id;

    @SerializedName("port")
    private String port;

    @SerializedName("ip")
    private String ip;

    @SerializedName("console_id")
    private String console_id;

    @SerializedName("uid_hash")
    private String uid_hash;

    @SerializedName("seq_id")
    private String seq_id;

    @SerializedName("cert_token")
    private String cert_token;

    /**
     * Gson uses this constructor, so any field whose key is absent keeps its Java default: null,
     * or 0 for companyId.
     */
    public ThirdPushData() {
    }

    /**
     * Must read the values in exactly the order writeToParcel writes them. One field added,
     * removed or moved on only one side shifts every later read onto the wrong value.
     */
    protected ThirdPushData(Parcel in) {
        action = in.readString();
        uuid = in.readString();
        url = in.readString();
        taskId = in.readString();
        cidType = in.readString();
        orderNo = in.readString();
        mailNo = in.readString();
        // companyId, the eighth value, is the only int in the sequence. Reading it with
        // readString, or writing it with writeString, would misalign every value after it.
        companyId = in.readInt();
        linkUrl = in.readString();
        // Passing DataBean's class loader lets the Parcel find the nested class from the class
        // name that writeParcelable stored. A null written there reads back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        transCt = in.readString();
        message = in.readString();
        date = in.readString();
        log_id = in.readString();
        oss_object = in.readString();
        report_url = in.readString();
        oss_endpoint = in.readString();
        oss_bucket = in.readString();
        // Rebuilds the list as a new ArrayList. A list written as null comes back null rather than
        // empty.
        types = in.createStringArrayList();
        driver_id = in.readString();
        port = in.readString();
        ip = in.readString();
        console_id = in.readString();
        uid_hash = in.readString();
        seq_id = in.readString();
        cert_token = in.readString();
    }

    /**
     * Android finds this object by reflection under the exact name CREATOR, so it must stay
     * public, static and final.
     */
    public static final Creator<ThirdPushData> CREATOR = new Creator<ThirdPushData>() {
        @Override
        public ThirdPushData createFromParcel(Parcel in) {
            return new ThirdPushData(in);
        }

        @Override
        public ThirdPushData[] newArray(int size) {
            return new ThirdPushData[size];
        }
    };

    @Override
    public String toString() {
        // The order here need not match the Parcel order; message comes before data. DataBean has
        // no toString override, so data prints as its class name and hash code, or as null.
        return "ThirdPushData{" +
                "action='" + action + '\'' +
                ", uuid='" + uuid + '\'' +
                ", url='" + url + '\'' +
                ", taskId='" + taskId + '\'' +
                ", cidType='" + cidType + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", mailNo='" + mailNo + '\'' +
                ", companyId=" + companyId +
                ", linkUrl='" + linkUrl + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", transCt='" + transCt + '\'' +
                ", date='" + date + '\'' +
                ", log_id='" + log_id + '\'' +
                ", oss_object='" + oss_object + '\'' +
                ", report_url='" + report_url + '\'' +
                ", oss_endpoint='" + oss_endpoint + '\'' +
                ", oss_bucket='" + oss_bucket + '\'' +
                ", types=" + types +
                ", driver_id='" + driver_id + '\'' +
                ", port='" + port + '\'' +
                ", ip='" + ip + '\'' +
                ", console_id='" + console_id + '\'' +
                ", uid_hash='" + uid_hash + '\'' +
                ", seq_id='" + seq_id + '\'' +
                ", cert_token='" + cert_token + '\'' +
                '}';
    }

    /**
     * Carries the seven fields expected inside the JSON "data" object and parcels them in its own
     * order, separate from the outer object's order.
     */
    public static class DataBean implements Parcelable {

        private String date;
        private String log_id;
        private String oss_object;
        private String report_url;
        private String oss_endpoint;
        private String oss_bucket;
        private List<String> types;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public String getOss_object() {
            return oss_object;
        }

        public void setOss_object(String oss_object) {
            this.oss_object = oss_object;
        }

        public String getReport_url() {
            return report_url;
        }

        public void setReport_url(String report_url) {
            this.report_url = report_url;
        }

        public String getOss_endpoint() {
            return oss_endpoint;
        }

        public void setOss_endpoint(String oss_endpoint) {
            this.oss_endpoint = oss_endpoint;
        }

        public String getOss_bucket() {
            return oss_bucket;
        }

        public void setOss_bucket(String oss_bucket) {
            this.oss_bucket = oss_bucket;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
         * object.
         */
        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            dest.writeString(this.log_id);
            dest.writeString(this.oss_object);
            dest.writeString(this.report_url);
            dest.writeString(this.oss_endpoint);
            dest.writeString(this.oss_bucket);
            // Writes a length followed by each string. A null list is written so that
            // createStringArrayList returns null for it.
            dest.writeStringList(this.types);
        }

        public DataBean() {
        }

        /**
         * Mirrors writeToParcel above field for field. Change both together.
         */
        protected DataBean(Parcel in) {
            this.date = in.readString();
            this.log_id = in.readString();
            this.oss_object = in.readString();
            this.report_url = in.readString();
            this.oss_endpoint = in.readString();
            this.oss_bucket = in.readString();
            this.types = in.createStringArrayList();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * 0 means the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCidType() {
        return cidType;
    }

    public void setCidType(String cidType) {
        this.cidType = cidType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Null when the payload had no "data" object, so callers must check before reading the nested
     * fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTransCt() {
        return transCt;
    }

    public void setTransCt(String transCt) {
        this.transCt = transCt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getOss_object() {
        return oss_object;
    }

    public void setOss_object(String oss_object) {
        this.oss_object = oss_object;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getOss_endpoint() {
        return oss_endpoint;
    }

    public void setOss_endpoint(String oss_endpoint) {
        this.oss_endpoint = oss_endpoint;
    }

    public String getOss_bucket() {
        return oss_bucket;
    }

    public void setOss_bucket(String oss_bucket) {
        this.oss_bucket = oss_bucket;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getConsole_id() {
        return console_id;
    }

    public void setConsole_id(String console_id) {
        this.console_id = console_id;
    }

    public String getUid_hash() {
        return uid_hash;
    }

    public void setUid_hash(String uid_hash) {
        this.uid_hash = uid_hash;
    }

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public String getCert_token() {
        return cert_token;
    }

    public void setCert_token(String cert_token) {
        this.cert_token = cert_token;
    }

    /**
     * Writes the same 28 values, in the same order, that the ThirdPushData(Parcel) constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(uuid);
        dest.writeString(url);
        dest.writeString(taskId);
        dest.writeString(cidType);
        dest.writeString(orderNo);
        dest.writeString(mailNo);
        dest.writeInt(companyId);
        dest.writeString(linkUrl);
        // Stores the class name and then DataBean's own written fields, or a null marker when data
        // is null. The flags are passed on to the nested object.
        dest.writeParcelable(data, flags);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(transCt);
        dest.writeString(message);
        dest.writeString(date);
        dest.writeString(log_id);
        dest.writeString(oss_object);
        dest.writeString(report_url);
        dest.writeString(oss_endpoint);
        dest.writeString(oss_bucket);
        dest.writeStringList(types);
        dest.writeString(driver_id);
        dest.writeString(port);
        dest.writeString(ip);
        dest.writeString(console_id);
        dest.writeString(uid_hash);
        dest.writeString(seq_id);
        dest.writeString(cert_token);
    }
}
