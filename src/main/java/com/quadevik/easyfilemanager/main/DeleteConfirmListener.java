/*
 * Confirm handler for the delete prompt: it closes the dialog, then queues a DeleteCommand for the
 * selected file on the activity's manager when both exist.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

import com.quadevik.easyfilemanager.notification.DeleteCommand;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    DeleteConfirmListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.dismissConfirmDialog();
        if (this.owner.activity.selectedFile != null && this.owner.activity.manager != null)
        {
            // operationType and selectedFile are read from the activity at click time, so whatever
            // they hold when the button is pressed is what gets deleted.
            DeleteCommand command = new DeleteCommand(this.owner.activity.getApplicationContext(), this.owner.activity.operationType, this.owner.activity.selectedFile);
            this.owner.activity.manager.submit(command);
        }
    }
}
