package com.quadevik.easyfilemanager.category;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a category detail list item.
 */
public class CategoryViewHolder {

	public ImageView thumbnail;
	public TextView nameView;
	public TextView sizeView;
	public TextView dateView;
	
	/**
	 * Wipes a recycled row. All four fields must be set, or this throws a NullPointerException.
	 */
	public void clear() {
		this.thumbnail.setImageDrawable(null);
		this.nameView.setText(null);
		this.sizeView.setText(null);
		this.dateView.setText(null);
	}
	
}
