/*
 * Stand-in for the statistics service that MainActivity calls. The real library is not served by
 * any package registry. This one keeps what it is told in memory and sends nothing anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    static int sessionTimeOut;
    static int logSenderDelay;
    static Context resumed;

    public static void setSessionTimeOut(int seconds) {
        sessionTimeOut = seconds;
    }

    public static void setLogSenderDelayed(int seconds) {
        logSenderDelay = seconds;
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
