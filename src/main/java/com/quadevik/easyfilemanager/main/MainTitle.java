/*
 * Plain RelativeLayout subclass with no added behavior; its constructors only forward to the
 * parent ones, so it can be inflated from layout XML.
 */
package com.quadevik.easyfilemanager.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MainTitle extends RelativeLayout {

    public MainTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MainTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTitle(Context context) {
        super(context);
    }

}
