/*
 * Applies a permission string to a file through FileShell.applyPermissions, and refuses to run
 * unless RootShell reports ready. Unlike the copy, cut and delete commands, it has no Java
 * fallback. Progress and result notifications share tag and ID 2006, and listeners see result code
 * 1005.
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
import com.quadevik.easyfilemanager.main.MainActivity;
import com.quadevik.easyfilemanager.permission.RootShell;

import java.io.File;

public class ModifyPermissionCommand extends Command {
    private File file = null;
    private String notificationTag = "com.quadevik.easyfilemanager.fileoperate.ModifyPermissionCommand";
    private Resources resources;
    /**
     * Passed unchanged to FileShell.applyPermissions; only emptiness is checked.
     */
    private String permission;
    private NotificationManager notificationManager;

    public ModifyPermissionCommand(Context context, File file, String permission) {
        // Neither a task nor a group ID is given; both stay -1.
        super(context, -1, -1);
        this.resultCode = 1005;
        this.file = file;
        this.permission = permission;
        this.resources = context.getResources();
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void execute() {
        // When the root shell is not ready, no start notification appears and the result reads as
        // a failure.
        if (this.file == null || TextUtils.isEmpty(permission) || this.context == null || resources == null || notificationManager == null || !RootShell.getInstance().isReady()) {
            this.done = false;
            this.showResultNotification();
        } else {
            this.showStartNotification();
            this.done = FileShell.applyPermissions(this.file, permission);
            // Clears the ongoing entry before the result is posted in the same slot.
            notificationManager.cancel(notificationTag, 2006);
            this.showResultNotification();
        }
    }

    private void showStartNotification() {
        String contentTitleString = resources.getString(R.string.file_permission_start) + " " + this.file.getName();
        String tickerTextString = this.file.getName() + " " + resources.getString(R.string.file_permission_start_progress);
        Notification notification = new Notification(R.drawable.success, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitleString, tickerTextString, contentIntent);
        // Ongoing, so the progress entry cannot be swiped away while the change runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notificationTag, 2006, notification);
    }

    private void showResultNotification() {
        String tickerTextString;
        int itemIcon;
        // done is true only after the guarded branch, so file is non-null here.
        if (this.done) {
            tickerTextString = resources.getString(R.string.file_permission_success) + " " + this.file.getName();
            itemIcon = R.drawable.success;
        } else {
            tickerTextString = resources.getString(R.string.file_permission_failure) + (this.file == null ? "" : " " + this.file.getName());
            itemIcon = R.drawable.failure;
        }
        Notification notification = new Notification(itemIcon, tickerTextString, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, tickerTextString, tickerTextString, contentIntent);
        // Auto-cancel, so tapping the result removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationTag, 2006, notification);

    }
}
