/*
 * Checks a file against a string; ACCEPT_ALL returns true for any file without reading it.
 */
package com.ellenia.wp.library.verify;

import java.io.File;

public interface FileVerifier {
    boolean verify(File file, String data);

    FileVerifier ACCEPT_ALL = new FileVerifier() {
        @Override
        public boolean verify(File file, String data) {
            return true;
        }
    };
}
