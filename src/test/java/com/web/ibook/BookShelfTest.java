/*
 * Drives MainActivity under Robolectric and checks the bookshelf fragment's ViewPager. The library
 * page (index 1) lists saved books with an ad row at index 3 and a trailing entry that opens local
 * files. The recent-reads page (index 0) lists reading records, and the header buttons open
 * search, sign-in and an H5 page. Each test seeds the database or preferences, then calls start(),
 * which builds the activity, finds the fragment's view and drains every intent started during
 * launch. After that, next() returns only intents caused by the test's own clicks. The tall screen
 * gives room for every row to exist as a RecyclerView child, so child indexes equal list
 * positions.
 */
package com.web.ibook;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.web.ibook.config.AdFreeManager;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.ui.activity.*;
import com.web.ibook.ui.fragment.BookShelfFragment;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.shelf.BookShelfManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.web.ibook.AppTestSupport.assertOpened;
import static com.web.ibook.AppTestSupport.next;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BookShelfTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;
    private View shelf;

    @Before
    public void setUp() throws Exception {
        // Runs before any start() call, so MainActivity finds the server running and first_stall
        // already false when it is set up.
        AppTestSupport.startServer();
        PrefUtils.putBoolean(app, "first_stall", false);
    }

    @After
    public void tearDown() {
        // Skips the lifecycle calls when the current activity has already been destroyed.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Keeps the view of the last BookShelfFragment found; if none is attached, shelf is not
        // updated and the pager lookup below fails.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookShelfFragment) shelf = f.getView();
        }
        pager = shelf.findViewById(R.id.bookShelf);
        // The condition never holds, so this just waits 300 ms for launch work; the loop then
        // takes queued intents until next() returns null.
        AppTestSupport.waitFor(() -> false, 300);
        while (next() != null) ;
    }

    /**
     * Reaches a page's RecyclerView through the fragment the pager adapter gives for that page
     * index.
     */
    private RecyclerView list(int page, int id) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    private static void book(int i) {
        Book book = new Book();
        book.setId("b" + i);
        book.setTitle("书" + i);
        book.setCover("c1.png");
        book.setCollected(true);
        BookDbManager.getInstance().saveBook(book);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.book_title)).getText().toString();
    }

    @Test
    public void libraryListsSavedBooksWithAdRowsAndOpensReader() throws Exception {
        for (int i = 0; i < 4; i++) book(i);
        start();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView rv = list(1, R.id.library_recyclerView);
        // Four books give six rows: books 0–2, the ad row at 3, book 3 at 4, and the add entry at
        // 5 with an empty title. The null entry skips the title check for the ad row.
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 6, 3000));
        String[] titles = {"书0", "书1", "书2", null, "书3", ""};
        for (int i = 0; i < 6; i++) {
            if (titles[i] != null) assertEquals(titles[i], title(rv.getChildAt(i)));
        }
        // The ad row wraps a single item whose add icon is hidden, while the trailing entry shows
        // it.
        ViewGroup ad = (ViewGroup) rv.getChildAt(3);
        assertEquals(1, ad.getChildCount());
        assertEquals(View.GONE, ad.getChildAt(0).findViewById(R.id.img_book_add).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(5).findViewById(R.id.img_book_add).getVisibility());

        // The ad row starts nothing; book 3 opens the reader with the collected flag and becomes
        // the current shelf book.
        rv.getChildAt(3).performClick();
        assertNull(next());
        rv.getChildAt(4).performClick();
        Intent intent = next();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("extra_is_collected", false));
        assertEquals("b3", BookShelfManager.getInstance().getCurrentBook().getId());
        rv.getChildAt(5).performClick();
        assertOpened(LocalBookActivity.class);

        // With one ad-free day granted, pause and resume reload the list without the ad row: five
        // rows, and book 3 moves up to index 3.
        AdFreeManager.getInstance().setFreeDays(1, System.currentTimeMillis());
        controller.pause().resume();
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 5, 3000));
        assertEquals("书3", title(rv.getChildAt(3)));
    }

    @Test
    public void recentReadsListOpenAndDelete() throws Exception {
        for (int i = 0; i < 2; i++) {
            BookRecordBean record = new BookRecordBean();
            record.setBookId("r" + i);
            record.setBookName("记录" + i);
            record.setLastRead("2026-12-1" + i);
            DbManager.getInstance().saveRecord(record);
        }
        start();
        RecyclerView rv = list(0, R.id.recent_read_recyclerView);
        // The record with the later lastRead string is listed first, so row 1 holds r0.
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 2, 3000));
        TextView name = rv.getChildAt(0).findViewById(R.id.item_reading_record_bookName_TextView);
        assertEquals("记录1", name.getText().toString());
        rv.getChildAt(1).findViewById(R.id.item_reading_record_root_layout).performClick();
        Intent intent = next();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r0", intent.getStringExtra("book_id"));

        // Deleting row 0 removes r1 from both the list and the database.
        rv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 1, 3000));
        assertEquals(1, DbManager.getInstance().getRecords().size());
        assertNull(DbManager.getInstance().getRecord("r1"));
    }

    @Test
    public void shelfButtonsSearchSignAndH5() throws Exception {
        start();
        View sign = shelf.findViewById(R.id.sign);
        // Hidden under default preferences; once organic is false and a fresh activity is built,
        // it shows and opens SignActivity.
        assertEquals(View.GONE, sign.getVisibility());
        shelf.findViewById(R.id.search).performClick();
        assertOpened(SearchActivity.class);
        shelf.findViewById(R.id.doumeg_ad_root_layout).performClick();
        Intent intent = next();
        assertEquals(H5AdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra(H5AdActivity.URL_KEY).contains("gameHtml"));
        // Builds the H5 activity from the captured intent to check that its WebView never allows
        // mixed content.
        WebView web = Robolectric.buildActivity(H5AdActivity.class, intent).setup().get().findViewById(R.id.ad_webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        controller.pause().stop().destroy();

        PrefUtils.putBoolean(app, "organic", false);
        start();
        sign = shelf.findViewById(R.id.sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        assertOpened(SignActivity.class);
    }
}
