/*
 * Abstract fragment base that holds a Dispatcher it is given, stop and pause flags, and its own
 * list of FragmentListener objects. Callers register with addListener, and the fragment pushes
 * events to them through dispatchEvent or dispatchEventFull. The class does not define onResult,
 * so every concrete subclass has to implement the EventListener callback.
 */
package com.quadevik.easyfilemanager;

import android.support.v4.app.Fragment;

import com.quadevik.easyfilemanager.dispatch.Dispatcher;
import com.quadevik.easyfilemanager.dispatch.EventListener;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragment extends Fragment implements EventListener {
    public Dispatcher dispatcher;
    /**
     * Raw list that holds FragmentListener objects; its own monitor guards each add and each event
     * pass.
     */
    protected ArrayList listeners = new ArrayList();
    public boolean stopped = false;
    protected boolean paused = false;

    public Dispatcher getDispatcher() {
        return this.dispatcher;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void stop() {
        this.stopped = true;
    }

    /**
     * Always false here, whatever stop() set in stopped; subclasses may override.
     */
    public boolean isActive() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public void reload() {
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    public void addListener(FragmentListener listener) {
        // Null listeners and ones already in the list are ignored, so each listener gets each
        // event once.
        if(this.listeners != null && listener != null)
            synchronized(this.listeners) {
                if(this.listeners != null && !this.listeners.contains(listener))
                    this.listeners.add(listener);

            }
    }

    public void dispatchEvent(int what, int arg1, int arg2) {
        // Short form: arg3 and arg4 become -1 and both extras are null.
        this.dispatchEventFull(what, arg1, arg2, -1, -1, null, null);
    }

    /**
     * Callbacks run synchronously on the calling thread while the list's lock is held, so an
     * addListener call from another thread waits until every listener has returned.
     */
    public void dispatchEventFull(int what, int arg1, int arg2, int arg3, int arg4, Object extra1, Object extra2) {
        if(this.listeners != null) {
            synchronized(this.listeners) {
                if(this.listeners != null) {
                    Iterator iterator = this.listeners.iterator();

                    while(iterator.hasNext()) {
                        FragmentListener l = (FragmentListener)iterator.next();
                        if(l != null) {
                            l.onEvent(what, arg1, arg2, arg3, arg4, extra1, extra2);
                        }
                    }
                }
            }
        }

    }
}
