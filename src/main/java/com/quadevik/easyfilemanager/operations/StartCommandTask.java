/*
 * Runnable that runs one submitted Command between its started and finished notifications.
 */
package com.quadevik.easyfilemanager.operations;

import com.quadevik.easyfilemanager.notification.Command;

class StartCommandTask implements Runnable {
    final CommandManager manager;
    final Command command;

    StartCommandTask(CommandManager manager, Command command) {
        this.manager = manager;
        this.command = command;
    }

    @Override
    public void run() {
        // A null command produces no events at all.
        if(this.command != null) {
            this.manager.notifyCommandStarted(this.command);
            // If execute throws, the exception leaves run and onCommandFinished is not sent.
            this.command.execute();
            this.manager.notifyCommandFinished(this.command);
        }

    }
}
