/*
 * Robolectric tests open ReadActivity on books served by the test server or on text files written
 * to the app's files dir, drive it with synthetic touches and menu clicks, and inspect the
 * PageLoader taken from the activity's private pageLoader field. start and launch point controller
 * and loader at the newest reader; open then waits until it has paginated, and close must run
 * before a second reader is opened in the same test. Tests that point HttpManager at port 1, where
 * requests fail, restore AppConfig.BASE_URL in finally so later tests still reach the server. The
 * fixed screen qualifier keeps the page view size, and so the page counts, the same from run to
 * run.
 */
package com.web.ibook;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.db.manager.ChapterDbManager;
import com.web.ibook.reader.FreeReadManager;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.ReadActivity;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.prefs.ConfigUtils;
import com.web.ibook.utils.shelf.BookShelfManager;
import com.web.ibook.widget.dialog.Theme;
import com.web.ibook.widget.page.Chapter;
import com.web.ibook.widget.page.PageLoader;
import com.web.ibook.widget.page.PageView;
import com.web.ibook.widget.page.TxtPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReaderTest {
    /**
     * One test paragraph with a single space; expected text is compared with the space removed
     * because pagination drops it.
     */
    private static final String PARA = "天地玄黄 宇宙洪荒日月盈昃辰宿列张寒来暑往秋收冬藏闰余成岁律吕调阳";
    private Application app;
    /**
     * Null when no reader is open; tearDown and close use this to avoid closing twice.
     */
    private ActivityController<ReadActivity> controller;
    private PageLoader loader;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Ends any reader a test left open so its lifecycle completes before the next test.
        if (controller != null) close();
    }

    @Test
    public void turnsPagesAcrossChaptersAndResumesAtTheSavedPage() throws Exception {
        // Server book "1" has three chapters; the detail screen's read button produces the intent
        // that the reader is launched with.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("book_id", "1")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ((List<?>) ReflectionHelpers.getField(detail, "chapters")).size() == 3, 5000));
        detail.findViewById(R.id.detail_read).performClick();
        launch(shadowOf(detail).getNextStartedActivity());
        waitOpened();
        assertAt(0, 0);
        // Page 0 of chapter 0 is the First-type title page; the chapter-end ad shows only on the
        // chapter's last page.
        assertEquals(TxtPage.PageType.First, loader.getCurrentPage().getPageType());
        assertEquals(View.INVISIBLE, find(R.id.read_chapter_end_ad).getVisibility());
        // A tap at 90% of the width turns forward and one at 10% turns back; chapter 0 has two
        // pages, so the second forward tap goes to chapter 1, page 0.
        tap(0.9f);
        assertAt(0, 1);
        assertTrue(String.join("", loader.getCurrentPage().lines).contains("春雨落在青石板上"));
        assertEquals(View.VISIBLE, find(R.id.read_chapter_end_ad).getVisibility());
        tap(0.9f);
        assertAt(1, 0);
        assertEquals(View.VISIBLE, find(R.id.read_chapter_end_ad).getVisibility());
        tap(0.9f);
        assertAt(2, 0);
        tap(0.1f);
        assertAt(1, 0);
        tap(0.1f);
        assertAt(0, 1);
        // Closing saves the position, chapter 0 page 1, which the next open restores.
        close();
        BookRecordBean record = DbManager.getInstance().getRecord("1");
        assertEquals(0, record.getChapter());
        assertEquals(1, record.getPagePos());
        open(book("1"));
        assertAt(0, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirstPageIsTheBooksTitlePage() throws Exception {
        open(book("1"));
        Bitmap page = ((PageView) find(R.id.read_page_view)).getBgBitmap();
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p != color(R.color.read_day_bg)));
    }

    @Test
    public void aPlainChapterReplyIsStoredAsItCame() throws Exception {
        // A throwaway server replying with PARA stands in for the chapter API; the base URL and
        // server are restored in finally even if open fails.
        HttpServer plain = AppTestSupport.serve(PARA);
        HttpManager.getInstance().setBaseUrl("http://localhost:" + plain.getAddress().getPort() + "/");
        Book book = book("plain");
        book.setChapters(Collections.singletonList(new BookChapterBean("p1", "plain", "第一章", false)));
        try {
            open(book);
        } finally {
            HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL);
            plain.stop(0);
        }
        // The plain-text reply is paginated as body text on page 1.
        assertTrue(String.join("", loader.getPages().get(1).lines).contains(PARA.replace(" ", "")));
    }

    @Test
    public void chaptersAndTextsAreFetchedOnceThenReadFromTheCache() throws Exception {
        open(book("2"));
        // Chapter texts are cached as files under cacheDir/chapters/<bookId>/<chapterId>; this
        // waits until the second chapter's file is written.
        File dir = new File(app.getCacheDir(), "chapters/2");
        assertTrue(AppTestSupport.waitFor(() -> new File(dir, "202").exists(), 5000));
        assertTrue(new String(Files.readAllBytes(new File(dir, "201").toPath()), StandardCharsets.UTF_8).startsWith("山顶的风很大"));
        assertEquals(3, ChapterDbManager.getInstance().getChapters("2").size());
        close();
        // With the server unreachable, chapters 0 and 1 still open from the cache, while turning
        // into the uncached chapter 2 ends in STATUS_ERROR.
        HttpManager.getInstance().setBaseUrl("http://localhost:1/");
        try {
            open(book("2"));
            tap(0.9f);
            tap(0.9f);
            assertAt(1, 0);
            tap(0.9f);
            assertEquals(PageLoader.STATUS_ERROR, loader.getStatus());
            close();
            // Reopening resumes in chapter 2 and fails there as well.
            start(book("2"));
            assertTrue(AppTestSupport.waitFor(() -> loader.getStatus() == PageLoader.STATUS_ERROR, 8000));
        } finally {
            HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL);
        }
        // Once the URL is restored, a centre tap on the error page retries the load instead of
        // opening the menu.
        tap(0.5f);
        assertTrue(AppTestSupport.waitFor(() -> loader.getStatus() == PageLoader.STATUS_FINISH, 8000));
        assertAt(2, 0);
        assertEquals(View.GONE, find(R.id.read_menu).getVisibility());
    }

    @Test
    public void aChapterListThatFailedIsFetchedAgainOnATap() throws Exception {
        // If the chapter list itself fails, the reader stays in error until a centre tap fetches
        // it again.
        HttpManager.getInstance().setBaseUrl("http://localhost:1/");
        try {
            start(book("5"));
            assertTrue(AppTestSupport.waitFor(() -> loader.getStatus() == PageLoader.STATUS_ERROR, 8000));
        } finally {
            HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL);
        }
        tap(0.5f);
        waitOpened();
        assertAt(0, 0);
    }

    @Test
    public void turningBackIntoAChapterNotYetFetchedLoadsIt() throws Exception {
        // A saved record for chapter 1 page 5 opens at page 0 of chapter 1 here.
        BookRecordBean record = new BookRecordBean();
        record.setBookId("3");
        record.setChapter(1);
        record.setPagePos(5);
        DbManager.getInstance().saveRecord(record);
        open(book("3"));
        assertAt(1, 0);
        // Turning back loads chapter 0, which has not been fetched yet, and lands on its page 0,
        // not its last page.
        tap(0.1f);
        assertAt(0, 0);
        tap(0.9f);
        assertAt(0, 1);
    }

    @Test
    public void tocJumpsAndBookmarksAreAddedAndJumpedTo() throws Exception {
        // Two chapters of 30 paragraphs each; bookmarks are placed at (0,1) and (0,3).
        open(localBook(2, 30));
        tap(0.9f);
        addBookmark();
        tap(0.9f);
        tap(0.9f);
        assertAt(0, 3);
        addBookmark();
        assertEquals(2, DbManager.getInstance().getBookmarks(BookShelfManager.getInstance().getCurrentBook().getId()).size());
        find(R.id.read_tv_toc).performClick();
        clickItem(1);
        assertAt(1, 0);
        find(R.id.read_tv_mark).performClick();
        // The bookmark list is in the order added, so item 1 jumps to (0,3) and item 0 to (0,1).
        clickItem(1);
        assertAt(0, 3);
        find(R.id.read_tv_mark).performClick();
        clickItem(0);
        assertAt(0, 1);
    }

    @Test
    public void textSizeRepaginatesAndNightThemeModeAndBatteryApply() throws Exception {
        open(localBook(1, 100));
        int pages = loader.getPages().size();
        int size = ConfigUtils.getTextSize();
        find(R.id.read_tv_font_plus).performClick();
        find(R.id.read_tv_font_plus).performClick();
        assertTrue(AppTestSupport.waitFor(() -> loader.getPages().size() > pages, 5000));
        // Each plus click adds spToPx(2) to the text size, and the larger text yields more pages.
        assertEquals(size + 2 * DensityUtil.spToPx(2), ConfigUtils.getTextSize());
        find(R.id.read_tv_night).performClick();
        assertTrue(ConfigUtils.isNightMode());
        // Night mode sets the night background on the root, the page view and the list; a second
        // click brings back the day colour.
        assertEquals(color(R.color.read_night_bg), bg(R.id.read_root));
        assertEquals(color(R.color.read_night_bg), (int) ReflectionHelpers.getField(find(R.id.read_page_view), "bgColor"));
        assertEquals(color(R.color.read_night_bg), bg(R.id.read_rv_list));
        find(R.id.read_tv_night).performClick();
        assertEquals(color(R.color.read_day_bg), bg(R.id.read_root));
        find(R.id.read_tv_theme).performClick();
        // One theme click leaves the loader on the third Theme value, and the root takes that
        // theme's background.
        assertEquals(Theme.values()[2], loader.getTheme());
        assertEquals(color(Theme.values()[2].getBgColor()), bg(R.id.read_root));
        find(R.id.read_tv_mode).performClick();
        assertEquals(4, ConfigUtils.getPageMode());
        // A battery broadcast reaches the loader once the looper runs, and its level is stored.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        shadowOf(getMainLooper()).idle();
        assertEquals(42, (int) ReflectionHelpers.getField(loader, "batteryLevel"));
    }

    @Test
    public void adPagesFollowEveryFifthPageFromTheTenthChapter() throws Exception {
        open(localBook(11, 100));
        // Chapter 0 of an 11-chapter book has no ad pages, though the banner is shown.
        assertEquals(0, adPages());
        assertEquals(View.VISIBLE, find(R.id.read_banner_ad).getVisibility());
        find(R.id.read_tv_toc).performClick();
        clickItem(9);
        assertAt(9, 0);
        List<TxtPage> list = loader.getPages();
        assertTrue(list.size() > 6);
        for (TxtPage page : list) {
            // From the tenth chapter (index 9), every page with (position + 1) % 6 == 0 is an ad
            // page, for example positions 5 and 11, so five pages come before each ad.
            assertEquals(page.toString(), (page.position + 1) % 6 == 0, page.getPageType() == TxtPage.PageType.AD);
        }
    }

    @Test
    public void noAdPagesWhileAdFreeOrReadingFree() throws Exception {
        // While free_end_time is in the future, there are neither ad pages nor a banner.
        PrefUtils.putBoolean(app, "is_first_10_chapter", true);
        PrefUtils.putLong(app, "free_end_time", System.currentTimeMillis() + 3600000L);
        open(localBook(3, 100));
        assertEquals(0, adPages());
        assertEquals(View.GONE, find(R.id.read_banner_ad).getVisibility());
        close();
        // With free reading over and is_first_10_chapter still set, even a three-chapter book has
        // ad pages.
        PrefUtils.putLong(app, "free_end_time", 0L);
        open(localBook(3, 100));
        assertTrue(adPages() > 0);
        for (int i = 0; i < 8; i++) tap(0.9f);
        TxtPage page = loader.getCurrentPage();
        // Starting free reading removes the ads and the banner while the reader stays on the same
        // text start.
        find(R.id.read_tv_free).performClick();
        assertEquals(app.getString(R.string.read_free_started), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, find(R.id.read_banner_ad).getVisibility());
        assertEquals(0, adPages());
        assertEquals(page.startPos, loader.getCurrentPage().startPos);
        // The page view grows into the banner's room and the first line stays on screen.
        View view = find(R.id.read_page_view);
        int height = view.getHeight();
        // After layout, the page view takes the banner's space and still shows the same text.
        shadowOf(getMainLooper()).idle();
        assertTrue(view.getHeight() > height);
        assertShows(page.startPos);
        page = loader.getCurrentPage();
        // Six minutes is longer than the free period, so the banner comes back, the view returns
        // to its old height and the same text stays in view.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertFalse(FreeReadManager.isFreeReading());
        assertEquals(View.VISIBLE, find(R.id.read_banner_ad).getVisibility());
        assertEquals(height, view.getHeight());
        assertShows(page.startPos);
    }

    @Test
    public void aReaderClosedWhileItsPagesLoadStaysClosed() throws Exception {
        // Replaces the io scheduler so background loading runs only when triggerActions is called;
        // reset in finally restores the default schedulers.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            start(localBook(1, 100));
            io.triggerActions();
            shadowOf(getMainLooper()).idle();
            // After the first step the load is still pending, so the reader is not open yet.
            assertTrue(ReflectionHelpers.getField(loader, "loadDisposable") != null && !loader.isOpened());
            close();
            // The rest of the load runs after close and must not open the reader.
            io.triggerActions();
            shadowOf(getMainLooper()).idle();
            assertFalse(loader.isOpened());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aResizeRepaginatesTheChapterBehindToo() throws Exception {
        open(localBook(2, 100));
        int before = loader.getPages().size();
        while (loader.getChapterIndex() == 0) tap(0.9f);
        View view = find(R.id.read_page_view);
        // Halving the height makes the current chapter paginate into more pages.
        view.layout(0, 0, view.getWidth(), view.getHeight() / 2);
        assertTrue(loader.getPages().size() > before);
        // Turning back shows that chapter 0 was repaginated too: its last page index is now past
        // the page count it had at open.
        tap(0.1f);
        assertAt(0, loader.getPages().size() - 1);
        assertTrue(loader.getPages().size() > before + 1);
    }

    @Test
    public void swipesTurnPagesAndASwipeThatComesBackUndoesTheTurn() throws Exception {
        open(localBook(2, 30));
        // A 300 px swipe to the left turns forward and one to the right turns back; a swipe that
        // returns to its start (back=true) undoes the turn.
        touch(0.5f, -300, 0, false);
        assertAt(0, 1);
        touch(0.5f, 300, 0, false);
        assertAt(0, 0);
        touch(0.5f, -300, 0, true);
        assertAt(0, 0);
        while (loader.getChapterIndex() == 0) tap(0.9f);
        touch(0.5f, 300, 0, true);
        assertAt(1, 0);
        // After the mode change, an upward vertical swipe turns forward.
        find(R.id.read_tv_mode).performClick();
        touch(0.5f, 0, -300, false);
        assertAt(1, 1);
    }

    @Test
    public void aLocalFileIsDecodedAsGbkSplitAtHeadingsOrReportedMissing() throws Exception {
        // The file is written in GBK. Text before the first heading becomes a chapter titled with
        // the book title, and the heading line becomes the next chapter's title.
        Book book = localBook("前言\n第1章 甲\n" + PARA, "GBK");
        open(book);
        List<Chapter> chapters = ReflectionHelpers.getField(loader, "chapters");
        assertEquals(book.getTitle(), chapters.get(0).getTitle());
        assertEquals("第1章 甲", chapters.get(1).getTitle());
        TxtPage page = loader.getPages().get(1);
        // The first body line is indented by six spaces and keeps its newline.
        assertEquals("      前言\n", page.lines.get(page.titleLines));
        close();
        // Once the file is deleted, a new start ends in STATUS_PARSE_ERROR and never opens.
        assertTrue(new File(book.getPath()).delete());
        start(book);
        assertTrue(AppTestSupport.waitFor(() -> loader.getStatus() == PageLoader.STATUS_PARSE_ERROR, 8000));
        assertFalse(loader.isOpened());
    }

    @Test
    public void paginationKeepsTheTextInOrderWithoutSpaces() throws Exception {
        open(localBook(1, 30));
        List<TxtPage> list = loader.getPages();
        assertEquals(TxtPage.PageType.First, list.get(0).getPageType());
        // Page 0 is the title page and has no lines.
        assertTrue(list.get(0).lines.isEmpty());
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            TxtPage page = list.get(i);
            assertEquals(i, page.position);
            // Only page 1 starts with a title line; the body lines of pages 1 onward, joined, must
            // give back the whole text.
            assertEquals(i == 1 ? 1 : 0, page.titleLines);
            for (String line : page.lines.subList(page.titleLines, page.lines.size())) text.append(line);
        }
        StringBuilder expected = new StringBuilder();
        // Each paragraph comes out as six spaces, the paragraph with its space removed and one
        // newline; the blank line between paragraphs is not kept.
        for (int i = 0; i < 30; i++) expected.append("      ").append(PARA.replace(" ", "")).append('\n');
        assertEquals(expected.toString(), text.toString());
    }

    private void addBookmark() {
        find(R.id.read_tv_add_mark).performClick();
        assertEquals(app.getString(R.string.read_mark_added), ShadowToast.getTextOfLatestToast());
    }

    private int adPages() {
        int n = 0;
        for (TxtPage page : loader.getPages()) if (page.getPageType() == TxtPage.PageType.AD) n++;
        return n;
    }

    /**
     * A minimal book with only an id and title; the reader fetches its chapters from the server.
     */
    private Book book(String id) {
        Book book = new Book();
        book.setId(id);
        book.setTitle("书" + id);
        return book;
    }

    private Book localBook(int chapters, int paragraphs) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int c = 1; c <= chapters; c++) {
            // Headings ("第n章 标题n") are written only for multi-chapter books, so a one-chapter file
            // has no heading, and paragraphs are separated by blank lines.
            if (chapters > 1) text.append("第").append(c).append("章 标题").append(c).append('\n');
            for (int i = 0; i < paragraphs; i++) text.append(PARA).append("\n\n");
        }
        return localBook(text.toString());
    }

    private Book localBook(String text) throws Exception {
        return localBook(text, "UTF-8");
    }

    private Book localBook(String text, String charset) throws Exception {
        File file = new File(app.getFilesDir(), "book" + SystemClock.uptimeMillis() + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
        // The path doubles as the id, so records and bookmarks belong to this file.
        Book book = book(file.getPath());
        book.setPath(file.getPath());
        book.setLocal(true);
        return book;
    }

    private void open(Book book) throws Exception {
        start(book);
        waitOpened();
    }

    private void waitOpened() throws Exception {
        assertTrue(AppTestSupport.waitFor(() -> loader.isOpened() && loader.getStatus() == PageLoader.STATUS_FINISH, 8000));
    }

    private void start(Book book) {
        // The intent carries only the collected flag, so the book to read is handed over through
        // BookShelfManager's current book.
        BookShelfManager.getInstance().setCurrentBook(book);
        launch(new Intent(app, ReadActivity.class).putExtra(ReadActivity.EXTRA_IS_COLLECTED, true));
    }

    private void launch(Intent intent) {
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        // The loader is read right after setup, so it belongs to this controller's activity.
        loader = ReflectionHelpers.getField(controller.get(), "pageLoader");
    }

    private void close() {
        // Runs the reader's full teardown, during which it saves the reading position.
        controller.pause().stop().destroy();
        controller = null;
    }

    private View find(int id) {
        return controller.get().findViewById(id);
    }

    private void tap(float x) throws Exception {
        touch(x, 0, 0, false);
    }

    /**
     * Sends down, move and up at mid-height, with x as a fraction of the view width; when back is
     * set, the finger lifts where it started.
     */
    private void touch(float x, float dx, float dy, boolean back) throws Exception {
        View view = find(R.id.read_page_view);
        x *= view.getWidth();
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, back ? x : x + dx, back ? y : y + dy, 0));
        // The waitFor result is ignored here, so a load stuck in loading shows up in the caller's
        // next assertion.
        AppTestSupport.waitFor(() -> loader.getStatus() != PageLoader.STATUS_LOADING, 8000);
    }

    private void clickItem(int position) throws Exception {
        RecyclerView list = (RecyclerView) find(R.id.read_rv_list);
        // Scrolls again on each poll until the row is bound, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        assertTrue(AppTestSupport.waitFor(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 3000));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(AppTestSupport.waitFor(() -> loader.getStatus() == PageLoader.STATUS_FINISH, 8000));
        // Choosing an item closes the list.
        assertEquals(View.GONE, list.getVisibility());
    }

    /** The page on screen holds the text at this position, the first line of a page shown before. */
    private void assertShows(int position) {
        TxtPage page = loader.getCurrentPage();
        // startPos and endPos are both included, so the position may be the page's first or last
        // character.
        assertTrue(page.toString(), page.startPos <= position && position <= page.endPos);
    }

    private void assertAt(int chapter, int page) {
        // Checks both the loader's chapter and the chapter recorded on the page, so the page shown
        // really belongs to that chapter.
        assertEquals(chapter, loader.getChapterIndex());
        assertEquals(page, loader.getCurrentPage().position);
        assertEquals(chapter, loader.getCurrentPage().chapterIndex);
    }

    private int color(int res) {
        return ContextCompat.getColor(app, res);
    }

    private int bg(int id) {
        // Assumes the view's background is a plain ColorDrawable, which the theme and night-mode
        // code sets.
        return ((ColorDrawable) find(id).getBackground()).getColor();
    }
}
