/*
 * Packs a file or folder into a .tar.gz beside it, with an ongoing notification during the work
 * and a result notification after. execute first tries FileUtils.tar and then FileUtils.gzip,
 * deletes the intermediate .tar, and falls back to FileShell.compress if any of those steps fails.
 * Both notifications share one tag and ID 2005, so the result entry takes the place of the
 * progress entry.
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

public class CompressCommand extends Command {
    private File file = null;
    /**
     * This tag together with ID 2005 names the single notification slot this command uses.
     */
    private String notificationTag = "com.quadevik.easyfilemanager.fileoperate.CompressTarGZipCommand";
    private Resources resources;
    private NotificationManager notificationManager;

    public CompressCommand(Context context, File file, int taskId) {
        super(context, taskId, -1);
        this.resultCode = 1006;
        this.file = file;
        this.resources = context.getResources();
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public File getFile() {
        return this.file;
    }

    @Override
    public void execute() {
        // A file with no parent, such as the filesystem root, is refused, as are a missing context
        // or missing services; then only the failure notification appears.
        if(this.file != null && this.file.getParentFile() != null && this.context != null && this.resources != null && this.notificationManager != null) {
            this.showStartNotification();
            // For /sdcard/docs, the intermediate file is /sdcard/docs.tar and the result is
            // /sdcard/docs.tar.gz.
            String tarPath = this.file.getPath() + ".tar";
            String gzipPath = this.file.getPath() + ".tar.gz";
            this.done = FileUtils.tar(this.file, tarPath);
            if(this.done) {
                File tarFile = new File(tarPath);
                // The intermediate .tar is deleted even when gzip fails; success requires both.
                this.done = FileUtils.gzip(tarFile, gzipPath) & FileUtils.delete(tarFile);
            }

            if(!this.done) {
                // Shell fallback, given the same .tar.gz path; done then reflects only this
                // attempt.
                this.done = FileShell.compress(this.file, gzipPath);
            }

            // Clears the ongoing progress entry before the result is posted in the same slot.
            this.notificationManager.cancel(this.notificationTag, 2005);
            this.showResultNotification();
        } else {
            this.done = false;
            this.showResultNotification();
        }

    }

    private void showStartNotification() {
        // The content title is the start text plus the name; the ticker and body are the name plus
        // the progress text, and tapping opens MainActivity.
        String contentTitleString = this.resources.getString(R.string.file_compress_start) + " " + this.file.getName();
        String tickerTextString = this.file.getName() + " " + this.resources.getString(R.string.file_compress_start_progress);
        Notification notification = new Notification(R.drawable.success, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(this.context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this.context, contentTitleString, tickerTextString, contentIntent);
        // Ongoing, so the progress entry cannot be swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.notificationManager.notify(this.notificationTag, 2005, notification);
    }

    private void showResultNotification() {
        String tickerTextString;
        int itemIcon;
        // done only becomes true inside the guarded branch, so file is non-null here.
        if(this.done) {
            tickerTextString = this.resources.getString(R.string.file_compress_success) + " " + this.file.getName();
            itemIcon = R.drawable.success;
        } else {
            // The failure path also covers a null file, so the name is appended only when there is
            // one.
            tickerTextString = this.resources.getString(R.string.file_compress_failure) + (this.file == null ? "" : " " + this.file.getName());
            itemIcon = R.drawable.failure;
        }

        Notification notification = new Notification(itemIcon, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(this.context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this.context, tickerTextString, tickerTextString, contentIntent);
        // Auto-cancel, so tapping the result removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        this.notificationManager.notify(this.notificationTag, 2005, notification);
    }
}
