/*
 * Handles the item picked in the file or folder action menu, keyed by the choice index 0 to 6.
 * Each branch records a request code in the activity's pendingRequest and closes both action
 * dialogs. It then either opens a follow-up dialog wired to the matching confirm and cancel
 * listeners of this package, switches the panel layout, shares a file, or reads the file's
 * permission bits through the root shell. All work acts on the activity's selectedFile, and the
 * listeners it creates reach back into the activity through the owner field.
 */
package com.quadevik.easyfilemanager.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.callback.IntCallback;
import com.quadevik.easyfilemanager.device.FileShell;
import com.quadevik.easyfilemanager.device.FileUtils;
import com.quadevik.easyfilemanager.permission.RootCommand;
import com.quadevik.easyfilemanager.permission.RootShell;

import java.util.ArrayList;

class MainMenuActions implements IntCallback
{
    /**
     * Shared with the confirm and cancel listeners built here, which reach the activity through
     * this field.
     */
    final MainActivity activity;

    MainMenuActions(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int action)
    {
        switch (action)
        {
            // Delete: after the action dialogs close, a confirm dialog titled with
            // delete_confirm_title shows the file's full path.
            case 0:
                this.activity.pendingRequest = 1000;
                this.activity.dismissFileActionDialog();
                this.activity.dismissFolderActionDialog();
                if (this.activity.selectedFile != null)
                {
                    Context applicationContext = this.activity.getApplicationContext();
                    this.activity.showConfirmDialog(applicationContext.getResources().getString(R.string.delete_confirm_title), this.activity.selectedFile.getPath(), new DeleteConfirmListener(this), new DeleteCancelListener(this));
                }
                break;
            // Rename: opens the rename dialog seeded with the selected file's path; the rename
            // listeners later read the activity's nameEdit.
            case 1:
                this.activity.pendingRequest = 1001;
                this.activity.dismissFileActionDialog();
                this.activity.dismissFolderActionDialog();
                if (this.activity.selectedFile != null)
                {
                    Context applicationContext = this.activity.getApplicationContext();
                    this.activity.showRenameDialog(applicationContext.getResources().getString(R.string.rename_dialog_title), this.activity.selectedFile.getPath(), new RenameConfirmListener(this), new RenameCancelListener(this));
                }
                break;
            // Cases 2 and 3 differ only in the request code they store; both bring up
            // second_layout, leaving the next step to the code that reads pendingRequest.
            case 2:
                this.activity.pendingRequest = 1002;
                this.activity.dismissFileActionDialog();
                this.activity.dismissFolderActionDialog();
                if (this.activity.selectedFile != null)
                {
                    this.activity.updatePanelVisibility(R.id.second_layout);
                }
                break;

            case 3:
                this.activity.pendingRequest = 1003;
                this.activity.dismissFileActionDialog();
                this.activity.dismissFolderActionDialog();
                if (this.activity.selectedFile != null)
                {
                    this.activity.updatePanelVisibility(R.id.second_layout);
                }
                break;
            // Share: folders are refused with a toast, and pendingRequest is only set when a file
            // is actually shared, so a refused folder keeps the earlier request code.
            case 4:
                if (this.activity.selectedFile != null)
                {
                    if (this.activity.selectedFile.isDirectory())
                    {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.share_folder_refused, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        this.activity.pendingRequest = 1007;
                        Context applicationContext = this.activity.getApplicationContext();
                        FileUtils.shareFile(applicationContext, this.activity.selectedFile, applicationContext.getResources().getString(R.string.share_chooser_title), null, null);
                    }
                }
                // Here the dialogs close after the share attempt rather than before it.
                this.activity.dismissFileActionDialog();
                this.activity.dismissFolderActionDialog();
                break;
            case 5:
                this.activity.pendingRequest = 1005;
                // Clearing permissionCode means a stale mode from an earlier file is not compared
                // against by PermissionConfirmListener.
                this.activity.permissionCode = null;
                if (this.activity.selectedFile != null)
                {
                    // Reading permissions needs a ready root shell; without one the user only sees
                    // the need-root toast.
                    if (!RootShell.getInstance().isReady())
                    {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.permission_need_root, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The listing is used only when the command is non-null and already
                        // reports finished, so an unfinished command leaves no dialog shown.
                        RootCommand command = FileShell.listDetails(this.activity.selectedFile);
                        if (command != null)
                        {
                            if (command.isFinished())
                            {
                                ArrayList output = command.getOutput();
                                if (output != null && !output.isEmpty())
                                {
                                    String firstLine = (String) output.get(0);
                                    // The first output line must be non-empty and mention the
                                    // file's name before its characters are treated as a
                                    // permission listing.
                                    if ((!TextUtils.isEmpty(firstLine)) && firstLine.contains(this.activity.selectedFile.getName()))
                                    {
                                        // owner, group and other permission triplets of the listing line
                                        String ownerPermission = firstLine.substring(1, 4);
                                        // For a line starting "-rwxr-x---", characters 1 to 3 give
                                        // "rwx" for the owner, 4 to 6 give "r-x" for the group and
                                        // 7 to 9 give "---" for others.
                                        String groupPermission = firstLine.substring(4, 7);
                                        String otherPermission = firstLine.substring(7, 10);
                                        this.activity.showPermissionDialog(ownerPermission, groupPermission, otherPermission, new PermissionConfirmListener(this), new PermissionCancelListener(this));
                                    }
                                }
                            }
                        }
                    }
                }
                this.activity.dismissFileActionDialog();
                this.activity.dismissFolderActionDialog();
                break;
            // Compress: same flow as delete but titled with compress_confirm_title and wired to
            // the compress listeners.
            case 6:
                this.activity.pendingRequest = 1006;
                this.activity.dismissFileActionDialog();
                this.activity.dismissFolderActionDialog();
                if (this.activity.selectedFile != null)
                {
                    Context applicationContext = this.activity.getApplicationContext();
                    this.activity.showConfirmDialog(applicationContext.getResources().getString(R.string.compress_confirm_title), this.activity.selectedFile.getPath(), new CompressConfirmListener(this), new CompressCancelListener(this));
                }
                break;
        }
    }
}
