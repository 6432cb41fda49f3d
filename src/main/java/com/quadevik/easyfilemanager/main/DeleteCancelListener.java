/*
 * Cancel handler for the delete confirmation; it only closes the confirm dialog and submits no
 * work.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    DeleteCancelListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.dismissConfirmDialog();
    }
}
