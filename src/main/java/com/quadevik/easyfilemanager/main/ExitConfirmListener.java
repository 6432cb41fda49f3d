/*
 * Dialog button handler that confirms exit by closing the confirm dialog, then stopping the
 * background service, then finishing the activity.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;
	
	ExitConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.dismissConfirmDialog();
		mainActivity.stopBackgroundService();
		mainActivity.finish();
	}

}
