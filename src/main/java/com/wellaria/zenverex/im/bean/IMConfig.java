/*
 * Holds the settings and host callbacks the IM module is configured with, filled through the
 * nested Builder and then read back through getters or the public fields. Builder writes straight
 * into one IMConfig that it creates up front, and build hands back that same object, so later
 * calls on the builder still change a config already returned. checkSelf is the only validation,
 * and it rejects just a missing Application. The logger breaks the pattern: it goes to
 * HllChatLogUtil at once rather than into the config.
 */
package com.wellaria.zenverex.im.bean;

import android.app.Application;

import com.wellaria.zenverex.im.AppParaProviderProxy;
import com.wellaria.zenverex.im.HeadersProvider;
import com.wellaria.zenverex.im.Logger2;
import com.wellaria.zenverex.im.PermissionHandler;
import com.wellaria.zenverex.im.UnreadObservable;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.proxy.ImGroupRequest;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.ImageEngine;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.IMThreadPoolProvider;
import com.wellaria.zenverex.im.utils.LocationCallback;

import okhttp3.OkHttpClient;

/** What the host sets the IM module up with (HllChatHelper.init), made with Builder. */
public class IMConfig {
    /**
     * These public fields can be written directly as well as through Builder; checkSelf inspects
     * only this one.
     */
    public Application application;
    public int appId;
    public boolean enableLog;
    public PermissionHandler iPermissionCallback;
    public String appType;
    private int page;
    private String imIp;
    private int eveType;
    private int theme;
    private int selfHeadResId;
    private int peerHeadResId;
    private LocationCallback imLocationBusinessCall;
    private ImageEngine imageEngine;
    private AppParaProviderProxy appParaProviderProxy;
    private HeadersProvider headersProviderProxy;
    private IMThreadPoolProvider threadPoolProvider;
    private OkHttpClient okHttpClient;
    private ImGroupRequest imGroupRequest;
    private UnreadObservable imOnForceOffLineHander;
    private OrderAddressClickListener orderAddressClickListener;

    /** Throws when the application, which init sets everything up on, is missing. */
    public void checkSelf() throws ImException {
        // Every other field may stay at its default of null, 0 or false and still pass this check.
        if (application == null) {
            throw ImException.getImNPE("IMConfig application is null");
        }
    }

    public String getImIp() {
        return imIp;
    }

    public int getEveType() {
        return eveType;
    }

    public int getTheme() {
        return theme;
    }

    public int getSelfHeadResId() {
        return selfHeadResId;
    }

    public int getPeerHeadResId() {
        return peerHeadResId;
    }

    public LocationCallback getImLocationBusinessCall() {
        return imLocationBusinessCall;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public AppParaProviderProxy getAppParaProviderProxy() {
        return appParaProviderProxy;
    }

    public HeadersProvider getHeadersProviderProxy() {
        return headersProviderProxy;
    }

    public IMThreadPoolProvider getThreadPoolProvider() {
        return threadPoolProvider;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public ImGroupRequest getImGroupRequest() {
        return imGroupRequest;
    }

    public UnreadObservable getImOnForceOffLineHander() {
        return imOnForceOffLineHander;
    }

    public OrderAddressClickListener getOrderAddressClickListener() {
        return orderAddressClickListener;
    }

    /** Told of each text the driver sends in the chat of an order. */
    public interface OrderAddressClickListener {
        void onSendTextMessage(String orderId, String message);
    }

    public static class Builder {
        /**
         * Created once per Builder; each with call mutates it and returns this for chaining, so
         * one Builder yields one config.
         */
        private final IMConfig config = new IMConfig();

        public Builder withAppType(String appType) {
            config.appType = appType;
            return this;
        }

        public Builder withPage(int page) {
            config.page = page;
            return this;
        }

        public Builder withImIp(String imIp) {
            config.imIp = imIp;
            return this;
        }

        public Builder withAppId(int appId) {
            config.appId = appId;
            return this;
        }

        public Builder withApplication(Application application) {
            config.application = application;
            return this;
        }

        public Builder withEveType(int eveType) {
            config.eveType = eveType;
            return this;
        }

        public Builder withImLocationBusnessCall(LocationCallback callback) {
            config.imLocationBusinessCall = callback;
            return this;
        }

        public Builder withImageEngine(ImageEngine imageEngine) {
            config.imageEngine = imageEngine;
            return this;
        }

        /**
         * Handed to HllChatLogUtil through a static call at the moment this runs, not at build
         * time, and never stored in the config.
         */
        public Builder withLogInternalLogger(Logger2 logger) {
            HllChatLogUtil.setLogger(logger);
            return this;
        }

        public Builder withPermissionCallback(PermissionHandler permissionCallback) {
            config.iPermissionCallback = permissionCallback;
            return this;
        }

        public Builder withAppParaProvider(AppParaProviderProxy provider) {
            config.appParaProviderProxy = provider;
            return this;
        }

        public Builder withHeaderProvider(HeadersProvider provider) {
            // The given provider is wrapped in HeadersProviderProxy before being stored, so
            // getHeadersProviderProxy returns the wrapper, not the object passed in.
            config.headersProviderProxy = new HeadersProvider.HeadersProviderProxy(provider);
            return this;
        }

        public Builder withTheme(int theme) {
            config.theme = theme;
            return this;
        }

        /**
         * Both head resource ids are set in one call; an id never set stays 0.
         */
        public Builder withDefaultHeadResId(int selfHeadResId, int peerHeadResId) {
            config.selfHeadResId = selfHeadResId;
            config.peerHeadResId = peerHeadResId;
            return this;
        }

        /**
         * Sets only the public enableLog flag; the logger itself comes from withLogInternalLogger.
         */
        public Builder enableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        /**
         * Returns the builder's own instance without copying or validating it; call checkSelf on
         * the result to catch a missing application.
         */
        public IMConfig build() {
            return config;
        }
    }
}
