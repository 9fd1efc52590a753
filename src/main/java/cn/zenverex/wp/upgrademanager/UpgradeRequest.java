/*
 * Builds and sends an upgrade-check request. When constructed, Builder fills in the app id,
 * version code and name, platform, a default environment and a longitude/latitude map from
 * FoundationSdk. upgrade() or upgrade(listener) stores the listener and calls execute(), which
 * refreshes the identity fields from the basic module, copies all builder state into an
 * UpgradeRequest and passes it to the Builder's Mount, returning that call's Cancellable. Several
 * builder methods also write static state in GlobalValue or UpgradeError, which outlives the
 * builder and affects later builders.
 */
package cn.zenverex.wp.upgrademanager;

import android.text.TextUtils;

import cn.zenverex.wp.upgrademanager.callback.SimpleUpgradeListener;
import cn.zenverex.wp.upgrademanager.callback.UpgradeListener;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.download.library.Cancellable;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class UpgradeRequest {

    private boolean autoDownloadOnWifi;
    private boolean isMutiThread;
    private ExecutorService executorService;
    /**
     * Boxed, so it stays null when expireDate(...) is never called, and callers must check for
     * null before unboxing.
     */
    private Long expireDate;
    private UpgradeEnv env;
    private UpgradeListener listener;
    private String city;
    private String appId;
    private String appKey;
    private String appVersionCode;
    private String appVersionName;
    private String platform;
    /**
     * These maps are the builder's own objects, not copies. A builder that calls upgrade again
     * gives every request the same maps, and a later addCondition on that builder changes the
     * conditions of requests already built.
     */
    private Map<String, String> customConditions;
    private Map<String, Object> location;
    private UpgradeEnv.Path path;
    private String userId;
    private String token;
    private String bizCityId;
    private String locCityId;
    private Object tag;
    private String pushId;
    private String patchType;
    private String patchVersion;

    /**
     * Package-private, so requests come from inside this package, here from Builder.execute after
     * it has refreshed the identity fields.
     */
    UpgradeRequest(Builder builder) {
        MethodTracer.methodEnter(4844771, "cn.zenverex.wp.upgrademanager.UpgradeRequest.<init>");
        this.autoDownloadOnWifi = builder.autoDownloadOnWifi;
        this.isMutiThread = builder.isMutiThread;
        this.executorService = builder.executorService;
        this.expireDate = builder.expireDate;
        this.env = builder.env;
        this.listener = builder.listener;
        this.city = builder.city;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appVersionCode = builder.appVersionCode;
        this.appVersionName = builder.appVersionName;
        this.platform = builder.platform;
        this.path = builder.path;
        this.customConditions = builder.customConditions;
        this.location = builder.location;
        this.userId = builder.userId;
        this.pushId = builder.pushId;
        this.bizCityId = builder.bizCityId;
        this.locCityId = builder.locCityId;
        this.token = builder.token;
        // A null tag makes the request its own tag, so tag() does not return null. toString prints
        // "this" in that case because appending the request itself would call toString again
        // without end.
        this.tag = builder.tag == null ? this : builder.tag;

        // A non-empty device id is written to FoundationSdk storage as a side effect of building
        // the request, before it is dispatched. A null or empty id leaves storage unchanged.
        if(!TextUtils.isEmpty(builder.deviceId)){
            FoundationSdk.getStorage().updateDeviceId(builder.deviceId);
        }
        this.patchType = builder.patchType;
        this.patchVersion = builder.patchVersion;
        MethodTracer.methodExit(4844771,
                "cn.zenverex.wp.upgrademanager.UpgradeRequest.<init> (Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;)V");
    }

    public boolean autoDownloadOnWifi() {
        return autoDownloadOnWifi;
    }

    public boolean isMutiThread(){
        return isMutiThread;
    }

    public ExecutorService executorService(){
        return executorService;
    }

    public Long expireDate(){
        return expireDate;
    }

    public UpgradeEnv env() {
        return env;
    }

    public UpgradeListener listener() {
        return listener;
    }

    public String city() {
        return city;
    }

    public String appId() {
        return appId;
    }

    public String appKey() {
        return appKey;
    }

    public String appVersionCode() {
        return appVersionCode;
    }

    public String appVersionName() {
        return appVersionName;
    }

    public String platform() {
        return platform;
    }

    public Map<String, String> getCustomConditions() {
        return customConditions;
    }

    public Map<String, Object> getLocation() {
        return location;
    }

    public UpgradeEnv.Path path() {
        return path;
    }

    public Object tag() {
        return tag;
    }

    public String userId() {
        return userId;
    }

    public String pushId() {
        return pushId;
    }

    public String bizCityId(){
        return bizCityId;
    }

    public String locCityId(){
        return locCityId;
    }

    public String token() {
        return token;
    }

    public String patchType(){
        return  patchType;
    }

    public String patchVersion(){
        return  patchVersion;
    }

    /**
     * This is the only field that can change after construction; every other value stays as the
     * builder left it.
     */
    public void setPatchVersion(String patchVersion){
        this.patchVersion = patchVersion;
    }

    @Override
    public String toString() {
        MethodTracer.methodEnter(1084544101, "cn.zenverex.wp.upgrademanager.UpgradeRequest.toString");
        // Prints only part of the state: app id and key, version, user id, token, push id, city
        // ids and patch fields are left out.
        String s = "UpgradeRequest{" +
                "autoDownloadOnWifi=" + autoDownloadOnWifi +
                ", isMutiThread=" + isMutiThread +
                ", env=" + env +
                ", listener=" + listener +
                ", city='" + city + '\'' +
                ", path=" + path +
                ", customConditions=" + customConditions +
                ", location=" + location +
                ", tag=" + (tag == this ? "this" : tag) +
                '}';
        MethodTracer.methodExit(1084544101, "cn.zenverex.wp.upgrademanager.UpgradeRequest.toString ()Ljava.lang.String;");
        return s;
    }

    public static final class Builder {

        private boolean autoDownloadOnWifi = false;
        /**
         * Multi-threaded is the default and Wi-Fi auto-download is off unless the setters change
         * them.
         */
        private boolean isMutiThread = true;

        private ExecutorService executorService;

        private Long expireDate;

        /**
         * Receives the finished request in execute(). It is stored without a null check, so a null
         * mount only fails there, as a NullPointerException.
         */
        private Mount mount;
        private UpgradeEnv env;
        private UpgradeListener listener;

        private String city;
        private String appId;
        private String appKey;
        private String appVersionCode;
        private String appVersionName;
        private String platform;
        /**
         * Starts as LATEST whatever GlobalValue.DEGRADE_OLD_MDAP holds; only latest() and
         * degradeOldMdap() read that flag.
         */
        private UpgradeEnv.Path path = UpgradeEnv.Path.LATEST;
        private Map<String, String> customConditions = new HashMap<>();
        private Map<String, Object> location = new HashMap<>();
        private String userId;
        private String pushId;
        private String token;
        private String deviceId;
        private String bizCityId;
        private String locCityId;

        /**
         * Public, so it can also be set directly without tag(). Null at build time means the
         * request tags itself.
         */
        public Object tag;

        public Builder(Mount mount) {
            MethodTracer.methodEnter(1823333797, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.<init>");
            this.appId = FoundationSdk.getApplicationModule().getAppId();
            this.appVersionCode = String.valueOf(FoundationSdk.getApplicationModule().getVersionCode());
            this.appVersionName = FoundationSdk.getApplicationModule().getVersionName();
            this.platform = Platform.ANDROID.getPlatform();
            this.mount = mount;
            // Reads the static scheme, host and port as they are when this builder is created.
            // Later changes to them do not reach this builder unless env(...) is called.
            env = new UpgradeEnv(UpgradeEnv.mScheme, UpgradeEnv.mHost, UpgradeEnv.mPort);

            // Blank coordinate strings become 0. A string Float.valueOf cannot parse throws, and
            // the catch resets both to 0. For example, lon "116.3" and lat "" give (116.3, 0),
            // while lon "abc" gives (0, 0) even if lat was valid.
            try {
                if (FoundationSdk.getBasicModule().getLocation() != null) {
                    String lon = FoundationSdk.getBasicModule().getLocation().longitude;
                    String lat = FoundationSdk.getBasicModule().getLocation().latitude;
                    setLocation(FoundationSdk.isBlank(lon) ? 0 : Float.valueOf(lon),
                            FoundationSdk.isBlank(lat) ? 0 : Float.valueOf(lat));
                } else {
                    setLocation(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setLocation(0, 0);
            }
            MethodTracer.methodExit(1823333797,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.<init> (Lcn.zenverex.wp.upgrademanager.Mount;)V");
        }

        /**
         * Rejects null so the request always has an environment. The trace exit is recorded before
         * the throw to keep the enter/exit pair balanced.
         */
        public Builder env(UpgradeEnv env) {
            MethodTracer.methodEnter(1451533749, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.env");
            if (env == null) {
                MethodTracer.methodExit(1451533749,
                        "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.env (Lcn.zenverex.wp.upgrademanager.UpgradeEnv;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
                throw new IllegalArgumentException("UpgradeEnv == null");
            }
            this.env = env;
            MethodTracer.methodExit(1451533749,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.env (Lcn.zenverex.wp.upgrademanager.UpgradeEnv;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Also sets the static GlobalValue.MDAP_APP_KEY, which execute() overwrites with the basic
         * module's key anyway.
         */
        private Builder appKey(String appKey) {
            this.appKey = appKey;
            GlobalValue.MDAP_APP_KEY = this.appKey;
            return this;
        }

        private Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder pushId(String pushId){
            this.pushId = pushId;
            return this;
        }

        private Builder bizCityId(String bizCityId){
            this.bizCityId = bizCityId;
            return this;
        }

        private Builder locCityId(String locCityId){
            this.locCityId = locCityId;
            return this;
        }

        private Builder token(String token) {
            this.token = token;
            return this;
        }

        private Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder autoDownloadOnWifi(boolean autoDownloadOnWifi) {
            this.autoDownloadOnWifi = autoDownloadOnWifi;
            return this;
        }

        public Builder isMutiThread(boolean isMutiThread) {
            this.isMutiThread = isMutiThread;
            return this;
        }

        /**
         * Stored as given; null is accepted and passed to the request unchanged.
         */
        public Builder okHttpExecutorService(ExecutorService executorService){
            this.executorService = executorService;
            return this;
        }

        public Builder expireDate(Long date){
            this.expireDate = date;
            return this;
        }

        /**
         * Chooses LATEST_OLD or LATEST from the static flag as it is at call time, replacing any
         * path set earlier, including patchUpgrade() or path(...).
         */
        public Builder latest() {
            if(GlobalValue.DEGRADE_OLD_MDAP){
                this.path = UpgradeEnv.Path.LATEST_OLD;
            }else{
                this.path = UpgradeEnv.Path.LATEST;
            }
            return this;
        }

        /**
         * Sets the flag globally, so it also affects latest() on every later builder. It then
         * calls latest() so this builder's path matches the new flag at once. Because that
         * replaces the path, a custom path must be set after this call.
         */
        public Builder degradeOldMdap(boolean isDegrade){
            MethodTracer.methodEnter(4852396, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.degradeOldMdap");
            GlobalValue.DEGRADE_OLD_MDAP = isDegrade;
            latest();
            MethodTracer.methodExit(4852396,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.degradeOldMdap (Z)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        private Builder stable() {
            this.path = UpgradeEnv.Path.STABLE;
            return this;
        }

        /**
         * Replaces the current path. A later latest() or degradeOldMdap() call resets it to a
         * LATEST variant.
         */
        public Builder patchUpgrade(){
            this.path = UpgradeEnv.Path.PATCH_UPGRADE;
            return this;
        }

        /**
         * Null is rejected with a NullPointerException, unlike env(...), which throws
         * IllegalArgumentException.
         */
        public Builder path(UpgradeEnv.Path mPath) {
            MethodTracer.methodEnter(1867247538, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.path");
            if (mPath == null) {
                MethodTracer.methodExit(1867247538,
                        "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.path (Lcn.zenverex.wp.upgrademanager.UpgradeEnv$Path;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
                throw new NullPointerException();
            }
            this.path = mPath;
            MethodTracer.methodExit(1867247538,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.path (Lcn.zenverex.wp.upgrademanager.UpgradeEnv$Path;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        /**
         * Replaces the whole map with the caller's own object, dropping pairs added before with
         * addCondition. Later addCondition calls then write into the caller's map.
         */
        public Builder setConditions(Map<String, String> conditions) {
            MethodTracer.methodEnter(4834691, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setConditions");
            if (conditions == null) {
                MethodTracer.methodExit(4834691,
                        "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setConditions (Ljava.util.Map;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
                throw new NullPointerException();
            }
            this.customConditions = conditions;
            MethodTracer.methodExit(4834691,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setConditions (Ljava.util.Map;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        private Builder latestRelease() {
            path = UpgradeEnv.Path.LATEST_RELEASE_WITH_VERSION;
            return this;
        }

        private Builder city(String city) {
            MethodTracer.methodEnter(4484121, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.city");
            if (TextUtils.isEmpty(city)) {
                MethodTracer.methodExit(4484121,
                        "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.city (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
                throw new IllegalArgumentException("city is empty");
            }
            this.city = city;
            MethodTracer.methodExit(4484121,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.city (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        /**
         * Both key and value must be non-empty. A repeated key overwrites the earlier value,
         * because this is a plain map put.
         */
        public Builder addCondition(String key, String value) {
            MethodTracer.methodEnter(4623738, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.addCondition");
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                MethodTracer.methodExit(4623738,
                        "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.addCondition (Ljava.lang.String;Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
                throw new IllegalArgumentException("condition's key or value can't be empty");
            }
            customConditions.put(key, value);
            MethodTracer.methodExit(4623738,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.addCondition (Ljava.lang.String;Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        /**
         * An empty or null id falls back to the SDK app id. The chosen id is also pushed into
         * UpgradeError's static state.
         */
        private Builder setAppId(String appId) {
            MethodTracer.methodEnter(4791840, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setAppId");
            if (TextUtils.isEmpty(appId)) {
                appId = FoundationSdk.getApplicationModule().getAppId();
            }
            this.appId = appId;
            UpgradeError.setAppId(appId);
            MethodTracer.methodExit(4791840,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setAppId (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        /**
         * An empty or null value falls back to the SDK version code as a string; for example, ""
         * becomes String.valueOf(the int version code). Unlike the version name, it is not passed
         * to UpgradeError.
         */
        public Builder setAppVersionCode(String appVersionCode) {
            MethodTracer.methodEnter(4505588, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setAppVersionCode");
            this.appVersionCode = TextUtils.isEmpty(appVersionCode) ? String.valueOf(FoundationSdk.getApplicationModule().getVersionCode()) : appVersionCode;
            MethodTracer.methodExit(4505588,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setAppVersionCode (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        /**
         * Falls back to the SDK version name when empty, and records the final name in
         * UpgradeError for error reports.
         */
        public Builder setAppVersionName(String appVersionName) {
            MethodTracer.methodEnter(4532911, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setAppVersionName");
            if (TextUtils.isEmpty(appVersionName)) {
                appVersionName = FoundationSdk.getApplicationModule().getVersionName();
            }
            this.appVersionName = appVersionName;
            UpgradeError.setAppVersion(appVersionName);
            MethodTracer.methodExit(4532911,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setAppVersionName (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        /**
         * Stores the platform's string form; null falls back to ANDROID instead of failing.
         */
        public Builder platform(Platform platform) {
            MethodTracer.methodEnter(4848531, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.platform");
            if (platform == null) {
                this.platform = Platform.ANDROID.getPlatform();
            } else {
                this.platform = platform.getPlatform();
            }
            MethodTracer.methodExit(4848531,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.platform (Lcn.zenverex.wp.upgrademanager.Platform;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }

        /**
         * Keys are "longitude" and "latitude", with values boxed as Float. A second call
         * overwrites both entries.
         */
        private void setLocation(float lon, float lat) {
            MethodTracer.methodEnter(4786770, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setLocation");
            location.put("longitude", lon);
            location.put("latitude", lat);
            MethodTracer.methodExit(4786770, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.setLocation (FF)V");
        }

        private  String patchType;

        public Builder patchType(String patchType){
            this.patchType = patchType;
            return this;
        }

        /**
         * Copied into the request as built, where setPatchVersion can replace it afterwards.
         */
        private  String patchVersion;

        /**
         * Supplies an empty SimpleUpgradeListener so the non-null check in listener(...) passes
         * when the caller wants no callbacks.
         */
        public Cancellable upgrade() {
            MethodTracer.methodEnter(1362215084, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.upgrade");
            Cancellable task = upgrade(new SimpleUpgradeListener() { });
            MethodTracer.methodExit(1362215084,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.upgrade ()Lcom.ellenia.wp.library.Cancellable;");
            return task;
        }

        /**
         * A null listener throws IllegalArgumentException before anything is dispatched.
         */
        public Cancellable upgrade(UpgradeListener listener) {
            MethodTracer.methodEnter(2134535265, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.upgrade");
            Cancellable task = listener(listener).execute();
            MethodTracer.methodExit(2134535265,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.upgrade (Lcn.zenverex.wp.upgrademanager.callback.UpgradeListener;)Lcom.ellenia.wp.library.Cancellable;");
            return task;
        }


        Builder listener(UpgradeListener listener) {
            MethodTracer.methodEnter(4359165, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.listener");
            if(listener == null){
                MethodTracer.methodExit(4359165,
                        "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.listener (Lcn.zenverex.wp.upgrademanager.callback.UpgradeListener;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
                throw new IllegalArgumentException("UpgradeCallback == null");
            }
            this.listener = listener;
            MethodTracer.methodExit(4359165,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.listener (Lcn.zenverex.wp.upgrademanager.callback.UpgradeListener;)Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
            return this;
        }


        /**
         * Every call builds and dispatches a new request from the current builder state, so
         * calling upgrade twice sends two requests.
         */
        @SuppressWarnings("ConstantConditions")
        Cancellable execute() {
            MethodTracer.methodEnter(4802830, "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.execute");
            // Whatever appKey held before is discarded here. App key, device id, user id, token
            // and both city ids are always read from the basic module at dispatch time, so the
            // latest login state is used.
            appKey = FoundationSdk.getBasicModule().getAppKey();
            GlobalValue.MDAP_APP_KEY = appKey;
            deviceId = FoundationSdk.getBasicModule().getDeviceId();
            this.userId = FoundationSdk.getBasicModule().getUserId();
            this.token = FoundationSdk.getBasicModule().getToken();
            this.bizCityId = FoundationSdk.getBasicModule().getBizCityId();
            // A missing location gives an empty city id, not null.
            this.locCityId = FoundationSdk.getBasicModule().getLocation()==null ? "" : FoundationSdk.getBasicModule().getLocation().cityId;

            // The request must be built after the fields above are refreshed, because the
            // constructor copies them and pushes the device id to storage.
            UpgradeRequest request = new UpgradeRequest(this);

            // The returned Cancellable comes straight from the mount; this builder keeps no
            // reference to the task.
            Cancellable task = mount.dispatchUpgrade(request);

            MethodTracer.methodExit(4802830,
                    "cn.zenverex.wp.upgrademanager.UpgradeRequest$Builder.execute ()Lcom.ellenia.wp.library.Cancellable;");
            return task;
        }
    }
}
