/*
 * Wires MainActivity's views from the inflated layout. The constructor looks up the pager, the
 * floating wheel button and the magic indicator by id and loads the organic tab-title array.
 * unbind drops the view references, so the binding stops holding them.
 */
package com.web.ibook.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds MainActivity's pager, wheel button and bottom indicator, and the tab titles (replaced at
 * run time by the organic / non-organic array).
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.mWheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheel'", FloatingActionButton.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.NAIGATIONVIEW_TEXT = source.getContext().getResources().getStringArray(R.array.main_title_organic);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.mWheel = null;
        target.magicIndicator = null;
    }
}
