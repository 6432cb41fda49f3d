package com.quadevik.easyfilemanager.search;

/**
 * Told by LocalSearchEngine, on its own thread, that a task started, reached a folder and finished.
 */
public interface SearchListener {
    void onStarted(SearchTask task);

    void onProgress(SearchTask task);

    void onFinished(SearchTask task);
}
