package com.quadevik.easyfilemanager.permission;

import java.util.ArrayList;

/**
 * One script for the root shell, one command per line. RootShell fills the output with every line
 * the script printed, error messages included, and then marks it finished.
 */
public class RootCommand {
    final String script;
    private final ArrayList<String> output = new ArrayList<String>();
    private volatile boolean finished = false;

    public RootCommand(String script) {
        this.script = script;
    }

    public ArrayList<String> getOutput() {
        return output;
    }

    public boolean isFinished() {
        return finished;
    }

    void finish() {
        finished = true;
    }
}
