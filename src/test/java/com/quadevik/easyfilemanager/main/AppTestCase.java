/*
 * Base for UI tests: before each test the external storage root is emptied, start launches
 * MainActivity and waits for its first listing, and helpers find, tap and long-press Local-page
 * rows by file name, click dialog buttons and views, and poll conditions while draining the main
 * looper. Each helper that acts idles the main looper afterward so posted work settles before the
 * next assertion, and after each test a started activity is taken through pause, stop and destroy.
 */
package com.quadevik.easyfilemanager.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.constants.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: MainActivity started from the launcher intent, on real files in
 * Robolectric's external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * External storage root, recreated empty before every test.
     */
    protected File root;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void emptyStorage() {
        root = new File(StoragePaths.EXTERNAL_STORAGE_PATH);
        // Deleting and recreating keeps files from one test out of the next, whose counts expect
        // only what it wrote.
        deleteTree(root);
        root.mkdirs();
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void deleteTree(File f) {
        // listFiles is null for a plain file or missing folder, so recursion stops there and the
        // entry itself is deleted.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        f.delete();
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // Results arrive from background threads, so between checks the loop sleeps 10 ms and
        // idles the main looper to run what they posted; after 15 seconds it fails.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turned into an assertion error so callers need not declare InterruptedException.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static File write(File file, String text) throws IOException {
        // Parent folders are made first so nested paths such as DCIM/deep/B.PNG can be written.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    protected MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        // The expected count is the number of entries under root now, so files must be written
        // before start is called.
        waitForListing(root.list().length);
        return activity;
    }

    protected ListView localList() {
        return (ListView) activity.findViewById(R.id.local_list);
    }

    /** Waits until the Local page lists count items and its loading dialog is gone. */
    protected void waitForListing(int count) {
        // Relies on a dialog having been shown, as getLatestDialog returns the most recent one
        // created.
        waitUntil(() -> localList().getCount() == count && !ShadowDialog.getLatestDialog().isShowing());
    }

    protected int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
                return i;
            }
        }
        // fail throws, so the -1 is never returned.
        fail(name + " is not listed");
        return -1;
    }

    protected View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected void tap(ListView list, String name) {
        int position = position(list, name);
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void longPress(ListView list, String name) {
        int position = position(list, name);
        // Calls the registered long-click listener directly with a fresh row view for the
        // position.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses an item of the Local page and picks an action of its menu. */
    protected void chooseAction(String name, int action) {
        longPress(localList(), name);
        // action is the item index within the menu dialog the long press opened.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
