/*
 * Hosts the local file list fragment and ties its selection state to two header buttons. The
 * select-all button flips the fragment's select mode. The add button is enabled only while
 * something is selected; it asks the fragment to put the selected files on the shelf and reports
 * how many went in. The fragment calls back through SelectModeListener, and both callbacks end in
 * onSelectionChanged, which redraws the add button from the fragment's count. Read access to
 * external storage is requested on start, and the answer makes the fragment reload its list.
 */
package com.web.ibook.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.ui.fragment.LocalFileFragment;
import com.web.ibook.ui.fragment.SelectableFileFragment;
import com.web.ibook.utils.common.ToastUtils;

/**
 * Local import, opened from the shelf's add cell: the file list, "select all" and "add to shelf".
 */
public class LocalBookActivity extends BaseActivity implements SelectableFileFragment.SelectModeListener {
    private LocalFileFragment fragment;
    private TextView selectAllView;
    private TextView addView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_book;
    }

    @Override
    public void initBeforeLayout() {
    }

    @Override
    public void initToolbar() {
        findViewById(R.id.local_tv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        selectAllView = findViewById(R.id.local_tv_select_all);
        addView = findViewById(R.id.local_tv_add);
        fragment = new LocalFileFragment();
        fragment.setSelectListener(this);
        // commitNow attaches the fragment synchronously, so it is in place before any click or the
        // permission callback reaches it through the field.
        getSupportFragmentManager().beginTransaction().replace(R.id.local_fl_content, fragment).commitNow();
        selectAllView.setOnClickListener(v -> {
            // Flipping select mode may change the selection count, so the add button is recomputed
            // straight after.
            fragment.switchSelectMode(!fragment.isSelectMode());
            onSelectModeChanged(fragment.isSelectMode());
        });
        addView.setOnClickListener(v -> {
            int count = fragment.addSelectedToShelf();
            // Nothing is announced when no file was added.
            if (count > 0) ToastUtils.show(getString(R.string.local_book_added, count));
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list reloads after any answer, granted or refused, and for any request code.
        fragment.reload();
    }

    @Override
    public void onSelectModeChanged(boolean open) {
        onSelectionChanged();
    }

    @Override
    public void onSelectionChanged() {
        int count = fragment.getSelectedCount();
        addView.setEnabled(count > 0);
        // With 3 selected the label reads the add text followed by (3); with 0 it is the bare text
        // and the button is disabled.
        addView.setText(count > 0 ? getString(R.string.local_book_add) + "(" + count + ")" : getString(R.string.local_book_add));
    }
}
