package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.content.res.Resources;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Looks up Android resource identifiers by name and type through one shared instance. The first
 * getInstance call fixes both the instance and the package name, taken from that call's context;
 * later calls return the same instance whatever context they pass. Each lookup method takes the
 * application context's resources and passes them, the name, a fixed type string and the stored
 * package name to HllPrivacyManager.getIdentifier, returning its int result.
 */
public final class ResourceLocator {
    /**
     * Created lazily by getInstance and never reassigned afterwards in this class.
     */
    private static ResourceLocator instance;
    /**
     * Static and written only in getInstance. A value already present is kept; otherwise the first
     * context's package name is stored.
     */
    private static String packageName;
    /**
     * Set once in the constructor and used by every lookup to reach the resources.
     */
    private Context appContext;
    private static Class<?> cachedClassC;
    private static Class<?> cachedClassD;
    private static Class<?> cachedClassE;
    private static Class<?> cachedClassF;
    private static Class<?> cachedClassG;
    private static Class<?> cachedClassH;
    private static Class<?> cachedClassI;
    private static Class<?> cachedClassJ;
    private static Class<?> cachedClassK;

    /**
     * Example: a first call with a context of package demo.app stores demo.app and builds the
     * instance. A later call with any other context returns that same object unchanged.
     */
    public static ResourceLocator getInstance(Context ctx) {
        MethodTracer.enter(1413812313, "");
        if (instance == null) {
            String name = packageName;
            if (name == null) {
                name = ctx.getPackageName();
            }
            packageName = name;
            instance = new ResourceLocator(ctx);
        }
        ResourceLocator locator = instance;
        MethodTracer.exit(1413812313, "com.megvii.meglive_sdk.i.x.a (Landroid.content.Context;)Lcom.megvii.meglive_sdk.i.x;");
        return locator;
    }

    private ResourceLocator(Context ctx) {
        MethodTracer.enter(4765609, "");
        // Keeping the application context rather than the passed one stops this long-lived
        // singleton from holding a shorter-lived context such as an Activity.
        this.appContext = ctx.getApplicationContext();
        MethodTracer.exit(4765609, "com.megvii.meglive_sdk.i.x.<init> (Landroid.content.Context;)V");
    }

    public final int getDrawableId(String name) {
        MethodTracer.enter(4599833, "");
        Resources resources = this.appContext.getResources();
        String type = "drawable";
        // The package passed here is the static one, not appContext's, so every lookup targets the
        // package fixed at the first getInstance call.
        int identifier = HllPrivacyManager.getIdentifier(resources, name, type, packageName);
        MethodTracer.exit(4599833, "com.megvii.meglive_sdk.i.x.a (Ljava.lang.String;)I");
        return identifier;
    }

    /**
     * Works like getDrawableId. Across the six lookup methods only the type string differs.
     */
    public final int getStringId(String name) {
        MethodTracer.enter(441930137, "");
        Resources resources = this.appContext.getResources();
        String type = "string";
        int identifier = HllPrivacyManager.getIdentifier(resources, name, type, packageName);
        MethodTracer.exit(441930137, "com.megvii.meglive_sdk.i.x.b (Ljava.lang.String;)I");
        return identifier;
    }

    public final int getRawId(String name) {
        MethodTracer.enter(4599071, "");
        Resources resources = this.appContext.getResources();
        String type = "raw";
        int identifier = HllPrivacyManager.getIdentifier(resources, name, type, packageName);
        MethodTracer.exit(4599071, "com.megvii.meglive_sdk.i.x.c (Ljava.lang.String;)I");
        return identifier;
    }

    public final int getMipmapId(String name) {
        MethodTracer.enter(4598529, "");
        Resources resources = this.appContext.getResources();
        String type = "mipmap";
        int identifier = HllPrivacyManager.getIdentifier(resources, name, type, packageName);
        MethodTracer.exit(4598529, "com.megvii.meglive_sdk.i.x.d (Ljava.lang.String;)I");
        return identifier;
    }

    public final int getColorId(String name) {
        MethodTracer.enter(4599191, "");
        Resources resources = this.appContext.getResources();
        String type = "color";
        int identifier = HllPrivacyManager.getIdentifier(resources, name, type, packageName);
        MethodTracer.exit(4599191, "com.megvii.meglive_sdk.i.x.e (Ljava.lang.String;)I");
        return identifier;
    }

    public final int getDimenId(String name) {
        MethodTracer.enter(4599055, "");
        Resources resources = this.appContext.getResources();
        String type = "dimen";
        int identifier = HllPrivacyManager.getIdentifier(resources, name, type, packageName);
        MethodTracer.exit(4599055, "com.megvii.meglive_sdk.i.x.f (Ljava.lang.String;)I");
        return identifier;
    }
}
