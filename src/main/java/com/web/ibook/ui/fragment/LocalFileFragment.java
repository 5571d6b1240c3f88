/*
 * Lets the user pick .txt files from external storage and save them as local shelf books.
 * onViewCreated builds the list and opens root. openDir lists a folder, leaves select mode and
 * updates the path and empty lines; reload runs openDir again on the current folder. A tap on a
 * folder navigates into it and a tap on a file toggles its selection. Selection toggles, folder
 * changes and additions to the shelf all notify selectListener, which comes from the parent class
 * along with fileAdapter and switchSelectMode. addSelectedToShelf turns the selection into Book
 * rows.
 */
package com.web.ibook.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.entity.LocalFile;
import com.web.ibook.ui.adapter.LocalFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses external storage: folders open into their contents, .txt files can be selected and
 * added to the shelf as local books. The path line goes back up.
 */
public class LocalFileFragment extends SelectableFileFragment {
    /**
     * The top of browsing; the path line never moves above it.
     */
    private File root;
    /**
     * The folder currently shown. It is null until onViewCreated opens root.
     */
    private File dir;
    private TextView pathView;
    private TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_file;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pathView = view.findViewById(R.id.local_tv_path);
        emptyView = view.findViewById(R.id.local_tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.local_rv_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fileAdapter = new LocalFileAdapter(new ArrayList<>());
        fileAdapter.setOnItemClickListener((a, v, position) -> {
            File file = fileAdapter.getData().get(position).getFile();
            if (file.isDirectory()) {
                openDir(file);
            } else {
                fileAdapter.toggleSelect(position);
                if (selectListener != null) selectListener.onSelectionChanged();
            }
        });
        recyclerView.setAdapter(fileAdapter);
        // Moving up stops at root, so the listing stays inside external storage.
        pathView.setOnClickListener(v -> {
            if (!dir.equals(root)) openDir(dir.getParentFile());
        });
        // root is set before openDir so that openDir's comparison with root already sees it.
        root = Environment.getExternalStorageDirectory();
        openDir(root);
    }

    /** Lists the folder again, e.g. once the storage permission is granted. */
    public void reload() {
        // Before onViewCreated there is no folder yet, so nothing is listed.
        if (dir != null) openDir(dir);
    }

    private void openDir(File folder) {
        dir = folder;
        // Drops hidden entries (a leading dot). A folder is kept only when list() returns
        // non-null, and a file only when its name ends in .txt in any case, so NOTES.TXT
        // qualifies.
        File[] files = folder.listFiles(f -> !f.getName().startsWith(".")
                && (f.isDirectory() ? f.list() != null : f.getName().toLowerCase().endsWith(".txt")));
        // listFiles returns null when the folder cannot be read; an empty array then shows the
        // empty view.
        if (files == null) files = new File[0];
        // Folders come first, then each group is sorted by name ignoring case. For example,
        // folders c and A with files b.txt and a.txt sort to A, c, a.txt, b.txt.
        Arrays.sort(files, (x, y) -> x.isDirectory() != y.isDirectory() ? (x.isDirectory() ? -1 : 1)
                : x.getName().compareToIgnoreCase(y.getName()));
        List<LocalFile> list = new ArrayList<>();
        for (File file : files) {
            list.add(new LocalFile(file));
        }
        fileAdapter.setNewData(list);
        // Opening a folder always leaves select mode.
        switchSelectMode(false);
        // At root only the path shows. Below root the line adds the up hint, because a tap there
        // goes to the parent.
        pathView.setText(dir.equals(root) ? dir.getPath() : dir.getPath() + "  ← " + getString(R.string.local_book_up));
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (selectListener != null) selectListener.onSelectionChanged();
    }

    /** Saves the selected files as local books on the shelf; returns how many were added. */
    public int addSelectedToShelf() {
        // Before onViewCreated there is no adapter, so nothing is added and the count is 0.
        if (fileAdapter == null) return 0;
        List<LocalFile> selected = fileAdapter.getSelectedFiles();
        for (LocalFile localFile : selected) {
            File file = localFile.getFile();
            Book book = new Book();
            // The absolute path serves as both id and path, so the same file always yields the
            // same id.
            book.setId(file.getAbsolutePath());
            book.setPath(file.getAbsolutePath());
            // Strips a trailing .txt in any case, so Story.TXT becomes Story.
            book.setTitle(file.getName().replaceAll("(?i)\\.txt$", ""));
            book.setAuthor("");
            book.setLocal(true);
            book.setCollected(true);
            BookDbManager.getInstance().saveBook(book);
            // Unselected so the file does not stay marked after select mode ends.
            localFile.setSelect(false);
        }
        switchSelectMode(false);
        if (selectListener != null) selectListener.onSelectionChanged();
        // The count is the number of files that were selected.
        return selected.size();
    }
}
