/*
 * Passes a choice from a folder menu dialog to the activity's event listener after calling
 * initFragmentCallback, remapping one item index on the way.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class FolderMenuChoiceListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    FolderMenuChoiceListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.initFragmentCallback();
        int choice = which;
        // Item 1 is forwarded as 4; every other item index passes through unchanged.
        if (which == 1)
        {
            choice = 4;
        }
        // For example, which 0 sends 0, which 1 sends 4 and which 2 sends 2.
        this.activity.eventListener.onResult(choice);
    }
}
