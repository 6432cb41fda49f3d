package com.quadevik.easyfilemanager.browser;

import android.os.Handler;
import android.os.Message;

/**
 * Puts the opened text into the editor, and closes the progress dialog once a save ends.
 */
class EditorHandler extends Handler {
    final TextEditorActivity activity;

    EditorHandler(TextEditorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case TextFileManager.OPENED:
                activity.editText.setText((String) msg.obj);
                break;
            case TextFileManager.SAVED:
                activity.dismissProgress();
                break;
        }
    }
}
