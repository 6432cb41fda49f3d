package com.quadevik.easyfilemanager.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.quadevik.easyfilemanager.device.ApkThumbnails;
import com.quadevik.easyfilemanager.device.FileUtils;
import com.quadevik.easyfilemanager.thread.ThreadManager;

import java.io.File;
import java.util.HashMap;

/**
 * Thumbnails for image files and app icons for .apk files, loaded off the main thread and kept by
 * path.
 */
public class IconLoader {
    private static final int THUMBNAIL_SIZE = 96;
    private static IconLoader instance;

    private final Context context;
    private final HashMap<String, Drawable> icons = new HashMap<String, Drawable>();

    private IconLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IconLoader getInstance(Context context) {
        if (instance == null) {
            instance = new IconLoader(context);
        }
        return instance;
    }

    /**
     * Returns the icon at once when it is kept, else null; a thumbnail or app icon is then loaded
     * in the background and handed to the callback.
     */
    public Drawable loadIcon(final File file, final IconCallback callback) {
        synchronized (icons) {
            Drawable icon = icons.get(file.getPath());
            if (icon != null) {
                return icon;
            }
        }
        final boolean image = FileUtils.isImage(file);
        if (image || FileUtils.isApk(file)) {
            ThreadManager.runInPool(new Runnable() {
                @Override
                public void run() {
                    Drawable icon = image ? thumbnail(file) : ApkThumbnails.loadApkIcon(context, file.getPath());
                    if (icon != null) {
                        synchronized (icons) {
                            icons.put(file.getPath(), icon);
                        }
                        callback.onIconLoaded(icon, file);
                    }
                }
            });
        }
        return null;
    }

    private Drawable thumbnail(File file) {
        Bitmap bitmap = ApkThumbnails.createThumbnail(file.getPath(), THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }
}
