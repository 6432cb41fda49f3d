/*
 * Produces preview images for files. loadApkIcon reads the launcher icon out of an APK file, which
 * need not be installed, and createThumbnail scales and crops an image file to a fixed size. The
 * icon path parses the package through hidden platform classes reached by reflection. It then
 * opens the APK's resources through a separate asset manager and looks the icon up there. Both
 * methods are static and share no state.
 */
package com.quadevik.easyfilemanager.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApkThumbnails {
    @SuppressWarnings ("rawtypes")
	public static Drawable loadApkIcon(Context context, String apkPath) {
        // A null context or an empty path returns null before any reflection is attempted.
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }

        Drawable icon = null;
        // Any failure in the reflective steps lands in the catch below and leaves icon null.
        // Examples are a class or method missing on the running platform, or a file that cannot be
        // parsed.
        try {
            Class packageParser = Class.forName("android.content.pm.PackageParser");
            Object parser = packageParser.getConstructor(String.class).newInstance(apkPath);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Method parsePackage = packageParser.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
            Object pkg = parsePackage.invoke(parser, new File(apkPath), apkPath, metrics, 0);
            // The parsed package's applicationInfo field holds the icon resource id that is
            // resolved at the end.
            Field appInfoField = pkg.getClass().getDeclaredField("applicationInfo");
            ApplicationInfo applicationInfo = (ApplicationInfo) appInfoField.get(pkg);

            Class assetManagerClass = Class.forName("android.content.res.AssetManager");
            // The AssetManager starts empty through its no-argument constructor. addAssetPath then
            // points it at the APK, so ids taken from the APK's applicationInfo resolve against
            // that file rather than this app.
            Object assetManager = assetManagerClass.getConstructor((Class[]) null).newInstance((Object[]) null);
            Method assetPath = assetManagerClass.getDeclaredMethod("addAssetPath", String.class);
            assetPath.invoke(assetManager, apkPath);

            Resources res = context.getResources();
            // The constructor is looked up by the runtime classes of the metrics and
            // configuration. The new Resources reuses this app's display metrics and
            // configuration, so the drawable is chosen for the current screen.
            Constructor constructor = Resources.class.getConstructor(assetManager.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass());
            Resources apkResources = (Resources) constructor.newInstance(assetManager, res.getDisplayMetrics(), res.getConfiguration());

            // An icon id of 0 means the package declares no icon, and null is returned.
            if (applicationInfo.icon != 0) {
                icon = apkResources.getDrawable(applicationInfo.icon);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return icon;
    }

    /**
     * width and height must be positive, since they are divisors in the sample-size calculation
     * below.
     */
    public static Bitmap createThumbnail(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and allocates
        // no pixels; the flag is cleared before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int beWidth = options.outWidth / width;
        int beHeight = options.outHeight / height;
        // The smaller ratio keeps the decoded image at least as large as the target on both sides.
        // For example, 4000x3000 scaled to 200x200 gives ratios 20 and 15, so the sample size is
        // 15. A source smaller than the target, or an unreadable file, gives a ratio of 0 or less
        // and falls back to 1.
        int be = Math.min(beWidth, beHeight);
        options.inSampleSize = be > 0 ? be : 1;
        // OPTIONS_RECYCLE_INPUT frees the intermediate bitmap after cropping.
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath, options), width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
