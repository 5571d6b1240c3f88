/*
 * Holds the shared selection state for a file-list fragment: a LocalFileAdapter that subclasses
 * assign, a select-mode flag and a SelectModeListener. Every query returns 0 or an empty list
 * while the adapter is unset. deleteSelectedFiles removes entries from the adapter before deleting
 * them on disk.
 */
package com.web.ibook.ui.fragment;

import com.web.ibook.base.BaseFragment;
import com.web.ibook.entity.LocalFile;
import com.web.ibook.ui.adapter.LocalFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class SelectableFileFragment extends BaseFragment {

    protected LocalFileAdapter fileAdapter;
    protected boolean selectMode = false;
    protected SelectModeListener selectListener;

    /**
     * Sets the flag and selects or clears every entry in one step. With no adapter it returns
     * before the flag is touched, unlike setSelectMode, which only stores the flag.
     */
    public void switchSelectMode(boolean select) {
        if (fileAdapter == null) return;
        this.selectMode = select;
        fileAdapter.selectAll(select);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public int getSelectedCount() {
        if (fileAdapter == null) return 0;
        return fileAdapter.getSelectedCount();
    }

    public List<File> getSelectedFiles() {
        List<File> list = new ArrayList<>();
        if (fileAdapter != null)
            for (LocalFile localFile : fileAdapter.getSelectedFiles()) {
                list.add(localFile.getFile());
            }
        return list;
    }


    public int getFileCount() {
        if (fileAdapter == null) return 0;
        return fileAdapter.getSelectableCount();
    }

    public void deleteSelectedFiles() {
        // The selected list is read before removeFiles, so the disk loop still has every entry
        // after the adapter drops them. The result of delete() is not checked.
        List<LocalFile> filesTemp = fileAdapter.getSelectedFiles();
        fileAdapter.removeFiles(filesTemp);
        for (LocalFile fileTemp : filesTemp) {
            if (fileTemp.getFile().exists())
                fileTemp.getFile().delete();
        }
    }

    public void setSelectListener(SelectModeListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectModeListener {
        void onSelectModeChanged(boolean open);
        void onSelectionChanged();
    }
}
