/*
 * Process-wide singleton that runs Commands off the caller's thread and tells CommandListeners
 * when each one starts and finishes. submit hands a StartCommandTask to ThreadManager.post, and
 * that task calls notifyCommandStarted, the command's execute and then notifyCommandFinished, in
 * that order. One listener list, guarded by its own monitor, is shared by all callers.
 */
package com.quadevik.easyfilemanager.operations;

import android.content.Context;

import com.quadevik.easyfilemanager.notification.Command;
import com.quadevik.easyfilemanager.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;

public class CommandManager {
    private static CommandManager instance;
    private ArrayList listeners = new ArrayList();

    /**
     * The context is neither stored nor used.
     */
    private CommandManager(Context context) {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CommandManager getInstance(Context context) {
        if(instance == null) {
            instance = new CommandManager(context);
        }

        return instance;
    }

    public void addListener(CommandListener listener) {
        // Null is not rejected here; a null entry can be added once, and the notify loops skip it.
        if(this.listeners != null)
            synchronized(this.listeners) {
                if(this.listeners != null && !this.listeners.contains(listener))
                    this.listeners.add(listener);

            }
    }

    public void removeListener(CommandListener listener) {
        if(this.listeners != null)
            synchronized(this.listeners) {
                this.listeners.remove(listener);
            }
    }

    /**
     * Listeners run on the calling thread while the lock is held, so an add or remove from another
     * thread waits until all of them have returned.
     */
    public void notifyCommandStarted(Command command) {
        if(this.listeners != null) {
            synchronized(this.listeners) {
                if(this.listeners != null) {
                    Iterator iterator = this.listeners.iterator();

                    while(iterator.hasNext()) {
                        CommandListener l = (CommandListener)iterator.next();
                        if(l != null) {
                            l.onCommandStarted(command);
                        }
                    }
                }
            }
        }

    }

    public void notifyCommandFinished(Command command) {
        if(this.listeners != null) {
            synchronized(this.listeners) {
                if(this.listeners != null) {
                    Iterator iterator = this.listeners.iterator();

                    while(iterator.hasNext()) {
                        CommandListener l = (CommandListener)iterator.next();
                        if(l != null) {
                            l.onCommandFinished(command);
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns at once; the execution and both notifications happen later through ThreadManager.
     */
    public void submit(Command command) {
        ThreadManager.post(new StartCommandTask(this, command));
    }
}
