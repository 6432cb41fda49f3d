/*
 * Sends a long press on a file row to the fragment as event 1, with the row's tag as the first
 * parameter.
 */
package com.quadevik.easyfilemanager.category;

import android.view.View;
import android.widget.AdapterView;

class CategoryLongClickListener implements AdapterView.OnItemLongClickListener {

	final CategoryFragment owner;
	
	CategoryLongClickListener(CategoryFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		
		owner.dispatchEventFull(1, 0, -1, -1, -1, view.getTag(), null);
		
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}

}
