// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected title, of
// the given width in mode 2 (exactly) or of the title's width otherwise, slid along while paging.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode;
    private float lineWidth;
    private float yOffset;
    private float left;
    private float right;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Only the first color is used, unlike MagicIndicator, which blends between the listed colors
     * while paging.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(View current, View next, float positionOffset) {
        if (current == null) {
            return;
        }
        float center = (current.getLeft() + current.getRight()) / 2f;
        // Any mode but 2 takes the whole title width here, unlike MagicIndicator's mode 1, which
        // measures the title's content instead.
        float width = mode == 2 ? lineWidth : current.getWidth();
        if (next != null) {
            center += ((next.getLeft() + next.getRight()) / 2f - center) * positionOffset;
            width += ((mode == 2 ? lineWidth : next.getWidth()) - width) * positionOffset;
        }
        left = center - width / 2;
        right = center + width / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(left, getHeight() - yOffset - lineHeight, right, getHeight() - yOffset, paint);
    }
}
