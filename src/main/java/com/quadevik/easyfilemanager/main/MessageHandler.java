/*
 * Main-thread handler that drives the name-search progress dialog from messages. Code 2000 shows
 * the dialog, 2001 updates its message with the path a NameSearchTask is scanning, and 2002 closes
 * it and hands the task's matches to the local fragment. Every message is dropped once the
 * activity is destroyed.
 */
package com.quadevik.easyfilemanager.main;

import android.os.Handler;
import android.os.Message;

import com.quadevik.easyfilemanager.search.NameSearchTask;

import java.util.ArrayList;

class MessageHandler extends Handler {
    final MainActivity activity;

    MessageHandler(MainActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        // Messages can arrive after the activity is gone; returning here keeps them from touching
        // its dialogs and fragments.
        if (this.activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case 2000:
                this.activity.showProgressDialog();

                break;
            case 2001:
                Object progress = msg.obj;
                // Progress only updates a dialog that is currently showing and only when the
                // payload is a NameSearchTask; other payloads are ignored.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && progress != null && progress instanceof NameSearchTask) {
                    NameSearchTask searchTask = (NameSearchTask) progress;
                    this.activity.progressDialog.setMessage(searchTask.getCurrentPath());
                }
                break;
            case 2002:
                Object result = msg.obj;
                this.activity.dismissProgressDialog();
                if (result != null && result instanceof NameSearchTask) {
                    NameSearchTask searchTask = (NameSearchTask) result;
                    ArrayList results = searchTask.getExactMatches();
                    // Partial matches are appended after the exact ones, so the fragment lists
                    // exact hits first.
                    results.addAll(searchTask.getPartialMatches());
                    this.activity.localFragment.showSearchResults(results);
                    // The listeners are cleared only after the results have been handed on.
                    searchTask.clearListeners();
                }

                break;
        }
    }
}
