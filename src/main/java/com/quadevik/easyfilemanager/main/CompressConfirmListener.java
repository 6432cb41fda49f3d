/*
 * Confirm handler for the compress prompt: it closes the confirm dialog, then builds a
 * CompressCommand from the selected file and the activity's current position and hands it to the
 * activity's manager.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

import com.quadevik.easyfilemanager.notification.CompressCommand;

class CompressConfirmListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    CompressConfirmListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.dismissConfirmDialog();
        // The dialog is closed before this check, so a missing selection or manager still leaves
        // the prompt dismissed and simply submits nothing.
        if (this.owner.activity.selectedFile != null && this.owner.activity.manager != null)
        {
            // The position is read at click time, not when the prompt was opened.
            CompressCommand command = new CompressCommand(this.owner.activity.getApplicationContext(), this.owner.activity.selectedFile, this.owner.activity.getCurrentPosition());

            this.owner.activity.manager.submit(command);
        }
    }
}
