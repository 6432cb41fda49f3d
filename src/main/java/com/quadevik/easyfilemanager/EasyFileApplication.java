/*
 * Starts a CrashReport in onCreate, so it is in place before any activity or service of the app is
 * created.
 */
package com.quadevik.easyfilemanager;

import android.app.Application;

import com.quadevik.easyfilemanager.crashreport.CrashReport;

public class EasyFileApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        CrashReport report = new CrashReport();
        report.start(this);
    }
}
