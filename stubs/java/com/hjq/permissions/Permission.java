package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for XXPermissions (com.hjq.permissions), called members only: permission groups.
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
