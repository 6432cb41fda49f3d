package com.quadevik.easyfilemanager.browser;

import android.view.View;

/**
 * Shows the progress dialog and has the manager save the edited text to the open file.
 */
class SaveClickListener implements View.OnClickListener {
    final TextEditorActivity activity;

    SaveClickListener(TextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.fileManager != null) {
            activity.displayProgress();
            activity.fileManager.save(activity.filePath, activity.editText.getText().toString());
        }
    }
}
