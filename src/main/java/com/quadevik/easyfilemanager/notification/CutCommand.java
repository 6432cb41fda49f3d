/*
 * Moves a file or folder by copying it to the target path and then deleting the source, with
 * progress and result notifications under tag and ID 2002. The Java route through FileUtils runs
 * first; if either its copy or its delete fails, the whole copy-then-delete is retried through
 * FileShell.
 */
package com.quadevik.easyfilemanager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.device.FileShell;
import com.quadevik.easyfilemanager.device.FileUtils;
import com.quadevik.easyfilemanager.main.MainActivity;

import java.io.File;

public class CutCommand extends Command {

    private File source = null;
    private File targetFile = null;
    private String targetPath;
    private String notificationTag = "com.quadevik.easyfilemanager.fileoperate.CutFileCommand";
    private Resources resources;
    private NotificationManager notificationManager;

    public CutCommand(Context context, int taskId, int groupId, File source, String targetPath) {
        super(context, taskId, groupId);
        this.resultCode = 1003;
        this.source = source;
        this.targetPath = targetPath;
        // A null targetPath throws NullPointerException here; an empty one is refused in execute.
        this.targetFile = new File(this.targetPath);
        this.resources = context.getResources();
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public File getTargetFile() {
        return this.targetFile;
    }

    @Override
    public void execute() {
        // Missing input skips the move and shows only the failure notification.
        if (source == null || TextUtils.isEmpty(targetPath) || context == null || resources == null || notificationManager == null) {
            this.done = false;
            this.showResultNotification();
        } else {
            this.showStartNotification();
            // With &&, the source is deleted only after a successful copy, so a failed copy does
            // not remove the original.
            this.done = FileUtils.copy(source, targetPath) && FileUtils.delete(source);
            if (!this.done) {
                // Example: if the Java copy succeeds but deleting the source fails, the shell copy
                // still runs again before the shell delete; done is true only if both shell steps
                // succeed.
                this.done = FileShell.copy(source, targetPath) && FileShell.delete(source);
            }
            // Clears the ongoing entry before the result takes the same slot.
            notificationManager.cancel(notificationTag, 2002);
            this.showResultNotification();
        }
    }

    private void showStartNotification() {
        String contentTitleString = resources.getString(R.string.file_cut_start) + " " + this.source.getName();
        String tickerTextString = this.source.getName()+ " " + resources.getString(R.string.file_cut_start_progress);
        Notification notification = new Notification(R.drawable.success, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitleString, tickerTextString, contentIntent);
        // Ongoing, so the progress entry cannot be swiped away while the move runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notificationTag, 2002, notification);
    }

    private void showResultNotification() {

        String tickerTextString;
        int itemIcon;
        // done is true only after the guarded branch, so source is non-null here.
        if (this.done) {
            tickerTextString = resources.getString(R.string.file_cut_success) + " " + this.source.getName();
            itemIcon = R.drawable.success;
        } else {
            tickerTextString = resources.getString(R.string.file_cut_failure) + (this.source == null ? "" : " " + this.source.getName());
            itemIcon = R.drawable.failure;
        }
        Notification notification = new Notification(itemIcon, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, tickerTextString, tickerTextString, contentIntent);
        // Auto-cancel, so tapping the result removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationTag, 2002, notification);
    }
}
