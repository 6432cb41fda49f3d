/*
 * On-show hook that recolours an alert dialog's title text and title divider with the app's
 * dialog_title colour once the dialog's views exist.
 */
package com.quadevik.easyfilemanager.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.quadevik.easyfilemanager.R;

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
        Dialog dialog = (Dialog) dialogInterface;
        // The views are found through framework ids resolved by name at run time, and the colour
        // comes from the dialog's own context resources.
        Resources dialogRes = dialog.getContext().getResources();
        // A theme may lack either view; the one it lacks is left alone.
        View divider = dialog.findViewById(dialogRes.getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) divider.setBackgroundColor(dialogRes.getColor(R.color.dialog_title));

        // The cast assumes the view behind alertTitle is a TextView whenever it is present.
        TextView title = (TextView) dialog.findViewById(dialogRes.getIdentifier("android:id/alertTitle", null, null));
        if (title != null) title.setTextColor(dialogRes.getColor(R.color.dialog_title));
    }
}
