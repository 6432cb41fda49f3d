/*
 * Deletes a file or folder, trying FileUtils.delete first and FileShell.delete if that fails, with
 * an ongoing notification during the work and a result notification after, both under tag and ID
 * 2000. Listeners see result code 1000 and can read the target back through getFile.
 */
package com.quadevik.easyfilemanager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.device.FileShell;
import com.quadevik.easyfilemanager.device.FileUtils;
import com.quadevik.easyfilemanager.main.MainActivity;

import java.io.File;

public class DeleteCommand extends Command {
    private File file = null;
    private String notificationTag = "com.quadevik.easyfilemanager.fileoperate.DeleteFileCommand";
    private Resources resources;
    private NotificationManager notificationManager;

    public DeleteCommand(Context context, int taskId, File file) {
        super(context, taskId, -1);
        this.resultCode = 1000;
        this.file = file;
        this.resources = context.getResources();
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public File getFile() {
        return this.file;
    }

    @Override
    public void execute() {
        // A missing file, context or service skips the deletion and shows only the failure
        // notification.
        if(this.file != null && this.context != null && resources != null && notificationManager != null) {
            this.showStartNotification();
            this.done = FileUtils.delete(file);
            if(!this.done) {
                // Shell fallback; done then reflects only this attempt.
                this.done = FileShell.delete(this.file);
            }
            // Clears the ongoing entry before the result is posted in the same slot.
            notificationManager.cancel(notificationTag, 2000);
            this.showResultNotification();
        } else {
            this.done = false;
            this.showResultNotification();
        }

    }

    private void showStartNotification() {
        String contentTitleString = resources.getString(R.string.file_delete_start) + " " + this.file.getName();
        String tickerTextString = this.file.getName() + " " + resources.getString(R.string.file_delete_start_progress);
        // The progress entry also uses the success icon; only the result notification chooses
        // between the success and failure icons.
        Notification notification = new Notification(R.drawable.success, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(this.context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this.context, contentTitleString, tickerTextString, contentIntent);
        // Ongoing, so the entry cannot be swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(this.notificationTag, 2000, notification);
    }

    private void showResultNotification() {
        String tickerTextString;
        int itemIcon;
        // done is true only after the guarded branch ran, so file is non-null here.
        if(this.done) {
            tickerTextString = this.resources.getString(R.string.file_delete_success) + " " + this.file.getName();
            itemIcon = R.drawable.success;
        } else {
            tickerTextString = this.resources.getString(R.string.file_delete_failure) + (this.file == null ? "" : " " + this.file.getName());
            itemIcon = R.drawable.failure;
        }

        Notification notification = new Notification(itemIcon, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, tickerTextString, tickerTextString, contentIntent);
        // Auto-cancel, so tapping the result removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(this.notificationTag, 2000, notification);
    }
}
