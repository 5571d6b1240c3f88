/*
 * Draws a prize wheel from a Config and animates it to a chosen segment. Only the inner wheel View
 * is painted by drawWheel and rotated by spinTo, while the start image and label sit centred above
 * it and stay still. Clicks, animation frames and the final result all go to one RotateListener.
 * setConfig keeps the caller's Config object and redraws.
 */
package com.web.ibook.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.utils.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize wheel: the segments are drawn from the config's colours, names and icons, with segment 1
 * at the top and the numbers running counter-clockwise (the config's arrays run clockwise, so
 * segment n shows entry (segments + 1 - n) % segments). The start button in the middle reports
 * onRotateClick; spinTo(n) turns the wheel until segment n is under the top pointer and then reports
 * onRotateResult. A number past the last segment wraps.
 */
public class WheelSurfView extends FrameLayout {

    private static final int ICON_SIZE = 96;

    private Config config = new Config();
    private RotateListener rotateListener;
    /**
     * Latest spin, kept so release can cancel it.
     */
    private ObjectAnimator animator;
    private final View wheel;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawWheel(this, canvas);
            }
        };
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView start = new ImageView(context);
        start.setImageResource(R.mipmap.wheel_start);
        start.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.onRotateClick(start);
            }
        });
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView label = new LanguageTextView(context);
        label.setText("开始");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Scales the icons to one size; the originals are recycled. */
    public static List<Bitmap> prepareBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> result = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            // When the bitmap already has this size, createScaledBitmap may hand back the same
            // object, which is then kept rather than recycled.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, ICON_SIZE, ICON_SIZE, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            result.add(scaled);
        }
        return result;
    }

    public void setConfig(Config config) {
        this.config = config;
        wheel.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Maps a segment number to an array index, counting backwards from index 0: with 6 segments,
     * segment 1 gives (7 - 1) % 6 = 0 and segment 2 gives 5.
     */
    private int entryOf(int segment) {
        return (config.segments + 1 - segment) % config.segments;
    }

    public void spinTo(int segment) {
        // Wraps the number into 1..segments: with 6 segments, 8 becomes (7 % 6) + 1 = 2.
        final int n = (segment - 1) % config.segments + 1;
        float sweep = 360f / config.segments;
        // Starting from the current angle modulo 360 looks the same on screen but keeps the
        // rotation value from growing spin after spin.
        float start = wheel.getRotation() % 360;
        // Entry i is centred (i + 0.5) * sweep degrees clockwise from the top, so turning back by
        // that much plus whole turns brings it under the pointer: with 6 segments, 1 round and
        // segment 2, entry 5 gives 720 - 5.5 * 60 = 390.
        float end = 360 * (config.rounds + 1) - (entryOf(n) + 0.5f) * sweep;
        // Adds a turn when the target is not ahead of the start, so the wheel always turns
        // forward; with one or more rounds the target is already past 360.
        if (end <= start) {
            end += 360;
        }
        animator = ObjectAnimator.ofFloat(wheel, View.ROTATION, start, end);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            if (rotateListener != null) {
                rotateListener.onRotateUpdate(a);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) {
                    // Reports the name drawn in the segment now under the pointer, read at the
                    // same index the angle was computed from.
                    rotateListener.onRotateResult(n, config.names[entryOf(n)]);
                }
            }
        });
        animator.start();
    }

    public void release() {
        // Cleared before cancel, because cancelling an ObjectAnimator still calls onAnimationEnd,
        // which would otherwise report a result.
        rotateListener = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void drawWheel(View view, Canvas canvas) {
        // Nothing is drawn until a Config with colours is set; names, and bitmaps when given, must
        // then hold at least segments entries.
        if (config.colors == null) {
            return;
        }
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        float r = Math.min(cx, cy);
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 8);
        float sweep = 360f / config.segments;
        for (int i = 0; i < config.segments; i++) {
            paint.setColor(config.colors[i]);
            // Canvas angles run clockwise from three o'clock, so -90 starts entry 0 at the top.
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            canvas.save();
            // Rotating the canvas to the middle of the arc lets text and icon be drawn straight up
            // from the centre, at 0.75 and 0.65 of the radius.
            canvas.rotate((i + 0.5f) * sweep, cx, cy);
            paint.setColor(Color.WHITE);
            canvas.drawText(DateUtils.convertText(config.names[i]), cx, cy - r * 0.75f, paint);
            if (config.bitmaps != null && !config.bitmaps.get(i).isRecycled()) {
                Bitmap icon = config.bitmaps.get(i);
                canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - r * 0.65f, null);
            }
            canvas.restore();
        }
    }

    /**
     * Builder-style settings: each setter and build return the same object, so later setter calls
     * change a Config already given to setConfig.
     */
    public static class Config {
        private Integer[] colors;
        private String[] names;
        private List<Bitmap> bitmaps;
        private int rounds = 1;
        private int segments = 6;

        public Config setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public Config setNames(String[] names) {
            this.names = names;
            return this;
        }

        public Config setBitmaps(List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
            return this;
        }

        public Config setRounds(int rounds) {
            this.rounds = rounds;
            return this;
        }

        public Config setSegments(int segments) {
            this.segments = segments;
            return this;
        }

        public Config build() {
            return this;
        }
    }
}
