package com.quadevik.easyfilemanager.main;

/**
 * Sets backPressArmed when run; nothing here clears it.
 */
class StartupRunnable implements Runnable
{
    final MainActivity activity;

    StartupRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.backPressArmed = true;
    }
}
