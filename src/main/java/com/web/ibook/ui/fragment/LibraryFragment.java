/*
 * Shows the collected books in a three-column grid. initData builds the adapter once over the
 * shared books list. onResume rebuilds that list from the database each time the tab resumes: it
 * inserts ad placeholders unless ad-free, appends the single add cell, then notifies the adapter.
 * Every click goes through onBookClick, which tells add, ad and book cells apart.
 */
package com.web.ibook.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.web.ibook.R;
import com.web.ibook.base.BaseFragment;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.ui.activity.LocalBookActivity;
import com.web.ibook.ui.activity.ReadActivity;
import com.web.ibook.ui.adapter.BookMultiAdapter;
import com.web.ibook.utils.shelf.BookShelfManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架: the collected books in a grid, an ad cell after the 3rd book and every 6 books after
 * (not while ad-free), and a last "add" cell (a coverless Book) that opens the local import.
 */
public class LibraryFragment extends BaseFragment {
    @BindView(R.id.library_recyclerView)
    RecyclerView recyclerView;

    private List<Book> books = new ArrayList<>();
    private BookMultiAdapter adapter;
    /**
     * One shared instance. onBookClick recognises the add cell by identity (==), not by its
     * content, so onResume must append this same object.
     */
    private Book addBook = new Book();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library_layout;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new BookMultiAdapter(getActivity(), books, "书架");
        // The position indexes books, ad and add cells included, so it maps straight to the cell
        // that was tapped.
        adapter.setOnItemClickListener((a, v, position) -> onBookClick(books.get(position)));
        recyclerView.setAdapter(adapter);
    }

    private void onBookClick(Book book) {
        if (book == addBook) {
            startActivity(new Intent(getActivity(), LocalBookActivity.class));
        } else if (!book.isAd()) {
            BookShelfManager.getInstance().setCurrentBook(book);
            Intent intent = new Intent(getActivity(), ReadActivity.class);
            intent.putExtra("extra_is_collected", true);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so each resume rebuilds the list from the database without duplicating
        // entries.
        books.clear();
        boolean free = AdFreeManager.getInstance().isFree();
        List<Book> collected = BookDbManager.getInstance().getCollectedBooks();
        for (int i = 0; i < collected.size(); i++) {
            books.add(collected.get(i));
            // i % 6 == 2 puts an ad after the 3rd, 9th, 15th… book. With 10 books, ads follow
            // indices 2 and 8, giving 12 entries before the add cell. With fewer than 3 books, or
            // when ad-free, no ad is inserted.
            if (!free && i % 6 == 2) {
                Book ad = new Book();
                ad.setAd(true);
                books.add(ad);
            }
        }
        // Appended even when nothing is collected, so the grid always has at least the add cell.
        books.add(addBook);
        adapter.notifyDataSetChanged();
    }
}
