package com.quadevik.easyfilemanager.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Row view that carries the CategoryListViewHolder it shows; info stays null until setInfo is called.
 */
public class CategoryListItem extends RelativeLayout {

	private CategoryListViewHolder info;

	public CategoryListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CategoryListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryListItem(Context context) {
		super(context);
	}

	public CategoryListViewHolder getInfo() {
		return info;
	}

	public void setInfo(CategoryListViewHolder info) {
		this.info = info;
	}

}
