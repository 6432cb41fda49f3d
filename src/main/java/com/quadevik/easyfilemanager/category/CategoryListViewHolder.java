/*
 * Caches a category row's four views so a recycled row is refilled without new lookups; reset
 * clears all four.
 */
package com.quadevik.easyfilemanager.category;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryListViewHolder {

	public ImageView icon;
	public TextView title;
	public TextView count;
	public TextView size;
	
	public void reset() {
		icon.setImageDrawable(null);
		title.setText(null);
		count.setText(null);
		size.setText(null);
	}

}
