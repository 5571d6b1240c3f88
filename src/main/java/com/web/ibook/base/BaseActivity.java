package com.web.ibook.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.web.ibook.R;

import butterknife.ButterKnife;

/**
 * Screen base: initBeforeLayout, then the layout, the bindings, the toolbar (when the layout has
 * one with id toolbar, as the support action bar) and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initBeforeLayout();

    public abstract void initToolbar();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeLayout();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        initToolbar();
        initData();
    }

    public void showLoadingAlert() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingAlert() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingAlert();
        super.onDestroy();
    }
}
