/*
 * Shows feedback_layout and nothing more; the other three base-activity hooks are left empty, so
 * there is no data loading, toolbar setup or listener wiring.
 */
package com.web.ibook.ui.activity;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.feedback_layout;
    }

    @Override
    public void initBeforeLayout() {

    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {

    }
}
