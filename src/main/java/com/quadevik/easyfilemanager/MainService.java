/*
 * Service that, when created, either enters the foreground with a bare notification (below API 18)
 * or places a 1x1 transparent window over other apps (API 18 and up). onDestroy undoes whichever
 * of the two was set up and then ends the whole process.
 */
package com.quadevik.easyfilemanager;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class MainService extends Service {
    private View overlayView = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null means the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if(Build.VERSION.SDK_INT < 18) {
            Notification notification = new Notification();
            notification.flags = -1;
            try {
                // A NullPointerException here is logged and the service carries on without
                // foreground status.
                startForeground(1000, notification);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            this.addOverlay();
        }
    }

    private void addOverlay() {
        Context context = this.getApplicationContext();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        overlayView = new TextView(context);
        // Color.alpha(0) evaluates to 0, so the background color is 0, which is fully transparent.
        overlayView.setBackgroundColor(Color.alpha(0));

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = 1;
        params.width = 1;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 300;
        params.y = 10;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;

        windowManager.addView(overlayView, params);
    }

    private void removeOverlay() {
        // overlayView is only set by addOverlay, so below API 18 nothing is removed.
        if(overlayView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(overlayView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopForeground(true);

        this.removeOverlay();

        // Ends the process, so every other component of the app running in it stops too.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
