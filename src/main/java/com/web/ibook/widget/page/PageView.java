package com.web.ibook.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows the loader's pages: the overlay (background, header, footer) is kept in bgBitmap and the
 * text in pageBitmap. A tap on the left or right third or a swipe turns the page, a tap in the
 * middle goes to the listener. A swipe that comes back to its start undoes the turn.
 */
public class PageView extends View {
    private PageLoader pageLoader;
    private TouchListener touchListener;
    private Bitmap bgBitmap;
    private Bitmap pageBitmap;
    private int bgColor;
    private int pageMode;
    private boolean prepared;

    private float downX;
    private float downY;
    private boolean moved;
    private boolean turned;
    private final int touchSlop;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        bgBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        prepared = true;
        if (pageLoader != null) {
            pageLoader.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!prepared) {
            canvas.drawColor(bgColor);
            return;
        }
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawBitmap(pageBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!prepared || pageLoader == null) return true;
        // In scroll mode (4) pages move vertically: a swipe up shows the next page.
        float dx = pageMode == 4 ? event.getY() - downY : event.getX() - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                turned = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(dx) > touchSlop) {
                    moved = true;
                    turned = dx < 0 ? pageLoader.nextPage() : pageLoader.prevPage();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    if (turned && Math.abs(dx) <= touchSlop && pageLoader.getCurrentPage() != null) {
                        pageLoader.autoTurnChapter();
                        drawCurrentPage(false);
                    }
                } else if (downX < getWidth() / 3f) {
                    pageLoader.prevPage();
                } else if (downX > getWidth() * 2 / 3f) {
                    pageLoader.nextPage();
                } else if (touchListener != null) {
                    touchListener.onCenterClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Pages turn without an animation, so none is ever running.
     */
    public boolean isRunning() {
        return false;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    /**
     * Redraws the loader's current page; an update redraws only the overlay's battery and clock.
     */
    public void drawCurrentPage(boolean isUpdate) {
        if (!prepared || pageLoader == null) return;
        if (!isUpdate) {
            pageBitmap.eraseColor(Color.TRANSPARENT);
        }
        pageLoader.drawPage(pageBitmap, isUpdate);
    }

    public void drawNextPage() {
        drawCurrentPage(false);
    }

    public void refreshPage() {
        drawCurrentPage(false);
    }

    public interface TouchListener {
        void onCenterClick();
    }
}
