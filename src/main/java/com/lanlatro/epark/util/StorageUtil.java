/*
 * Tells whether external storage is currently mounted for reading and writing.
 */
package com.lanlatro.epark.util;

import android.os.Environment;

/**
 * 存储卡
 */
public class StorageUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
