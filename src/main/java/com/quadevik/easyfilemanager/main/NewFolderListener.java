/*
 * Dialog choice that creates a new item by calling createNewItem(true) on the activity, reached
 * through the owning button listener.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class NewFolderListener implements DialogInterface.OnClickListener {

	final MainButtonListener parentListener;
	
	NewFolderListener(MainButtonListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.mainActivity.createNewItem(true);
	}

}
