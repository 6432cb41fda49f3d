/*
 * Opens a tapped file by passing the row's File tag and the fragment's application context to
 * FileUtils.openFile. Rows with any other tag are ignored.
 */
package com.quadevik.easyfilemanager.category;

import android.view.View;
import android.widget.AdapterView;

import com.quadevik.easyfilemanager.device.FileUtils;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryFragment owner;
	
	FileItemClickListener(CategoryFragment fragment){
		owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(view != null){
			Object tag = view.getTag();
			if(tag != null && tag instanceof File){
				FileUtils.openFile(owner.context, (File)tag);
			}
		}
	}

}
