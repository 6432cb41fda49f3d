/*
 * Runnable that carries one postTask request to a worker thread and there calls the owner's
 * execute with sync set to false, discarding its result.
 */
package com.quadevik.easyfilemanager.dispatch;

class ExecuteTask implements Runnable {
    final Dispatcher owner;
    final int what;
    final int arg1;
    final Object extra;

    ExecuteTask(Dispatcher owner, int what, int arg1, Object extra) {
        this.owner = owner;
        this.what = what;
        this.arg1 = arg1;
        this.extra = extra;
    }

    @Override
    public void run() {
        this.owner.execute(this.what, false, this.arg1, this.extra);
    }
}
