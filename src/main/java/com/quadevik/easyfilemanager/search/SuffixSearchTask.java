package com.quadevik.easyfilemanager.search;

import com.quadevik.easyfilemanager.device.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the files whose names end with one of the suffixes, without regard to case.
 */
public class SuffixSearchTask extends SearchTask {
    private String[] suffixes = new String[0];
    private final ArrayList<File> matches = new ArrayList<File>();

    public void setSuffixes(String[] suffixes) {
        this.suffixes = suffixes;
    }

    public ArrayList<File> getMatches() {
        return matches;
    }

    @Override
    void check(File file) {
        if (file.isFile() && FileUtils.endsWithAny(file.getName(), suffixes)) {
            matches.add(file);
        }
    }
}
