/*
 * Storage paths computed once when the class loads: the parent of the system directory, the
 * external storage root, an EasyFileManager folder under it, and a log folder inside that.
 */
package com.quadevik.easyfilemanager.constants;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {

    /**
     * 系统根目录
     */
    public static final String ROOT_PATH = Environment.getRootDirectory().getParentFile().getPath();

    public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String APP_DIR = EXTERNAL_STORAGE_PATH + File.separator + "EasyFileManager";
    /**
     * Ends with a separator while APP_DIR does not; with external storage at /sdcard this is
     * /sdcard/EasyFileManager/log/.
     */
    public static final String LOG_DIR = APP_DIR + File.separator + "log" + File.separator;
}
