/*
 * A response body reporting a check result: a client crash id, a crash type and sub-type, a
 * signature, a boolean result and an int status, filled from JSON through the annotated keys. The
 * shown code has no public constructor; in this file instances come only from the Parcel
 * constructor through CREATOR. writeToParcel and the Parcel constructor handle the six fields in
 * the same order, with the boolean stored as one byte, and toString prints all six for logging.
 */
package welnolor.caughtexp.rspBeans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CaughtExpRspCheckBean implements Parcelable {

    @SerializedName("clientCrashId")
    public String clientCrashId;

    @SerializedName("crashType")
    public int crashType;

    @SerializedName("subCrashType")
    public String subCrashType;

    @SerializedName("signature")
    public String signature;

    /**
     * Parcel has no boolean write here, so this value travels as a byte: 1 for true and 0 for
     * false.
     */
    @SerializedName("checkResult")
    public boolean checkResult;

    @SerializedName("checkStatus")
    public int checkStatus;

    /**
     * The field order must match writeToParcel one for one, with the byte for checkResult read
     * between signature and checkStatus.
     */
    protected CaughtExpRspCheckBean(Parcel in) {
        MethodTracer.enter(1133867154, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.<init>");
        clientCrashId = in.readString();
        crashType = in.readInt();
        subCrashType = in.readString();
        signature = in.readString();
        // Any non-zero byte counts as true, so only a written 0 gives false.
        checkResult = in.readByte() != 0;
        checkStatus = in.readInt();
        MethodTracer.exit(1133867154, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.<init> (Landroid.os.Parcel;)V");
    }

    /**
     * Found by name when a Parcel holding this type is read back; the name and modifiers must not
     * change.
     */
    public static final Creator<CaughtExpRspCheckBean> CREATOR;

    static {
        MethodTracer.enter(4835374, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.<clinit>");
        CREATOR = new Creator<CaughtExpRspCheckBean>() {
            // Called by createFromParcel; it does nothing more than run the Parcel constructor.
            public CaughtExpRspCheckBean createBean(Parcel in) {
                MethodTracer.enter(800567942, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean$a.a");
                CaughtExpRspCheckBean bean = new CaughtExpRspCheckBean(in);
                MethodTracer.exit(800567942, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean$a.a (Landroid.os.Parcel;)Lhcrash.caughtexp.rspBeans.CaughtExpRspCheckBean;");
                return bean;
            }

            // Returns an array of size null slots for Parcel to fill.
            public CaughtExpRspCheckBean[] createArray(int size) {
                return new CaughtExpRspCheckBean[size];
            }

            @Override
            public CaughtExpRspCheckBean createFromParcel(Parcel in) {
                MethodTracer.enter(4471161, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean$a.createFromParcel");
                CaughtExpRspCheckBean bean = createBean(in);
                MethodTracer.exit(4471161, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean$a.createFromParcel (Landroid.os.Parcel;)Ljava.lang.Object;");
                return bean;
            }

            @Override
            public CaughtExpRspCheckBean[] newArray(int size) {
                MethodTracer.enter(4454038, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean$a.newArray");
                CaughtExpRspCheckBean[] beans = createArray(size);
                MethodTracer.exit(4454038, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean$a.newArray (I)[Ljava.lang.Object;");
                return beans;
            }
        };
        MethodTracer.exit(4835374, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.<clinit> ()V");
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        MethodTracer.enter(2084369523, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.toString");
        // String fields are wrapped in single quotes and a null field prints as 'null'; with
        // clientCrashId "abc", crashType 2 and checkResult true the text starts
        // {clientCrashId='abc', crashType=2 and later contains checkResult=true.
        String str = "{" +
                "clientCrashId='" + clientCrashId + '\'' +
                ", crashType=" + crashType +
                ", subCrashType='" + subCrashType + '\'' +
                ", signature='" + signature + '\'' +
                ", checkResult=" + checkResult +
                ", checkStatus=" + checkStatus +
                '}';
        MethodTracer.exit(2084369523, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.toString ()Ljava.lang.String;");
        return str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTracer.enter(4582195, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.writeToParcel");
        dest.writeString(clientCrashId);
        dest.writeInt(crashType);
        dest.writeString(subCrashType);
        dest.writeString(signature);
        // true becomes 1 and false becomes 0; the Parcel constructor turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (checkResult ? 1 : 0));
        dest.writeInt(checkStatus);
        MethodTracer.exit(4582195, "welnolor.caughtexp.rspBeans.CaughtExpRspCheckBean.writeToParcel (Landroid.os.Parcel;I)V");
    }
}
