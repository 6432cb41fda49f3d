/*
 * Click handler shared by every tab label: it reports the clicked view's position in the bar's
 * tabViews list to the bar's tabListener, when one is set.
 */
package com.quadevik.easyfilemanager.main;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final TabsBar tabsBar;

    TabClickListener(TabsBar tabsBar)
    {
        this.tabsBar = tabsBar;
    }

    @Override
    public void onClick(View view)
    {
        // indexOf gives -1 for a view not in the list, and that value is passed on unchanged.
        int index = this.tabsBar.tabViews.indexOf(view);
        if (tabsBar.tabListener != null)
        {
            tabsBar.tabListener.onTabSelected(index);
        }
    }
}
