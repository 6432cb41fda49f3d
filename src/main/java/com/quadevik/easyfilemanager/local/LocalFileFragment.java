/*
 * Each load records the path, posts request 1 to the dispatcher and brackets the wait with events,
 * and onResult fills the adapter only when the result's path still equals currentPath.
 * showSearchResults swaps in a result list and sets showingResults, which isActive checks so that
 * back returns to the folder first. Finished commands are moved onto a main-looper Handler before
 * reloading. setRequest must be called before the view is made, or load requests nothing and the
 * list stays empty.
 */
package com.quadevik.easyfilemanager.local;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadevik.easyfilemanager.BaseFragment;
import com.quadevik.easyfilemanager.FragmentListener;
import com.quadevik.easyfilemanager.R;
import com.quadevik.easyfilemanager.category.CategoryDetailAdapter;
import com.quadevik.easyfilemanager.constants.StoragePaths;
import com.quadevik.easyfilemanager.device.FileUtils;
import com.quadevik.easyfilemanager.notification.Command;
import com.quadevik.easyfilemanager.operations.CommandListener;

import java.io.File;
import java.util.ArrayList;

/**
 * The Local page: lists one folder, starting at external storage. A folder tapped opens, a file
 * tapped opens in a viewer, and a long press sends event 0 with the file for the action menu.
 * Around a load it sends operations 1 and 2, and operation 3 when files changed.
 */
public class LocalFileFragment extends BaseFragment implements CommandListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private CategoryDetailAdapter adapter;
    /**
     * Starts at the storage root, which isActive also treats as the place where back stops going
     * up.
     */
    private String currentPath = StoragePaths.EXTERNAL_STORAGE_PATH;
    private boolean showingResults = false;
    /**
     * Operation 3 is sent once after the first listing arrives, and after that only when commands
     * finish.
     */
    private boolean firstListing = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setRequest(LocalFileRequest request) {
        setDispatcher(request);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentListener) {
            addListener((FragmentListener) activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_local, null);
        adapter = new CategoryDetailAdapter(getActivity().getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        load(currentPath);
        return listView;
    }

    private void load(String path) {
        currentPath = path;
        showingResults = false;
        // Without a dispatcher nothing is requested, but currentPath and showingResults are still
        // updated.
        if (dispatcher != null) {
            dispatchEvent(0, 1, -1);
            dispatcher.postTask(1, -1, path);
        }
    }

    @Override
    public void onResult(int what, int arg1, int arg2, int arg3, Object files, Object path) {
        // The path check drops a late listing for a folder already left: tapping folder a and then
        // b quickly shows only b, because a's result no longer matches currentPath.
        if (what == 1 && currentPath.equals(path) && adapter != null) {
            adapter.setFiles((ArrayList<File>) files);
            adapter.notifyDataSetChanged();
            dispatchEvent(0, 2, -1);
            if (firstListing) {
                firstListing = false;
                dispatchEvent(0, 3, -1);
            }
        }
    }

    public void showSearchResults(ArrayList<File> results) {
        if (adapter != null) {
            showingResults = true;
            adapter.setFiles(results);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitle() {
        return currentPath;
    }

    @Override
    public void reload() {
        load(currentPath);
    }

    /**
     * Back leaves search results for the folder, else goes up one folder; false at the storage
     * root.
     */
    @Override
    public boolean isActive() {
        if (showingResults) {
            load(currentPath);
            return true;
        }
        if (!currentPath.equals(StoragePaths.EXTERNAL_STORAGE_PATH)) {
            // Going up from /sdcard/x/y loads /sdcard/x; once currentPath equals the root path,
            // the next back returns false.
            load(new File(currentPath).getParent());
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is read as its File, and the same tag goes out with the long-press event.
        File file = (File) view.getTag();
        if (file.isDirectory()) {
            load(file.getPath());
        } else {
            FileUtils.openFile(getActivity().getApplicationContext(), file);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no click follows it.
        dispatchEventFull(0, 0, -1, -1, -1, view.getTag(), null);
        return true;
    }

    @Override
    public void onCommandStarted(Command command) {
    }

    /**
     * Commands of the Local page (task or group id 0, or this fragment's NewFileTask) reload the
     * folder on the main thread and tell that files changed.
     */
    @Override
    public void onCommandFinished(Command command) {
        // hashCode is the group id that LocalFileRequest gives the NewFileTask it makes for this
        // fragment, so files created here reload this list.
        if (command.getTaskId() == 0 || command.getGroupId() == 0 || command.getGroupId() == hashCode()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be detached by the time the post runs, and then nothing is
                    // loaded.
                    if (getActivity() != null) {
                        load(currentPath);
                        dispatchEvent(0, 3, -1);
                    }
                }
            });
        }
    }
}
