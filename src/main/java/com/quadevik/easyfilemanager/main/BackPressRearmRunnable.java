/*
 * Runnable that, when run, sets the activity's backPressArmed flag back to true.
 */
package com.quadevik.easyfilemanager.main;

class BackPressRearmRunnable implements Runnable
{
    final MainActivity activity;

    BackPressRearmRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.backPressArmed = true;
    }
}
