/*
 * A RelativeLayout with no added behaviour. Its three constructors forward to the superclass, and
 * the two-argument one lets layout XML inflate it.
 */
package com.quadevik.easyfilemanager.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ToolItemView extends RelativeLayout {

	public ToolItemView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	public ToolItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolItemView(Context context) {
		super(context);
	}

}
