package com.quadevik.easyfilemanager.crashreport;

import android.app.Application;

import com.quadevik.easyfilemanager.constants.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the time and stack trace of an uncaught exception into a file under
 * StoragePaths.LOG_DIR, then hands the exception to the handler that was there before.
 */
public class CrashReport implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    public void start(Application application) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Date now = new Date();
        File dir = new File(StoragePaths.LOG_DIR);
        dir.mkdirs();
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log";
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)));
            try {
                writer.println(now);
                ex.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // Nothing more can be done for the log.
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
