package com.quadevik.easyfilemanager.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Row view that carries the CategoryViewHolder2 it shows; info stays null until setInfo is called.
 */
public class CategoryListItem extends RelativeLayout {

	private CategoryViewHolder2 info;

	public CategoryListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CategoryListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryListItem(Context context) {
		super(context);
	}

	public CategoryViewHolder2 getInfo() {
		return info;
	}

	public void setInfo(CategoryViewHolder2 info) {
		this.info = info;
	}

}
