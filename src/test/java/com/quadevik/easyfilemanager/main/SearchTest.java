/*
 * Exercises the name search reached from the action_new_folder button on the Local page: its
 * dialog names the folder being searched, the results replace the listing, and back returns to
 * that folder. The helper fills the dialog's edit box and confirms it. An empty keyword is refused
 * with a toast before any search task is made.
 */
package com.quadevik.easyfilemanager.main;

import android.app.AlertDialog;
import android.widget.EditText;

import com.quadevik.easyfilemanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search button: a name search in the current folder and below.
 */
public class SearchTest extends AppTestCase {

    /**
     * Opens the search dialog, types the keyword and confirms it; the results then have to be
     * awaited.
     */
    private void search(String keyword) {
        click(R.id.action_new_folder);
        ((EditText) shadowOf((AlertDialog) latestDialog()).getView()).setText(keyword);
        clickButton(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void listsExactMatchesBeforePartialOnesBelowTheCurrentFolder() throws Exception {
        write(new File(root, "Work/sub/my-report.txt"), "1");
        write(new File(root, "Work/REPORT"), "1");
        write(new File(root, "Work/plan.txt"), "1");
        write(new File(root, "Home/report"), "1");
        start();
        tap(localList(), "Work");
        waitForListing(3);
        click(R.id.action_new_folder);
        // The search dialog's message is the folder that will be searched.
        assertEquals(new File(root, "Work").getPath(), shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        clickButton(AlertDialog.BUTTON_NEGATIVE);

        search("report");
        // Waits for both matches and for the progress dialog to close, so the list is final before
        // the order is checked.
        waitUntil(() -> localList().getCount() == 2 && !activity.progressDialog.isShowing());
        // REPORT equals the keyword without regard to case and comes first; my-report.txt only
        // contains it. Home/report lies outside Work and is not found.
        assertEquals("REPORT", ((File) localList().getItemAtPosition(0)).getName());
        assertEquals("my-report.txt", ((File) localList().getItemAtPosition(1)).getName());

        // Back leaves the results for the folder.
        activity.onBackPressed();
        // Work lists sub, REPORT and plan.txt, so 3.
        waitForListing(3);
        assertEquals(new File(root, "Work").getPath(), activity.localFragment.getTitle());
    }

    @Test
    public void emptyKeywordOnlyShowsAToast() {
        start();
        search("");
        assertEquals(activity.getString(R.string.file_name_not_empty), ShadowToast.getTextOfLatestToast());
        // No search task is created for an empty keyword.
        assertEquals(null, activity.searchTask);
    }
}
