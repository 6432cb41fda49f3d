/*
 * Sets a loaded thumbnail on its row when run through the adapter's handler.
 */
package com.quadevik.easyfilemanager.category;

import android.graphics.drawable.Drawable;

import java.io.File;

class ThumbnailUpdater implements Runnable {

	final ThumbnailCallback callback;
	final File file;
	final Drawable drawable;
	
	ThumbnailUpdater(ThumbnailCallback callback, File file, Drawable drawable) {
		this.callback = callback;
		this.file = file;
		this.drawable = drawable;
	}
	
	@Override
	public void run() {
		if(callback.item == null) {
			return;
		}
		Object tag = callback.item.getTag();
		CategoryViewHolder holder = callback.item.getHolder();
		// Drops the icon when the row's tag no longer equals the loaded file, as after recycling,
		// or the row lacks its holder views.
		if(tag == null || !(file.equals(tag)) || holder == null || holder.thumbnail == null) {
			return;
		}
		holder.thumbnail.setImageDrawable(drawable);
	}

}
