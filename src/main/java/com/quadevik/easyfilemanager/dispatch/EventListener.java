package com.quadevik.easyfilemanager.dispatch;

/**
 * Called on the main thread by NotifyTask with what, three ints and two extras.
 */
public interface EventListener {

    void onResult(int arg0, int arg1, int arg2, int arg3, Object arg4, Object arg5);
}
