/*
 * Draws in two passes. First the bitmap is drawn through a clamped BitmapShader whose matrix is
 * recomputed on every draw to stretch the whole bitmap over the current bounds. Then a stroked
 * border is drawn, inset by half its width so it stays inside the bounds. Alpha and colour filter
 * affect the image only, not the border.
 */
package com.web.ibook.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap filling its bounds, clipped to a circle when asked, with a border of the given colour
 * and width. A null bitmap draws the border only.
 */
public class BorderBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;
    private final boolean circle;

    public BorderBitmapDrawable(Bitmap bitmap, int borderColor, int borderWidth, boolean circle) {
        this.bitmap = bitmap;
        this.borderWidth = borderWidth;
        this.circle = circle;
        if (bitmap != null) {
            // The shader is created once, and draw only updates its matrix. There is no shader
            // without a bitmap, which matches the null check in draw.
            imagePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // FILL scales each axis separately. A 100x50 bitmap in 200x200 bounds is stretched 2x
            // wide and 4x tall, not cropped.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
            imagePaint.getShader().setLocalMatrix(matrix);
            if (circle) {
                // The radius is half the shorter side, so non-square bounds give a centred circle.
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, imagePaint);
            } else {
                canvas.drawRect(rect, imagePaint);
            }
        }
        if (borderWidth > 0) {
            // A stroke straddles its path, so insetting by half the width puts the border's outer
            // edge on the bounds. For example, a width of 4 insets by 2.
            rect.inset(borderWidth / 2f, borderWidth / 2f);
            if (circle) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the framework there is no intrinsic size, so the drawable takes whatever bounds
        // it is given.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        imagePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        imagePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the circle leaves the corners transparent and alpha may
        // be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
