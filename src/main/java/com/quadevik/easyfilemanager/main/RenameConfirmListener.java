/*
 * Confirm handler for the rename dialog: it closes the dialog, reads the trimmed new name from the
 * activity's nameEdit, warns on a blank name, and queues a RenameFileTask only when the name
 * actually changed.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.notification.RenameFileTask;

class RenameConfirmListener implements DialogInterface.OnClickListener
{
    final MainMenuActions owner;

    RenameConfirmListener(MainMenuActions mainMenuActions)
    {
        this.owner = mainMenuActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.activity.dismissRenameDialog();
        if (this.owner.activity.selectedFile != null && this.owner.activity.nameEdit != null && this.owner.activity.manager != null)
        {
            String editFileName = "";
            // A null text leaves the name empty, which then takes the blank-name branch.
            if (this.owner.activity.nameEdit.getText() != null)
            {
                editFileName = this.owner.activity.nameEdit.getText().toString().trim();
            }
            if (TextUtils.isEmpty(editFileName))
            {
                // Toast uses the activity as context and a long duration, unlike the other menu
                // toasts.
                Toast.makeText(this.owner.activity, R.string.rename_name_blank, Toast.LENGTH_LONG).show();
            }
            else
            {
                String fileName = this.owner.activity.selectedFile.getName();
                // Renaming to the same name, or a file whose current name is empty, submits
                // nothing.
                if ((!TextUtils.isEmpty(fileName)) && !fileName.equals(editFileName))
                {

                    RenameFileTask renameFileTask = new RenameFileTask(this.owner.activity.getApplicationContext(), this.owner.activity.operationType, this.owner.activity.selectedFile, editFileName);
                    this.owner.activity.manager.submit(renameFileTask);
                }
            }
        }
        // Cleared on every path, so the next rename dialog must supply a fresh field.
        this.owner.activity.nameEdit = null;
    }
}
