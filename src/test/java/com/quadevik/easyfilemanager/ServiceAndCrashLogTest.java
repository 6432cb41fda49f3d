/*
 * Robolectric tests of two startup pieces: MainService must add one 1x1-pixel window when created
 * and remove it when destroyed, and CrashReport, once started, must write the uncaught exception
 * and its stack trace into a single file under the log folder and still pass the exception on to
 * the handler that was default before it.
 */
package com.quadevik.easyfilemanager;

import android.content.Context;
import android.view.WindowManager;

import com.quadevik.easyfilemanager.constants.StoragePaths;
import com.quadevik.easyfilemanager.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndCrashLogTest {

    @Test
    public void serviceHoldsAOnePixelWindowUntilDestroyed() {
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        // The shadow records every view added through the service's window manager, so its list
        // size counts the service's windows.
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
                (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.getViews().get(0).getLayoutParams();
        assertEquals(1, params.width);
        assertEquals(1, params.height);
        service.destroy();
        assertEquals(0, windows.getViews().size());
    }

    @Test
    public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
        // Old logs are removed first so the later count of exactly one file reflects only this
        // crash.
        File[] old = new File(StoragePaths.LOG_DIR).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // Installed before CrashReport.start so it is the handler CrashReport replaces; the one
        // entry expected in handedOn shows the exception is passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        new CrashReport().start(RuntimeEnvironment.getApplication());
        RuntimeException crash = new RuntimeException("disk on fire");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, handedOn.size());
        File[] logs = new File(StoragePaths.LOG_DIR).listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("java.lang.RuntimeException: disk on fire"));
        // The test method's name appears only in the stack trace, so this checks the trace was
        // logged as well as the message.
        assertTrue(log.contains("uncaughtExceptionIsLoggedThenHandedOn"));
    }
}
