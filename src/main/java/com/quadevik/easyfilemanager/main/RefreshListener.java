package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

/**
 * Only dismisses the permission dialog; no command is submitted.
 */
class RefreshListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    RefreshListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.dismissPermissionDialog();
    }
}
