/*
 * Callbacks that CommandManager calls on the thread running a StartCommandTask, just before and
 * just after a Command's execute.
 */
package com.quadevik.easyfilemanager.operations;

import com.quadevik.easyfilemanager.notification.Command;

public interface CommandListener {

    void onCommandStarted(Command command);

    void onCommandFinished(Command command);
}
