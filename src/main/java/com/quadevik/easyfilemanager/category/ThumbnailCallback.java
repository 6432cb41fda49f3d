/*
 * Receives a loaded icon for one row and posts a ThumbnailUpdater to the adapter's handler, so the
 * row's image is set on the thread that owns that handler.
 */
package com.quadevik.easyfilemanager.category;

import android.graphics.drawable.Drawable;

import com.quadevik.easyfilemanager.icon.IconCallback;

import java.io.File;

class ThumbnailCallback implements IconCallback {

	final CategoryDetailAdapter adapter;
	final CategoryDetailListItem item;
	
	ThumbnailCallback(CategoryDetailAdapter adapter, CategoryDetailListItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onIconLoaded(Drawable icon, File file) {
		adapter.handler.post(new ThumbnailUpdater(this, file, icon));
	}

}
