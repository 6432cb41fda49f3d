/*
 * Click handler that switches the activity back to its operation panel, whatever view was clicked.
 */
package com.quadevik.easyfilemanager.main;

import android.view.View;

import com.quadevik.easyfilemanager.R;

class ActionBarResetListener implements View.OnClickListener {

	final MainActivity mainActivity;
	
	ActionBarResetListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View view) {
		mainActivity.updatePanelVisibility(R.id.operation_panel);
	}

}
