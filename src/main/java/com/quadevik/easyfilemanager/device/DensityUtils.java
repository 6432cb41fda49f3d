package com.quadevik.easyfilemanager.device;

import android.content.Context;

public class DensityUtils {
    /**
     * Rounds to whole pixels for the display's density, e.g. 2dp at density 1.5 gives 3.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
