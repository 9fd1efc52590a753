/*
 * A request body asking for content to be signed, identified by an app id and an app type. Gson
 * serializes it under the annotated keys, and it can also travel as a Parcelable. writeToParcel
 * writes appId, appType and content in that order, and CREATOR's createFromParcel goes through
 * createBean to the Parcel constructor, which reads them back in the same order. Any field added
 * to one side must be added at the same position on the other.
 */
package welnolor.caughtexp.reqBeans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CaughtExpReqOssSignBean implements Parcelable {

    /**
     * JSON key for the app id; the Java name and the key are kept separate, so only the annotation
     * decides the wire format.
     */
    @SerializedName("appId")
    String appId;

    // 当前应用类型
    @SerializedName("appType")
    int appType;

    // 需要签名的内容
    @SerializedName("content")
    String content;

    public CaughtExpReqOssSignBean(String appId, int appType, String content) {
        // Matching ids on enter and exit let the tracer pair the two calls for this constructor.
        MethodTracer.enter(1370359312, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.<init>");
        this.appId = appId;
        this.appType = appType;
        this.content = content;
        MethodTracer.exit(1370359312, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.<init> (Ljava.lang.String;ILjava.lang.String;)V");
    }

    /**
     * Must read in exactly the order writeToParcel writes: string, int, string. The Parcel has no
     * field names, so a reordered read gives wrong values or a failed read.
     */
    protected CaughtExpReqOssSignBean(Parcel in) {
        MethodTracer.enter(1348608648, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.<init>");
        appId = in.readString();
        appType = in.readInt();
        content = in.readString();
        MethodTracer.exit(1348608648, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.<init> (Landroid.os.Parcel;)V");
    }

    /**
     * Android's unparcelling code looks this field up by name, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Creator<CaughtExpReqOssSignBean> CREATOR;

    static {
        MethodTracer.enter(1734927255, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.<clinit>");
        CREATOR = new Creator<CaughtExpReqOssSignBean>() {
            public CaughtExpReqOssSignBean createBean(Parcel in) {
                MethodTracer.enter(4587970, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean$a.a");
                CaughtExpReqOssSignBean bean = new CaughtExpReqOssSignBean(in);
                MethodTracer.exit(4587970, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean$a.a (Landroid.os.Parcel;)Lhcrash.caughtexp.reqBeans.CaughtExpReqOssSignBean;");
                return bean;
            }

            // Allocates an array of size slots, all null; Parcel fills them when it reads a typed
            // array.
            public CaughtExpReqOssSignBean[] createArray(int size) {
                return new CaughtExpReqOssSignBean[size];
            }

            @Override
            public CaughtExpReqOssSignBean createFromParcel(Parcel in) {
                MethodTracer.enter(1539362800, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean$a.createFromParcel");
                CaughtExpReqOssSignBean bean = createBean(in);
                MethodTracer.exit(1539362800, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean$a.createFromParcel (Landroid.os.Parcel;)Ljava.lang.Object;");
                return bean;
            }

            @Override
            public CaughtExpReqOssSignBean[] newArray(int size) {
                MethodTracer.enter(837514757, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean$a.newArray");
                CaughtExpReqOssSignBean[] beans = createArray(size);
                MethodTracer.exit(837514757, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean$a.newArray (I)[Ljava.lang.Object;");
                return beans;
            }
        };
        MethodTracer.exit(1734927255, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.<clinit> ()V");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTracer.enter(144575972, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.writeToParcel");
        dest.writeString(appId);
        // The int sits between the two strings; the Parcel constructor relies on this position.
        dest.writeInt(appType);
        dest.writeString(content);
        MethodTracer.exit(144575972, "welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean.writeToParcel (Landroid.os.Parcel;I)V");
    }
}
