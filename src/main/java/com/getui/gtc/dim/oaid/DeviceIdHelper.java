/*
 * Looks up the device's anonymous advertising identifier (OAID) through whichever
 * manufacturer-specific channel the device offers. A static initializer picks one IdSource from
 * Build.MANUFACTURER when the class loads. init then stores the application context, asks the
 * source whether its channel exists, and only then calls isReady to prepare it; after that getOaid
 * reads the identifier. Sources read a content provider, call a reflected system class, or bind a
 * service and drive its IBinder with raw Parcel transactions through ServiceConnector and
 * IdInterfaceProxy. Errors are caught inside the sources and come back as false, null or an empty
 * string.
 */
package com.getui.gtc.dim.oaid;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceIdHelper
{
    private IdCallback listener = null;

    public interface IdCallback {
    }

    /**
     * Chosen once in the static initializer at the end of the class. It stays null on unrecognised
     * manufacturers, which turns init into a no-op and makes getOaid return null.
     */
    private static final DeviceIdHelper.IdSource provider;
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile DeviceIdHelper instance = null;
    private static Context appContext = null;

    /**
     * Becomes true only when the source both exists on the device and reports ready. getOaid reads
     * it as its gate, so it stays false until init has run.
     */
    static boolean supported = false;
    private static boolean checked = false;
    public static ThreadPoolExecutor executor = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before getOaid. For service-backed sources, isReady blocks for up to one second
     * waiting for the bind. Binding callbacks arrive on the main thread, so the wait can only
     * finish early when this is called from a background thread.
     */
    static void init(Context context) {
        if (provider == null || context == null) {
            return;
        }

        appContext = context.getApplicationContext();
        // isReady is skipped when the channel is absent, so no service bind is attempted on
        // devices that lack it.
        checked = checkSupport();

        if (checked) {
            supported = provider.isReady(appContext);
        }
    }

    /**
     * Returns null until init has set the context and the source has reported ready. Otherwise it
     * passes the source's cached or freshly read value through unchanged.
     */
    static String getOaid() {
        try {
            if (appContext != null && provider != null && supported) {
                return provider.getOaid(appContext);
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Any exception from the source counts as "not supported" rather than reaching init.
     */
    private static boolean checkSupport() {
        try {
            if (appContext != null && provider != null) {
                return provider.isSupported(appContext);
            }
        } catch (Throwable ignored){
        }

        return false;
    }

    /**
     * Contract each manufacturer channel implements. init calls isSupported first, then isReady,
     * and getOaid relies on both having been called in that order.
     */
    interface IdSource {

        boolean isSupported(Context context);

        String getOaid(Context context);

        boolean isReady(Context context);

    }

    public static class ProviderBase implements DeviceIdHelper.IdSource {

        /**
         * Static, so the answer is shared by every ProviderBase subclass, while checked is per
         * instance.
         */
        protected static boolean supported = false;
        protected boolean checked = false;

        /**
         * Despite its name, getOaid passes this array in the selectionArgs position of query, with
         * a null column projection.
         */
        String[] projection;

        /**
         * Static and shared across subclasses. The first non-empty value is reused and the
         * provider is not queried again.
         */
        private static String cachedOaid = null;
        private String authority;
        private String path;

        public ProviderBase(String authority, String path) {
            this.authority = authority;
            this.path = path;
        }

        /**
         * Looks the authority up once per instance; later calls return the stored result. A null
         * context returns false without marking the check as done, so a later call can retry.
         */
        @Override
        public boolean isSupported(Context context) {
            if (!this.checked) {
                if (context == null) {
                    return false;
                }

                try {
                    PackageManager pm = context.getPackageManager();
                    // A non-null result from resolveContentProvider means some installed package
                    // publishes this authority.
                    supported = pm != null && pm.resolveContentProvider(this.authority, 0) != null;
                } catch (Throwable ignored) {
                    supported = false;
                }

                this.checked = true;
            }

            return supported;
        }

        /**
         * If the cursor has no rows, or no "value" column (getColumnIndex gives -1), getString
         * throws. The catch then leaves the cache null, so the next call queries again.
         */
        @Override
        public String getOaid(Context context) {
            if (TextUtils.isEmpty(cachedOaid)) {
                Uri uri = Uri.parse("content://" + this.authority + "/" + this.path);
                Cursor cursor = null;

                try {
                    cursor = context.getContentResolver().query(uri, (String[])null, (String)null, this.projection, (String)null);
                    if (cursor != null) {
                        // Only the first row is read; any extra rows are ignored.
                        cursor.moveToFirst();
                        cachedOaid = cursor.getString(cursor.getColumnIndex("value"));
                    }
                } catch (Throwable ignored) {
                    cachedOaid = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            }

            return cachedOaid;
        }

        @Override
        public final boolean isReady(Context context) {
            return true;
        }
    }

    /**
     * Reaches the identifier through a bound service. isReady binds and waits for the IBinder, and
     * getOaid sends one transaction whose code comes from getIdType. The arguments come from
     * getAppPackage, getAppSignature and getIdKey, which subclasses override.
     */
    static class ServiceProviderBase implements DeviceIdHelper.IdSource {
        /**
         * All state in this group is static, so it is shared by every ServiceProviderBase
         * subclass.
         */
        private static String cachedOaid = null;
        private static boolean supported = false;
        private static boolean checked = false;
        /**
         * A latch of count one releases only once. After the first onServiceConnected has counted
         * it down, every later await returns at once.
         */
        private final static CountDownLatch latch = new CountDownLatch(1);

        private String packageName;
        private String serviceName;
        private String action;
        private ServiceConnector connector;
        private String interfaceDescriptor;

        public ServiceProviderBase(String packageName, String serviceName, String action, String interfaceDescriptor) {
            this.packageName = packageName;
            this.serviceName = serviceName;
            this.action = action;
            this.interfaceDescriptor = interfaceDescriptor;
        }

        /**
         * Support means the target package is installed with a version code of at least one.
         */
        @Override
        public boolean isSupported(Context context) {

            if (!checked) {

                boolean result = false;

                if (context != null && !TextUtils.isEmpty(packageName)) {
                    try {
                        PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                        // getLongVersionCode exists only from API 28. Older releases read the int
                        // versionCode field instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            return pi != null && pi.getLongVersionCode() >= 1;
                        } else {
                            result = pi != null && pi.versionCode > 0;
                        }
                    } catch (Throwable th) {
                        return false;
                    }
                }

                supported = result;
                checked = true;
            }

            return supported;
        }

        /**
         * Used as the Binder transaction code in callForString. The default is 1, and two
         * subclasses return 2.
         */
        protected int getIdType() {
            return 1;
        }

        /**
         * Does nothing until isReady has produced an interface. The lookup repeats on each call
         * while the cached value is empty.
         */
        @Override
        public String getOaid(Context context) {
            if (TextUtils.isEmpty(cachedOaid) && connector != null && connector.idInterface != null) {
                try {
                    // callForString returns an empty string on failure rather than null.
                    // TextUtils.isEmpty treats that as not yet found, so the next call retries.
                    cachedOaid = connector.idInterface.callForString(getAppPackage(context), getAppSignature(context), getIdKey(), getIdType());
                    // The service is unbound only after a non-empty identifier arrives, which
                    // keeps the binding alive for retries.
                    if (!TextUtils.isEmpty(cachedOaid) && connector != null) {
                        context.unbindService(connector);
                    }
                } catch (Throwable x) {
                }
            }

            return cachedOaid;
        }

        /**
         * Builds the bind Intent on each call and reuses one connector. bindAndWait returns true
         * at once when an interface already exists.
         */
        @Override
        public boolean isReady(Context context) {
            if (context != null && !TextUtils.isEmpty(packageName)) {
                if (connector == null) {
                    connector = new ServiceConnector(this.interfaceDescriptor, latch);
                }

                Intent intent = new Intent();

                // Without a service class name, the Intent targets the package only and relies on
                // the action to find the service.
                if (TextUtils.isEmpty(serviceName)) {
                    intent.setPackage(packageName);
                } else {
                    intent.setComponent(new ComponentName(packageName, serviceName));
                }

                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }

                // Returns whether bindService accepted the request. That can be true even when the
                // one-second wait ended before the service connected.
                return connector.bindAndWait(context, intent);
            }

            return false;
        }

        /**
         * These three hooks return null by default. callForString skips null arguments, so
         * subclasses that do not override them send no strings after the interface token.
         */
        protected String getAppPackage(Context context) {
            return null;
        }
        protected String getAppSignature(Context context) {
            return null;
        }

        protected String getIdKey() {
            return null;
        }
    }

    /**
     * Loads a system implementation class by reflection and calls its getOAID(Context) method.
     */
    public static final class XiaomiProvider implements DeviceIdHelper.IdSource {

        private Class idProviderClass = null;
        private static String cachedOaid = null;

        /**
         * Stores the loaded class for getOaid and reports support only when Class.forName finds
         * it. Unlike the other sources, nothing here is cached, so each call reloads it.
         */
        @Override
        public final boolean isSupported(Context context) {

            boolean result = false;

            try {
                idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
                result = true;
            } catch (Throwable th) {
            }

            return result;
        }

        /**
         * Needs isSupported to have stored the class first. Otherwise newInstance hits a null
         * reference, the exception is caught, and the result is null.
         */
        @Override
        public final String getOaid(Context context) {
            if (TextUtils.isEmpty(cachedOaid)) {
                try {
                    // A fresh instance is created on each uncached call, and the method is invoked
                    // through HllPrivacyManager.invoke with the context as its only argument.
                    Object provider = idProviderClass.newInstance();
                    Method method = idProviderClass.getMethod("getOAID", Context.class);

                    cachedOaid = String.valueOf(HllPrivacyManager.invoke(
                        method,  provider, context));
                } catch (Throwable th) {
                    cachedOaid = null;
                }
            }

            return cachedOaid;
        }

        @Override
        public final boolean isReady(Context context) {
            return true;
        }
    }

    public static final class HuaweiProvider extends DeviceIdHelper.ServiceProviderBase {
        public HuaweiProvider() {
            super("", null, "com.uodis.opendevice.OPENIDS_SERVICE", "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        }

        @Override
        public final boolean isSupported(Context context) {
            return super.isSupported(context);
        }

        @Override
        public final String getOaid(Context context) {
            return super.getOaid(context);
        }

        @Override
        public final boolean isReady(Context context) {
            return super.isReady(context);
        }
    }

    /**
     * Service-backed source that uses transaction code 2 and sends no string arguments after the
     * interface token.
     */
    public static final class CoolpadProvider extends DeviceIdHelper.ServiceProviderBase {
        public CoolpadProvider() {
            super("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService", null, "com.coolpad.deviceidsupport.IDeviceIdManager");
        }

        @Override
        public final boolean isSupported(Context context) {
            return super.isSupported(context);
        }

        @Override
        protected final int getIdType() {
            return 2;
        }

        @Override
        public final String getOaid(Context context) {
            return super.getOaid(context);
        }

        @Override
        public final boolean isReady(Context context) {
            return super.isReady(context);
        }
    }

    /**
     * Content-provider source built only from its authority and path. It keeps the projection
     * field unset, so the query passes null selection arguments.
     */
    public static final class VivoProvider extends DeviceIdHelper.ProviderBase {
        public VivoProvider() {
            super("com.vivo.vms.IdProvider", "IdentifierId/OAID");
        }
    }

    public static final class ZuiProvider extends DeviceIdHelper.ServiceProviderBase {
        public ZuiProvider() {
            super("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService", null, "com.zui.deviceidservice.IDeviceidInterface");
        }

        @Override
        public final boolean isSupported(Context context) {
            return super.isSupported(context);
        }

        @Override
        public final String getOaid(Context context) {
            return super.getOaid(context);
        }

        @Override
        public final boolean isReady(Context context) {
            return super.isReady(context);
        }
    }

    public static final class SamsungProvider extends DeviceIdHelper.ServiceProviderBase {
        public SamsungProvider() {
            super("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService", null, "com.samsung.android.deviceidservice.IDeviceIdService");
        }

        @Override
        public final boolean isSupported(Context context) {
            return super.isSupported(context);
        }

        @Override
        public final String getOaid(Context context) {
            return super.getOaid(context);
        }

        @Override
        public final boolean isReady(Context context) {
            return super.isReady(context);
        }
    }

    public static final class AsusProvider extends DeviceIdHelper.ServiceProviderBase {
        public AsusProvider() {
            super("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService", "com.asus.msa.action.ACCESS_DID", "com.asus.msa.SupplementaryDID.IDidAidlInterface");
        }

        @Override
        protected final int getIdType() {
            return 2;
        }

        @Override
        public final boolean isSupported(Context context) {
            return super.isSupported(context);
        }

        @Override
        public final String getOaid(Context context) {
            return super.getOaid(context);
        }

        @Override
        public final boolean isReady(Context context) {
            return super.isReady(context);
        }
    }

    /**
     * Content-provider source that uses ContentProvider.call instead of a cursor. It keeps all of
     * its state per instance rather than static.
     */
    static final class NubiaProvider implements DeviceIdHelper.IdSource {

        private boolean supported = false;
        private boolean checked = false;
        private String oaid = null;

        private NubiaProvider() {
        }

        @Override
        public final boolean isSupported(Context context) {
            if (!this.checked) {
                if (context == null) {
                    return false;
                }

                try {
                    PackageManager pm = context.getPackageManager();
                    supported = pm != null && pm.resolveContentProvider("cn.nubia.identity", 0) != null;
                } catch (Throwable x) {
                    supported = false;
                }

                this.checked = true;
            }

            return supported;
        }

        /**
         * Queries only while no identifier is cached, and any failure resets it to null so the
         * next call retries.
         */
        @Override
        public final String getOaid(Context context) {
            try {
                if (TextUtils.isEmpty(oaid)) {
                    Uri uri = Uri.parse("content://cn.nubia.identity/identity");

                    Bundle bundle = null;

                    // acquireContentProviderClient with a Uri and ContentProviderClient.call exist
                    // only from API 17. Older releases fall back to ContentResolver.call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ContentProviderClient contentProviderClient = context.getContentResolver()
                            .acquireContentProviderClient(uri);

                        if (contentProviderClient != null) {
                            bundle = contentProviderClient.call("getOAID", null, null);

                            // close() exists from API 24, older releases only have release()
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Method closeMethod = Class.forName("android.content.ContentProviderClient").getMethod("close");
                                    HllPrivacyManager.invoke(closeMethod, contentProviderClient);
                                } else {
                                    contentProviderClient.release();
                                }
                            } catch (Throwable t) {
                            }
                        }
                    } else {
                        bundle = context.getContentResolver().call(uri, "getOAID", null, null);
                    }

                    if (bundle != null) {
                        // A missing "code" key reads as -1, so only an explicit 0 from the
                        // provider leads to reading the identifier.
                        if (bundle.getInt("code", -1) == 0) {
                            oaid = bundle.getString("");
                        }
                    }
                }

            } catch (Throwable ignored) {
                oaid = null;
            }

            return oaid;
        }

        @Override
        public final boolean isReady(Context context) {
            return true;
        }
    }

    /**
     * Content-provider source with an empty path. Its support check has a fallback query, and it
     * asks for the "oaid" argument when reading.
     */
    public static final class MeizuProvider extends DeviceIdHelper.ProviderBase {
        public MeizuProvider() {
            super("com.meizu.flyme.openidsdk", "");
        }

        /**
         * Checks the authority first. If that fails, it asks the provider itself through a
         * "support" query. The result is written to the static supported field shared with the
         * other ProviderBase subclasses.
         */
        @Override
        public final boolean isSupported(Context context) {
            // Once the base check has run, it returns the stored answer. So a false from an
            // earlier call sends every later call to the fallback query again.
            if (!super.isSupported(context)) {
                Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                Cursor cursor = null;

                try {
                    // Sends "support" in the selectionArgs position. A null cursor or an empty
                    // value returns false without changing the stored state.
                    cursor = context.getContentResolver().query(uri, null, null, new String[] { "support" }, null);
                    if (cursor == null) {
                        return false;
                    }

                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex("value");
                    if (columnIndex < 0) {
                        supported = false;
                    } else {
                        String str = cursor.getString(columnIndex);
                        if (TextUtils.isEmpty(str)) {
                            return false;
                        }

                        // "0" in the value column means the service is available
                        supported = "0".equals(str);
                    }
                } catch (Throwable ignored) {
                    supported = false;

                    return false;
                }
            } else {
                // The authority resolved, so the channel counts as available without asking the
                // provider.
                supported = true;
            }

            checked = true;
            return supported;
        }

        @Override
        public final String getOaid(Context context) {
            // Set on each call, just before the base query passes it as selection arguments.
            projection = new String[]{ "oaid" };
            return super.getOaid(context);
        }
    }

    /**
     * Service-backed source that sends the caller's package name, its signing-certificate digest
     * and the key "OUID", in that order, with transaction code 1.
     */
    public static final class OppoProvider extends DeviceIdHelper.ServiceProviderBase {
        private String cachedSignature;
        private String cachedPackage;

        public OppoProvider() {
            super("com.heytap.openid", "com.heytap.openid.IdentifyService", "action.com.heytap.openid.OPEN_ID_SERVICE", "com.heytap.openid.IOpenID");
        }

        @Override
        protected final String getIdKey() {
            return "OUID";
        }

        @Override
        public final boolean isSupported(Context context) {
            return super.isSupported(context);
        }

        @Override
        public final String getOaid(Context context) {
            return super.getOaid(context);
        }

        @Override
        public final boolean isReady(Context context) {
            return super.isReady(context);
        }

        /**
         * Cached per instance after the first lookup.
         */
        @Override
        protected final String getAppPackage(Context context) {
            if (TextUtils.isEmpty(cachedPackage)) {
                this.cachedPackage = context.getPackageName();
            }

            return this.cachedPackage;
        }

        // Lower-case hex SHA1 of the app's first signing certificate
        @Override
        protected final String getAppSignature(Context context) {

            // Computed only while no digest is cached. A failure leaves it null, and callForString
            // then leaves that argument out.
            if (TextUtils.isEmpty(cachedSignature)) {
                try {
                    // Fills cachedPackage if it is still empty, so the package lookup below always
                    // has a name.
                    cachedPackage = getAppPackage(context);

                    PackageInfo pi = context.getPackageManager().getPackageInfo(cachedPackage, PackageManager.GET_SIGNATURES);
                    Signature[] signatures = pi.signatures;
                    if (signatures != null && signatures.length > 0) {
                        byte[] cert = signatures[0].toByteArray();
                        byte[] sha1Digest = MessageDigest.getInstance("SHA1").digest(cert);
                        StringBuilder str = new StringBuilder();

                        for(byte b : sha1Digest) {
                            // OR-ing with 256 forces three hex digits, and substring keeps the
                            // last two. For example, byte 0x0A gives 266, "10a", then "0a", and
                            // byte -1 gives 511, "1ff", then "ff".
                            str.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                        }

                        cachedSignature = str.toString();
                    }

                } catch (Throwable ignored) {
                }
            }

            return cachedSignature;
        }
    }

    /**
     * Turns the asynchronous bind into a blocking call. bindAndWait waits on the shared latch,
     * which onServiceConnected releases after storing the IBinder, and the result is then wrapped.
     */
    public final static class ServiceConnector implements ServiceConnection {

        private IBinder binder;
        IdInterfaceProxy idInterface;
        private CountDownLatch latch;
        private String interfaceDescriptor;

        ServiceConnector(String descriptor, CountDownLatch latch) {
            this.interfaceDescriptor = descriptor;
            this.latch = latch;
        }

        /**
         * Returns true at once if an interface is already held. Otherwise it binds with
         * BIND_AUTO_CREATE and waits up to one second.
         */
        final boolean bindAndWait(Context context, Intent intent) {

            if (context == null) {
                return false;
            }

            if (null != idInterface) {
                return true;
            }

            try {
                boolean isBind = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                latch.await(1, TimeUnit.SECONDS);
                // If the wait timed out, binder is still null and wrap returns null. getOaid then
                // skips the transaction until a later successful bind.
                idInterface = IdInterfaceProxy.wrap(binder, interfaceDescriptor);
                return isBind;
            } catch (Throwable th) {
            }

            return false;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The binder is stored before countDown, so the waiting thread sees it once await
                // returns.
                binder = service;
                latch.countDown();
            } catch (Throwable th) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Clearing both fields makes the next bindAndWait bind again instead of returning
            // early with a dead interface.
            idInterface = null;
            binder = null;
        }
    }

    /**
     * Minimal client-side Binder wrapper. It writes the interface token and optional strings into
     * a Parcel and sends them to the remote IBinder.
     */
    public final static class IdInterfaceProxy implements IInterface {

        private IBinder remote;
        private String descriptor;

        private IdInterfaceProxy(IBinder remote, String descriptor) {
            this.remote = remote;
            this.descriptor = descriptor;
        }

        /**
         * queryLocalInterface returns an object only if one was attached in this process under the
         * descriptor. Otherwise a new proxy wraps the remote binder.
         */
        static IdInterfaceProxy wrap(IBinder obj, String descriptor) {

            if (null == obj) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface(descriptor);
            if (iInterface instanceof IdInterfaceProxy) {
                return (IdInterfaceProxy) iInterface;
            }

            return new IdInterfaceProxy(obj, descriptor);
        }

        /**
         * The transaction code is the type argument. The reply is expected to hold an exception
         * header followed by one string.
         */
        final String callForString(String pkg, String sign, String key, int type) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // Stays empty if anything throws, so callers get an empty string rather than null on
            // failure.
            String result = "";

            try {
                data.writeInterfaceToken(this.descriptor);
                // Empty or null arguments are left out entirely rather than written as null. The
                // service therefore sees only as many strings as were present.
                if (!TextUtils.isEmpty(pkg)) {
                    data.writeString(pkg);
                }

                if (!TextUtils.isEmpty(sign)) {
                    data.writeString(sign);
                }

                if (!TextUtils.isEmpty(key)) {
                    data.writeString(key);
                }

                // Flag 0 makes this a synchronous call that returns after the service has written
                // its reply.
                this.remote.transact(type, data, reply, 0);

                // readException rethrows any exception the service reported. The catch below turns
                // that into the empty result.
                reply.readException();
                result = reply.readString();
            } catch (Throwable ignored) {
            } finally {
                try {
                    data.recycle();
                    reply.recycle();
                } catch (Exception ignored) {
                }
            }

            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }
    }

    // Pick the vendor-specific OAID source by device manufacturer
    static {
        IdSource tmp = null;
        // Only the manufacturer string is used, compared after converting it to upper case.
        switch(Build.MANUFACTURER.toUpperCase()) {
            case "MEIZU":
                tmp = new MeizuProvider();
                break;
            case "VIVO":
            case "IQOO":
                tmp = new VivoProvider();
                break;
            case "BLACKSHARK":
            case "REDMI":
            case "XIAOMI":
                tmp = new XiaomiProvider();
                break;
            case "HUAWEI":
            case "HONOR":
            case "HUA_WEI":
                tmp = new HuaweiProvider();
                break;
            case "SAMSUNG":
                tmp = new SamsungProvider();
                break;
            case "LENOVO":
            case "ZUK":
            case "MOTOLORA":
            case "ZUI":
                tmp = new ZuiProvider();
                break;
            case "ASUS":
                tmp = new AsusProvider();
                break;
            case "COOLPAD":
                tmp = new CoolpadProvider();
                break;
            case "OPPO":
            case "ONEPLUS":
            case "REALME":
                tmp = new OppoProvider();
                break;
            case "NUBIA":
                tmp = new NubiaProvider();
                break;
            // Any other manufacturer leaves provider null, which disables init and getOaid.
            default:
                break;
        }

        provider = tmp;
    }
}
