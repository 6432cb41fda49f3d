/*
 * Routes clicks from the main action buttons to the activity by view id: creating an item,
 * searching, reloading the current page or asking to exit. Ids not listed are ignored.
 */
package com.quadevik.easyfilemanager.main;

import android.view.View;

import com.quadevik.easyfilemanager.R;

class MainButtonListener implements View.OnClickListener {

	final MainActivity mainActivity;
	
	MainButtonListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.action_create_file:
			// The create dialog gets one listener per choice, and both hold this object so they
			// can reach the activity.
			mainActivity.showNewFileDialog(mainActivity.getApplicationContext().getResources().getString(R.string.action_create_file), new NewFileListener(this), new NewFolderListener(this));
			break;
		case R.id.action_new_folder:
			// The new-folder id opens the keyword input dialog, which is wired to the search
			// listeners.
			mainActivity.showInputDialog(new SearchConfirmListener(this), new SearchCancelListener(this));
			break;
		case R.id.action_clear_selection:
			mainActivity.getCurrentFragment().reload();
			break;
		case R.id.action_exit:
			mainActivity.showPromptDialog();
			break;
		default:
			break;
		}
	}

}
