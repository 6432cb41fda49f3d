/*
 * Runnable posted to the main looper by Dispatcher.dispatchOnMain; when run, it hands its stored
 * code, arguments and objects to every registered EventListener in registration order.
 */
package com.quadevik.easyfilemanager.dispatch;

import java.util.Iterator;

class NotifyTask implements Runnable {
    final Dispatcher owner;
    final int what;
    final int arg1;
    final int arg2;
    final int arg3;
    final Object extra2;
    final Object extra1;

    NotifyTask(Dispatcher owner, int what, int arg1, int arg2, int arg3, Object extra1, Object extra2) {
        this.owner = owner;
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public void run() {
        if(this.owner.listeners != null) {
            // The lock is held through all callbacks, so a listener registered meanwhile waits and
            // is first called on a later notification.
            synchronized(this.owner.listeners) {
                if(this.owner.listeners != null) {
                    Iterator iterator = this.owner.listeners.iterator();

                    while(iterator.hasNext()) {
                        EventListener l = (EventListener)iterator.next();
                        // Dispatcher.addListener never stores null, so entries are not
                        // null-checked here.
                        l.onResult(this.what, this.arg1, this.arg2, this.arg3, this.extra1, this.extra2);
                    }
                }
            }
        }

    }
}
