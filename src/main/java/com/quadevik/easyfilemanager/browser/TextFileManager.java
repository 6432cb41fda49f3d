/*
 * A single shared instance runs file reads and writes through ThreadManager.post and reports back
 * by Message to whatever Handler was last set. open reads the whole file as UTF-8 and sends OPENED
 * with the text in obj. save writes the text as UTF-8, replacing what the file held, and sends
 * SAVED whether or not the write worked. setHandler must come before open or save for any reply to
 * arrive, and release drops the instance so the next getInstance makes a new one.
 */
package com.quadevik.easyfilemanager.browser;

import android.content.Context;
import android.os.Handler;

import com.quadevik.easyfilemanager.device.FileUtils;
import com.quadevik.easyfilemanager.thread.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads and writes the text file of the open editor off the main thread, and tells the handler:
 * OPENED with the text, SAVED with arg1 1 when the file was written and 0 when not.
 */
public class TextFileManager {
    static final int OPENED = 1;
    static final int SAVED = 2;

    private static TextFileManager instance;
    private Handler handler;

    public static synchronized TextFileManager getInstance(Context context) {
        if (instance == null) {
            instance = new TextFileManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * A null or unreadable path sends no text.
     */
    public void open(final String path) {
        if (path == null) {
            return;
        }
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    FileUtils.writeTo(new FileInputStream(path), text);
                    send(OPENED, 0, text.toString("UTF-8"));
                } catch (IOException e) {
                    // No text for an unreadable file.
                }
            }
        });
    }

    public void save(final String path, final String text) {
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                // saved becomes true only after both write and close return, so a failure during
                // close also reports 0.
                boolean saved = false;
                if (path != null) {
                    try {
                        OutputStream out = new FileOutputStream(path);
                        try {
                            out.write(text.getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                        saved = true;
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                // SAVED goes out even for a null path or a failed write, so a listener waiting on
                // SAVED, such as the one that closes the progress dialog, hears back after every
                // save call.
                send(SAVED, saved ? 1 : 0, null);
            }
        });
    }

    private void send(int what, int arg1, Object obj) {
        // The handler is read once into a local, so a setHandler call from another thread between
        // the check and the send can't turn it null.
        Handler target = handler;
        if (target != null) {
            target.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }
}
