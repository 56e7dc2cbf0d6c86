/*
 * Reports whether primary external storage is mounted, and returns its root directory or null when
 * it is not, so callers must handle null.
 */
package com.talvavia.dysdk.utils;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    /**
     * 判断外置存储介质是否可用
     *
     * @return true--可用;false--不可用
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // A read-only mount does not equal MEDIA_MOUNTED, so it counts as unavailable.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取外置存储的根目录
     *
     * @return 目录
     */
    public static File getExternalStorageDir() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }
}
