/*
 * Click handler for the action menu list: it calls initFragmentCallback on the activity, then
 * passes the clicked position to the activity's eventListener.
 */
package com.quadevik.easyfilemanager.main;

import android.content.DialogInterface;

class MenuChoiceListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    MenuChoiceListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // This runs before eventListener is read, so the callback setup always precedes
        // dispatching the choice.
        this.activity.initFragmentCallback();
        this.activity.eventListener.onResult(which);
    }
}
