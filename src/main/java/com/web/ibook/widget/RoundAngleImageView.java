/*
 * An ImageView that clips its drawing to a rectangle with rounded corners of cornerRadius pixels,
 * 12 by default. onLayout stores the laid-out size, and onDraw builds the clip path from it before
 * the image is drawn. Below API 18 the view is switched to a software layer so clipPath works.
 */
package com.web.ibook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角imageview
 */
public class RoundAngleImageView extends AppCompatImageView {


    /**
     * Both stay 0 until the first layout, so nothing is clipped before then.
     */
    float viewWidth;
    float viewHeight;
    private int cornerRadius = 12;

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureLayerType(context, attrs);
    }

    public RoundAngleImageView(Context context, int cornerRadius) {
        this(context, null);
        // This is set after the chained constructors finish; it is only read in onDraw, so the
        // late assignment still applies.
        this.cornerRadius = cornerRadius;

        configureLayerType(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        configureLayerType(context, attrs);
    }

    private void configureLayerType(Context context, AttributeSet attrs) {
        // clipPath needs software rendering below API 18.
        // Repeated calls from the chained constructors change nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping needs the view at least as wide as the radius and taller than it; smaller views
        // are drawn unclipped. For 100 x 80 with radius 12, the path runs from (12,0) to (88,0),
        // curves to (100,12), goes down to (100,68), and so on around.
        if (this.viewWidth >= this.cornerRadius && this.viewHeight > this.cornerRadius) {
            Path path = new Path();
            path.moveTo(this.cornerRadius, 0.0f);
            path.lineTo(this.viewWidth - this.cornerRadius, 0.0f);
            path.quadTo(this.viewWidth, 0.0f, this.viewWidth, this.cornerRadius);
            path.lineTo(this.viewWidth, this.viewHeight - this.cornerRadius);
            path.quadTo(this.viewWidth, this.viewHeight, this.viewWidth - this.cornerRadius, this.viewHeight);
            path.lineTo(this.cornerRadius, this.viewHeight);
            path.quadTo(0.0f, this.viewHeight, 0.0f, this.viewHeight - this.cornerRadius);
            path.lineTo(0.0f, this.cornerRadius);
            path.quadTo(0.0f, 0.0f, this.cornerRadius, 0.0f);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
