/*
 * Horizontal tab bar built from a list of titles: a row of equal-width text labels split by thin
 * separators, with a ScrollTip indicator strip beneath it. setTabs builds the views and selects
 * the first tab, selectTab recolours labels and moves the indicator, and label clicks reach the
 * registered TabSelectionListener through TabClickListener. selectedIndex is the shared state:
 * moveIndicator reads it as the starting slot, so selectTab updates it only after the move.
 * clearTabs releases the indicator and empties the views.
 */
package com.quadevik.easyfilemanager.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevik.easyfilemanager.device.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TabsBar extends LinearLayout {
    /**
     * Labels in tab order; a label's index here is the index reported on click.
     */
    ArrayList tabViews;
    TabSelectionListener tabListener;
    private int selectedIndex;
    private final int selectedColor = 0xFF028FD6;
    private final int unselectedColor = 0xFF8C8C8C;
    private final int separatorColor = 0xFF414040;
    private ScrollTip indicator = null;
    /**
     * One instance shared by every label, built when the bar is constructed.
     */
    View.OnClickListener tabClickListener = new TabClickListener(this);

    public TabsBar(Context context) {
        super(context);
        initTabViews();
    }

    public TabsBar(Context context, AttributeSet attributes) {
        super(context, attributes);
        initTabViews();
    }

    public TabsBar(Context context, AttributeSet attributes, int theme) {
        super(context, attributes, theme);
        initTabViews();
    }

    private void initTabViews() {

        tabViews = new ArrayList();
    }

    public void setTabs(List tabs) {

        // Guards against a null list left by earlier code paths before it is cleared.
        if (tabViews == null) {
            tabViews = new ArrayList();
        }

        if (tabViews.size() > 0) {
            tabViews.clear();
        }

        // A single tab or none hides the whole bar and builds nothing.
        if (tabs != null && tabs.size() > 1) {

            setVisibility(View.VISIBLE);
        } else {

            setVisibility(View.GONE);
            return;
        }

        buildTabs(tabs);

        if (tabViews.size() > 0) {
            // The first tab starts selected in colour, matching the indicator that buildTabs
            // places at slot 0.
            selectedIndex = 0;
            updateTabColor(0, true);
        }
    }

    private void buildTabs(List tabs) {
        Context context = getContext();
        // Skips building when there is no context or no titles, leaving the bar empty.
        if (context == null || tabs == null || tabs.size() <= 0) {
            return;
        }

        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Height 0 with weight 1 lets the label row take the height left over after the indicator
        // strip.
        LinearLayout.LayoutParams containerParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        containerParams.weight = 1;

        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, -1);
        tabParams.weight = 1;

        // Separators are 0.5 dp wide and about 18.67 dp tall, converted through
        // DensityUtils.dipToPx and centred vertically.
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                DensityUtils.dipToPx(getContext(), 0.5F),
                DensityUtils.dipToPx(getContext(), 18.666666F));
        separatorParams.gravity = Gravity.CENTER_VERTICAL;
        separatorParams.weight = 0;

        int tabCount = tabs.size();
        for (int i = 0; i < tabCount; i++) {

            TextView tab = createTabView(context, i, tabCount, (String) tabs.get(i));
            if (tabViews != null) {
                tabViews.add(tab);
            }
            contentContainer.addView(tab, tabParams);

            // A separator follows every label but the last.
            if (i != tabCount - 1) {

                ImageView separator = new ImageView(context);
                separator.setBackgroundColor(separatorColor);
                contentContainer.addView(separator, separatorParams);
            }
        }

        this.addView(contentContainer, containerParams);

        // The indicator strip is 4 dp tall and spans the full width.
        LinearLayout.LayoutParams indicatorFrameParams = new LinearLayout.LayoutParams(
                -1, DensityUtils.dipToPx(getContext(), 4.0F));
        indicatorFrameParams.weight = 0;

        indicator = new ScrollTip(context);

        indicator.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        indicator.setIndicatorDrawable(new ColorDrawable(selectedColor));
        // A 2 dp bar with 1 dp gaps between slots, so the indicator segments sit under the labels.
        indicator.setBarHeight(DensityUtils.dipToPx(getContext(), 2.0F));
        indicator.setTrackDrawable(new ColorDrawable(selectedColor));
        indicator.setSeparatorWidth(DensityUtils.dipToPx(getContext(), 1.0F));
        indicator.setScaleType(ImageView.ScaleType.FIT_XY);
        // The indicator settings must be applied before setIndicatorCount and refresh, which build
        // and lay out the views from them.
        indicator.setCurrentIndex(0);
        indicator.setIndicatorCount(tabCount);
        indicator.refresh();
        this.addView(indicator, indicatorFrameParams);
    }

    private TextView createTabView(Context context, int index, int count, String text) {
        TextView tabLabel = new TextView(context);
        tabLabel.setSingleLine(true);
        tabLabel.setGravity(Gravity.CENTER);
        tabLabel.setTextSize(14);
        tabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabLabel.setText(text);
        tabLabel.setTextColor(unselectedColor);
        // The tag records the label's position, though clicks are resolved through tabViews.
        tabLabel.setTag(Integer.valueOf(index));
        // Clicks are wired only when there is more than one tab.
        if (count > 1) {
            tabLabel.setOnClickListener(this.tabClickListener);
        }
        return tabLabel;
    }

    public void selectTab(int index, boolean animate) {

        // Reselecting the current tab does nothing, including no indicator move.
        if (index == this.selectedIndex) {
            return;
        }
        if (this.tabViews == null || index < 0 || index >= this.tabViews.size()) {
            return;
        }

        TextView tabView = (TextView) this.tabViews.get(index);
        if (tabView != null) {

            // The old tab loses its colour before the new one gains it, so only one label is
            // highlighted.
            this.updateTabColor(this.selectedIndex, false);
            this.updateTabColor(index, true);
            this.postInvalidate();
        }

        // Must run before selectedIndex changes: moveIndicator measures the slide from the old
        // index, e.g. from 0 to 2 it calls slideNext(2).
        this.moveIndicator(index, animate);

        this.selectedIndex = index;
    }

    private void updateTabColor(int index, boolean selected) {
        if (this.tabViews == null || index < 0 || index >= this.tabViews.size()) {
            return;
        }
        TextView tabView = (TextView) this.tabViews.get(index);
        if (tabView != null) {
            int color;
            if (selected) {
                color = selectedColor;
            } else {
                color = unselectedColor;
            }
            tabView.setTextColor(color);
        }
    }

    public void moveIndicator(int index, boolean animate) {

        // Moving left slides back by the gap, e.g. from 3 to 1 gives slidePrevious(2); without
        // animation the indicator is simply laid out again at the new index.
        if (animate) {

            if (this.selectedIndex < index) {
                this.indicator.slideNext(index - this.selectedIndex);
            } else {
                this.indicator.slidePrevious(this.selectedIndex - index);
            }
        } else {

            this.indicator.setCurrentIndex(index);
            this.indicator.refresh();
        }
    }

    public void clearTabs() {
        // Releasing drops the indicator's views and context before the bar's children are removed.
        if (this.indicator != null) {
            this.indicator.release();
        }
        this.removeAllViews();
        if (this.tabViews != null) {
            for (TextView view : (ArrayList<TextView>) this.tabViews) {
                if (view != null) {
                    // Background drawables of the labels are dropped before the list is emptied.
                    view.setBackgroundDrawable(null);
                }
            }
            this.tabViews.clear();
        }
    }

    public void setTabListener(TabSelectionListener listener) {
        this.tabListener = listener;
    }
}
