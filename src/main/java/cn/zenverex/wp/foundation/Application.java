/*
 * Gives static access to the application Context and to package facts read from PackageManager:
 * label, package name, version name, version code and manifest meta-data. Each lookup first
 * obtains the Context through getApplicationContext, which returns a Context set by the caller or
 * falls back to reflection. Label, package name, version name and version code are cached in
 * static fields after the first successful read. Failed reads are not cached, so later calls
 * retry. A missing context or a NameNotFoundException yields a default value instead of an
 * exception.
 */
package cn.zenverex.wp.foundation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Method;

public class Application {

	/**
	 * Set directly by setApplicationContext or filled by the reflective fallback in
	 * getApplicationContext.
	 */
	private static Context CONTEXT;
	private static String appName = null;
	private static String pkgName = null;
	private static String verName = null;
	/**
	 * Integer.MIN_VALUE is the not-yet-read marker checked by getVersionCode.
	 */
	private static int verCode = Integer.MIN_VALUE;

	/**
	 * Private constructor: the class is used only through its static members.
	 */
	private Application() {
	}

	/**
	 * Save application context. Could avoid without invoking this method, but it helps to deliver a
	 * right context instance if get passed an application context. However, if dev invokes this method and
	 * passes an activity context, maybe get a memory leak then.
	 *
	 */
	public static void setApplicationContext(Context context) {
		// The given context is stored as is, so getApplicationContext and every getter below use
		// exactly this instance from then on.
		CONTEXT = context;
	}

	public static Context getApplicationContext() {
		MethodTracer.enter(4800816, "cn.zenverex.wp.foundation.Application.getApplicationContext");
		try {
			if (CONTEXT != null) {
				Context context = CONTEXT;
				MethodTracer.exit(4800816, "cn.zenverex.wp.foundation.Application.getApplicationContext ()Landroid.content.Context;");
				return context;
			}
			// Fallback: the static currentApplication method of android.app.ActivityThread is
			// looked up by name and invoked with a null receiver through HllPrivacyManager.invoke.
			// The result is stored in CONTEXT, so once it is non-null, later calls skip
			// reflection. Any exception returns null and leaves the next call to try again.
			Class<?> activityThread = Class.forName("android.app.ActivityThread");
			Method method = activityThread.getMethod("currentApplication");
			CONTEXT = (Context) HllPrivacyManager.invoke(method, null, (Object[]) null);
			Context context = CONTEXT;
			MethodTracer.exit(4800816, "cn.zenverex.wp.foundation.Application.getApplicationContext ()Landroid.content.Context;");
			return context;
		} catch (Exception ex) {
			MethodTracer.exit(4800816, "cn.zenverex.wp.foundation.Application.getApplicationContext ()Landroid.content.Context;");
			return null;
		}
	}

	public static String getAppName() {
		MethodTracer.enter(4811509, "cn.zenverex.wp.foundation.Application.getAppName");
		if (appName != null) {
			String cached = appName;
			MethodTracer.exit(4811509, "cn.zenverex.wp.foundation.Application.getAppName ()Ljava.lang.String;");
			return cached;
		}

		Context context = getApplicationContext();
		if (context == null) {
			MethodTracer.exit(4811509, "cn.zenverex.wp.foundation.Application.getAppName ()Ljava.lang.String;");
			return "";
		} else {
			// This local shadows the static cache field. It becomes the return value and is copied
			// to the cache only when a non-null label is found.
			String appName = "";

			try {
				PackageManager manager = context.getPackageManager();
				ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), 0);
				// A null info, like a NameNotFoundException, leads to returning the empty string
				// without caching it.
				if (info == null) {
					MethodTracer.exit(4811509, "cn.zenverex.wp.foundation.Application.getAppName ()Ljava.lang.String;");
					return appName;
				}

				appName = (String) manager.getApplicationLabel(info);
				if (appName == null) {
					appName = "";
				} else {
					Application.appName = appName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				//neglect
			}

			MethodTracer.exit(4811509, "cn.zenverex.wp.foundation.Application.getAppName ()Ljava.lang.String;");
			return appName;
		}
	}

	public static String getPackageName() {
		MethodTracer.enter(944352085, "cn.zenverex.wp.foundation.Application.getPackageName");
		if (pkgName != null) {
			String cached = pkgName;
			MethodTracer.exit(944352085, "cn.zenverex.wp.foundation.Application.getPackageName ()Ljava.lang.String;");
			return cached;
		}

		Context context = getApplicationContext();
		if (context == null) {
			MethodTracer.exit(944352085, "cn.zenverex.wp.foundation.Application.getPackageName ()Ljava.lang.String;");
			return "";
		} else {
			String pkgName = "";

			try {
				PackageManager manager = context.getPackageManager();
				// Reads packageName back from the PackageInfo for context.getPackageName(). If the
				// lookup fails, the empty string is returned and not cached.
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				if (info != null) {
					if (info.packageName != null) {
						pkgName = info.packageName;
						Application.pkgName = pkgName;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				//neglect
			}

			MethodTracer.exit(944352085, "cn.zenverex.wp.foundation.Application.getPackageName ()Ljava.lang.String;");
			return pkgName;
		}
	}

	public static String getVersionName() {
		MethodTracer.enter(4368015, "cn.zenverex.wp.foundation.Application.getVersionName");
		if (verName != null) {
			String cached = verName;
			MethodTracer.exit(4368015, "cn.zenverex.wp.foundation.Application.getVersionName ()Ljava.lang.String;");
			return cached;
		}

		// This is the default when there is no context, no version name or a failed lookup. Only a
		// real versionName is stored in the cache, so "0.0.0" is never cached.
		String verName = "0.0.0";
		Context context = getApplicationContext();
		if (context != null) {
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				if (info != null && info.versionName != null) {
					verName = info.versionName;
					Application.verName = verName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				//neglect
			}
		}

		MethodTracer.exit(4368015, "cn.zenverex.wp.foundation.Application.getVersionName ()Ljava.lang.String;");
		return verName;
	}

	public static int getVersionCode() {
		MethodTracer.enter(4604338, "cn.zenverex.wp.foundation.Application.getVersionCode");
		if (verCode != Integer.MIN_VALUE) {
			MethodTracer.exit(4604338, "cn.zenverex.wp.foundation.Application.getVersionCode ()I");
			return verCode;
		}

		// -1 is the failure result. Because only the MIN_VALUE marker triggers a lookup, a failed
		// call leaves the marker in place and the next call tries again.
		int vc = -1;
		Context context = getApplicationContext();
		if (context != null) {
			PackageManager manager = context.getPackageManager();

			try {
				// The broad catch below covers any exception from this lookup or field read, and
				// all of them give -1.
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				vc = info.versionCode;
				verCode = vc;
			} catch (Exception e) {
				//neglect
			}
		}

		MethodTracer.exit(4604338, "cn.zenverex.wp.foundation.Application.getVersionCode ()I");
		return vc;
	}

	public static Bundle getMetaData() {
		MethodTracer.enter(4832103, "cn.zenverex.wp.foundation.Application.getMetaData");
		Context context = getApplicationContext();
		if (context != null) {
			PackageManager manager = context.getPackageManager();

			try {
				// Without GET_META_DATA, metaData would be null.
				ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// metaData can still be null when the manifest declares no meta-data entries, so
				// callers may get null here rather than Bundle.EMPTY.
				Bundle bundle = info.metaData;
				MethodTracer.exit(4832103, "cn.zenverex.wp.foundation.Application.getMetaData ()Landroid.os.Bundle;");
				return bundle;
			} catch (PackageManager.NameNotFoundException e) {
				//neglect
			}
		}

		// Bundle.EMPTY is a shared immutable bundle, returned when there is no context or the
		// package lookup fails.
		Bundle bundle = Bundle.EMPTY;
		MethodTracer.exit(4832103, "cn.zenverex.wp.foundation.Application.getMetaData ()Landroid.os.Bundle;");
		return bundle;
	}
}
