/*
 * Click handler for the permission dialog's cancel choice, reaching the activity through the
 * MainMenuActions owner it was built with.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

/**
 * Only dismisses the permission dialog; no command is submitted.
 */
class PermissionCancelListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    PermissionCancelListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.dismissPermissionDialog();
    }
}
