/*
 * Creates one file or directory and reports it in the notification bar. execute checks its inputs,
 * posts an ongoing progress notice, tries FileUtils.createFile and, if that fails,
 * FileShell.create, then removes the progress notice and posts a result notice. Both notices share
 * one tag and the id 2004, so the result takes the place of the progress entry. The inherited done
 * field carries the outcome that showResultNotification reads.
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

/**
 * Create a new File.
 */
public class NewFileTask extends Command {

	private Resources resources;
	private NotificationManager notificationManager;
	/**
	 * Used with id 2004 for both notices; every NewFileTask uses the same pair, so a later task's
	 * notice replaces an earlier one's.
	 */
	private String notificationTag;
	
	/**
	 * The file to create
	 */
	private File file;
	/**
	 * True asks for a directory, false for a plain file; both creation calls receive it.
	 */
	private boolean directory;
	
	public NewFileTask(Context context, int listenerHashCode, File file,
			boolean directory) {
		super(context, -1, listenerHashCode);
		this.notificationTag = "com.quadevik.easyfilemanager.fileoperate.NewFileCommand";
		this.resultCode = 1004;
		this.file = file;
		this.directory = directory;
		this.resources = this.context.getResources();
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public File getFile() {
		return file;
	}

	@Override
	public void execute() {
		// A missing dependency, or a file that already exists, ends the task as failed before
		// directory is read, and a failure notification is still posted.
		if (file == null || file.exists() || context == null
				|| resources == null || notificationManager == null) {
			done = false;
			showResultNotification();
			return;
		}
		showProgressNotification();
		// The shell attempt runs only when the direct attempt returns false.
		done = FileUtils.createFile(file, directory);
		if (!done) {
			done = FileShell.create(file, directory);
		}
		notificationManager.cancel(notificationTag, 2004);
		showResultNotification();
	}

	private void showProgressNotification() {
		String title = resources
				.getString(R.string.notification_new_file_title)
				+ " " + file.getName();
		String content = file.getName() + " "
				+ resources.getString(R.string.notification_new_file_content);
		Notification notification = new Notification(R.drawable.ic_progress,
				content, System.currentTimeMillis());
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT makes every notice built this way share one
		// PendingIntent to MainActivity, updated in place.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		/*
		 * This notification can't be dismissed by the user
		 */
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(notificationTag, 2004, notification);
	}

	private void showResultNotification() {
		String title = null;
		String content = null;
		int icon;
		// Success also uses the progress icon, and title and content are the same text.
		if (done) {
			title = resources
					.getString(R.string.notification_new_file_title_success)
					+ " " + file.getName();
			content = title;
			icon = R.drawable.ic_progress;
		} else {
			// file can be null here only on the early-failure path of execute, so the name is
			// added only when it exists.
			title = resources
					.getString(R.string.notification_new_file_title_failed)
					+ (file == null ? "" : " " + file.getName());
			content = title;
			icon = R.drawable.ic_failed;
		}
		Notification notification = new Notification(icon, content,
				System.currentTimeMillis());
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		// Removed once tapped, unlike the ongoing progress notice.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		/*
		 * Clicking this will go to the app home view
		 */
		notificationManager.notify(notificationTag, 2004, notification);
	}
	

}
