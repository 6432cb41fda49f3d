/*
 * When a dialog is dismissed, flags the activity's latest search task as stopped. If no search has
 * started, it does nothing.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class StopSearchOnDismissListener implements DialogInterface.OnDismissListener {

	final MainActivity mainActivity;
	
	StopSearchOnDismissListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mainActivity.searchTask != null) {
			mainActivity.searchTask.setStopped(true);
		}
	}

}
