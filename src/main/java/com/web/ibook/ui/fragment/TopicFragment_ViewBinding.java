/*
 * Fills TopicFragment's @BindView fields. The constructor looks up each view by id in the given
 * root and casts it to the field's type, failing if a view is missing or of another type; the base
 * binding receives only the root's Context. unbind nulls each field and then calls the base
 * unbind, and a second call throws IllegalStateException.
 */
package com.web.ibook.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.web.ibook.R;

public class TopicFragment_ViewBinding extends BaseBookCityFragment_ViewBinding {
    private TopicFragment target;

    public TopicFragment_ViewBinding(TopicFragment target, View source) {
        super(target, source.getContext());
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topicFragment_RecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.topicFragment_SmartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        target.errorRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_net_error_view, "field 'errorRootLayout'", RelativeLayout.class);
        target.loadingRootLayout = Utils.findRequiredViewAsType(source, R.id.loading_root_layout, "field 'loadingRootLayout'", FrameLayout.class);
        target.backTopImageView = Utils.findRequiredViewAsType(source, R.id.topicFragment_back_top, "field 'backTopImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        TopicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so the null check above rejects any later call.
            this.target = null;
            target.recyclerView = null;
            target.smartRefreshLayout = null;
            target.errorRootLayout = null;
            target.loadingRootLayout = null;
            target.backTopImageView = null;

            super.unbind();
        }
    }
}
