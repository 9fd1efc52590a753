/*
 * Holds one crash report as public fields: top-level identifiers and crash details, plus five
 * nested sections for app, device, user, run state and stacks. The report and each section
 * implement Android's Parcelable, so it can be flattened into a Parcel and rebuilt. writeToParcel
 * writes the scalars and then each section through writeParcelable. The Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order. toString builds a readable dump
 * that calls into each section, and methods with real bodies are wrapped in paired
 * MethodTracer.enter and exit calls that share an id.
 */
package welnolor.upload.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.wp.apm.evilMethod.trace.MethodTracer;

import welnolor.lib.R;

/**
 * Top-level crash record. Both public constructors fill every nested section with an empty
 * instance, so code that reads app, device, user, run or stack can dereference them unless a
 * caller later assigns null to these public fields.
 */
public class CrashBean implements Parcelable {
    public String appId;

    /**
     * Set to 1 by every constructor, and the Parcel constructor then replaces it with the parceled
     * value.
     */
    public int		appType;
    /**
     * Neither public constructor sets this, so it stays null until assigned directly or read back
     * from a Parcel.
     */
    public String	clientCrashId;
    public String	sdkVersion;
    public long		crashTime;
    public int		crashType;
    public String	crashReason;

    /**
     * The five nested sections are separate Parcelable objects, written and read as whole units by
     * the outer writeToParcel and Parcel constructor.
     */
    public App       app;
    public Device    device;
    public User      user;
    public Run       run;
    public StackInfo stack;

    /**
     * Builds an empty report: appType is 1, the strings are null, the numbers are 0, and each
     * section is a fresh empty object.
     */
    public CrashBean() {
        MethodTracer.enter(1937460498, "welnolor.upload.beans.CrashBean.<init>");
        appType = 1;
        app = new App();
        device = new Device();
        user = new User();
        run = new Run();
        stack = new StackInfo();
        MethodTracer.exit(1937460498, "welnolor.upload.beans.CrashBean.<init> ()V");
    }

    /**
     * Fills the main crash details and creates empty sections, as the no-argument constructor
     * does. clientCrashId is left null.
     */
    public CrashBean(String appId, String sdkVersion, long crashTime, int crashType,
                     String crashReason) {
        MethodTracer.enter(4445637, "welnolor.upload.beans.CrashBean.<init>");
        appType = 1;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.crashTime = crashTime;
        this.crashType = crashType;
        this.crashReason = crashReason;
        app = new App();
        device = new Device();
        user = new User();
        run = new Run();
        stack = new StackInfo();
        MethodTracer.exit(4445637,
                "welnolor.upload.beans.CrashBean.<init> (Ljava.lang.String;Ljava.lang.String;JILjava.lang.String;)V");
    }

    /**
     * Application section. Its Parcel layout is version (string), revision (int), channel
     * (string), buildFingerprint (string). writeToParcel and App(Parcel) must keep that order in
     * step.
     */
    public static final class App implements Parcelable {
        public String version;
        public int revision;
        public String channel;
        public String buildFingerprint;

        /**
         * Leaves every field at its Java default: null strings and revision 0.
         */
        public App() {
        }

        /**
         * Sets only version and revision. channel and buildFingerprint stay null and are written
         * to a Parcel as null strings.
         */
        public App(String version, int revision) {
            MethodTracer.enter(4595511, "welnolor.upload.beans.CrashBean$App.<init>");
            this.version = version;
            this.revision = revision;
            MethodTracer.exit(4595511, "welnolor.upload.beans.CrashBean$App.<init> (Ljava.lang.String;I)V");
        }

        /**
         * Returning 0 tells the Parcelable contract that the flattened form holds no special
         * objects such as file descriptors. The same holds for every describeContents here.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTracer.enter(4809033, "welnolor.upload.beans.CrashBean$App.writeToParcel");
            dest.writeString(version);
            dest.writeInt(revision);
            dest.writeString(channel);
            dest.writeString(buildFingerprint);
            MethodTracer.exit(4809033, "welnolor.upload.beans.CrashBean$App.writeToParcel (Landroid.os.Parcel;I)V");
        }

        /**
         * Reads the fields in the order writeToParcel wrote them. For example, App("1.2", 3) is
         * written as "1.2", 3, null, null and rebuilt with the same values.
         */
        protected App(Parcel in) {
            MethodTracer.enter(378256769, "welnolor.upload.beans.CrashBean$App.<init>");
            version = in.readString();
            revision = in.readInt();
            channel = in.readString();
            buildFingerprint = in.readString();
            MethodTracer.exit(378256769, "welnolor.upload.beans.CrashBean$App.<init> (Landroid.os.Parcel;)V");
        }

        @Override
        public String toString() {
            MethodTracer.enter(4584311, "welnolor.upload.beans.CrashBean$App.toString");
            String s = "App{" +
                    "version='" + version + '\'' +
                    ", revision=" + revision +
                    ", channel='" + channel + '\'' +
                    ", buildFingerprint='" + buildFingerprint + '\'' +
                    '}';
            MethodTracer.exit(4584311, "welnolor.upload.beans.CrashBean$App.toString ()Ljava.lang.String;");
            return s;
        }

        /**
         * Assigned once in the static block below. The Parcel machinery looks up this field to
         * rebuild App objects read through readParcelable.
         */
        public static final Creator<App> CREATOR;

        static {
            MethodTracer.enter(4794295, "welnolor.upload.beans.CrashBean$App.<clinit>");
            CREATOR = new Creator<App>() {
                @Override
                public App createFromParcel(Parcel in) {
                    MethodTracer.enter(1919314968, "welnolor.upload.beans.CrashBean$App$1.createFromParcel");
                    // Delegates to the protected Parcel constructor, so the read order lives in
                    // one place.
                    App app = new App(in);
                    MethodTracer.exit(1919314968,
                            "welnolor.upload.beans.CrashBean$App$1.createFromParcel (Landroid.os.Parcel;)Lhcrash.upload.beans.CrashBean$App;");
                    return app;
                }

                @Override
                public App[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new App[size];
                }
            };
            MethodTracer.exit(4794295, "welnolor.upload.beans.CrashBean$App.<clinit> ()V");
        }
    }

    /**
     * Device section. Its Parcel layout is ten strings (deviceId through cpu), then five longs
     * (memory, storageTotal, storageUsed, sdTotal, sdUsed), then rootStatus as an int.
     */
    public static final class Device implements Parcelable {
        public String deviceId;
        public String systemVersion;
        public String apiLevel;
        public String kernelVersion;
        public String abiList;
        public String manufacturer;
        public String brand;
        public String rom;
        public String model;
        public String cpu;
        public long   memory;
        public long   storageTotal;
        public long   storageUsed;
        public long   sdTotal;
        public long   sdUsed;
        public int    rootStatus;

        /**
         * Leaves every string null and every number 0.
         */
        public Device() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTracer.enter(995610995, "welnolor.upload.beans.CrashBean$Device.writeToParcel");
            dest.writeString(deviceId);
            dest.writeString(systemVersion);
            dest.writeString(apiLevel);
            dest.writeString(kernelVersion);
            dest.writeString(abiList);
            dest.writeString(manufacturer);
            dest.writeString(brand);
            dest.writeString(rom);
            dest.writeString(model);
            dest.writeString(cpu);
            // The numeric fields go out as longs, so values beyond the int range survive the round
            // trip.
            dest.writeLong(memory);
            dest.writeLong(storageTotal);
            dest.writeLong(storageUsed);
            dest.writeLong(sdTotal);
            dest.writeLong(sdUsed);
            dest.writeInt(rootStatus);
            MethodTracer.exit(995610995, "welnolor.upload.beans.CrashBean$Device.writeToParcel (Landroid.os.Parcel;I)V");
        }

        /**
         * Mirrors writeToParcel: ten readString calls, five readLong calls, then one readInt.
         * Mixing up a long and an int read would misalign everything after it.
         */
        protected Device(Parcel in) {
            MethodTracer.enter(4819170, "welnolor.upload.beans.CrashBean$Device.<init>");
            deviceId = in.readString();
            systemVersion = in.readString();
            apiLevel = in.readString();
            kernelVersion = in.readString();
            abiList = in.readString();
            manufacturer = in.readString();
            brand = in.readString();
            rom = in.readString();
            model = in.readString();
            cpu = in.readString();
            memory = in.readLong();
            storageTotal = in.readLong();
            storageUsed = in.readLong();
            sdTotal = in.readLong();
            sdUsed = in.readLong();
            rootStatus = in.readInt();
            MethodTracer.exit(4819170, "welnolor.upload.beans.CrashBean$Device.<init> (Landroid.os.Parcel;)V");
        }

        @Override
        public String toString() {
            MethodTracer.enter(4820612, "welnolor.upload.beans.CrashBean$Device.toString");
            String s = "Device{" +
                    "deviceId='" + deviceId + '\'' +
                    ", systemVersion='" + systemVersion + '\'' +
                    ", apiLevel='" + apiLevel + '\'' +
                    ", kernelVersion='" + kernelVersion + '\'' +
                    ", abiList='" + abiList + '\'' +
                    ", manufacturer='" + manufacturer + '\'' +
                    ", brand='" + brand + '\'' +
                    ", rom='" + rom + '\'' +
                    ", model='" + model + '\'' +
                    ", cpu='" + cpu + '\'' +
                    ", memory=" + memory +
                    ", storageTotal=" + storageTotal +
                    ", storageUsed=" + storageUsed +
                    ", sdTotal=" + sdTotal +
                    ", sdUsed=" + sdUsed +
                    ", rootStatus=" + rootStatus +
                    '}';
            MethodTracer.exit(4820612, "welnolor.upload.beans.CrashBean$Device.toString ()Ljava.lang.String;");
            return s;
        }

        public static final Creator<Device> CREATOR;

        static {
            MethodTracer.enter(2141904916, "welnolor.upload.beans.CrashBean$Device.<clinit>");
            CREATOR = new Creator<Device>() {
                @Override
                public Device createFromParcel(Parcel in) {
                    MethodTracer.enter(1380320631, "welnolor.upload.beans.CrashBean$Device$1.createFromParcel");
                    // Delegates to Device(Parcel), which holds the read order.
                    Device device = new Device(in);
                    MethodTracer.exit(1380320631,
                            "welnolor.upload.beans.CrashBean$Device$1.createFromParcel (Landroid.os.Parcel;)Lhcrash.upload.beans.CrashBean$Device;");
                    return device;
                }

                @Override
                public Device[] newArray(int size) {
                    return new Device[size];
                }
            };
            MethodTracer.exit(2141904916, "welnolor.upload.beans.CrashBean$Device.<clinit> ()V");
        }
    }

    /**
     * Run section. Its Parcel layout is duration (long), status (int), memory (long), three
     * strings (network, power, powerTemperature), processId (int), then processName and
     * crashPageName (strings).
     */
    public static final class Run implements Parcelable {
        public long   duration;
        public int    status;
        public long   memory;
        public String network;
        public String power;
        public String powerTemperature;
        public int processId;
        public String processName;
        public String crashPageName;

        /**
         * Leaves numbers at 0 and strings at null.
         */
        public Run() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTracer.enter(4537666, "welnolor.upload.beans.CrashBean$Run.writeToParcel");
            dest.writeLong(duration);
            dest.writeInt(status);
            dest.writeLong(memory);
            dest.writeString(network);
            dest.writeString(power);
            dest.writeString(powerTemperature);
            dest.writeInt(processId);
            dest.writeString(processName);
            dest.writeString(crashPageName);
            MethodTracer.exit(4537666, "welnolor.upload.beans.CrashBean$Run.writeToParcel (Landroid.os.Parcel;I)V");
        }

        /**
         * Reads the values back with the same type at each step as writeToParcel. A long read
         * where an int was written would corrupt every field that follows.
         */
        protected Run(Parcel in) {
            MethodTracer.enter(4602222, "welnolor.upload.beans.CrashBean$Run.<init>");
            duration = in.readLong();
            status = in.readInt();
            memory = in.readLong();
            network = in.readString();
            power = in.readString();
            powerTemperature = in.readString();
            processId = in.readInt();
            processName = in.readString();
            crashPageName = in.readString();
            MethodTracer.exit(4602222, "welnolor.upload.beans.CrashBean$Run.<init> (Landroid.os.Parcel;)V");
        }

        @Override
        public String toString() {
            MethodTracer.enter(4611658, "welnolor.upload.beans.CrashBean$Run.toString");
            String s = "Run{" +
                    "duration=" + duration +
                    ", status=" + status +
                    ", memory=" + memory +
                    ", network='" + network + '\'' +
                    ", power='" + power + '\'' +
                    ", powerTemperature='" + powerTemperature + '\'' +
                    ", processId='" + processId + '\'' +
                    ", processName='" + processName + '\'' +
                    ", crashPageName='" + crashPageName + '\'' +
                    '}';
            MethodTracer.exit(4611658, "welnolor.upload.beans.CrashBean$Run.toString ()Ljava.lang.String;");
            return s;
        }

        public static final Creator<Run> CREATOR;

        static {
            MethodTracer.enter(4794000, "welnolor.upload.beans.CrashBean$Run.<clinit>");
            CREATOR = new Creator<Run>() {
                @Override
                public Run createFromParcel(Parcel in) {
                    MethodTracer.enter(4854651, "welnolor.upload.beans.CrashBean$Run$1.createFromParcel");
                    // Delegates to Run(Parcel) so the field order is defined once.
                    Run run = new Run(in);
                    MethodTracer.exit(4854651,
                            "welnolor.upload.beans.CrashBean$Run$1.createFromParcel (Landroid.os.Parcel;)Lhcrash.upload.beans.CrashBean$Run;");
                    return run;
                }

                @Override
                public Run[] newArray(int size) {
                    return new Run[size];
                }
            };
            MethodTracer.exit(4794000, "welnolor.upload.beans.CrashBean$Run.<clinit> ()V");
        }
    }

    /**
     * User section with four string fields, parceled in declaration order: userId, city, page,
     * extra.
     */
    public static final class User implements Parcelable {
        public String userId;
        public String city;
        public String page;
        public String extra;

        /**
         * Leaves all four strings null.
         */
        public User() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTracer.enter(4826823, "welnolor.upload.beans.CrashBean$User.writeToParcel");
            dest.writeString(userId);
            dest.writeString(city);
            dest.writeString(page);
            dest.writeString(extra);
            MethodTracer.exit(4826823, "welnolor.upload.beans.CrashBean$User.writeToParcel (Landroid.os.Parcel;I)V");
        }

        /**
         * Reads the four strings in the order writeToParcel wrote them.
         */
        protected User(Parcel in) {
            MethodTracer.enter(409042442, "welnolor.upload.beans.CrashBean$User.<init>");
            userId = in.readString();
            city = in.readString();
            page = in.readString();
            extra = in.readString();
            MethodTracer.exit(409042442, "welnolor.upload.beans.CrashBean$User.<init> (Landroid.os.Parcel;)V");
        }

        @Override
        public String toString() {
            MethodTracer.enter(1692045689, "welnolor.upload.beans.CrashBean$User.toString");
            String s = "User{" +
                    "userId='" + userId + '\'' +
                    ", city='" + city + '\'' +
                    ", page='" + page + '\'' +
                    ", extra='" + extra + '\'' +
                    '}';
            MethodTracer.exit(1692045689, "welnolor.upload.beans.CrashBean$User.toString ()Ljava.lang.String;");
            return s;
        }

        public static final Creator<User> CREATOR;

        static {
            MethodTracer.enter(4535516, "welnolor.upload.beans.CrashBean$User.<clinit>");
            CREATOR = new Creator<User>() {
                @Override
                public User createFromParcel(Parcel in) {
                    MethodTracer.enter(4769426, "welnolor.upload.beans.CrashBean$User$1.createFromParcel");
                    // Delegates to User(Parcel).
                    User user = new User(in);
                    MethodTracer.exit(4769426,
                            "welnolor.upload.beans.CrashBean$User$1.createFromParcel (Landroid.os.Parcel;)Lhcrash.upload.beans.CrashBean$User;");
                    return user;
                }

                @Override
                public User[] newArray(int size) {
                    return new User[size];
                }
            };
            MethodTracer.exit(4535516, "welnolor.upload.beans.CrashBean$User.<clinit> ()V");
        }
    }

    /**
     * Stack section. Its Parcel layout is four strings (systemLog, crashThreadStack,
     * otherThreadStack, remark), then crashThreadId as an int, then crashThreadName as a string.
     */
    public static final class StackInfo implements Parcelable {
        public String systemLog;
        public String crashThreadStack;
        public String otherThreadStack;
        public String remark;
        public int    crashThreadId;
        public String crashThreadName;

        /**
         * Leaves the strings null and crashThreadId 0.
         */
        public StackInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTracer.enter(4467360, "welnolor.upload.beans.CrashBean$StackInfo.writeToParcel");
            dest.writeString(systemLog);
            dest.writeString(crashThreadStack);
            dest.writeString(otherThreadStack);
            dest.writeString(remark);
            dest.writeInt(crashThreadId);
            dest.writeString(crashThreadName);
            MethodTracer.exit(4467360, "welnolor.upload.beans.CrashBean$StackInfo.writeToParcel (Landroid.os.Parcel;I)V");
        }

        /**
         * Reads four strings, one int and one string, matching writeToParcel step by step.
         */
        protected StackInfo(Parcel in) {
            MethodTracer.enter(R.dimen.abc_action_bar_stacked_max_height, "welnolor.upload.beans.CrashBean$StackInfo.<init>");
            systemLog = in.readString();
            crashThreadStack = in.readString();
            otherThreadStack = in.readString();
            remark = in.readString();
            crashThreadId = in.readInt();
            crashThreadName = in.readString();
            MethodTracer.exit(R.dimen.abc_action_bar_stacked_max_height,
                    "welnolor.upload.beans.CrashBean$StackInfo.<init> (Landroid.os.Parcel;)V");
        }

        @Override
        public String toString() {
            MethodTracer.enter(1628880991, "welnolor.upload.beans.CrashBean$StackInfo.toString");
            String s = "StackInfo{" +
                    "systemLog='" + systemLog + '\'' +
                    ", crashThreadStack='" + crashThreadStack + '\'' +
                    ", otherThreadStack='" + otherThreadStack + '\'' +
                    ", remark='" + remark + '\'' +
                    ", crashThreadId=" + crashThreadId +
                    ", crashThreadName='" + crashThreadName + '\'' +
                    '}';
            MethodTracer.exit(1628880991, "welnolor.upload.beans.CrashBean$StackInfo.toString ()Ljava.lang.String;");
            return s;
        }

        public static final Creator<StackInfo> CREATOR;

        static {
            MethodTracer.enter(1769773246, "welnolor.upload.beans.CrashBean$StackInfo.<clinit>");
            CREATOR = new Creator<StackInfo>() {
                @Override
                public StackInfo createFromParcel(Parcel in) {
                    MethodTracer.enter(4818069, "welnolor.upload.beans.CrashBean$StackInfo$1.createFromParcel");
                    // Delegates to StackInfo(Parcel).
                    StackInfo info = new StackInfo(in);
                    MethodTracer.exit(4818069,
                            "welnolor.upload.beans.CrashBean$StackInfo$1.createFromParcel (Landroid.os.Parcel;)Lhcrash.upload.beans.CrashBean$StackInfo;");
                    return info;
                }

                @Override
                public StackInfo[] newArray(int size) {
                    return new StackInfo[size];
                }
            };
            MethodTracer.exit(1769773246, "welnolor.upload.beans.CrashBean$StackInfo.<clinit> ()V");
        }
    }

    /**
     * Returns 0 because the report and its sections hold only strings and numbers, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTracer.enter(4821367, "welnolor.upload.beans.CrashBean.writeToParcel");
        dest.writeString(appId);
        dest.writeInt(appType);
        dest.writeString(clientCrashId);
        dest.writeString(sdkVersion);
        dest.writeLong(crashTime);
        dest.writeInt(crashType);
        dest.writeString(crashReason);
        // writeParcelable records the section's class name before its contents, or a null marker
        // if the field is null, so a null section survives the round trip as null.
        dest.writeParcelable(app, flags);
        dest.writeParcelable(device, flags);
        dest.writeParcelable(run, flags);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(stack, flags);
        MethodTracer.exit(4821367, "welnolor.upload.beans.CrashBean.writeToParcel (Landroid.os.Parcel;I)V");
    }

    /**
     * Rebuilds a report from a Parcel produced by writeToParcel, reading the scalars and then the
     * sections in the written order.
     */
    protected CrashBean(Parcel in) {
        MethodTracer.enter(1631314644, "welnolor.upload.beans.CrashBean.<init>");
        // This default is overwritten two lines below by the parceled appType.
        appType = 1;
        appId = in.readString();
        appType = in.readInt();
        clientCrashId = in.readString();
        sdkVersion = in.readString();
        crashTime = in.readLong();
        crashType = in.readInt();
        crashReason = in.readString();
        // Each class loader lets readParcelable resolve the stored class name and its CREATOR. A
        // section written as null comes back as null here.
        app = in.readParcelable(App.class.getClassLoader());
        device = in.readParcelable(Device.class.getClassLoader());
        // Run is read before User because writeToParcel writes it first. Swapping these two reads
        // would hand each stream to the wrong CREATOR.
        run = in.readParcelable(Run.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
        stack = in.readParcelable(StackInfo.class.getClassLoader());
        MethodTracer.exit(1631314644, "welnolor.upload.beans.CrashBean.<init> (Landroid.os.Parcel;)V");
    }

    @Override
    public String toString() {
        MethodTracer.enter(4613135, "welnolor.upload.beans.CrashBean.toString");
        String s = "CrashBean{" +
                "appId='" + appId + '\'' +
                ", appType=" + appType +
                ", clientCrashId='" + clientCrashId + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", crashTime=" + crashTime +
                ", crashType=" + crashType +
                ", crashReason='" + crashReason + '\'' +
                ", app=" + app.toString() +
                ", device=" + device.toString() +
                ", run=" + run.toString() +
                ", user=" + user.toString() +
                ", stack=" + stack.toString() +
                '}';
        MethodTracer.exit(4613135, "welnolor.upload.beans.CrashBean.toString ()Ljava.lang.String;");
        return s;
    }

    /**
     * Assigned in the static block below. The Parcel machinery uses it to rebuild a CrashBean from
     * a Parcel or to size arrays of them.
     */
    public static final Creator<CrashBean> CREATOR;

    static {
        MethodTracer.enter(945213840, "welnolor.upload.beans.CrashBean.<clinit>");
        CREATOR = new Creator<CrashBean>() {
            @Override
            public CrashBean createFromParcel(Parcel in) {
                MethodTracer.enter(846130993, "welnolor.upload.beans.CrashBean$1.createFromParcel");
                // Delegates to the protected Parcel constructor, which reads the sections through
                // their own CREATOR fields.
                CrashBean bean = new CrashBean(in);
                MethodTracer.exit(846130993,
                        "welnolor.upload.beans.CrashBean$1.createFromParcel (Landroid.os.Parcel;)Lhcrash.upload.beans.CrashBean;");
                return bean;
            }

            @Override
            public CrashBean[] newArray(int size) {
                // Returns a CrashBean array of the given size with every slot null.
                return new CrashBean[size];
            }
        };
        MethodTracer.exit(945213840, "welnolor.upload.beans.CrashBean.<clinit> ()V");
    }
}
