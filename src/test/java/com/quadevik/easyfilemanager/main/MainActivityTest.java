/*
 * Launches the main activity under Robolectric and checks its shell: the launcher entry, the Local
 * and Category tabs with their pager pages, tab colours and toolbar buttons, opening folders and
 * files, the back button, refresh, and exit. It also checks the side effects of starting: a
 * CrashReport becomes the default uncaught-exception handler and MainService is started. After an
 * exit it confirms that the destroyed pages are no longer registered as listeners with the shared
 * command manager.
 */
package com.quadevik.easyfilemanager.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.quadevik.easyfilemanager.MainService;
import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.category.CategoryFragment;
import com.quadevik.easyfilemanager.crashreport.CrashReport;
import com.quadevik.easyfilemanager.local.LocalFileFragment;
import com.quadevik.easyfilemanager.operations.CommandManager;
import com.quadevik.easyfilemanager.permission.RootShell;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void launcherStartsTwoTabsWithLocalAndCategoryPages() throws Exception {
        write(new File(root, "notes.txt"), "hi");
        new File(root, "Music").mkdir();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The package's launcher intent has to resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        start();
        assertEquals("Local", ((TextView) activity.tabsBar.tabViews.get(0)).getText().toString());
        assertEquals("Category", ((TextView) activity.tabsBar.tabViews.get(1)).getText().toString());
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof LocalFileFragment);
        assertTrue(activity.fragments.get(1) instanceof CategoryFragment);
        // The Local page lists external storage, folders first.
        assertEquals("Music", ((File) localList().getItemAtPosition(0)).getName());
        assertEquals("notes.txt", ((File) localList().getItemAtPosition(1)).getName());
        assertNotNull(activity.findViewById(R.id.category_list));

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReport);
        assertEquals(MainService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Waits for the root shell that starting the app brings up to report ready.
        waitUntil(() -> RootShell.getInstance().isReady());
    }

    @Test
    public void tabsAndSwipesSwitchPagesAndHideCreateAndSearchOnCategory() {
        start();
        TextView local = (TextView) activity.tabsBar.tabViews.get(0);
        TextView category = (TextView) activity.tabsBar.tabViews.get(1);
        // 0xFF028FD6 is the selected tab colour and 0xFF8C8C8C the unselected one.
        assertEquals(0xFF028FD6, local.getCurrentTextColor());

        category.performClick();
        // The tab click only takes effect once queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(0xFF028FD6, category.getCurrentTextColor());
        assertEquals(0xFF8C8C8C, local.getCurrentTextColor());
        // On the Category page the create and action_new_folder buttons are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.action_create_file).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.action_new_folder).getVisibility());

        // A swipe back lands on the Local page the same way.
        activity.viewPager.setCurrentItem(0);
        // Moving the pager directly must update the tab colours and buttons the same way a tab
        // click does.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF028FD6, local.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_create_file).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_new_folder).getVisibility());
    }

    @Test
    public void foldersOpenFilesOpenInViewerAndBackGoesUpThenLeavesOnSecondPress() throws Exception {
        write(new File(root, "Pictures/cat.jpg"), "jpeg");
        start();
        tap(localList(), "Pictures");
        waitForListing(1);
        // The Local page's title is the full path of the folder shown.
        assertEquals(new File(root, "Pictures").getPath(), activity.localFragment.getTitle());

        tap(localList(), "cat.jpg");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A file is opened with ACTION_VIEW, with the type taken from .jpg and the data pointing
        // to the file.
        assertEquals("image/jpeg", view.getType());
        assertEquals(new File(root, "Pictures/cat.jpg").getPath(), view.getData().getPath());

        activity.onBackPressed();
        waitForListing(1);
        assertEquals(root.getPath(), activity.localFragment.getTitle());
        // Back inside a folder goes up a level and does not close the activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // At root the first back press only shows the exit toast; a second press soon after
        // finishes the activity.
        assertEquals(activity.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtRootAfterTwoSecondsAsksAgain() {
        start();
        activity.onBackPressed();
        // Idling 2100 ms lets the window for a second press run out, so the next press counts as a
        // first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refreshReloadsTheCurrentPage() throws Exception {
        start();
        // The file is written after the first listing, so it appears only once
        // action_clear_selection reloads the page.
        write(new File(root, "new.txt"), "x");
        click(R.id.action_clear_selection);
        waitForListing(1);
        assertEquals("new.txt", ((File) localList().getItemAtPosition(0)).getName());
    }

    @Test
    public void exitAsksFirstThenStopsTheServiceAndCloses() throws Exception {
        start();
        click(R.id.action_exit);
        assertEquals(activity.getString(R.string.prompt_exit_content), shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        // Declining the exit prompt dismisses it and leaves the activity running.
        clickButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.action_exit);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // Confirming finishes the activity and also stops MainService.
        assertTrue(activity.isFinishing());
        assertEquals(MainService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // Once destroyed, the pages no longer listen to the process-wide command manager.
        Object local = activity.fragments.get(0), category = activity.fragments.get(1);
        // The activity is destroyed by hand and the controller cleared, so the check below sees
        // the state after destruction.
        controller.pause().stop().destroy();
        controller = null;
        // The listeners field of the CommandManager singleton is private, so it is read through
        // reflection.
        Field field = CommandManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(CommandManager.getInstance(activity));
        assertFalse(listeners.contains(local) || listeners.contains(category));
    }
}
