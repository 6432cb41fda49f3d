/*
 * Dialog button handler that closes the keyword input dialog without starting a search, reaching
 * the activity through the button listener that opened it.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnClickListener {

	final MainButtonListener parentListener;
	
	SearchCancelListener(MainButtonListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.mainActivity.dismissInputDialog();
	}

}
