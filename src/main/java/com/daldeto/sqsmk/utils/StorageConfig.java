/*
 * Holds the external storage root path, ending in a slash, and reports whether external storage is
 * currently mounted.
 */
package com.daldeto.sqsmk.utils;

import android.os.Environment;

public class StorageConfig {
    private int bufferSize = 4096;

    private String rootPath = Environment.getExternalStorageDirectory() + "/";

    public String getRootPath() {
        return this.rootPath;
    }

    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
