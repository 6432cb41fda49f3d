package com.quadevik.easyfilemanager.search;

import com.quadevik.easyfilemanager.thread.ThreadManager;

import java.io.File;

/**
 * Walks a task's root folder and everything below it off the main thread, telling the listeners
 * that it started, each folder it reaches and that it finished, then runs the task's next task.
 */
public class LocalSearchEngine {
    private static LocalSearchEngine instance;

    public static synchronized LocalSearchEngine getInstance() {
        if (instance == null) {
            instance = new LocalSearchEngine();
        }
        return instance;
    }

    public void search(final SearchTask task) {
        ThreadManager.runInThread(new Runnable() {
            @Override
            public void run() {
                for (SearchTask current = task; current != null; current = current.getNext()) {
                    current.notifyListeners(0);
                    if (current.getRootPath() != null) {
                        walk(current, new File(current.getRootPath()));
                    }
                    // Marked stopped before onFinished: listeners take results only from a
                    // stopped task.
                    current.setStopped(true);
                    current.notifyListeners(2);
                }
            }
        });
    }

    private void walk(SearchTask task, File folder) {
        task.enterFolder(folder);
        task.notifyListeners(1);
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (task.isStopped()) {
                return;
            }
            task.check(child);
            if (child.isDirectory()) {
                walk(task, child);
            }
        }
    }
}
