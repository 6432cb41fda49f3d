package com.quadevik.easyfilemanager.icon;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Gets an icon that IconLoader loaded in the background, with the file it belongs to.
 */
public interface IconCallback {
    void onIconLoaded(Drawable icon, File file);
}
