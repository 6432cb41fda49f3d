/*
 * Drives each item command (delete, rename, copy, cut, share, permissions, compress) and the
 * create button through the real activity under Robolectric, then checks the files on disk, the
 * dialogs and toasts shown, and the result notification each command posts. Every test seeds files
 * under root before start() launches the activity, so the first listing already holds them. A
 * command is picked with chooseAction on a row of the Local list; its dialog is then confirmed
 * with clickButton. Background work is awaited with waitForListing or waitUntil before anything on
 * disk is asserted.
 */
package com.quadevik.easyfilemanager.main;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.notification.RenameFileTask;
import com.quadevik.easyfilemanager.permission.RootShell;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file commands, chosen from an item's action menu on the Local page.
 */
public class FileCommandsTest extends AppTestCase {
    /**
     * Positions passed to chooseAction to pick a command from an item's action menu, so each value
     * has to match where that command sits in the menu.
     */
    static final int DELETE = 0, RENAME = 1, COPY = 2, CUT = 3, SHARE = 4, PERMISSIONS = 5, COMPRESS = 6;

    /**
     * Reads a whole file as UTF-8, for comparing copied or moved content with what write put
     * there.
     */
    private static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Looks up the notification a command posted under its tag and id and returns its ticker text,
     * or null when nothing was posted. Each command has its own tag and id here, from 2000 for
     * delete to 2006 for permissions, so one command's result never hides another's.
     */
    private static CharSequence result(String tag, int id) {
        Notification n = notifications().getNotification(tag, id);
        return n == null ? null : n.tickerText;
    }

    @Test
    public void deleteRemovesFileAndFolderAndPostsTheResult() throws Exception {
        write(new File(root, "old.txt"), "x");
        write(new File(root, "Old/inner/deep.txt"), "y");
        start();
        chooseAction("old.txt", DELETE);
        // The confirm dialog's message is the full path of the item, not just its name.
        assertEquals(new File(root, "old.txt").getPath(), shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // The argument is the number of items left in the folder: after old.txt goes, root holds
        // only Old, so 1; after Old goes, 0.
        waitForListing(1);
        assertFalse(new File(root, "old.txt").exists());
        assertEquals("Deleted old.txt", result("com.quadevik.easyfilemanager.fileoperate.DeleteFileCommand", 2000));

        chooseAction("Old", DELETE);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitForListing(0);
        // Old holds a nested file, so this checks that a non-empty folder is removed as a whole.
        assertFalse(new File(root, "Old").exists());
    }

    @Test
    public void renameIsPrefilledRefusesBlankAndIgnoresTheSameName() throws Exception {
        write(new File(root, "a.txt"), "x");
        start();
        chooseAction("a.txt", RENAME);
        // The rename dialog opens with the current name already in the edit box.
        assertEquals("a.txt", activity.nameEdit.getText().toString());
        activity.nameEdit.setText("   ");
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // A name of spaces only is refused with a toast and no rename is attempted.
        assertEquals(activity.getString(R.string.rename_name_blank), ShadowToast.getTextOfLatestToast());

        chooseAction("a.txt", RENAME);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // Confirming the unchanged name posts nothing, so there is no event to wait for; a short
        // fixed wait lets any stray result appear before the null check.
        Thread.sleep(300);
        assertNull(result("com.quadevik.easyfilemanager.fileoperate.RenameFileCommand", 2003));

        chooseAction("a.txt", RENAME);
        activity.nameEdit.setText("b.txt");
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // The list is re-read until its first row is b.txt, which shows the rename has been
        // listed.
        waitUntil(() -> ((File) localList().getItemAtPosition(0)).getName().equals("b.txt"));
        assertFalse(new File(root, "a.txt").exists());
        assertEquals("Renamed a.txt", result("com.quadevik.easyfilemanager.fileoperate.RenameFileCommand", 2003));

        // A task without a file reports failure instead of throwing.
        new RenameFileTask(activity.getApplicationContext(), 0, null, "c.txt").execute();
        // Passing a null file still produces a failure notice under the rename command's tag and
        // id.
        assertEquals("Could not rename", result("com.quadevik.easyfilemanager.fileoperate.RenameFileCommand", 2003));
    }

    @Test
    public void copyAndCutPasteIntoAnotherFolderAndCancelHidesThePanel() throws Exception {
        write(new File(root, "a.txt"), "copy me");
        write(new File(root, "Dir/b/c.txt"), "tree");
        new File(root, "Target").mkdir();
        start();
        // second_layout is the paste panel that shows while a copy or cut is pending.
        View pastePanel = activity.findViewById(R.id.second_layout);

        chooseAction("a.txt", COPY);
        assertEquals(View.VISIBLE, pastePanel.getVisibility());
        // menu_button_two cancels the pending paste: the panel hides and the operation panel comes
        // back.
        click(R.id.menu_button_two);
        assertEquals(View.GONE, pastePanel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.operation_panel).getVisibility());

        chooseAction("a.txt", COPY);
        tap(localList(), "Target");
        // Target is still empty at this point, hence 0; after the paste it holds a.txt, hence 1.
        waitForListing(0);
        // menu_button_one pastes into the folder now shown.
        click(R.id.menu_button_one);
        assertEquals(View.GONE, pastePanel.getVisibility());
        waitForListing(1);
        assertEquals("copy me", text(new File(root, "Target/a.txt")));
        // A copy leaves the source in place, unlike the cut below.
        assertTrue(new File(root, "a.txt").exists());
        assertEquals("Copied a.txt", result("com.quadevik.easyfilemanager.fileoperate.CopyFileCommand", 2001));

        activity.onBackPressed();
        // Back at root there are three items: a.txt, Dir and Target.
        waitForListing(3);
        chooseAction("Dir", CUT);
        tap(localList(), "Target");
        waitForListing(1);
        click(R.id.menu_button_one);
        // Target now holds a.txt and the moved Dir, so 2.
        waitForListing(2);
        assertEquals("tree", text(new File(root, "Target/Dir/b/c.txt")));
        assertFalse(new File(root, "Dir").exists());
        // The cut moves the whole tree Dir/b/c.txt and then removes the source folder.
        assertEquals("Moved Dir", result("com.quadevik.easyfilemanager.fileoperate.CutFileCommand", 2002));
    }

    @Test
    public void copyOntoAnExistingItemOrAFolderIntoItselfFails() throws Exception {
        write(new File(root, "a.txt"), "new");
        write(new File(root, "Target/a.txt"), "old");
        new File(root, "Dir").mkdir();
        start();
        chooseAction("a.txt", COPY);
        tap(localList(), "Target");
        waitForListing(1);
        click(R.id.menu_button_one);
        // Target already has an a.txt, so the copy reports failure and does not overwrite.
        waitUntil(() -> "Could not copy a.txt".equals(result("com.quadevik.easyfilemanager.fileoperate.CopyFileCommand", 2001)));
        // The existing file keeps its own content.
        assertEquals("old", text(new File(root, "Target/a.txt")));

        activity.onBackPressed();
        waitForListing(3);
        chooseAction("Dir", COPY);
        // Dir is opened as the paste target for itself, which must be refused.
        tap(localList(), "Dir");
        waitForListing(0);
        click(R.id.menu_button_one);
        waitUntil(() -> "Could not copy Dir".equals(result("com.quadevik.easyfilemanager.fileoperate.CopyFileCommand", 2001)));
        // Checks that copying a folder into itself has not started nesting copies inside it.
        assertFalse(new File(root, "Dir/Dir/Dir").exists());
    }

    @Test
    public void shareOffersTheFileAndRefusesAFolder() throws Exception {
        write(new File(root, "song.mp3"), "x");
        new File(root, "Folder").mkdir();
        start();
        chooseAction("song.mp3", SHARE);
        // Sharing starts a chooser that wraps the real ACTION_SEND intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The MIME type comes from the .mp3 extension.
        assertEquals("audio/mpeg", send.getType());
        assertEquals(new File(root, "song.mp3").getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        chooseAction("Folder", SHARE);
        assertEquals(activity.getString(R.string.share_folder_refused), ShadowToast.getTextOfLatestToast());
        // A folder gets only a toast; no activity is started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void permissionsShowTheModeAndChmodTheChangeThroughTheRootShell() throws Exception {
        File script = write(new File(root, "run.sh"), "echo");
        // rw-r--r-- is 644: owner 4+2=6, group 4, others 4.
        Files.setPosixFilePermissions(script.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
        start();
        // The mode change is applied through the root shell, so the test waits until that shell is
        // ready before opening the dialog.
        waitUntil(() -> RootShell.getInstance().isReady());
        chooseAction("run.sh", PERMISSIONS);
        // The dialog shows the mode as an octal string, and each checkbox mirrors one bit of it.
        assertEquals("644", activity.permissionCode);
        assertTrue(activity.ownerReadBox.isChecked() && activity.ownerWriteBox.isChecked());
        assertFalse(activity.ownerExecuteBox.isChecked() || activity.groupWriteBox.isChecked());
        assertTrue(activity.otherReadBox.isChecked());

        activity.ownerExecuteBox.setChecked(true);
        activity.groupExecuteBox.setChecked(true);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> "Permissions changed: run.sh".equals(result("com.quadevik.easyfilemanager.fileoperate.ModifyPermissionCommand", 2006)));
        // Ticking owner and group execute turns 644 into 754, that is rwxr-xr--.
        assertEquals("rwxr-xr--", PosixFilePermissions.toString(Files.getPosixFilePermissions(script.toPath())));
    }

    @Test
    public void compressLeavesATarGzThatUnpacksToTheOriginal() throws Exception {
        write(new File(root, "Docs/a.txt"), "alpha");
        write(new File(root, "Docs/sub/b.txt"), "beta");
        start();
        chooseAction("Docs", COMPRESS);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // Root ends with Docs and Docs.tar.gz, so 2; the plain .tar made along the way must be
        // gone.
        waitForListing(2);
        assertFalse(new File(root, "Docs.tar").exists());
        Map<String, String> entries = new HashMap<String, String>();
        TarArchiveInputStream in = new TarArchiveInputStream(new GZIPInputStream(new FileInputStream(new File(root, "Docs.tar.gz"))));
        for (TarArchiveEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            // Folder entries are stored as empty strings so that only file entries carry content;
            // entry names keep the Docs/ prefix.
            entries.put(e.getName(), e.isDirectory() ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        in.close();
        assertEquals("alpha", entries.get("Docs/a.txt"));
        assertEquals("beta", entries.get("Docs/sub/b.txt"));
        assertEquals("Compressed Docs", result("com.quadevik.easyfilemanager.fileoperate.CompressTarGZipCommand", 2005));
    }

    @Test
    public void createButtonMakesAFileOrAFolderAndRefusesAnEmptyName() {
        start();
        click(R.id.action_create_file);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // Confirming with an empty name shows a toast and creates nothing.
        assertEquals(activity.getString(R.string.error_name_empty), ShadowToast.getTextOfLatestToast());

        click(R.id.action_create_file);
        ((EditText) shadowOf((AlertDialog) latestDialog()).getView()).setText("plan.txt");
        // The positive button creates a file.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        waitForListing(1);
        assertTrue(new File(root, "plan.txt").isFile());
        assertEquals("Created plan.txt", result("com.quadevik.easyfilemanager.fileoperate.NewFileCommand", 2004));

        click(R.id.action_create_file);
        ((EditText) shadowOf((AlertDialog) latestDialog()).getView()).setText("Photos");
        // The negative button of the same dialog creates a folder instead, so the listing grows to
        // 2.
        clickButton(AlertDialog.BUTTON_NEGATIVE);
        waitForListing(2);
        assertTrue(new File(root, "Photos").isDirectory());
    }
}
