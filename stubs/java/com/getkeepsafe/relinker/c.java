/*
 * Stand-in for ReLinker's loader instance (the in-tree ReLinker keeps only its facade; the served
 * relinker artifact can't serve it, since the facade here replaces the served ReLinker whose
 * listener methods are named differently). Loads the library by its mapped file name from the
 * app's native library directory or the system path, and reports to the listener.
 */
package com.getkeepsafe.relinker;

import android.content.Context;

import java.io.File;

public class c {

    public void a(Context context, String library, String version, ReLinker.LoadListener listener) {
        if (context == null || library == null || library.isEmpty()) {
            throw new IllegalArgumentException("Given context or library is empty");
        }
        try {
            String fileName = System.mapLibraryName(library);
            String libDir = context.getApplicationInfo().nativeLibraryDir;
            File file = libDir == null ? null : new File(libDir, fileName);
            if (file != null && file.exists()) {
                System.load(file.getAbsolutePath());
            } else {
                System.loadLibrary(library);
            }
            if (listener != null) {
                listener.a();
            }
        } catch (Throwable t) {
            if (listener == null) {
                throw t;
            }
            listener.a(t);
        }
    }
}
