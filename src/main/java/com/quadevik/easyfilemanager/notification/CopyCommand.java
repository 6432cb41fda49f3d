/*
 * Copies one file or folder to a target path, with an ongoing notification while working and a
 * result notification afterward, both under tag and ID 2001. execute tries FileUtils.copy first
 * and FileShell.copy only if that fails. The command carries a groupId but a taskId of -1, and
 * getTargetFile lets listeners find where the copy went.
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

public class CopyCommand extends Command {

    private File source = null;
    private File targetFile = null;
    private String targetPath;

    private String notificationTag = "com.quadevik.easyfilemanager.fileoperate.CopyFileCommand";
    private Resources resources;
    private NotificationManager notificationManager;

    public CopyCommand(Context context, int groupId, File source, String targetPath) {
        super(context, -1, groupId);
        this.resultCode = 1002;
        this.source = source;
        this.targetPath = targetPath;
        // new File throws NullPointerException on a null path, so a null targetPath fails here in
        // the constructor; an empty one is refused later in execute.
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
        // Any missing input skips the copy; only the failure notification is shown, without a name
        // if source is null.
        if (source == null || TextUtils.isEmpty(targetPath) || context == null || resources == null || notificationManager == null) {
            this.done = false;
            this.showResultNotification();
        } else {
            this.showStartNotification();
            this.done = FileUtils.copy(source, targetPath);
            if (!this.done) {
                // Second attempt through the shell with the same arguments; done then reflects
                // only this attempt.
                this.done = FileShell.copy(source, targetPath);
            }

            // Removes the ongoing entry before the result is posted in the same slot.
            notificationManager.cancel(notificationTag, 2001);
            this.showResultNotification();
        }
    }

    private void showStartNotification() {
        String contentTitleString = resources.getString(R.string.file_copy_start)
                + " " + this.source.getName();
        // The ticker and body are the name followed by the progress text; the content title is the
        // start text followed by the name.
        String tickerTextString = this.source.getName() + " " + resources.getString(R.string.file_copy_start_progress);
        Notification notification = new Notification(R.drawable.success,
                tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitleString, tickerTextString,
                contentIntent);
        // Ongoing, so the progress entry cannot be swiped away while the copy runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notificationTag, 2001, notification);
    }

    private void showResultNotification() {
        String tickerTextString;
        int itemIcon;
        // done is set true only in the guarded branch, so source is non-null here.
        if (this.done) {
            tickerTextString = resources.getString(R.string.file_copy_success) + " " + this.source.getName();
            itemIcon = R.drawable.success;
        } else {
            tickerTextString = resources.getString(R.string.file_copy_failure) + (this.source == null ? "" : " " + this.source.getName());
            itemIcon = R.drawable.failure;
        }

        Notification notification = new Notification(itemIcon, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, tickerTextString, tickerTextString, contentIntent);
        // Auto-cancel, so tapping the result removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationTag, 2001, notification);
    }
}
