/*
 * Tests that tapping a text file on the Local page starts TextEditorActivity with an intent that
 * loads its content, that saving writes the edit back while a dialog shows, and that an intent
 * with no file leaves the editor empty.
 */
package com.quadevik.easyfilemanager.browser;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.main.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TextEditorTest extends AppTestCase {

    @Test
    public void textFileOpensInTheEditorAndSaveWritesTheEdit() throws Exception {
        File notes = write(new File(root, "notes.txt"), "first line");
        start();
        tap(localList(), "notes.txt");
        // The tap only records the started intent; the editor is then built from it by hand below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Resolving through the package manager checks that the manifest routes this intent to the
        // editor, not only that the intent names it.
        assertEquals(TextEditorActivity.class.getName(), info.activityInfo.name);

        ActivityController<TextEditorActivity> editor = Robolectric.buildActivity(TextEditorActivity.class, intent).setup();
        TextEditorActivity activity = editor.get();
        assertEquals("notes.txt", ((TextView) activity.findViewById(R.id.file_name)).getText().toString());
        // The text is not there right after setup, so the test polls until it arrives.
        waitUntil(() -> activity.editText.getText().toString().equals("first line"));

        activity.editText.setText("edited");
        activity.findViewById(R.id.btn_save).performClick();
        // A dialog shows while the save runs; the file is read only after it closes.
        assertTrue(latestDialog().isShowing());
        waitUntil(() -> !latestDialog().isShowing());
        assertEquals("edited", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));
        editor.pause().stop().destroy();
    }

    @Test
    public void noFileGivesNoTextAndNoCrash() {
        TextEditorActivity activity = Robolectric.buildActivity(TextEditorActivity.class, new Intent()).setup().get();
        assertEquals("", activity.editText.getText().toString());
    }
}
