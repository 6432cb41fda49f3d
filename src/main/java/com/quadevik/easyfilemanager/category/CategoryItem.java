package com.quadevik.easyfilemanager.category;

import android.graphics.drawable.Drawable;

/**
 * Holds one category row: its type key, icon, title, raw count and byte size, and the display
 * strings for the count and the size. updateCategory sets all four count and size values together,
 * while getView reads only the icon, the title and the two strings.
 */
public class CategoryItem {

	/**
	 * Matches the keys used in categoryLists and the categoryType passed to updateCategory.
	 */
	private int type;
	private Drawable icon;
	private String title;
	private int count;
	private long size;
	private String countText;
	private String sizeText;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public String getCountText() {
		return countText;
	}
	public void setCountText(String countText) {
		this.countText = countText;
	}
	public String getSizeText() {
		return sizeText;
	}
	public void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}
	
}
