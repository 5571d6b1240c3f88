/*
 * Runs a reading session for the shelf's current book. It builds a local or network page loader
 * over the page view and feeds it the chapter list from the book, the database or a server sync.
 * It opens the book once the chapter list is loaded and the page view has its size. The menu
 * drives the table of contents, bookmarks, font size, night mode, themes, page mode and free
 * reading, while battery and clock broadcasts keep the page status current. Ads are created only
 * for users who are not ad-free and are hidden during free reading; on pause, progress is saved
 * and recommended reading time reported.
 */
package com.web.ibook.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.web.ibook.R;
import com.web.ibook.ad.toutiao.ChapterEndBannerAd;
import com.web.ibook.ad.toutiao.ReadBannerAd;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.config.ReadConfig;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.entity.BookMarkBean;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.db.manager.ChapterDbManager;
import com.web.ibook.reader.ChapterManager;
import com.web.ibook.reader.FreeReadManager;
import com.web.ibook.stat.RecommendReporter;
import com.web.ibook.ui.ChapterView;
import com.web.ibook.ui.adapter.ChapterAdapter;
import com.web.ibook.ui.adapter.MarkAdapter;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.utils.prefs.ConfigUtils;
import com.web.ibook.utils.shelf.BookShelfManager;
import com.web.ibook.widget.dialog.Theme;
import com.web.ibook.widget.page.Chapter;
import com.web.ibook.widget.page.LocalPageLoader;
import com.web.ibook.widget.page.NetPageLoader;
import com.web.ibook.widget.page.PageLoader;
import com.web.ibook.widget.page.PageView;
import com.web.ibook.widget.page.TxtPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader. The book is BookShelfManager's current book; a book without a stored chapter list
 * gets it from the server through ChapterManager. A tap in the middle of the page opens the tools.
 */
public class ReadActivity extends BaseActivity implements ChapterView, PageLoader.PageLoaderListener,
        FreeReadManager.FreeReadListener {
    /** boolean: the book is on the shelf, so its last read chapter is saved with it. */
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    private Book book;
    private boolean collected;
    private PageView pageView;
    private PageLoader pageLoader;
    private View menu;
    private RecyclerView listView;
    private FrameLayout bannerLayout;
    private FrameLayout chapterEndLayout;
    private ChapterAdapter chapterAdapter;
    private MarkAdapter markAdapter;
    private List<BookMarkBean> bookmarks;
    private ReadBannerAd readBannerAd;
    private ChapterEndBannerAd chapterEndBannerAd;
    /**
     * Becomes true once the loader reports the chapter list. Until then the book is not opened
     * from onLoadStart, and an error tap resyncs the list instead of reopening the book.
     */
    private boolean chaptersReady;
    /** Set when the book was opened from a recommendation: its reading time is reported with it. */
    private String recommendContext;
    /**
     * Wall-clock time of the last onResume, so onPause can report how long this visit lasted.
     */
    private long resumedAt;

    /**
     * Registered for battery changes and the clock tick only, so any other action is a tick and
     * just redraws the status; a battery intent without a level reports 0.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                pageLoader.setBatteryLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            } else {
                pageLoader.refreshStatus();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void initBeforeLayout() {
        // The book comes from shared shelf state, not the intent, so the caller must set the
        // current book before starting this activity; initData dereferences it straight away.
        book = BookShelfManager.getInstance().getCurrentBook();
        collected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        recommendContext = getIntent().getStringExtra("book_recommend_context");
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        pageView = findViewById(R.id.read_page_view);
        menu = findViewById(R.id.read_menu);
        listView = findViewById(R.id.read_rv_list);
        bannerLayout = findViewById(R.id.read_banner_ad);
        chapterEndLayout = findViewById(R.id.read_chapter_end_ad);

        // This one list is shared by the bookmark adapter, the page loader and addBookmark, so a
        // bookmark added later appears in all of them without reloading.
        bookmarks = DbManager.getInstance().getBookmarks(book.getId());
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters must exist before applyNightMode below, which styles them.
        chapterAdapter = new ChapterAdapter(new ArrayList<>());
        chapterAdapter.setOnItemClickListener((a, v, position) -> {
            listView.setVisibility(View.GONE);
            // The row position is used directly as the chapter index.
            pageLoader.setChapterIndex(position);
            pageLoader.openBook();
        });
        markAdapter = new MarkAdapter(bookmarks);
        markAdapter.setOnItemClickListener((a, v, position) -> {
            listView.setVisibility(View.GONE);
            pageLoader.jumpToBookmark(bookmarks.get(position));
            pageLoader.loadCurrentChapter();
        });
        applyNightMode(ConfigUtils.isNightMode());

        // The loader class depends only on book.isLocal; the rest of the activity talks to it
        // through PageLoader alone.
        pageLoader = book.isLocal() ? new LocalPageLoader(pageView) : new NetPageLoader(pageView);
        pageView.setPageLoader(pageLoader);
        // A centre tap goes to onCenterClick, which either retries loading or toggles the menu.
        pageView.setTouchListener(this::onCenterClick);
        pageLoader.setListener(this);
        pageLoader.setContentView(findViewById(R.id.read_root));
        pageLoader.setSettings(new ReadConfig());
        pageLoader.setBook(book);
        pageLoader.setBookmarks(bookmarks);
        initMenu();

        // When the user is ad-free, readBannerAd and chapterEndBannerAd stay null, and the null
        // checks elsewhere rely on that.
        if (!AdFreeManager.getInstance().isFree()) {
            readBannerAd = new ReadBannerAd();
            readBannerAd.load(this, this, bannerLayout, AD_UNIT_ID);
            chapterEndBannerAd = new ChapterEndBannerAd();
            chapterEndBannerAd.load(this, this, chapterEndLayout, AD_UNIT_ID);
            pageLoader.setAdView(chapterEndLayout);
        }
        // Registers for the end of free reading, handled in onFreeReadEnd.
        FreeReadManager.getInstance(this).setListener(this);
        // Sets the banner's visibility from the state just built.
        showBanner();

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Unregistered in onDestroy.
        registerReceiver(receiver, filter);

        // The book's own list is tried first, then the stored one. A local book is handed whatever
        // was found, even an empty list. A network book with no list is synced from the server and
        // continues in onRefreshComplete or onRefreshFail.
        List<BookChapterBean> list = book.getChapters();
        if (list == null || list.isEmpty()) list = ChapterDbManager.getInstance().getChapters(book.getId());
        if (book.isLocal() || !list.isEmpty()) {
            pageLoader.setChapters(list);
        } else {
            new ChapterManager(this).syncChapters(book);
        }
    }

    private void initMenu() {
        findViewById(R.id.read_tv_toc).setOnClickListener(v -> showList(chapterAdapter));
        findViewById(R.id.read_tv_mark).setOnClickListener(v -> showList(markAdapter));
        findViewById(R.id.read_tv_add_mark).setOnClickListener(v -> addBookmark());
        // Each press moves the size by 2 sp; changeTextSize ignores a step that would leave the
        // allowed range.
        findViewById(R.id.read_tv_font_minus).setOnClickListener(v -> changeTextSize(-2));
        findViewById(R.id.read_tv_font_plus).setOnClickListener(v -> changeTextSize(2));
        findViewById(R.id.read_tv_night).setOnClickListener(v -> {
            // The new mode is the opposite of the stored one. The title page is redrawn because
            // its text colour comes from the loader's current colours.
            boolean night = !ConfigUtils.isNightMode();
            pageLoader.setNightMode(night);
            applyNightMode(night);
            setTitlePage();
            pageLoader.refreshStatus();
        });
        findViewById(R.id.read_tv_theme).setOnClickListener(v -> {
            // Cycles through the day themes; entry 0 is the night theme.
            int index = ConfigUtils.getThemeIndex() + 1;
            // Past the last theme the index wraps to 1, not 0, so the night entry is never picked
            // here; with four entries, 3 goes to 1.
            if (index >= Theme.values().length) index = 1;
            PrefUtils.putInt(this, "read_theme_index", index);
            pageLoader.setTheme(Theme.values()[index]);
            setTitlePage();
            pageLoader.refreshStatus();
        });
        // Toggles between page mode 4 and 0; any other stored mode also switches to 4.
        findViewById(R.id.read_tv_mode).setOnClickListener(v -> pageLoader.setPageMode(ConfigUtils.getPageMode() == 4 ? 0 : 4));
        // Starting free reading clears the pages prepared ahead. If the current chapter is fully
        // paginated, its ad pages are dropped in place, and then the banner is re-evaluated.
        findViewById(R.id.read_tv_free).setOnClickListener(v -> {
            FreeReadManager.getInstance(this).startFreeRead();
            FreeReadManager.getInstance(this).startCountDown();
            pageLoader.clearNextPages();
            if (pageLoader.getStatus() == PageLoader.STATUS_FINISH) dropAdPages();
            showBanner();
            ToastUtils.show(R.string.read_free_started);
        });
    }

    /** Repaginates the chapter on screen, now without ad pages, and stays on the same text. */
    private void dropAdPages() {
        // index counts the text pages before the current one, which is the current page's index
        // once ad pages are gone. For pages 0 to 5 with an ad at 3 and the reader on 5, the pages
        // before it are 0 to 4, and dropping the ad leaves index 4.
        TxtPage current = pageLoader.getCurrentPage();
        int index = 0;
        for (TxtPage page : pageLoader.getPages()) {
            if (page.position < current.position && page.getPageType() != TxtPage.PageType.AD) index++;
        }
        // The chapter is paginated again before the jump, so index refers to the new page list.
        pageLoader.loadCurrentChapter();
        pageLoader.jumpToPage(index);
    }

    /**
     * The book's title page, which the loader draws over the background of the book's first
     * page: the name and author in the theme's text colour, on the page's size.
     */
    private void setTitlePage() {
        int width = pageView.getWidth(), height = pageView.getHeight();
        // Before layout the view has no size; onLoadStart calls this again once it does.
        if (width <= 0 || height <= 0) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(pageLoader.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.spToPx(26));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The title is centred at 40% of the height in 26 sp; a missing title draws as nothing.
        canvas.drawText(book.getTitle() == null ? "" : book.getTitle(), width / 2f, height * 0.4f, paint);
        if (book.getAuthor() != null) {
            paint.setTextSize(DensityUtil.spToPx(16));
            // The author line sits 40 sp below the title in 16 sp and is left out when unknown.
            canvas.drawText(book.getAuthor(), width / 2f, height * 0.4f + DensityUtil.spToPx(40), paint);
        }
        // A new page-sized bitmap is made on every call, including each night or theme switch.
        pageLoader.setCustomBackground(bitmap);
    }

    private void onCenterClick() {
        int status = pageLoader.getStatus();
        // && binds tighter than ||, so an error always takes this branch, while loading takes it
        // only after the chapter list is ready; loading before that just toggles the menu.
        if (status == PageLoader.STATUS_ERROR || status == PageLoader.STATUS_LOADING && chaptersReady) {
            // Retry the chapter list or a chapter that failed or never arrived.
            if (chaptersReady) pageLoader.openBook(); else new ChapterManager(this).syncChapters(book);
            return;
        }
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void showList(RecyclerView.Adapter adapter) {
        menu.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // Only the table of contents scrolls, to the chapter being read; the bookmark list keeps
        // its scroll.
        if (adapter == chapterAdapter) listView.scrollToPosition(pageLoader.getChapterIndex());
    }

    private void changeTextSize(int sp) {
        // Sizes are in pixels: the stored size plus the step in pixels must stay between 12 sp and
        // 36 sp converted. At 36 sp a plus press is ignored and nothing changes.
        int size = ConfigUtils.getTextSize() + DensityUtil.spToPx(sp);
        if (size >= DensityUtil.spToPx(12) && size <= DensityUtil.spToPx(36)) {
            pageLoader.setTextSize(size);
        }
    }

    private void applyNightMode(boolean night) {
        chapterAdapter.setNightMode(night);
        markAdapter.setNightMode(night);
        // Theme entry 0 gives the night background and entry 1 the day one, whichever day theme is
        // selected.
        listView.setBackgroundColor(ContextCompat.getColor(this, Theme.values()[night ? 0 : 1].getBgColor()));
        chapterAdapter.notifyDataSetChanged();
        markAdapter.notifyDataSetChanged();
    }

    private void addBookmark() {
        TxtPage page = pageLoader.getCurrentPage();
        // Bookmarks are only made on a fully loaded page.
        if (page == null || pageLoader.getStatus() != PageLoader.STATUS_FINISH) return;
        BookMarkBean mark = new BookMarkBean();
        mark.setBookId(book.getId());
        mark.setChapter(pageLoader.getChapterIndex());
        // The mark keeps the chapter index and the position where the page starts.
        mark.setPosition(page.startPos);
        mark.setChapterName(page.title);
        StringBuilder content = new StringBuilder();
        // The preview skips the title lines and joins trimmed lines until it holds at least 40
        // characters. The check runs before each append, so two 30-character lines give 60.
        for (int i = page.titleLines; i < page.lines.size() && content.length() < 40; i++) {
            content.append(page.lines.get(i).trim());
        }
        mark.setContent(content.toString());
        // Saved first, then added to the shared list the loader also holds.
        DbManager.getInstance().saveBookmark(mark);
        bookmarks.add(mark);
        markAdapter.notifyDataSetChanged();
        menu.setVisibility(View.GONE);
        ToastUtils.show(R.string.read_mark_added);
    }

    /** The bottom banner shows only while ads are due. */
    private void showBanner() {
        // Visible only when the banner ad was created and free reading is off.
        bannerLayout.setVisibility(readBannerAd != null && !FreeReadManager.isFreeReading() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFreeReadEnd() {
        // As when free reading starts, the pages prepared ahead are cleared and the banner is
        // re-evaluated.
        pageLoader.clearNextPages();
        showBanner();
    }

    @Override
    public void onBackPressed() {
        // Back closes the open list, then the menu, and only then leaves the reader.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        } else if (menu.getVisibility() == View.VISIBLE) {
            menu.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recommendContext != null) {
            // The time since the last onResume is reported only for books opened from a
            // recommendation.
            RecommendReporter.reportDuration(book.getId(), System.currentTimeMillis() - resumedAt, recommendContext);
        }
        // Progress is saved on every pause. The stored book gets its last chapter only when it is
        // collected and the loader has opened it.
        pageLoader.saveProgress(false);
        if (collected && pageLoader.isOpened()) {
            book.setLastReadChapter(pageLoader.getChapterIndex());
            BookDbManager.getInstance().saveBook(book);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initData.
        unregisterReceiver(receiver);
        pageLoader.closeAndSave(true);
        if (readBannerAd != null) readBannerAd.destroy();
        if (chapterEndBannerAd != null) chapterEndBannerAd.destroy();
        super.onDestroy();
    }

    // ChapterView: the chapter list fetched by ChapterManager.

    @Override
    public void showLoading() {
        showLoadingAlert();
    }

    @Override
    public void hideLoading() {
        dismissLoadingAlert();
    }

    @Override
    public void onRefreshComplete() {
        // The list is read from the book, so the sync must have stored it there. Null or empty
        // counts as a load error, which a centre tap retries by syncing again.
        if (book.getChapters() != null && !book.getChapters().isEmpty()) {
            pageLoader.setChapters(book.getChapters());
        } else {
            pageLoader.setLoadError();
        }
    }

    @Override
    public void onRefreshFail() {
        pageLoader.setLoadError();
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onDeleteFail() {
    }

    // PageLoaderListener

    /** The page view has its size: the book can be paginated. */
    @Override
    public void onLoadStart() {
        // Either this or onChaptersLoaded may arrive last. Whichever comes second opens the book,
        // and the isOpened check keeps it from opening twice.
        setTitlePage();
        if (chaptersReady && !pageLoader.isOpened()) pageLoader.openBook();
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onChaptersLoaded(List<Chapter> chapters) {
        // From here a centre tap on an error reopens the book instead of resyncing the list.
        chaptersReady = true;
        chapterAdapter.setNewData(chapters);
        // Marks the starting chapter in the fresh list.
        onChapterLoaded(pageLoader.getChapterIndex());
        if (pageView.isPrepared() && !pageLoader.isOpened()) pageLoader.openBook();
    }

    @Override
    public void onChapterLoaded(int chapterIndex) {
        for (Chapter chapter : chapterAdapter.getData()) {
            // Only rows whose chapterPos matches the index are flagged current.
            chapter.current = chapter.chapterPos == chapterIndex;
        }
        chapterAdapter.notifyDataSetChanged();
        // Ad pages start once the reader reaches the 10th chapter.
        if (chapterIndex >= 9) PrefUtils.putBoolean(this, "is_first_10_chapter", true);
        // A chapter-end ad is requested for every chapter loaded.
        if (chapterEndBannerAd != null) chapterEndBannerAd.requestAd();
    }

    @Override
    public void onPageCountChanged(int count) {
    }

    @Override
    public void onChaptersPaged(List<Chapter> chapters, int chapterIndex) {
    }

    @Override
    public void onPageChanged(TxtPage page) {
    }

    @Override
    public void onPageSelected(TxtPage page) {
    }

    @Override
    public void onPageReady() {
    }

    /**
     * Called with the index of the page about to be shown; the chapter-end banner shows on a
     * chapter's last text page (an ad page may follow it) when the text leaves room for it.
     */
    @Override
    public void onPageIndexChanged(int index) {
        List<TxtPage> pages = pageLoader.getPages();
        TxtPage page = pages != null && index < pages.size() ? pages.get(index) : null;
        // last becomes the last text page. When the final page is an ad and there is more than one
        // page, it steps back one: with six pages and an ad at 5, the banner can show on 4.
        int last = pages == null ? -1 : pages.size() - 1;
        if (last > 0 && pages.get(last).getPageType() == TxtPage.PageType.AD) last--;
        boolean end = chapterEndBannerAd != null && !FreeReadManager.isFreeReading() && page != null
                && index == last && page.remainHeight > chapterEndLayout.getHeight();
        // INVISIBLE rather than GONE keeps the banner laid out, so getHeight above still reports
        // its real height.
        chapterEndLayout.setVisibility(end ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onChaptersRangeLoaded(List<Chapter> chapterList, int chapterIndex) {
    }

    @Override
    public void onError() {
    }
}
