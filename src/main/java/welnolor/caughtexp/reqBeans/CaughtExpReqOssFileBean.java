/*
 * A request body carrying an app id, an app type, a file URL and a file encoding. Gson maps it to
 * JSON through the @SerializedName keys, and Android can pass it between components as a
 * Parcelable. The public constructor fills all four fields. writeToParcel writes them as appId,
 * appType, fileUrl, fileEncoding, and CREATOR rebuilds the object through the Parcel constructor,
 * which reads them back in that same order. The two orders must stay identical because a Parcel
 * stores values by position, not by name.
 */
package welnolor.caughtexp.reqBeans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CaughtExpReqOssFileBean implements Parcelable {

    /**
     * The annotation value is the JSON key, so renaming the Java field leaves the wire name
     * unchanged; changing the annotation string changes what the other side receives.
     */
    @SerializedName("appId")
    String appId;

    @SerializedName("appType")
    int appType;

    @SerializedName("fileUrl")
    String fileUrl;

    @SerializedName("fileEncoding")
    String fileEncoding;

    public CaughtExpReqOssFileBean(String appId, int appType, String fileUrl, String fileEncoding) {
        // The same id is passed to enter and exit so the tracer can pair the start and end of this
        // constructor.
        MethodTracer.enter(4473527, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.<init>");
        this.appId = appId;
        this.appType = appType;
        this.fileUrl = fileUrl;
        this.fileEncoding = fileEncoding;
        MethodTracer.exit(4473527, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.<init> (Ljava.lang.String;ILjava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Reads must mirror writeToParcel exactly. If readInt came first, for example, it would
     * consume bytes that belong to the appId string, and every later field would be read from the
     * wrong place.
     */
    protected CaughtExpReqOssFileBean(Parcel in) {
        MethodTracer.enter(4521549, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.<init>");
        appId = in.readString();
        appType = in.readInt();
        fileUrl = in.readString();
        fileEncoding = in.readString();
        MethodTracer.exit(4521549, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.<init> (Landroid.os.Parcel;)V");
    }

    /**
     * Android finds this field by its exact name CREATOR, and it must be public static final;
     * renaming it breaks unparcelling.
     */
    public static final Creator<CaughtExpReqOssFileBean> CREATOR;

    static {
        MethodTracer.enter(277989421, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.<clinit>");
        CREATOR = new Creator<CaughtExpReqOssFileBean>() {
            // Helper that createFromParcel delegates to; it only calls the Parcel constructor.
            public CaughtExpReqOssFileBean createBean(Parcel in) {
                MethodTracer.enter(4777383, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean$a.a");
                CaughtExpReqOssFileBean bean = new CaughtExpReqOssFileBean(in);
                MethodTracer.exit(4777383, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean$a.a (Landroid.os.Parcel;)Lhcrash.caughtexp.reqBeans.CaughtExpReqOssFileBean;");
                return bean;
            }

            // Returns an array of the given size with every slot null; the Parcel code fills it
            // afterwards.
            public CaughtExpReqOssFileBean[] createArray(int size) {
                return new CaughtExpReqOssFileBean[size];
            }

            @Override
            public CaughtExpReqOssFileBean createFromParcel(Parcel in) {
                MethodTracer.enter(4371965, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean$a.createFromParcel");
                CaughtExpReqOssFileBean bean = createBean(in);
                MethodTracer.exit(4371965, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean$a.createFromParcel (Landroid.os.Parcel;)Ljava.lang.Object;");
                return bean;
            }

            @Override
            public CaughtExpReqOssFileBean[] newArray(int size) {
                MethodTracer.enter(4352903, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean$a.newArray");
                CaughtExpReqOssFileBean[] beans = createArray(size);
                MethodTracer.exit(4352903, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean$a.newArray (I)[Ljava.lang.Object;");
                return beans;
            }
        };
        MethodTracer.exit(277989421, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.<clinit> ()V");
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTracer.enter(4782214, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.writeToParcel");
        // appType is written as an int between the strings; a change here needs the same change in
        // the Parcel constructor.
        dest.writeString(appId);
        dest.writeInt(appType);
        dest.writeString(fileUrl);
        dest.writeString(fileEncoding);
        MethodTracer.exit(4782214, "welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean.writeToParcel (Landroid.os.Parcel;I)V");
    }
}
