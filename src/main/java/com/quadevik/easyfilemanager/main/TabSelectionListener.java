/*
 * Callback that receives the index of the tab clicked in a TabsBar.
 */
package com.quadevik.easyfilemanager.main;

public interface TabSelectionListener
{
    void onTabSelected(int index);
}
