/*
 * Callback that Dispatcher's NotifyTask invokes on the main thread with a code, three integers and
 * two objects.
 */
package com.quadevik.easyfilemanager.dispatch;

public interface EventListener {

    void onResult(int what, int arg1, int arg2, int arg3, Object extra1, Object extra2);
}
