/*
 * Opens the tapped category by reading the CategoryItem that CategoryAdapter stored as the row's
 * tag and passing its type to openCategory.
 */
package com.quadevik.easyfilemanager.category;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryFragment owner;
	
	CategoryItemClickListener(CategoryFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(view != null){
			Object tag = view.getTag();
			// Rows without such a tag are ignored.
			if(tag != null && tag instanceof CategoryItem){
				
				CategoryItem item = (CategoryItem)tag;
				
				//open the category
				owner.openCategory(item.getType());
			}
		}
	}

}
