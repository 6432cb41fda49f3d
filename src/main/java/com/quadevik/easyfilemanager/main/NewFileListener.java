/*
 * Dialog choice that creates a new item by calling createNewItem(false) on the activity, reached
 * through the owning button listener.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class NewFileListener implements DialogInterface.OnClickListener {

	final MainButtonListener parentListener;
	
	NewFileListener(MainButtonListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.mainActivity.createNewItem(false);
	}

}
