package com.quadevik.easyfilemanager.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quadevik.easyfilemanager.icon.IconCallback;

/**
 * List item of the category detail list. It keeps its view holder
 * and the callback that receives the loaded icon of its file.
 */
public class CategoryDetailListItem extends RelativeLayout {

	/**
	 * Set only when the adapter inflates the item; recycled items keep the same holder.
	 */
	private CategoryViewHolder holder;
	/**
	 * Created once per item view and kept across recycling.
	 */
	private IconCallback callback;
	
	public CategoryDetailListItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CategoryDetailListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryDetailListItem(Context context) {
		super(context);
	}

	public CategoryViewHolder getHolder() {
		return holder;
	}

	public void setHolder(CategoryViewHolder holder) {
		this.holder = holder;
	}

	public IconCallback getCallback() {
		return callback;
	}

	public void setCallback(IconCallback callback) {
		this.callback = callback;
	}
}
