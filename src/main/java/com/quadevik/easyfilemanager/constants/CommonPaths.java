/*
 * Exposes the external storage root from StoragePaths under a second name.
 */
package com.quadevik.easyfilemanager.constants;

public final class CommonPaths {

    public static final String EXTERNAL_STORAGE = StoragePaths.EXTERNAL_STORAGE_PATH;
}
