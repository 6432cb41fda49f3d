/*
 * Confirm handler for the permission dialog: it builds a three-digit octal mode from the nine
 * owner, group and other checkboxes and queues a ModifyPermissionCommand for the selected file
 * when the mode differs from the activity's permissionCode.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

import com.quadevik.easyfilemanager.notification.ModifyPermissionCommand;

class PermissionConfirmListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    PermissionConfirmListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Without a recorded permissionCode nothing is submitted, since there is no earlier mode
        // to compare against.
        if (this.owner.activity.permissionCode != null && this.owner.activity.selectedFile != null && this.owner.activity.manager != null)
        {
            // each digit of the mode: read = 4, write = 2, execute = 1
            int ownerPermission = 0;
            if (this.owner.activity.ownerReadBox.isChecked())
            {
                ownerPermission = 4;
            }
            if (this.owner.activity.ownerWriteBox.isChecked())
            {
                ownerPermission += 2;
            }
            if (this.owner.activity.ownerExecuteBox.isChecked())
            {
                ownerPermission++;
            }
            int groupPermission = 0;
            if (this.owner.activity.groupReadBox.isChecked())
            {
                groupPermission = 4;
            }
            if (this.owner.activity.groupWriteBox.isChecked())
            {
                groupPermission += 2;
            }
            if (this.owner.activity.groupExecuteBox.isChecked())
            {
                groupPermission++;
            }
            int otherPermission = 0;
            if (this.owner.activity.otherReadBox.isChecked())
            {
                otherPermission = 4;
            }
            if (this.owner.activity.otherWriteBox.isChecked())
            {
                otherPermission += 2;
            }
            if (this.owner.activity.otherExecuteBox.isChecked())
            {
                otherPermission++;
            }
            // For example owner read and write (6), group read (4), others read (4) gives "644".
            String mode = String.valueOf(ownerPermission) + String.valueOf(groupPermission) + String.valueOf(otherPermission);
            // An unchanged mode submits nothing, so confirming without edits does no work.
            if (!mode.equals(this.owner.activity.permissionCode))
            {
                ModifyPermissionCommand command = new ModifyPermissionCommand(this.owner.activity.getApplicationContext(), this.owner.activity.selectedFile, mode);

                this.owner.activity.manager.submit(command);
            }
        }
    }
}
