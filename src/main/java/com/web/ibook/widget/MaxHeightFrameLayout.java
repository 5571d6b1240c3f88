/*
 * A FrameLayout that caps its own measured height at a fraction of the display height, fixed once
 * when the view is constructed: 70% on displays at least 2000 px tall, otherwise 60%. onMeasure
 * rewrites the parent's height spec before the normal frame measurement runs.
 */
package com.web.ibook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxHeightFrameLayout extends FrameLayout {

    private float maxHeight;
    private int screenWidth;
    private String tag = "MaxHeightFrameLayout";

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSizes();
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public MaxHeightFrameLayout(Context context) {
        super(context);
        initSizes();
    }

    private void initSizes() {

        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        if (getContext().getResources().getDisplayMetrics().heightPixels >= 2000) {
            // Integer arithmetic happens before the float store: 2340 * 7 / 10 gives 1638, while a
            // 1920 px display takes the 6/10 branch and gets 1152.
            maxHeight = getContext().getResources().getDisplayMetrics().heightPixels * 7 / 10;
        } else {
            maxHeight = getContext().getResources().getDisplayMetrics().heightPixels * 6 / 10;
        }
    }

    /**
     * The content is measured at most maxHeight tall, and less when the parent allows less.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            // An EXACTLY spec above the cap also becomes AT_MOST, so the layout may end up shorter
            // than the parent asked; EXACTLY or AT_MOST specs at or below the cap are left
            // untouched.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
