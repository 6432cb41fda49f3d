package com.quadevik.easyfilemanager.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.TextView;

/**
 * Runs once the dialog is shown, so the platform title divider and title views can be found by
 * name. Both get the same colour resource.
 */
class DialogThemeListener implements DialogInterface.OnShowListener
{
    final MainActivity activity;

    DialogThemeListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        Object dialog = dialogInterface;
        Resources dialogRes = ((Dialog) dialog).getContext().getResources();
        ((Dialog) dialog).findViewById(dialogRes.getIdentifier("android:id/titleDivider", null, null)).setBackgroundColor(dialogRes.getColor(2131099651));

        ((TextView) ((Dialog) dialog).findViewById(dialogRes.getIdentifier("android:id/alertTitle", null, null))).setTextColor(dialogRes.getColor(2131099651));
    }
}
