/*
 * Frame layout drawing a row of equal-width tab indicators over a track bar, with one indicator
 * visible at the current index. setIndicatorCount creates the indicator image views and refresh
 * lays them out, so the drawables, heights and scale type must be set before those calls to take
 * effect. slideNext and slidePrevious swap visibility between two indicators and animate both
 * sideways by the number of slots moved. release drops the indicator list and the stored context.
 */
package com.quadevik.easyfilemanager.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ScrollTip extends FrameLayout {
    /**
     * Context passed to the constructor; it is used to build indicator views and cleared by
     * release.
     */
    private Context context = null;
    /**
     * One ImageView per slot; null until setIndicatorCount runs and again after release.
     */
    private ArrayList indicators;
    private int currentIndex = 0;
    private int indicatorCount = 1;
    /**
     * Slide animation length in milliseconds for both indicators.
     */
    private int animDuration = 200;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
    /**
     * Height in pixels of the track and of its separators; stays 0 unless set.
     */
    private int barHeight = 0;
    /**
     * Gap in pixels between adjacent slots in both the track row and the indicator row.
     */
    private int separatorWidth = 0;
    private Drawable indicatorDrawable;
    private Drawable trackDrawable;

    public ScrollTip(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
    }

    public void setTrackDrawable(Drawable trackDrawable) {
        this.trackDrawable = trackDrawable;
    }

    /**
     * Negative values are ignored and keep the previous height.
     */
    public void setBarHeight(int height) {
        if (height >= 0) {

            barHeight = height;
        }
    }

    public void setSeparatorWidth(int separatorWidth) {
        if (separatorWidth >= 0) {

            this.separatorWidth = separatorWidth;
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
    }

    /**
     * Not range-checked; layoutIndicators simply shows no indicator if the index matches no slot.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Replaces any earlier list with fresh views using the current drawable and scale type, so
     * those setters must run first.
     */
    public void setIndicatorCount(int count) {
        indicatorCount = count;
        indicators = new ArrayList();
        createIndicators();
    }

    /**
     * Does nothing before setIndicatorCount has built the list.
     */
    public void refresh() {
        if (indicators != null) {
            layoutIndicators();
        }
    }

    private void createIndicators() {
        for (int i = 0; i < indicatorCount; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setScaleType(scaleType);
            indicator.setImageDrawable(indicatorDrawable);
            // Every indicator starts hidden; layoutIndicators reveals the one at currentIndex.
            indicator.setVisibility(View.INVISIBLE);
            indicators.add(indicator);
        }
    }

    private void layoutIndicators() {
        // detach the indicator views from the container they were added to before
        for (int j = 0; j < indicators.size(); j++) {

            ImageView imageView = (ImageView) indicators.get(j);

            if (imageView != null && imageView.getParent() != null) {
                ViewParent parent = imageView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeAllViews();
                }
            }
        }

        this.removeAllViews();

        LinearLayout track = new LinearLayout(getContext());
        track.setOrientation(LinearLayout.HORIZONTAL);
        // Each track slot has width 0 and weight 1, so the slots share the width equally.
        LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(0, barHeight);
        trackParams.weight = 1;
        LinearLayout.LayoutParams trackSeparatorParams =
                new LinearLayout.LayoutParams(separatorWidth, barHeight);
        int trackCount = indicators.size();
        for (int i = 0; i < trackCount; i++) {
            ImageView trackView = new ImageView(getContext());
            trackView.setScaleType(scaleType);
            trackView.setImageDrawable(trackDrawable);
            trackView.setVisibility(View.VISIBLE);
            track.addView(trackView, trackParams);
            // Separators go only between slots: 3 slots give 2 separators.
            if (i < trackCount - 1) {
                ImageView separatorView = new ImageView(getContext());
                track.addView(separatorView, trackSeparatorParams);
            }
        }
        LayoutParams trackFrameParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight,
                        Gravity.BOTTOM);
        this.addView(track, trackFrameParams);

        LinearLayout indicator = new LinearLayout(getContext());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // Indicators fill the full height of the frame, while their separators keep the bar
        // height.
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(0, -1);
        indicatorParams.weight = 1;
        LinearLayout.LayoutParams indicatorSeparatorParams =
                new LinearLayout.LayoutParams(separatorWidth, barHeight);
        int count = indicators.size();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) indicators.get(i);
            if (i == currentIndex) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            indicator.addView(imageView, indicatorParams);
            if (i < count - 1) {
                ImageView separatorView = new ImageView(getContext());
                indicator.addView(separatorView, indicatorSeparatorParams);
            }
        }
        LayoutParams indicatorFrameParams =
                new FrameLayout.LayoutParams(-1, -1);
        // Added after the track, so the indicator row is drawn over it.
        this.addView(indicator, indicatorFrameParams);
    }

    public void slidePrevious(int count) {
        int previousIndex = currentIndex;
        // Wraps to the last slot when stepping past the start: with 4 slots at index 0,
        // slidePrevious(1) goes to 3.
        int nextIndex = previousIndex - count;
        if (nextIndex < 0) {
            nextIndex = indicatorCount - 1;
        }
        ImageView from = (ImageView) indicators.get(previousIndex);
        ImageView to = (ImageView) indicators.get(nextIndex);
        to.setVisibility(View.VISIBLE);
        from.setVisibility(View.INVISIBLE);
        // The arriving indicator starts count widths to the right of its own place and slides left
        // into it, while the leaving one slides count widths left.
        float toDeltaX = count;
        Animation toAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                toDeltaX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        toAnimation.setDuration(animDuration);
        to.setAnimation(toAnimation);
        float fromDeltaX = -count;
        Animation fromAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, fromDeltaX,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        fromAnimation.setDuration(animDuration);
        from.setAnimation(fromAnimation);
        currentIndex = nextIndex;
    }

    /**
     * Wraps to slot 0 when stepping past the end: with 3 slots at index 2, slideNext(1) gives 3,
     * which becomes 0.
     */
    public void slideNext(int count) {
        int previousIndex = currentIndex;
        int nextIndex = previousIndex + count;
        if (nextIndex >= indicatorCount) {
            nextIndex = 0;
        }
        ImageView from = (ImageView) indicators.get(previousIndex);
        ImageView to = (ImageView) indicators.get(nextIndex);
        to.setVisibility(View.VISIBLE);
        from.setVisibility(View.INVISIBLE);
        // The leaving indicator moves count widths right and the arriving one starts count widths
        // to its left, the mirror of slidePrevious.
        float fromDeltaX = count;
        Animation fromAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, fromDeltaX,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        fromAnimation.setDuration(animDuration);
        from.setAnimation(fromAnimation);
        float toDeltaX = -count;
        Animation toAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                toDeltaX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        toAnimation.setDuration(animDuration);
        to.setAnimation(toAnimation);
        currentIndex = nextIndex;
    }

    /**
     * After this the slide methods and refresh have no list to work on until setIndicatorCount
     * runs again.
     */
    public void release() {
        indicators = null;
        if (context != null) {
            context = null;
        }
    }
}
