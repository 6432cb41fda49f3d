package com.quadevik.easyfilemanager.callback;

/**
 * Receives one int result, such as the index of a chosen menu item.
 */
public interface IntCallback {
    void onResult(int result);
}
