/*
 * Wraps the SensorsData Android SDK behind a lazily created singleton. Each instance method looks
 * up SensorsDataAPI.sharedInstance() at call time, passes its arguments through unchanged and
 * hands back whatever the SDK returns. Each static method calls a SensorsDataAPI entry point, most
 * of them static ones. Every body sits between a MethodTracer.enter and a MethodTracer.exit that
 * share a per-method integer id and a signature string. No state is kept here beyond the singleton
 * itself, so identity, properties, event queues and settings all live inside the SDK, which
 * startWithConfigOptions sets up.
 */
package com.wellaria.zenverex.track;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.sensorsdata.analytics.android.sdk.visual.model.ViewNode;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

import org.json.JSONObject;

/**
 * sdk 对外的api，使用需要先初始化SDK调用{@link #startWithConfigOptions(Context, HllConfigOptions)}。
 */
public class HllDataApi {
    /**
     * Holder idiom: this nested class is only initialized when Holder.INSTANCE is first read, so
     * the singleton is built lazily, and the JVM's class-initialization lock ensures it is built
     * once even when several threads make their first call at the same moment.
     */
    private static class Holder {
        private static final HllDataApi INSTANCE;

        static {
            // The one-time construction is traced like a method, so it shows up as its own
            // enter/exit pair with its own id.
            MethodTracer.enter(4461256, "com.wellaria.zenverex.track.HllDataApi$Holder.<clinit>");
            INSTANCE = new HllDataApi();
            MethodTracer.exit(4461256, "com.wellaria.zenverex.track.HllDataApi$Holder.<clinit> ()V");
        }
    }

    /**
     * The private constructor leaves Holder.INSTANCE as the only instance, and since the class has
     * no fields, that instance is only a handle for reaching the forwarding methods.
     */
    private HllDataApi() {
    }

    /**
     * 获取 HllDataApi 单例
     *
     * @return HllDataApi 单例
     */
    public static HllDataApi sharedInstance() {
        MethodTracer.enter(4482850, "com.wellaria.zenverex.track.HllDataApi.sharedInstance");
        // Reading Holder.INSTANCE is what triggers the lazy creation on the very first call.
        HllDataApi instance = Holder.INSTANCE;
        MethodTracer.exit(4482850, "com.wellaria.zenverex.track.HllDataApi.sharedInstance ()Lcom.wellaria.zenverex.track.HllDataApi;");
        // The result is kept in a local and returned only after exit, so the trace pair is closed
        // before control leaves; the other value-returning methods follow the same pattern.
        return instance;
    }

    /**
     * 获取 HllDataApi 单例
     *
     * @param context 未使用
     * @return HllDataApi 单例
     */
    public static HllDataApi sharedInstance(Context context) {
        // Returns the same object as the no-argument overload because the context is never read,
        // so passing null here changes nothing.
        MethodTracer.enter(222558865, "com.wellaria.zenverex.track.HllDataApi.sharedInstance");
        HllDataApi instance = Holder.INSTANCE;
        MethodTracer.exit(222558865, "com.wellaria.zenverex.track.HllDataApi.sharedInstance (Landroid.content.Context;)Lcom.wellaria.zenverex.track.HllDataApi;");
        return instance;
    }

    /**
     * 初始化SensorsData SDK
     *
     * @param context       最好是传入Application Context
     * @param configOptions 传入对象
     */
    public static void startWithConfigOptions(Context context, HllConfigOptions configOptions) {
        MethodTracer.enter(4628607, "com.wellaria.zenverex.track.HllDataApi.startWithConfigOptions");
        // configOptions.sdkOptions is dereferenced here, so a null configOptions throws
        // NullPointerException before the SDK is reached; the context is handed over as given.
        SensorsDataAPI.startWithConfigOptions(context, configOptions.sdkOptions);
        MethodTracer.exit(4628607, "com.wellaria.zenverex.track.HllDataApi.startWithConfigOptions (Landroid.content.Context;Lcom.wellaria.zenverex.track.HllConfigOptions;)V");
    }

    /**
     * 关闭SensorsData SDK 的所有功能
     */
    public static void disableSDK() {
        MethodTracer.enter(4853533, "com.wellaria.zenverex.track.HllDataApi.disableSDK");
        // Static, so it needs no singleton; it switches the SDK off as a whole, which affects
        // every forwarding method below, since they all reach the same SDK.
        SensorsDataAPI.disableSDK();
        MethodTracer.exit(4853533, "com.wellaria.zenverex.track.HllDataApi.disableSDK ()V");
    }

    /**
     * 开启SensorsData SDK 的所有功能
     */
    public static void enableSDK() {
        MethodTracer.enter(489809958, "com.wellaria.zenverex.track.HllDataApi.enableSDK");
        // Counterpart of disableSDK and also static; calling it after disableSDK is how the SDK's
        // functions are turned back on.
        SensorsDataAPI.enableSDK();
        MethodTracer.exit(489809958, "com.wellaria.zenverex.track.HllDataApi.enableSDK ()V");
    }

    /**
     * Bit flags to be OR-ed together for setFlushNetworkPolicy: TYPE_4G | TYPE_WIFI = 4 | 8 = 12
     * allows flushing on either network. TYPE_ALL = 0xFF = 255 sets all eight low bits, which
     * covers every flag here. TYPE_NONE = 0 sets none of them.
     */
    public final class NetworkType {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_2G = 1;
        /**
         * Each type has its own bit, so combinations never overlap: 1 << 1 = 2, 1 << 2 = 4, 1 << 3
         * = 8 and 1 << 4 = 16.
         */
        public static final int TYPE_3G = 1 << 1;
        public static final int TYPE_4G = 1 << 2;
        public static final int TYPE_WIFI = 1 << 3;
        public static final int TYPE_5G = 1 << 4;
        public static final int TYPE_ALL = 0xFF;
    }

    // -------------------------------Public Method---------------------------------

    /**
     * 获取预置属性
     *
     * @return 获取预置属性
     */
    public JSONObject getPresetProperties() {
        MethodTracer.enter(4553823, "com.wellaria.zenverex.track.HllDataApi.getPresetProperties");
        // The SDK instance is looked up on every call rather than stored, so the result reflects
        // whatever the SDK holds at that moment.
        JSONObject object = SensorsDataAPI.sharedInstance().getPresetProperties();
        MethodTracer.exit(4553823, "com.wellaria.zenverex.track.HllDataApi.getPresetProperties ()Lorg.json.JSONObject;");
        return object;
    }

    /**
     * 获取数据上报的服务器地址
     *
     * @return 数据上报的服务器地址
     */
    public String getServerUrl() {
        MethodTracer.enter(193426504, "com.wellaria.zenverex.track.HllDataApi.getServerUrl");
        // Returns the SDK's current upload address unchanged, with no local copy or default.
        String serverUrl = SensorsDataAPI.sharedInstance().getServerUrl();
        MethodTracer.exit(193426504, "com.wellaria.zenverex.track.HllDataApi.getServerUrl ()Ljava.lang.String;");
        return serverUrl;
    }

    /**
     * 设置是否打印 log
     * 发布时请改为 false，否则影响应用性能。
     *
     * @param enableLog 是否开启打印日志
     */
    public void enableLog(boolean enableLog) {
        MethodTracer.enter(1325347777, "com.wellaria.zenverex.track.HllDataApi.enableLog");
        // The flag goes straight to the SDK, and nothing here remembers it.
        SensorsDataAPI.sharedInstance().enableLog(enableLog);
        MethodTracer.exit(1325347777, "com.wellaria.zenverex.track.HllDataApi.enableLog (Z)V");
    }


    /**
     * 判断当前是否开启 debug 模式
     *
     * @return boolean 当前 debug 模式（true：debug 模式，false：非 debug 模式）
     */
    public boolean isDebugMode() {
        MethodTracer.enter(4816414, "com.wellaria.zenverex.track.HllDataApi.isDebugMode");
        // Reports the SDK's own debug-mode flag, which the static setDebugMode below changes.
        boolean isDebugMode = SensorsDataAPI.sharedInstance().isDebugMode();
        MethodTracer.exit(4816414, "com.wellaria.zenverex.track.HllDataApi.isDebugMode ()Z");
        return isDebugMode;
    }

    /**
     * 设置发送缓存策略
     *
     * @param networkType 网络发送策略，使用 {@link NetworkType#TYPE_5G}、{@link NetworkType#TYPE_4G} 等
     */
    public void setFlushNetworkPolicy(int networkType) {
        MethodTracer.enter(1011400677, "com.wellaria.zenverex.track.HllDataApi.setFlushNetworkPolicy");
        // The int is passed on without being checked against NetworkType, so any value, including
        // bits outside 0xFF, reaches the SDK as is.
        SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(networkType);
        MethodTracer.exit(1011400677, "com.wellaria.zenverex.track.HllDataApi.setFlushNetworkPolicy (I)V");
    }

    /**
     * 开启某些类型事件的 AutoTrack（自动采集）功能
     * <p>
     * $AppViewScreen: 页面浏览
     * $AppClick: 点击
     * $AppViewScroll: 滑动
     * <p>
     *
     * @param eventTypeList 开启$AutoTrack
     *                      AutoTrackEventType.APP_CLICK  控件点击
     *                      AutoTrackEventType.APP_VIEW_SCROLL  页面滑动
     */
    public void enableAutoTrack(List<SensorsDataAPI.AutoTrackEventType> eventTypeList) {
        MethodTracer.enter(4845173, "com.wellaria.zenverex.track.HllDataApi.enableAutoTrack");
        // The list is forwarded as the same reference, so the SDK sees exactly the event types the
        // caller put in it.
        SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        MethodTracer.exit(4845173, "com.wellaria.zenverex.track.HllDataApi.enableAutoTrack (Ljava.util.List;)V");
    }



    /**
     * 为打开的X5内核WebView建立JS和Android的事件通道，采集页面中的 web 事件。
     *
     * @param webView             X5内核的WebView
     * @param properties          默认属性
     * @param autoTrackWebViewPageProperty  是否自动采集WebViewPage事件
     * @param enableVerify        是否验证页面所属URL
     */
    public void showUpX5WebView(Object webView, JSONObject properties, boolean autoTrackWebViewPageProperty, boolean enableVerify) {
        // The WebView is typed as Object, so this class compiles without naming the X5 WebView
        // type. The SDK receives the object together with the default properties and both flags
        // exactly as given.
        MethodTracer.enter(4469126, "com.wellaria.zenverex.track.HllDataApi.showUpX5WebView");
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, properties, autoTrackWebViewPageProperty, enableVerify);
        MethodTracer.exit(4469126, "com.wellaria.zenverex.track.HllDataApi.showUpX5WebView (Ljava.lang.Object;Lorg.json.JSONObject;ZZ)V");
    }

    /**
     * 为打开的X5内核WebView建立JS和Android的事件通道，采集页面中的 web 事件。
     *
     * @param webView             X5内核的WebView
     * @param autoTrackWebViewPageProperty  是否采集web，就是是否采集h5中页面浏览事件
     */
    public void showUpX5WebView(Object webView, boolean autoTrackWebViewPageProperty) {
        // Two-argument form: no default properties and no verify flag are supplied, so the SDK's
        // own overload decides those.
        MethodTracer.enter(4792065, "com.wellaria.zenverex.track.HllDataApi.showUpX5WebView");
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, autoTrackWebViewPageProperty);
        MethodTracer.exit(4792065, "com.wellaria.zenverex.track.HllDataApi.showUpX5WebView (Ljava.lang.Object;Z)V");
    }

    /**
     * 为打开的X5内核WebView建立JS和Android的事件通道，采集页面中的 web 事件。
     *
     * @param webView             X5内核的WebView
     */
    public void showUpX5WebView(Object webView) {
        MethodTracer.enter(4778579, "com.wellaria.zenverex.track.HllDataApi.showUpX5WebView");
        // Narrowest form: only the WebView is passed, and every other choice is left to the SDK's
        // single-argument overload.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView);
        MethodTracer.exit(4778579, "com.wellaria.zenverex.track.HllDataApi.showUpX5WebView (Ljava.lang.Object;)V");
    }

    /**
     * Java picks among the three setViewID overloads by the argument's static type. A View goes
     * here, a Dialog goes to the next overload, and anything else goes to the Object overload.
     */
    public void setViewID(View view, String viewID) {
        MethodTracer.enter(403569747, "com.wellaria.zenverex.track.HllDataApi.setViewID");
        SensorsDataAPI.sharedInstance().setViewID(view, viewID);
        MethodTracer.exit(403569747, "com.wellaria.zenverex.track.HllDataApi.setViewID (Landroid.view.View;Ljava.lang.String;)V");
    }

    /**
     * A Dialog argument binds here rather than to the Object overload, because Dialog is the more
     * specific type.
     */
    public void setViewID(Dialog dialog, String viewID) {
        MethodTracer.enter(956204580, "com.wellaria.zenverex.track.HllDataApi.setViewID");
        SensorsDataAPI.sharedInstance().setViewID(dialog, viewID);
        MethodTracer.exit(956204580, "com.wellaria.zenverex.track.HllDataApi.setViewID (Landroid.app.Dialog;Ljava.lang.String;)V");
    }

    /**
     * The catch-all overload. It takes an alert-dialog builder, and also a View or a Dialog whose
     * variable is declared as Object, since overloads are chosen at compile time.
     */
    public void setViewID(Object alertDialogBuilder, String viewID) {
        MethodTracer.enter(4487232, "com.wellaria.zenverex.track.HllDataApi.setViewID");
        SensorsDataAPI.sharedInstance().setViewID(alertDialogBuilder, viewID);
        MethodTracer.exit(4487232, "com.wellaria.zenverex.track.HllDataApi.setViewID (Ljava.lang.Object;Ljava.lang.String;)V");
    }

    /**
     * 如果你的 App 在一个相对独立封闭的系统中运行，可以通过 AnonymousId 来进行用户识别。
     * 如果有打通架设，请调用 login 接口
     *
     * @param anonymousId 当前用户的匿名 ID
     */
    public void identify(String anonymousId) {
        MethodTracer.enter(179576809, "com.wellaria.zenverex.track.HllDataApi.identify");
        // Sets the anonymous ID in the SDK; nothing here compares it with any login ID.
        SensorsDataAPI.sharedInstance().identify(anonymousId);
        MethodTracer.exit(179576809, "com.wellaria.zenverex.track.HllDataApi.identify (Ljava.lang.String;)V");
    }
    public void login(String loginId) {
        // Forwards the login ID alone, which leaves the property-taking overload below for callers
        // that need it.
        MethodTracer.enter(4515253, "com.wellaria.zenverex.track.HllDataApi.login");
        SensorsDataAPI.sharedInstance().login(loginId);
        MethodTracer.exit(4515253, "com.wellaria.zenverex.track.HllDataApi.login (Ljava.lang.String;)V");
    }

    public void login(String loginId, JSONObject properties) {
        MethodTracer.enter(4817607, "com.wellaria.zenverex.track.HllDataApi.login");
        // Same as login(String), plus a properties object passed through to the SDK's two-argument
        // login.
        SensorsDataAPI.sharedInstance().login(loginId, properties);
        MethodTracer.exit(4817607, "com.wellaria.zenverex.track.HllDataApi.login (Ljava.lang.String;Lorg.json.JSONObject;)V");
    }

    /**
     * 注销当前用户
     */
    public void logout() {
        MethodTracer.enter(4593721, "com.wellaria.zenverex.track.HllDataApi.logout");
        // Clears the login at the SDK level, and any identity set through identify is left to the
        // SDK's handling.
        SensorsDataAPI.sharedInstance().logout();
        MethodTracer.exit(4593721, "com.wellaria.zenverex.track.HllDataApi.logout ()V");
    }

    /**
     * 记录激活事件
     *
     * @param isAddSource 是否在激活事件里面加上来源信息
     * @param properties  激活事件属性
     */
    public void trackInstallation(String eventName, JSONObject properties, boolean isAddSource) {
        MethodTracer.enter(99013169, "com.wellaria.zenverex.track.HllDataApi.trackInstallation");
        // The caller names the event and decides, through isAddSource, whether source information
        // is added. The three trackInstallation overloads differ only in how many of these
        // arguments they pass.
        SensorsDataAPI.sharedInstance().trackInstallation(eventName, properties, isAddSource);
        MethodTracer.exit(99013169, "com.wellaria.zenverex.track.HllDataApi.trackInstallation (Ljava.lang.String;Lorg.json.JSONObject;Z)V");
    }

    /**
     * 记录激活事件
     *
     * @param properties 激活事件属性
     */
    public void trackInstallation(String eventName, JSONObject properties) {
        MethodTracer.enter(939334436, "com.wellaria.zenverex.track.HllDataApi.trackInstallation");
        // Without isAddSource, that choice falls to the SDK's two-argument overload.
        SensorsDataAPI.sharedInstance().trackInstallation(eventName, properties);
        MethodTracer.exit(939334436, "com.wellaria.zenverex.track.HllDataApi.trackInstallation (Ljava.lang.String;Lorg.json.JSONObject;)V");
    }

    public void trackInstallation(String eventName) {
        MethodTracer.enter(4498638, "com.wellaria.zenverex.track.HllDataApi.trackInstallation");
        // Only the event name is passed, so both the properties and the source flag are left to
        // the SDK.
        SensorsDataAPI.sharedInstance().trackInstallation(eventName);
        MethodTracer.exit(4498638, "com.wellaria.zenverex.track.HllDataApi.trackInstallation (Ljava.lang.String;)V");
    }

    /**
     * 记录激活事件
     *
     * @param isAddSource 是否在激活事件里面加上来源信息
     * @param properties  激活事件属性
     */
    public void trackAppInstall(JSONObject properties, boolean isAddSource) {
        MethodTracer.enter(4587612, "com.wellaria.zenverex.track.HllDataApi.trackAppInstall");
        // Unlike trackInstallation, no event name is passed here; the SDK's trackAppInstall
        // supplies the event.
        SensorsDataAPI.sharedInstance().trackAppInstall(properties, isAddSource);
        MethodTracer.exit(4587612, "com.wellaria.zenverex.track.HllDataApi.trackAppInstall (Lorg.json.JSONObject;Z)V");
    }

    /**
     * 记录激活事件
     *
     * @param properties 激活事件属性
     */
    public void trackAppInstall(JSONObject properties) {
        MethodTracer.enter(4488378, "com.wellaria.zenverex.track.HllDataApi.trackAppInstall");
        // Properties only, so the source flag is left to the SDK.
        SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        MethodTracer.exit(4488378, "com.wellaria.zenverex.track.HllDataApi.trackAppInstall (Lorg.json.JSONObject;)V");
    }

    /**
     * 记录激活事件
     */
    public void trackAppInstall() {
        MethodTracer.enter(4460028, "com.wellaria.zenverex.track.HllDataApi.trackAppInstall");
        // No arguments at all: both the event and its properties are chosen by the SDK.
        SensorsDataAPI.sharedInstance().trackAppInstall();
        MethodTracer.exit(4460028, "com.wellaria.zenverex.track.HllDataApi.trackAppInstall ()V");
    }

    /**
     * track event
     *
     * @param eventName  事件名称
     * @param properties 属性
     */
    public void track(String eventName, JSONObject properties) {
        MethodTracer.enter(404322097, "com.wellaria.zenverex.track.HllDataApi.track");
        // The event name and properties go to the SDK exactly as given, and the SDK does the
        // naming and property handling.
        SensorsDataAPI.sharedInstance().track(eventName, properties);
        MethodTracer.exit(404322097, "com.wellaria.zenverex.track.HllDataApi.track (Ljava.lang.String;Lorg.json.JSONObject;)V");
    }

    /**
     * track event
     *
     * @param event 事件名称
     */
    public void track(String event) {
        MethodTracer.enter(4509707, "com.wellaria.zenverex.track.HllDataApi.track");
        // The event is tracked without a properties object.
        SensorsDataAPI.sharedInstance().track(event);
        MethodTracer.exit(4509707, "com.wellaria.zenverex.track.HllDataApi.track (Ljava.lang.String;)V");

    }

    /**
     * Track $AppClick event
     *
     * @param view AppClick happened view
     */
    public void trackViewAppClick(View view) {
        MethodTracer.enter(4456907, "com.wellaria.zenverex.track.HllDataApi.trackViewAppClick");
        // Hands the View to the SDK, which records the click event for it.
        SensorsDataAPI.sharedInstance().trackViewAppClick(view);
        MethodTracer.exit(4456907, "com.wellaria.zenverex.track.HllDataApi.trackViewAppClick (Landroid.view.View;)V");
    }

    /**
     * Track $AppClick event with some properties
     *
     * @param view       AppClick happened view
     * @param properties AppClick property
     */
    public void trackViewAppClick(View view, JSONObject properties) {
        MethodTracer.enter(4489325, "com.wellaria.zenverex.track.HllDataApi.trackViewAppClick");
        // Same as the one-argument form, with the caller's properties attached to the click event.
        SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties);
        MethodTracer.exit(4489325, "com.wellaria.zenverex.track.HllDataApi.trackViewAppClick (Landroid.view.View;Lorg.json.JSONObject;)V");
    }
    /**
     * 立刻发送所有数据到服务器。建议在 APP 启动和退出的时候各调用一次。
     */
    public void flush() {
        MethodTracer.enter(4576776, "com.wellaria.zenverex.track.HllDataApi.flush");
        // Asks the SDK to send its queued events now, instead of waiting for its own flush timing.
        SensorsDataAPI.sharedInstance().flush();
        MethodTracer.exit(4576776, "com.wellaria.zenverex.track.HllDataApi.flush ()V");
    }

    /**
     * 注册动态公共属性，当公共属性是动态的，例如会变化的值，可以使用此方法进行关联。
     *
     * @param dynamicSuperProperties 动态公共属性
     */
    public void registerDynamicSuperProperties(final SensorsDataDynamicSuperProperties dynamicSuperProperties) {
        MethodTracer.enter(4489484, "com.wellaria.zenverex.track.HllDataApi.registerDynamicSuperProperties");
        // The callback object is registered with the SDK, which asks it for values when it needs
        // the dynamic properties.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(dynamicSuperProperties);
        MethodTracer.exit(4489484, "com.wellaria.zenverex.track.HllDataApi.registerDynamicSuperProperties (Lcom.wellaria.zenverex.track.SensorsDataDynamicSuperProperties;)V");
    }
    public void setTrackEventCallBack(SensorsDataTrackEventCallBack trackEventCallBack) {
        MethodTracer.enter(1598088903, "com.wellaria.zenverex.track.HllDataApi.setTrackEventCallBack");
        // Registers the caller's track-event callback with the SDK, so from then on its behaviour
        // is up to the SDK.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(trackEventCallBack);
        MethodTracer.exit(1598088903, "com.wellaria.zenverex.track.HllDataApi.setTrackEventCallBack (Lcom.wellaria.zenverex.track.SensorsDataTrackEventCallBack;)V");
    }

    /**
     * 获取静态公共属性
     *
     * @return 静态公共属性
     */
    public JSONObject getSuperProperties() {
        MethodTracer.enter(4833902, "com.wellaria.zenverex.track.HllDataApi.getSuperProperties");
        // Returns the SDK's static super-properties object as the SDK hands it back.
        JSONObject getSuperProperties = SensorsDataAPI.sharedInstance().getSuperProperties();
        MethodTracer.exit(4833902, "com.wellaria.zenverex.track.HllDataApi.getSuperProperties ()Lorg.json.JSONObject;");
        return getSuperProperties;
    }

    /**
     * set Super Property
     *
     * @param superProperties super property
     */
    public void registerSuperProperties(JSONObject superProperties) {
        MethodTracer.enter(4818979, "com.wellaria.zenverex.track.HllDataApi.registerSuperProperties");
        // The properties are registered in the SDK and, from then on, can be read back through
        // getSuperProperties.
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        MethodTracer.exit(4818979, "com.wellaria.zenverex.track.HllDataApi.registerSuperProperties (Lorg.json.JSONObject;)V");
    }

    /**
     * 开启数据采集
     */
    public void enableDataCollect() {
        MethodTracer.enter(1395240329, "com.wellaria.zenverex.track.HllDataApi.enableDataCollect");
        // Turns data collection on in the SDK; no matching disable method is exposed on this
        // class.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        MethodTracer.exit(1395240329, "com.wellaria.zenverex.track.HllDataApi.enableDataCollect ()V");
    }


    /**
     * Track Fragment page view event
     */
    public void trackFragmentAppViewScreen() {
        MethodTracer.enter(1191825209, "com.wellaria.zenverex.track.HllDataApi.trackFragmentAppViewScreen");
        // Forwards to the SDK's Fragment page-view tracking with no arguments.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        MethodTracer.exit(1191825209, "com.wellaria.zenverex.track.HllDataApi.trackFragmentAppViewScreen ()V");
    }

    public void trackInternal(String eventName, JSONObject properties) {
        MethodTracer.enter(4458650, "com.wellaria.zenverex.track.HllDataApi.trackInternal");
        // Forwards to the SDK's trackInternal with the event name and properties.
        SensorsDataAPI.sharedInstance().trackInternal(eventName, properties);
        MethodTracer.exit(4458650, "com.wellaria.zenverex.track.HllDataApi.trackInternal (Ljava.lang.String;Lorg.json.JSONObject;)V");
    }

    public void trackInternal(String eventName, JSONObject properties, ViewNode node) {
        MethodTracer.enter(4787731, "com.wellaria.zenverex.track.HllDataApi.trackInternal");
        // Same as the two-argument form, but also hands over a ViewNode from the SDK's visual
        // model.
        SensorsDataAPI.sharedInstance().trackInternal(eventName, properties, node);
        MethodTracer.exit(4787731, "com.wellaria.zenverex.track.HllDataApi.trackInternal (Ljava.lang.String;Lorg.json.JSONObject;Lcom.wellaria.zenverex.track.visual.model.ViewNode;)V");
    }

    public static SAConfigOptions getConfigOptions() {
        MethodTracer.enter(4847814, "com.wellaria.zenverex.track.HllDataApi.getConfigOptions");
        // Static like startWithConfigOptions; it returns the SAConfigOptions object the SDK
        // reports, not the HllConfigOptions wrapper.
        SAConfigOptions configOptions = SensorsDataAPI.getConfigOptions();
        MethodTracer.exit(4847814, "com.wellaria.zenverex.track.HllDataApi.getConfigOptions ()Lcom.wellaria.zenverex.track.SAConfigOptions;");
        return configOptions;
    }

    public static void setDebugMode(SensorsDataAPI.DebugMode debugMode) {
        MethodTracer.enter(4356996, "com.wellaria.zenverex.track.HllDataApi.setDebugMode");
        // Although static, this method goes through the SDK's shared instance, unlike the other
        // static methods here, which call static SensorsDataAPI methods.
        SensorsDataAPI.sharedInstance().setDebugMode(debugMode);
        MethodTracer.exit(4356996, "com.wellaria.zenverex.track.HllDataApi.setDebugMode (Lcom.wellaria.zenverex.track.SensorsDataAPI$DebugMode;)V");
    }
}
