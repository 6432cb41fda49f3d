/*
 * Runs the search engine directly on a temporary folder, with no activity, and watches its
 * listener calls. Suffix tasks match files by extension without regard to case. Tasks linked with
 * setNext run one after another in the order they were linked. A name task stopped from inside
 * onProgress ends early, keeping the matches found so far. The engine works off the test thread,
 * so every test waits on the recorded events before asserting.
 */
package com.quadevik.easyfilemanager.search;

import com.quadevik.easyfilemanager.device.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quadevik.easyfilemanager.main.AppTestCase.waitUntil;
import static com.quadevik.easyfilemanager.main.AppTestCase.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalSearchEngineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records the listener calls, in order, as "event name-of-root". */
    static class Recorder implements SearchListener {
        /**
         * Listener calls arrive off the test thread, so the list is synchronized.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void onStarted(SearchTask task) {
            events.add("started " + new File(task.getRootPath()).getName());
        }

        public void onProgress(SearchTask task) {
        }

        public void onFinished(SearchTask task) {
            events.add("finished " + new File(task.getRootPath()).getName() + " " + task.isStopped());
        }
    }

    private SuffixSearchTask task(File root, String[] suffixes, SearchListener listener) {
        SuffixSearchTask task = new SuffixSearchTask();
        task.setRootPath(root.getPath());
        task.setSuffixes(suffixes);
        task.addListener(listener);
        return task;
    }

    @Test
    public void suffixesMatchFilesWithoutRegardToCase() throws Exception {
        write(new File(folder.getRoot(), "A.JPG"), "1");
        write(new File(folder.getRoot(), "x/y/b.jpeg"), "1");
        write(new File(folder.getRoot(), "c.jpgx"), "1");
        new File(folder.getRoot(), "album.jpg").mkdir();
        Recorder recorder = new Recorder();
        SuffixSearchTask task = task(folder.getRoot(), FileUtils.IMAGE_SUFFIXES, recorder);
        LocalSearchEngine.getInstance().search(task);
        // Two events, started and finished, mark the end of one task.
        waitUntil(() -> recorder.events.size() == 2);
        List<String> names = new ArrayList<String>();
        for (File f : task.getMatches()) {
            names.add(f.getName());
        }
        Collections.sort(names);
        // A.JPG matches despite its case and b.jpeg is found two levels down; c.jpgx does not end
        // in a suffix, and album.jpg is a folder, so neither is listed.
        assertEquals("[A.JPG, b.jpeg]", names.toString());
    }

    @Test
    public void chainedTasksRunInTurnEachStoppedBeforeItFinishes() throws Exception {
        Recorder recorder = new Recorder();
        SearchTask first = task(folder.newFolder("one"), FileUtils.AUDIO_SUFFIXES, recorder);
        SearchTask second = task(folder.newFolder("two"), FileUtils.VIDEO_SUFFIXES, recorder);
        SearchTask third = task(folder.newFolder("three"), FileUtils.DOCUMENT_SUFFIXES, recorder);
        first.setNext(second);
        second.setNext(third);
        LocalSearchEngine.getInstance().search(first);
        // Three chained tasks give six events.
        waitUntil(() -> recorder.events.size() == 6);
        // The events never interleave: each task finishes before the next starts, and each reports
        // isStopped true when it finishes.
        assertEquals("[started one, finished one true, started two, finished two true, started three, finished three true]",
                recorder.events.toString());
    }

    @Test
    public void stoppingEndsTheWalkWithWhatWasFound() throws Exception {
        for (int i = 0; i < 20; i++) {
            write(new File(folder.getRoot(), "d" + i + "/song.mp3"), "1");
        }
        final NameSearchTask task = new NameSearchTask();
        task.setRootPath(folder.getRoot().getPath());
        task.setKeyword("song");
        Recorder recorder = new Recorder() {
            @Override
            public void onProgress(SearchTask t) {
                // Stops the walk as soon as it moves below the root folder.
                if (!((NameSearchTask) t).getCurrentPath().equals(folder.getRoot().getPath())) {
                    t.setStopped(true);
                }
            }
        };
        task.addListener(recorder);
        LocalSearchEngine.getInstance().search(task);
        waitUntil(() -> recorder.events.size() == 2);
        // Each of the 20 subfolders holds one song.mp3, so fewer than 20 matches shows the walk
        // ended early.
        assertTrue(task.getExactMatches().size() + task.getPartialMatches().size() < 20);
    }
}
