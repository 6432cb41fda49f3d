package com.quadevik.easyfilemanager.local;

import android.content.Context;
import android.os.Bundle;

import com.quadevik.easyfilemanager.dispatch.Dispatcher;
import com.quadevik.easyfilemanager.notification.NewFileTask;
import com.quadevik.easyfilemanager.operations.CommandManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Dispatcher of the Local page. Request 1 lists the folder whose path it gets and hands the files,
 * folders first and then by name, to the fragment as result 1 with that path. Request -2 submits a
 * NewFileTask for the name in its Bundle in the fragment's current folder.
 */
public class LocalFileRequest extends Dispatcher {
    private LocalFileFragment fragment;

    public LocalFileRequest(Context context) {
        super(context);
    }

    public void setFragment(LocalFileFragment fragment) {
        this.fragment = fragment;
        addListener(fragment);
    }

    @Override
    protected Object execute(int what, boolean sync, int arg1, Object extra) {
        switch (what) {
            case 1:
                String path = (String) extra;
                File[] children = new File(path).listFiles();
                ArrayList<File> files = new ArrayList<File>();
                if (children != null) {
                    Arrays.sort(children, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            if (a.isDirectory() != b.isDirectory()) {
                                return a.isDirectory() ? -1 : 1;
                            }
                            return a.getName().compareToIgnoreCase(b.getName());
                        }
                    });
                    files.addAll(Arrays.asList(children));
                }
                dispatchOnMain(1, 0, -1, -1, files, path);
                break;
            case -2:
                if (fragment != null && extra instanceof Bundle) {
                    Bundle data = (Bundle) extra;
                    File file = new File(fragment.getTitle(), data.getString("key_localrequest_newfilename"));
                    NewFileTask task = new NewFileTask(context, fragment.hashCode(), file,
                            data.getBoolean("key_localrequest_isdirectory"));
                    CommandManager.getInstance(context).submit(task);
                }
                break;
        }
        return null;
    }
}
