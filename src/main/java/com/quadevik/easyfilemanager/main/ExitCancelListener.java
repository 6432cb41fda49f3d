/*
 * Dialog button handler for backing out of exit: it only dismisses the activity's confirm dialog,
 * leaving the app and its service running.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;
	
	ExitCancelListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.dismissConfirmDialog();
	}

}
