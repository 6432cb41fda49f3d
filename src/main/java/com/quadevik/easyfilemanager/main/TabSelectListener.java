/*
 * Moves the view pager to the tapped tab's position with a smooth scroll, doing nothing before the
 * pager exists.
 */
package com.quadevik.easyfilemanager.main;

class TabSelectListener implements TabSelectionListener {

	final MainActivity mainActivity;
	
	TabSelectListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onTabSelected(int position) {
		if (mainActivity.viewPager != null) {
			mainActivity.viewPager.setCurrentItem(position, true);
		}
	}

}
