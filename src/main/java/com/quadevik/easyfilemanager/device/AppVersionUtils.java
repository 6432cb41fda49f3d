/*
 * Looks up the version name of an installed package, or of the calling app itself. It returns null
 * for a null context, an empty package name or a failed lookup.
 */
package com.quadevik.easyfilemanager.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppVersionUtils {
    public static String getVersionNameByPackage(Context context, String packageName) {
        String versionName = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // An uninstalled package makes getPackageInfo throw; the exception is swallowed,
                // so null is returned.
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    versionName = info.versionName;
                }
            } catch (Exception ex) {
                // Ignored.
            }
        }

        return versionName;
    }

    public static String getVersionName(Context context) {
        if (context != null) {
            // Passes the app's own package name to the lookup above.
            return getVersionNameByPackage(context, context.getPackageName());
        }

        return null;
    }

}
