/*
 * Pastes the remembered file into the directory shown by the current page by submitting a copy or
 * cut command to the activity's manager. It then returns to the operation panel.
 */
package com.quadevik.easyfilemanager.main;

import android.text.TextUtils;
import android.view.View;

import com.quadevik.easyfilemanager.BaseFragment;
import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.notification.Command;
import com.quadevik.easyfilemanager.notification.CopyCommand;
import com.quadevik.easyfilemanager.notification.CutCommand;

import java.io.File;

class PasteClickListener implements View.OnClickListener {

	final MainActivity mainActivity;
	
	PasteClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View view) {
		// If any check fails (no pager, page, title, selected file or manager), the paste is
		// silently skipped, but the panel is still reset.
		if (mainActivity.viewPager != null) {
			BaseFragment fragment = mainActivity.getCurrentFragment();
			if (fragment != null) {
				String path = fragment.getTitle();
				if (!TextUtils.isEmpty(path)) {
					if (mainActivity.selectedFile != null
							&& mainActivity.manager != null) {
						Command cmd = null;
						// 1002: pending copy request
						if (mainActivity.pendingRequest == 1002) {
							// get the target path
							String targetPath = path + File.separator
									+ mainActivity.selectedFile.getName();
							// The target is the page title plus the file's name: "/sdcard/Music"
							// and "a.mp3" give "/sdcard/Music/a.mp3".
							cmd = new CopyCommand(
									mainActivity.getApplicationContext(),
									mainActivity.getCurrentPosition(),
									mainActivity.selectedFile, targetPath);
						} else {
							String targetPath = path + File.separator
									+ mainActivity.selectedFile.getName();
							// Any other request value is treated as a cut, which also carries the
							// activity's operation type.
							cmd = new CutCommand(
									mainActivity.getApplicationContext(),
									mainActivity.operationType, mainActivity.getCurrentPosition(),
									mainActivity.selectedFile, targetPath);
						}
						mainActivity.manager.submit(cmd);
					}
				}
			}
		}
		mainActivity.updatePanelVisibility(R.id.operation_panel);
	}

}
