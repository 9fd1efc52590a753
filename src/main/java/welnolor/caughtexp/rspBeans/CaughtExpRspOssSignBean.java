/*
 * A response body giving upload details: an endpoint, an app id, a signature, a bucket, a path and
 * a URL, filled from JSON by Gson under the annotated keys. No public constructor appears in the
 * shown code, so in this file instances come only from the Parcel constructor through CREATOR.
 * writeToParcel and the Parcel constructor handle all six strings in the same fixed order,
 * endpoint to url, and toString prints them all.
 */
package welnolor.caughtexp.rspBeans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CaughtExpRspOssSignBean implements Parcelable {

    /**
     * JSON key for the endpoint; only this annotation string decides the key, not the field name.
     */
    @SerializedName("endpoint")
    public String endpoint;

    @SerializedName("appId")
    public String appId;

    @SerializedName("signature")
    public String signature;

    @SerializedName("bucket")
    public String bucket;

    @SerializedName("path")
    public String path;

    @SerializedName("url")
    public String url;

    /**
     * Reads six strings in the order writeToParcel writes them. All fields are strings, so a swap
     * would not fail; it would silently put, for example, the bucket value into signature.
     */
    protected CaughtExpRspOssSignBean(Parcel in) {
        MethodTracer.enter(4610071, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.<init>");
        endpoint = in.readString();
        appId = in.readString();
        signature = in.readString();
        bucket = in.readString();
        path = in.readString();
        url = in.readString();
        MethodTracer.exit(4610071, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.<init> (Landroid.os.Parcel;)V");
    }

    /**
     * Must stay public static final and named CREATOR, since Android locates it by that name when
     * unparcelling.
     */
    public static final Creator<CaughtExpRspOssSignBean> CREATOR;

    static {
        MethodTracer.enter(567992686, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.<clinit>");
        CREATOR = new Creator<CaughtExpRspOssSignBean>() {
            // Thin helper used by createFromParcel that only runs the Parcel constructor.
            public CaughtExpRspOssSignBean createBean(Parcel in) {
                MethodTracer.enter(1640335518, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean$a.a");
                CaughtExpRspOssSignBean bean = new CaughtExpRspOssSignBean(in);
                MethodTracer.exit(1640335518, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean$a.a (Landroid.os.Parcel;)Lhcrash.caughtexp.rspBeans.CaughtExpRspOssSignBean;");
                return bean;
            }

            // The new array has size slots, all null, until Parcel fills them.
            public CaughtExpRspOssSignBean[] createArray(int size) {
                return new CaughtExpRspOssSignBean[size];
            }

            @Override
            public CaughtExpRspOssSignBean createFromParcel(Parcel in) {
                MethodTracer.enter(1883329757, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean$a.createFromParcel");
                CaughtExpRspOssSignBean bean = createBean(in);
                MethodTracer.exit(1883329757, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean$a.createFromParcel (Landroid.os.Parcel;)Ljava.lang.Object;");
                return bean;
            }

            @Override
            public CaughtExpRspOssSignBean[] newArray(int size) {
                MethodTracer.enter(4475974, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean$a.newArray");
                CaughtExpRspOssSignBean[] beans = createArray(size);
                MethodTracer.exit(4475974, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean$a.newArray (I)[Ljava.lang.Object;");
                return beans;
            }
        };
        MethodTracer.exit(567992686, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.<clinit> ()V");
    }

    @Override
    public int describeContents() {
        // Returns zero since only strings are parcelled and none is a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        MethodTracer.enter(580184559, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.toString");
        // Each value is wrapped in single quotes and a null prints as 'null'; with endpoint "e"
        // and path null the output contains endpoint='e' and path='null'.
        String str = "{" +
                "endpoint='" + endpoint + '\'' +
                ", appId='" + appId + '\'' +
                ", signature='" + signature + '\'' +
                ", bucket='" + bucket + '\'' +
                ", path='" + path + '\'' +
                ", url='" + url + '\'' +
                '}';
        MethodTracer.exit(580184559, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.toString ()Ljava.lang.String;");
        return str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTracer.enter(4854081, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.writeToParcel");
        // This order is the parcel layout; the Parcel constructor must read the same six strings
        // in the same sequence.
        dest.writeString(endpoint);
        dest.writeString(appId);
        dest.writeString(signature);
        dest.writeString(bucket);
        dest.writeString(path);
        dest.writeString(url);
        MethodTracer.exit(4854081, "welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean.writeToParcel (Landroid.os.Parcel;I)V");
    }
}
