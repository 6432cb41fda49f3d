package com.quadevik.easyfilemanager.search;

import java.io.File;
import java.util.ArrayList;

/**
 * A search under one root folder. The engine hands it every file and folder it reaches; a task
 * set stopped ends its walk, and the next task, if any, runs after it.
 */
public abstract class SearchTask {
    private String rootPath;
    private final ArrayList<SearchListener> listeners = new ArrayList<SearchListener>();
    private volatile boolean stopped = false;
    private SearchTask next;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void addListener(SearchListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public SearchTask getNext() {
        return next;
    }

    public void setNext(SearchTask next) {
        this.next = next;
    }

    /** Called for each folder the walk enters, before its entries are checked. */
    void enterFolder(File folder) {
    }

    /** Called for each file and folder below the root. */
    abstract void check(File file);

    // 0 started, 1 progress, 2 finished
    void notifyListeners(int event) {
        ArrayList<SearchListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<SearchListener>(listeners);
        }
        for (SearchListener listener : copy) {
            if (event == 0) {
                listener.onStarted(this);
            } else if (event == 1) {
                listener.onProgress(this);
            } else {
                listener.onFinished(this);
            }
        }
    }
}
