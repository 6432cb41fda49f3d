package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

/**
 * On any dismissal of the dialog, flags the current search task to stop.
 */
class RefreshOnDismissListener implements DialogInterface.OnDismissListener {

	final MainActivity mainActivity;
	
	RefreshOnDismissListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Null when no task has been started yet.
		if (mainActivity.taskDispatcher != null) {
			mainActivity.taskDispatcher.setStopped(true);
		}
	}

}
