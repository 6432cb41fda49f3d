/*
 * Starts a name search from the keyword dialog. It closes the dialog, reads the keyword, and
 * either warns that the keyword is empty or launches a NameSearchTask rooted at the current page's
 * title. The activity is registered as the task's listener, so results go back to it.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadevik.easyfilemanager.BaseFragment;
import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.search.LocalSearchEngine;
import com.quadevik.easyfilemanager.search.NameSearchTask;

class SearchConfirmListener implements DialogInterface.OnClickListener {

	final MainButtonListener parentListener;
	
	SearchConfirmListener(MainButtonListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first, so it closes even when the keyword turns out to be empty.
		parentListener.mainActivity.dismissInputDialog();
		if (parentListener.mainActivity.keywordEdit != null) {
			String keyword = parentListener.mainActivity.keywordEdit.getText()
					.toString();
			if (TextUtils.isEmpty(keyword)) {
				// Tip: can't be empty
				Toast.makeText(parentListener.mainActivity,
						R.string.file_name_not_empty, Toast.LENGTH_SHORT)
						.show();
			} else {
				BaseFragment fragment = parentListener.mainActivity.getCurrentFragment();
				if (fragment != null) {
					// Replaces any previous task. StopSearchOnDismissListener stops whichever task is
					// stored here.
					parentListener.mainActivity.searchTask = new NameSearchTask();
					// The task is fully set up before the engine receives it.
					parentListener.mainActivity.searchTask.setRootPath(fragment.getTitle());
					parentListener.mainActivity.searchTask.setKeyword(keyword);
					parentListener.mainActivity.searchTask.addListener(parentListener.mainActivity);
					LocalSearchEngine.getInstance().search(parentListener.mainActivity.searchTask);
				}
			}
		}
	}

}
