/*
 * Abstract request hub whose subclasses implement execute. Callers reach it either synchronously
 * through request and requestWithArgs, or on a worker thread through runTask and postTask. Results
 * for listeners travel through dispatchOnMain, which posts a NotifyTask to the main looper so that
 * each EventListener is called on the UI thread.
 */
package com.quadevik.easyfilemanager.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadevik.easyfilemanager.thread.ThreadManager;

import java.util.ArrayList;

public abstract class Dispatcher {
    /**
     * Package-private so NotifyTask can walk it; it holds EventListener objects.
     */
    ArrayList listeners = new ArrayList();
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected Context context;

    public Dispatcher(Context context) {
        this.context = context;
    }

    public Object request(int what) {
        return this.requestWithArgs(what, -1, null);
    }

    public Object requestWithArgs(int what, int arg1, Object extra) {
        // Returns whatever the subclass's execute returns, computed on the caller's thread.
        return this.execute(what, true, arg1, extra);
    }

    public void runTask(int what) {
        this.postTask(what, -1, null);
    }

    public void postTask(int what, int arg1, Object extra) {
        // The value execute returns is dropped on this path, so a background result reaches nobody
        // unless execute sends it on, for instance with dispatchOnMain.
        ThreadManager.runWithPriority(new ExecuteTask(this, what, arg1, extra), 10);
    }

    public void addListener(EventListener listener) {
        // Null and duplicate listeners are ignored.
        if(this.listeners != null && listener != null)
            synchronized(this.listeners) {
                if(this.listeners != null && !this.listeners.contains(listener))
                    this.listeners.add(listener);

            }
    }

    public void notifyListeners(int what, int arg1) {
        this.dispatchOnMain(what, arg1, -1, -1, null, null);
    }

    public void dispatchOnMain(int what, int arg1, int arg2, int arg3, Object extra1, Object extra2) {
        if(this.handler != null) {
            this.handler.post(new NotifyTask(this, what, arg1, arg2, arg3, extra1, extra2));
        }

    }

    /**
     * sync is true when called directly, false when run on a background thread.
     */
    protected abstract Object execute(int what, boolean sync, int arg1, Object extra);
}
