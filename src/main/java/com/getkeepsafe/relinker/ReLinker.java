package com.getkeepsafe.relinker;

import android.content.Context;

import java.io.File;

/** Entry points for loading a native library. */
public class ReLinker {

    public interface LoadListener {
        void a();
        void a(Throwable throwable);
    }

    public interface d {
        void a(String message);
    }

    public interface a_2 {
        void a(Context context, String[] abis, String sourceDir, File destination, c listener);
    }

    public interface b_2 {
        void a(String libraryName);
        String[] a();
        void b(String libraryName);
        String c(String libraryName);
        String d(String libraryName);
    }

    /** Load the given library. */
    public static void loadLibrary(Context context, String library) {
        // Loads with no version and no listener.
        loadLibrary(context, library, null, null);
    }

    /** Load the given library, optionally of a given version, reporting to the given {@link LoadListener}. */
    public static void loadLibrary(Context context, String library, String version, LoadListener listener) {
        // A new c handles each call. Version and listener may be null, as the overload above
        // passes.
        new c().a(context, library, version, listener);
    }
}
