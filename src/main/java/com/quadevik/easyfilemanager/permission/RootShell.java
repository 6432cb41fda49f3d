package com.quadevik.easyfilemanager.permission;

import com.quadevik.easyfilemanager.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Process-wide root shell. checkRoot starts su in the background; the shell is ready once it
 * answers as uid 0. Commands run one at a time, whatever thread they come from.
 */
public class RootShell {
    private static RootShell instance;

    private volatile boolean ready = false;
    private volatile boolean checking = false;
    private Process process;
    private Writer input;
    private BufferedReader output;
    private int commandCount = 0;

    public static synchronized RootShell getInstance() {
        if (instance == null) {
            instance = new RootShell();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized void checkRoot() {
        if (ready || checking) {
            return;
        }
        checking = true;
        ThreadManager.runInThread(new Runnable() {
            @Override
            public void run() {
                openShell();
            }
        });
    }

    private void openShell() {
        try {
            process = new ProcessBuilder("su").redirectErrorStream(true).start();
            input = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
            output = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            RootCommand command = new RootCommand("id");
            run(command);
            ready = command.isFinished() && !command.getOutput().isEmpty()
                    && command.getOutput().get(0).contains("uid=0");
        } catch (IOException e) {
            ready = false;
        }
        if (!ready && process != null) {
            process.destroy();
        }
        checking = false;
    }

    /**
     * Does nothing while the shell is not ready; the command then stays unfinished.
     */
    public synchronized void execute(RootCommand command) {
        if (ready && command != null) {
            try {
                run(command);
            } catch (IOException e) {
                ready = false;
            }
        }
    }

    // Writes the script and an end marker, then reads every line up to the marker.
    private void run(RootCommand command) throws IOException {
        String marker = "--end-of-command-" + (++commandCount) + "--";
        input.write(command.script + "\necho " + marker + "\n");
        input.flush();
        String line;
        while ((line = output.readLine()) != null) {
            if (line.endsWith(marker)) {
                String rest = line.substring(0, line.length() - marker.length());
                if (rest.length() > 0) {
                    command.getOutput().add(rest);
                }
                command.finish();
                return;
            }
            command.getOutput().add(line);
        }
        throw new IOException("root shell closed");
    }
}
