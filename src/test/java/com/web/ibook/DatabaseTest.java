/*
 * Exercises storage: ChapterManager syncing a book's chapters and deleting them, signed gold and
 * cash sums, reading records and bookmarks in DbManager, and the per-day sign-in check.
 * ChapterManager reports through a ChapterView that appends one letter per callback to calls. Each
 * ChapterManager test therefore compares the whole callback sequence as one string.
 */
package com.web.ibook;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.db.bean.SignBean;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.entity.BookMarkBean;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.db.manager.ChapterDbManager;
import com.web.ibook.reader.ChapterManager;
import com.web.ibook.ui.ChapterView;
import com.web.ibook.ui.activity.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final StringBuilder calls = new StringBuilder();
    /**
     * Letters: L show loading, H hide loading, C refresh done, F refresh failed, D delete done, X
     * delete failed.
     */
    private final ChapterView view = new ChapterView() {
        public void showLoading() { calls.append("L"); }
        public void hideLoading() { calls.append("H"); }
        public void onRefreshComplete() { calls.append("C"); }
        public void onRefreshFail() { calls.append("F"); }
        public void onDeleteSuccess() { calls.append("D"); }
        public void onDeleteFail() { calls.append("X"); }
    };

    private static String join(Stream<String> s) {
        return s.collect(Collectors.joining(","));
    }

    @Test
    public void chapterSyncStoresBookAndChaptersAndDeleteRemovesThem() throws Exception {
        AppTestSupport.startServer();
        ChapterManager manager = new ChapterManager(view);
        // Syncing book 99 fails (LHF) and stores nothing; book 6 then adds LHC and stores the book
        // and three chapters.
        manager.syncChapters(new Book("99", "无", "", "", null, 0, true, false, false, false, false, false, null));
        assertTrue(AppTestSupport.waitFor(() -> calls.toString().equals("LHF"), 5000));
        assertTrue(BookDbManager.getInstance().getCollectedBooks().isEmpty());
        manager.syncChapters(new Book("6", "剑起青云", "", "", null, 0, true, false, false, false, false, false, null));
        assertTrue(AppTestSupport.waitFor(() -> calls.toString().equals("LHFLHC"), 5000));
        List<BookChapterBean> chapters = ChapterDbManager.getInstance().getChapters("6");
        assertEquals("601,602,603", join(chapters.stream().map(BookChapterBean::getId)));
        assertFalse(chapters.get(2).isVip());
        Book stored = BookDbManager.getInstance().getCollectedBooks().get(0);
        // The stored update time starts with today's date followed by T.
        assertTrue(stored.getUpdateTime().startsWith(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd'T'")));
        // Deletion appends LHD and removes both the book and its chapters.
        manager.deleteEntity(stored);
        assertTrue(AppTestSupport.waitFor(() -> calls.toString().equals("LHFLHCLHD"), 5000));
        assertNull(BookDbManager.getInstance().getBook("6"));
        assertTrue(ChapterDbManager.getInstance().getChapters("6").isEmpty());
    }

    @Test
    public void goldAndCashBalancesAreSignedSums() {
        assertEquals(0, GoldDao.getInstance().getGold());
        assertEquals(0, CoinDataManager.getInstance().getMoney(), 0);
        // Gold: 500 + (-300) = 200. Cash: 1.5 + (-0.3) = 1.2, compared with a tolerance because
        // the double sum is not exact. In both tables queryAll lists the second insert, which also
        // has the later time, first.
        GoldDao.getInstance().insert(new GoldRecordBean(null, 2, 0, 500, 1, "2020-01-01 08:00:00"));
        GoldDao.getInstance().insert(new GoldRecordBean(null, 8, 1, -300, 1, "2020-01-02 08:00:00"));
        CoinDataManager.getInstance().insert(new CoinEntity(null, 1.5, 1, 1, 0, "2020-01-01 08:00:00"));
        CoinDataManager.getInstance().insert(new CoinEntity(null, -0.3, 2, 1, 0, "2020-01-02 08:00:00"));
        assertEquals(200, GoldDao.getInstance().getGold());
        assertEquals(-300, GoldDao.getInstance().queryAll().get(0).getGold());
        assertEquals(1.2, CoinDataManager.getInstance().getMoney(), 1e-9);
        assertEquals(-0.3, CoinDataManager.getInstance().queryAll().get(0).getAmount(), 0);
    }

    @Test
    public void recordsAndBookmarks() {
        DbManager db = DbManager.getInstance();
        db.saveRecord(new BookRecordBean("1", 2, 3, "103", "三", "书1", "作者", "c1.png", "2020-01-02T08:00:00"));
        db.saveRecord(new BookRecordBean("2", 0, 0, "201", "一", "书2", "作者", "c1.png", "2020-01-03T08:00:00"));
        // Saving book 1 again replaces its record, so pagePos becomes 5 and its lastRead is now
        // the earlier of the two, putting book 2 first.
        db.saveRecord(new BookRecordBean("1", 2, 5, "103", "三", "书1", "作者", "c1.png", "2020-01-01T08:00:00"));
        assertEquals(5, db.getRecord("1").getPagePos());
        assertEquals("2,1", join(db.getRecords().stream().map(BookRecordBean::getBookId)));
        db.saveBookmark(new BookMarkBean(null, "1", 2, 40, "三", "b"));
        // Mark a is saved after b but listed first; its first numeric field is lower (1 against
        // 2). Book 2's mark is left out.
        db.saveBookmark(new BookMarkBean(null, "1", 1, 90, "二", "a"));
        db.saveBookmark(new BookMarkBean(null, "2", 0, 0, "一", "c"));
        List<BookMarkBean> marks = db.getBookmarks("1");
        assertEquals("a,b", join(marks.stream().map(BookMarkBean::getContent)));
        // Deleting the first returned mark leaves one for book 1.
        db.deleteBookmark(marks.get(0));
        assertEquals(1, db.getBookmarks("1").size());
    }

    @Test
    public void signInIsKeptPerDay() {
        // No record, or only a record for another day, counts as not signed; a record with today's
        // yyyy-MM-dd string does.
        assertFalse(SignActivity.isSignedToday());
        BaseApplication.getDaoSession().getSignBeanDao().insert(new SignBean("2020-01-01"));
        assertFalse(SignActivity.isSignedToday());
        BaseApplication.getDaoSession().getSignBeanDao().insert(new SignBean(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")));
        assertTrue(SignActivity.isSignedToday());
    }
}
