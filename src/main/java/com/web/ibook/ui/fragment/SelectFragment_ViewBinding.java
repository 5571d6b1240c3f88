/*
 * Binds SelectFragment's four views after the parent binding is constructed from the source's
 * context. unbind releases them in reverse: this class's fields first, then the parent's through
 * super.unbind. Subclasses of SelectFragment go through this binding unchanged, because their
 * fields live in SelectFragment.
 */
package com.web.ibook.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.web.ibook.R;

/**
 * Binds the SelectFragment views (also used for FemaleFragment and MaleFragment).
 */
public class SelectFragment_ViewBinding extends BaseBookCityFragment_ViewBinding {
    private SelectFragment target;

    public SelectFragment_ViewBinding(SelectFragment target, View source) {
        super(target, source.getContext());
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topicFragment_RecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.topicFragment_SmartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.errorRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_net_error_view, "field 'errorRootLayout'", RelativeLayout.class);
        target.loadingRootLayout = Utils.findRequiredViewAsType(source, R.id.loading_root_layout, "field 'loadingRootLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be nulled before the fields are cleared; a second
        // unbind then throws.
        SelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.errorRootLayout = null;
        target.loadingRootLayout = null;
        // The parent's unbind runs last, after this class's fields are cleared.
        super.unbind();
    }
}
