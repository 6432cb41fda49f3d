/*
 * Sorts the entries LocalSearchEngine reaches into exact and partial name matches against the
 * lowercased keyword; the engine calls enterFolder for each folder it walks and check for each
 * entry, and currentPath shows the folder being walked.
 */
package com.quadevik.easyfilemanager.search;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds files and folders by name, without regard to case: exact matches are named as the
 * keyword, partial ones contain it.
 */
public class NameSearchTask extends SearchTask {
    private String keyword = "";
    /**
     * Written by the walking thread; volatile so a reader on another thread sees the latest
     * folder.
     */
    private volatile String currentPath;
    private final ArrayList<File> exactMatches = new ArrayList<File>();
    private final ArrayList<File> partialMatches = new ArrayList<File>();

    public void setKeyword(String keyword) {
        // Lowercased with a fixed locale so check compares case-insensitively; a null keyword
        // throws here.
        this.keyword = keyword.toLowerCase(Locale.US);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public ArrayList<File> getExactMatches() {
        return exactMatches;
    }

    public ArrayList<File> getPartialMatches() {
        return partialMatches;
    }

    @Override
    void enterFolder(File folder) {
        currentPath = folder.getPath();
    }

    @Override
    void check(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        // An exact match is not also added as partial; for keyword notes, Notes is exact and
        // notes.txt is partial.
        if (name.equals(keyword)) {
            exactMatches.add(file);
        } else if (name.contains(keyword)) {
            partialMatches.add(file);
        }
    }
}
