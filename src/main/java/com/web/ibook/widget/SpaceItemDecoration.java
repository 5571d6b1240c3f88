/*
 * Gives each RecyclerView item a bottom offset of one dp, converted to pixels once when built; the
 * Context argument is not read.
 */
package com.web.ibook.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.web.ibook.utils.common.DensityUtil;

/**
 * A 1dp gap below every row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context) {
        space = DensityUtil.dpToPx(1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Other sides stay zero, so the last row gets the gap too.
        outRect.bottom = space;
    }
}
