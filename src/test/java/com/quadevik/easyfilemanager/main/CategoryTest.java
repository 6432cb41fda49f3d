/*
 * Tests the Category page end to end on files written under the storage root: counts and sizes per
 * row at start and after a refresh, opening a row's file list and a file from it, back navigation,
 * deleting from a row's list, the Other row's refresh, and image thumbnails. Rows are read as
 * title: count, size strings from the CategoryItem at each position, and the page is reached by
 * clicking the second tab.
 */
package com.quadevik.easyfilemanager.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.category.CategoryItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Category page: six rows counted from external storage, each opening its files.
 */
public class CategoryTest extends AppTestCase {

    private ListView categories() {
        return (ListView) activity.findViewById(R.id.category_list);
    }

    private ListView files() {
        return (ListView) activity.findViewById(R.id.file_list);
    }

    private String row(int position) {
        CategoryItem item = (CategoryItem) categories().getItemAtPosition(position);
        return item.getTitle() + ": " + item.getCountText() + ", " + item.getSizeText();
    }

    private void openCategoryPage() {
        ((TextView) activity.tabsBar.tabViews.get(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openRow(int position) {
        categories().performItemClick(row(categories(), position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsCountEachKindAtStartAndOnRefresh() throws Exception {
        // new String(new char[1024]) is 1024 NUL characters, each one byte in UTF-8, giving a
        // 1024-byte file.
        write(new File(root, "DCIM/a.jpg"), new String(new char[1024]));
        // The nested folder and upper-case suffix check that counting recurses and ignores case.
        write(new File(root, "DCIM/deep/B.PNG"), new String(new char[512]));
        write(new File(root, "song.mp3"), "12345");
        write(new File(root, "Movies/clip.MP4"), "1");
        write(new File(root, "doc.pdf"), "1");
        write(new File(root, "app.apk"), "1");
        write(new File(root, "backup.zip"), "1");
        // Other counts only 1 file here, and the last test shows a zip counts as Other, so this
        // name is expected in no row.
        write(new File(root, "unknown.xyz"), "1");
        start();
        openCategoryPage();
        // Rows fill in after the page opens; the Other row is awaited as the last one.
        waitUntil(() -> row(5).startsWith("Other: 1 files"));
        // 1024 + 512 = 1536 bytes, shown as 1.5KB.
        assertEquals("Images: 2 files, 1.5KB", row(0));
        assertEquals("Audio: 1 files, 5B", row(1));
        assertEquals("Video: 1 files, 1B", row(2));
        assertEquals("Documents: 1 files, 1B", row(3));
        assertEquals("Packages (.apk): 1 files, 1B", row(4));
        assertEquals("Other: 1 files, 1B", row(5));

        write(new File(root, "more.mp3"), "1");
        // The clear-selection action is used here to recount the rows.
        click(R.id.action_clear_selection);
        // One more 1-byte mp3 beside the 5-byte one gives 2 files and 6B.
        waitUntil(() -> row(1).equals("Audio: 2 files, 6B"));
    }

    @Test
    public void rowOpensItsFilesWhichOpenAndBackReturnsToTheRows() throws Exception {
        write(new File(root, "Docs/plan.pdf"), "12");
        start();
        openCategoryPage();
        waitUntil(() -> row(3).startsWith("Documents: 1 files"));
        openRow(3);
        assertTrue(files().isShown());
        View file = row(files(), 0);
        assertEquals("plan.pdf", ((TextView) file.findViewById(R.id.category_detail_list_item_file_name)).getText().toString());
        assertEquals("2B", ((TextView) file.findViewById(R.id.category_detail_list_file_item_file_size)).getText().toString());
        // Only checks that some date is shown, as the file's time depends on when the test runs.
        assertNotEquals("", ((TextView) file.findViewById(R.id.category_detail_list_file_item_file_date)).getText().toString());

        tap(files(), "plan.pdf");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        activity.onBackPressed();
        assertFalse(files().isShown());
        assertEquals(View.VISIBLE, categories().getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingFromACategoryListRemovesTheFileAndRecountsTheRow() throws Exception {
        write(new File(root, "a.mp3"), "1");
        write(new File(root, "b.mp3"), "22");
        start();
        openCategoryPage();
        waitUntil(() -> row(1).equals("Audio: 2 files, 3B"));
        openRow(1);
        longPress(files(), "a.mp3");
        // The long-press menu has two items; item 0 then asks for confirmation, and the positive
        // button deletes.
        assertEquals(2, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems().length);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        // Removing the 1-byte a.mp3 leaves only b.mp3's 2 bytes.
        waitUntil(() -> row(1).equals("Audio: 1 files, 2B"));
        assertFalse(new File(root, "a.mp3").exists());
        assertEquals(1, files().getCount());
        assertEquals("b.mp3", ((File) files().getItemAtPosition(0)).getName());
    }

    @Test
    public void otherRowRefreshesWithOtherFiles() throws Exception {
        write(new File(root, "a.zip"), "1");
        write(new File(root, "b.mp4"), "1");
        start();
        openCategoryPage();
        waitUntil(() -> row(5).startsWith("Other: 1 files") && row(2).startsWith("Video: 1 files"));
        openRow(5);
        write(new File(root, "c.rar"), "1");
        click(R.id.action_clear_selection);
        // The open list refreshes too, to a.zip and c.rar, while b.mp4 stays with the Video row.
        waitUntil(() -> files().getCount() == 2);
        assertEquals("Other: 2 files, 2B", row(5));
        assertFalse(((File) files().getItemAtPosition(0)).getName().endsWith(".mp4"));
    }

    @Test
    public void imageRowsGetAThumbnail() throws Exception {
        File image = new File(root, "DCIM/photo.png");
        image.getParentFile().mkdirs();
        // A real 200x120 PNG is written with ImageIO so there is a decodable image to thumbnail.
        ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", image);
        start();
        openCategoryPage();
        waitUntil(() -> row(0).startsWith("Images: 1 files"));
        openRow(0);
        View file = row(files(), 0);
        ImageView thumbnail = (ImageView) file.findViewById(R.id.category_detail_list_item_thumbnail);
        // The thumbnail is set after the row is built, so this polls for a drawable.
        waitUntil(() -> thumbnail.getDrawable() != null);
    }
}
