/*
 * Abstract file operation run by CommandManager: a subclass does its work in execute and records
 * the outcome in done, while taskId, groupId and resultCode let listeners tell commands apart.
 */
package com.quadevik.easyfilemanager.notification;

import android.content.Context;

public abstract class Command {
    protected Context context;
    protected int taskId = -1;
    protected int groupId = -1;
    /**
     * Subclasses such as DeleteCommand (1000) and CompressCommand (1006) replace this default in
     * their constructors.
     */
    protected int resultCode = -1000;
    /**
     * Set by execute; read it once onCommandFinished has fired.
     */
    protected boolean done = false;

    public Command(Context context, int taskId, int groupId) {
        this.context = context;
        this.taskId = taskId;
        this.groupId = groupId;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public boolean isDone() {
        return this.done;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public abstract void execute();
}
