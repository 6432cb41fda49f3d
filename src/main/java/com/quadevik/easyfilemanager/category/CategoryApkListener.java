/*
 * Receives search callbacks for the .apk category and hands the found files back to
 * CategoryController under command 4, the number execute maps to loadApk.
 */
package com.quadevik.easyfilemanager.category;

import com.quadevik.easyfilemanager.search.SearchListener;
import com.quadevik.easyfilemanager.search.SearchTask;
import com.quadevik.easyfilemanager.search.SuffixSearchTask;

import java.io.File;
import java.util.ArrayList;

class CategoryApkListener implements SearchListener {

	final CategoryController owner;

	CategoryApkListener(CategoryController owner) {
		this.owner = owner;
	}

	@Override
	public void onStarted(SearchTask task) {

	}

	@Override
	public void onProgress(SearchTask task) {

	}

	@Override
	public void onFinished(SearchTask task) {
		// Only a stopped SuffixSearchTask reports; a null task or any other finish sends nothing,
		// and start and progress calls are ignored.
		if (task != null && task.isStopped()
				&& (task instanceof SuffixSearchTask)) {
			ArrayList<File> matches = ((SuffixSearchTask) task).getMatches();
			owner.dispatchOnMain(4, 0, -1,
					-1, matches, null);
		}
	}

}
