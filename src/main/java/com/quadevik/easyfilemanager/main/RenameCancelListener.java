/*
 * Cancel handler for the rename dialog: it closes the dialog and drops the activity's reference to
 * the name field.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    RenameCancelListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.dismissRenameDialog();
        this.owner.activity.nameEdit = null;
    }
}
