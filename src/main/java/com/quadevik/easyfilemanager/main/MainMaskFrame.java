/*
 * RelativeLayout that captures every touch gesture for itself: onInterceptTouchEvent always
 * returns true, so no child ever receives touch events while it covers the screen, and each
 * interception is logged at info level.
 */
package com.quadevik.easyfilemanager.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 类描述：拦截事件
 */
public class MainMaskFrame extends RelativeLayout {

    public MainMaskFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MainMaskFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMaskFrame(Context context) {
        super(context);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("zhangsan", "MainMaskFrame -- onInterceptTouchEvent");
        return true;
    }

}
