/*
 * Lists local files and folders so the user can pick books to import. Each row looks up its path
 * in the book database to see if the file is already collected. Collected files cannot be
 * selected. selectedCount tracks selected entries alongside the per-item flags, and toggleSelect,
 * selectAll and removeFiles keep the two in step. Each of these methods calls notifyDataSetChanged
 * so the checkboxes redraw.
 */
package com.web.ibook.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.entity.LocalFile;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.utils.common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileAdapter extends BaseQuickAdapter<LocalFile, BaseViewHolder> {

    /**
     * Kept in step with the items' select flags by toggleSelect, selectAll and removeFiles;
     * getSelectedFiles ignores it and reads the flags.
     */
    private int selectedCount = 0;

    public LocalFileAdapter(List<LocalFile> files) {
        super(R.layout.item_local_file, files);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalFile item) {
        File file = item.getFile();
        // Directories never get a checkbox. They show how many entries they contain, 0 for one
        // that cannot be read.
        if (file.isDirectory()) {
            String[] entries = file.list();
            // In this library setGone(id, true) shows a view and setGone(id, false) hides it.
            helper.setGone(R.id.file_iv_icon, true)
                    .setImageResource(R.id.file_iv_icon, R.drawable.ic_dir)
                    .setGone(R.id.file_cb_select, false)
                    .setGone(R.id.file_ll_brief, false)
                    .setText(R.id.file_tv_name, file.getName())
                    .setGone(R.id.file_tv_sub_count, true)
                    .setText(R.id.file_tv_sub_count, mContext.getString(R.string.file_sub_count, entries == null ? 0 : entries.length));
        } else {
            // 该文件是否被收藏
            if (BookDbManager.getInstance().findBookByPath(item.getFile().getAbsolutePath()) != null) {
                // A collected file shows the collection icon in place of a checkbox.
                helper.setGone(R.id.file_cb_select, false)
                        .setGone(R.id.file_iv_icon, true)
                        .setImageResource(R.id.file_iv_icon, R.drawable.ic_coll_book);
            } else {
                helper.setGone(R.id.file_cb_select, true)
                        .setChecked(R.id.file_cb_select, item.isSelect())
                        .setGone(R.id.file_iv_icon, false);
            }
            // Regular files show size and last-modified date, for example "2.3 MB" and a
            // yyyy-MM-dd date, and hide the folder entry count.
            helper.setGone(R.id.file_ll_brief, true)
                    .setGone(R.id.file_tv_sub_count, false)
                    .setText(R.id.file_tv_name, file.getName())
                    .setText(R.id.file_tv_size, FileUtils.formatSize(file.length()))
                    .setText(R.id.file_tv_date,
                            DateUtils.formatTime(file.lastModified(), "yyyy-MM-dd"));
        }
    }

    /**
     * Subtracts the list size from the count, so every file passed in should be a selected one,
     * such as the result of getSelectedFiles.
     */
    public void removeFiles(List<LocalFile> files) {
        mData.removeAll(files);
        selectedCount -= files.size();
        notifyDataSetChanged();
    }

    public void toggleSelect(int position) {
        LocalFile localFile = mData.get(position);
        // Collected files ignore taps, so selectedCount never includes them.
        if (isCollected(localFile.getFile().getAbsolutePath()))
            return;
        if (localFile.isSelect()) {
            localFile.setSelect(false);
            selectedCount--;
        } else {
            localFile.setSelect(true);
            selectedCount++;
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelect) {
        // The count is rebuilt from zero. Only regular, uncollected files are touched; folders and
        // collected files keep their current flags.
        selectedCount = 0;
        for (LocalFile file : mData) {
            if (file.getFile().isFile()
                    && !isCollected(file.getFile().getAbsolutePath())) {
                file.setSelect(isSelect);
                if (isSelect) {
                    selectedCount++;
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<LocalFile> getSelectedFiles() {
        List<LocalFile> files = new ArrayList<>();
        for (LocalFile file : mData) {
            if (file.isSelect()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Counts the same set that selectAll(true) selects. For 3 uncollected files, 1 collected file
     * and 1 folder it returns 3, which equals getSelectedCount right after selectAll(true).
     */
    public int getSelectableCount() {
        int count = 0;
        for (LocalFile file : mData) {
            if (!isCollected(file.getFile().getAbsolutePath())
                    && file.getFile().isFile()) {
                count++;
            }
        }
        return count;
    }

    public boolean isSelected(int position) {
        return mData.get(position).isSelect();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Returns the File of every entry, including folders, in list order.
     */
    public List<File> getFiles() {
        List<File> list = new ArrayList<>();
        for (LocalFile file:mData) {
            list.add(file.getFile());
        }
        return list;
    }

    /**
     * 是否已经收藏
     */
    private boolean isCollected(String filePath) {
        // One database lookup per call; selectAll and getSelectableCount make one per item.
        return BookDbManager.getInstance().findBookByPath(filePath) != null;
    }

}
