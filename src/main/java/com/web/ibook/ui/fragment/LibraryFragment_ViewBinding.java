/*
 * Binds the shelf fragment's RecyclerView from the inflated view at construction and clears it in
 * unbind. findRequiredViewAsType fails at binding time if the id is missing or the view has
 * another type.
 */
package com.web.ibook.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

public class LibraryFragment_ViewBinding implements Unbinder {
    private LibraryFragment target;

    public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.library_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is nulled below, so a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target = null;
    }
}
