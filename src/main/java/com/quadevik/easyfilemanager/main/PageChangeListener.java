/*
 * Reacts to the pager settling on a page. It syncs the tab bar, resumes the shown fragment and
 * pauses all the others, then picks the panel and buttons for that page. Scroll callbacks are
 * ignored.
 */
package com.quadevik.easyfilemanager.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quadevik.easyfilemanager.BaseFragment;
import com.quadevik.easyfilemanager.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity mainActivity;
	
	PageChangeListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (mainActivity.tabsBar != null) {
			mainActivity.tabsBar.selectTab(position, true);
		}
		if (mainActivity.fragments != null) {
			int count = mainActivity.fragments.size();
			for (int i = 0; i < count; i++) {
				// Null entries are skipped. For example, with three fragments and position 1,
				// fragment 1 resumes while fragments 0 and 2 pause.
				BaseFragment fragment = (BaseFragment) mainActivity.fragments.get(i);
				if (fragment != null) {
					if (i == position) // active fragment
						fragment.resume();
					else
						// inactive fragment
						fragment.pause();
				}
			}
		}
		// switch panels and menu items according to current page
		if (position == 2) {
			// tool page
			mainActivity.updatePanelVisibility(R.id.local_layout);
			// Storage info is refreshed each time the tool page is selected, not only the first
			// time.
			mainActivity.updateStorageInfo();
		} else {
			// Every page other than 2 uses the operation panel. Pages above 2 keep whatever
			// visibility the buttons had last.
			mainActivity.updatePanelVisibility(R.id.operation_panel);
			// Page 0 shows the create and search buttons, and page 1 hides them.
			if (position == 0) {
				if (mainActivity.createButton != null)
					mainActivity.createButton.setVisibility(View.VISIBLE);
				if (mainActivity.searchButton != null)
					mainActivity.searchButton.setVisibility(View.VISIBLE);
			} else if (position == 1) {
				if (mainActivity.createButton != null)
					mainActivity.createButton.setVisibility(View.GONE);
				if (mainActivity.searchButton != null)
					mainActivity.searchButton.setVisibility(View.GONE);
			}
		}
	}

}
