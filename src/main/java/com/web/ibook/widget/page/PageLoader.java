/*
 * Splits a book's chapters into screen-sized pages and draws the current page, with header,
 * footer, battery and clock, onto bitmaps that PageView supplies. A subclass fills chapters and
 * returns one chapter's pages from loadChapterPages, usually by passing a reader to parseChapter,
 * which measures lines against textWidth and uses up textHeight line by line. setBook reads the
 * saved record, onSizeChanged fixes the page geometry, and openBook loads pages in the background
 * before restoring the saved page. Page turns move through pages, and at chapter ends the
 * prevPages, pages and nextPages lists shift. The status field blocks turns while loading and
 * picks what drawContent shows.
 */
package com.web.ibook.widget.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;

import com.web.ibook.R;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.config.ReadConfig;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.entity.BookMarkBean;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.reader.FreeReadManager;
import com.web.ibook.utils.common.RxSchedulers;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.utils.common.FileUtils;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.utils.common.ViewUtils;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.utils.prefs.ConfigUtils;
import com.web.ibook.widget.dialog.Theme;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses decide where chapter text comes from, through setChapters and loadChapterPages.
 * Caching, turning, progress saving and drawing are handled here, and all of them share the fields
 * below.
 */
public abstract class PageLoader {
    /**
     * Indexed by chapterIndex. nextChapter and preloadNextChapter read its size, so it must be set
     * before either runs.
     */
    protected List<Chapter> chapters;
    protected Book book;
    protected PageLoaderListener listener;
    
    // Chapter load status
    protected int status = STATUS_LOADING;
    /**
     * Index in chapters of the chapter whose pages are held in pages. setBook takes it from the
     * saved record.
     */
    protected int chapterIndex = 0;
    /**
     * Becomes true only when a load in openBook yields pages. skipTo*Chapter, setTextSize and
     * saveProgress do nothing while it is false, and close and closeAndSave reset it.
     */
    protected boolean opened = false;
    /**
     * The last theme passed to setTheme. It is kept even in night mode, when its colours are not
     * used.
     */
    private Theme theme = Theme.DAY;
    /**
     * Supplies the ad interval used by parseChapter, which creates a default ReadConfig if none
     * was set.
     */
    private ReadConfig settings;

    //************** 广告相关 ***********/
    private boolean showAd = true;
    /**
     * On AD pages drawPage copies this view's drawing bitmap onto the page.
     */
    private View adView;

    // Current page
    private TxtPage currentPage;
    /**
     * The page shown before the most recent turn. autoTurnChapter puts it back as currentPage.
     */
    private TxtPage lastPage;
    /**
     * Cached pages of the chapter before chapterIndex, or null when not cached. prevChapter uses
     * it instead of loading again.
     */
    private List<TxtPage> prevPages;
    /**
     * Pages of the chapter at chapterIndex, or null while they are not available.
     */
    private List<TxtPage> pages;
    /**
     * Cached pages of the chapter after chapterIndex. preloadNextChapter fills it and nextChapter
     * takes it.
     */
    private List<TxtPage> nextPages;

    // Page view
    private PageView pageView;
    private FrameLayout mPageLayout;
    /**
     * The theme image scaled to pageWidth by pageHeight. It is drawn instead of bgColor only while
     * hasBgBitmap is true.
     */
    private Bitmap bgBitmap;
    /**
     * Drawn over the background only on the page that drawOverlay treats as the cover:
     * chapterIndex 0, page number 0.
     */
    private Bitmap customBgBitmap; // Custom image background
    /**
     * Whether drawing uses bgBitmap. It is cleared in night and plain-colour modes and whenever
     * decoding or scaling fails.
     */
    private boolean hasBgBitmap;

    // Header text paint
    private Paint titlePaint;
    // Chapter title size
    private int titleSize;

    /**
     * Paint for the footer ad notice, at three quarters of the header text size.
     */
    private Paint adPaint;

    // Text paints
    private TextPaint textPaint;
    /**
     * Paint for title lines. It is also used by parseChapter to measure title lines, so measuring
     * and drawing use the same size.
     */
    private Paint boldPaint;

    /**
     * Fills the battery and clock area with bgColor when it is erased during an update redraw.
     */
    private Paint bgPaint;

    // Chapter content size
    private int textSize;
    /**
     * Still 0 when initPaints first sets paint colours. The setTheme call at the end of initPaints
     * gives every paint the theme colour.
     */
    private int textColor;
    // Vertical gap between lines
    private int lineGap;
    /**
     * Advance after a paragraph's last line. Because it equals lineGap, the paragraph-end
     * adjustment in parseChapter changes nothing at these values.
     */
    private int lastLineGap;
    // Gap between title lines
    private int titleGap;
    /**
     * Space above the chapter title and after its last line, in both parseChapter and drawContent.
     */
    private int paragraphGap;

    // Padding
    private int paddingX; // Left and right padding
    /**
     * 34dp reserved above the text for the header and again below it for the footer. It is
     * subtracted twice from textHeight.
     */
    private int headerHeight; // Header and footer height
    /**
     * textWidth and textHeight bound the text area. They stay 0 until onSizeChanged, so pagination
     * before that gives unusable pages.
     */
    private int textWidth;
    private int textHeight;
    /**
     * Size of the page in pixels, set by onSizeChanged. Background scaling and the footer
     * positions depend on it.
     */
    private int pageWidth;
    private int pageHeight;

    // Page mode
    private int pageMode;
    // Night mode
    private boolean nightMode;
    // Theme number
    private int themeIndex;

    // Background
    private int bgColor;

    // Battery status
    private int batteryLevel;
    // Battery paint
    private Paint batteryPaint;

    /**
     * Reading progress for the book. setBook loads it, and saveProgress overwrites and stores the
     * same object.
     */
    private BookRecordBean readRecord;

    /**
     * Checked by markBookmark during pagination. Pages that were already built keep their flags
     * when this list changes.
     */
    private List<BookMarkBean> bookmarks;
    /**
     * Set by jumpToBookmark and read by loadCurrentChapter to choose the opening page. Neither
     * method clears it.
     */
    private BookMarkBean currentBookmark;

    /**
     * The background load started by loadOnThread. A new load disposes it, and so do close and
     * closeAndSave.
     */
    private Disposable loadDisposable;
    /**
     * The running next-chapter preload. It is disposed whenever the neighbour caches become
     * invalid.
     */
    private Disposable preloadDisposable;
    /**
     * The chapter index before the last chapter move. autoTurnChapter compares it with
     * chapterIndex to tell which way that move went.
     */
    private int lastChapterIndex = 0;

    /**
     * The order matters. pageView must be assigned before initPaints, because the setTheme call
     * there writes to pageView. initPaints' setTheme sets bgColor before initPageView passes it
     * on.
     */
    public PageLoader(PageView pageView) {
        //init config
        this.pageView = pageView;
        initSizes();
        initPaints();
        initPageView();
    }

    /***************params settings******************/
    private void initSizes() {
        // Get chapter content size, stored in preferences
        this.textSize = ConfigUtils.getTextSize();
        // The title is 4sp (converted to pixels) larger than body text. All gaps below are derived
        // from these two sizes.
        this.titleSize = textSize + DensityUtil.spToPx(4);
        // Get page mode
        this.pageMode = ConfigUtils.getPageMode();
        // Get night mode
        this.nightMode = ConfigUtils.isNightMode();
        // Get theme
        this.themeIndex = ConfigUtils.getThemeIndex();
        // Padding values
        this.paddingX = DensityUtil.dpToPx(12);
        this.headerHeight = DensityUtil.dpToPx(34);

        // Each gap is 1.2 times a font size using integer division. For example, textSize 45 gives
        // 45*12/10 = 54.
        this.lineGap = this.textSize * 12 / 10;
        this.titleGap = this.titleSize * 12 / 10;
        this.lastLineGap = this.textSize * 12 / 10;
        // paragraphGap is based on titleSize, not textSize. For example, titleSize 57 gives 68.
        this.paragraphGap = this.titleSize * 12 / 10;
    }

    private void initPaints() {
        // Header text paint
        titlePaint = new Paint();
        titlePaint.setColor(textColor);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(DensityUtil.spToPx(12));
        titlePaint.setAntiAlias(true);
        titlePaint.setSubpixelText(true);

        // Ad text paint
        adPaint = new Paint();
        adPaint.setColor(textColor);
        adPaint.setTextAlign(Paint.Align.LEFT);
        // Integer maths: a 12sp size of 36px gives 36*3/4 = 27px.
        adPaint.setTextSize(DensityUtil.spToPx(12) * 3 / 4);
        adPaint.setAntiAlias(true);
        adPaint.setSubpixelText(true);

        // Normal text paint
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        // Bold title paint
        boldPaint = new TextPaint();
        boldPaint.setColor(textColor);
        boldPaint.setTextSize(titleSize);
        // FILL_AND_STROKE on top of the bold typeface thickens title glyphs.
        boldPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        boldPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);

        batteryPaint = new Paint();
        batteryPaint.setAntiAlias(true);
        batteryPaint.setDither(true);

        // Night mode overrides the saved theme. themeIndex is used as an index into
        // Theme.values(), so it must be in range.
        if (nightMode) {
            setTheme(Theme.NIGHT);
        } else {
            setTheme(Theme.values()[themeIndex]);
        }
    }

    private void initPageView() {
        pageView.setPageMode(pageMode);
        pageView.setBgColor(bgColor);
    }

    /*******************Getter/Setter******************/
    public int skipToPrevChapter() {
        // Moves to page 0 of the previous chapter and returns the resulting chapterIndex. The
        // index is unchanged before open, while loading, or at the first chapter. When pages are
        // available, listener.onPageReady is called without a null check, so a listener must be
        // set.
        if (!opened) {
            return chapterIndex;
        }
        if (status == STATUS_LOADING) {
            return chapterIndex;
        }
        if (prevChapter()) {
            currentPage = getPageAt(0);
            pageView.refreshPage();
            if (currentPage != null) {
                listener.onPageReady();
            }
        }
        return chapterIndex;
    }

    /**
     * Mirror of skipToPrevChapter for the next chapter. A successful move also starts preloading
     * the chapter after it.
     */
    public int skipToNextChapter() {
        if (!opened) {
            return chapterIndex;
        }
        if (status == STATUS_LOADING) {
            return chapterIndex;
        }
        if (nextChapter()) {
            currentPage = getPageAt(0);
            pageView.refreshPage();
            if (currentPage != null) {
                listener.onPageReady();
            }
        }
        return chapterIndex;
    }

    /**
     * Only switches the index, drops both neighbour caches and marks the state as loading. It
     * loads no pages, so turns are refused until something such as loadCurrentChapter or openBook
     * fills pages again.
     */
    public void setChapterIndex(int index) {
        status = STATUS_LOADING;
        this.chapterIndex = index;
        prevPages = null;
        if (preloadDisposable != null) {
            preloadDisposable.dispose();
        }
        nextPages = null;
        if (listener != null) {
            listener.onChapterLoaded(chapterIndex);
        }
        if (currentPage != null) {
            // Resets position on the shown page object, which is the same object held in the old
            // pages list.
            currentPage.position = 0;
        }
        pageView.refreshPage();
    }

    /**
     * Same reset as setChapterIndex, but the chapter comes from the bookmark. The bookmark is kept
     * so that loadCurrentChapter can open the page holding its position.
     */
    public void jumpToBookmark(BookMarkBean bookmark) {
        currentBookmark = bookmark;
        status = STATUS_LOADING;
        this.chapterIndex = currentBookmark.getChapter();
        prevPages = null;
        if (preloadDisposable != null) {
            preloadDisposable.dispose();
        }
        nextPages = null;
        if (listener != null) {
            listener.onChapterLoaded(chapterIndex);
        }
        if (currentPage != null) {
            currentPage.position = 0;
        }
        pageView.refreshPage();
    }

    /**
     * An out-of-range number falls back to page 0 through getPageAt. With no pages, currentPage
     * becomes null and the view is still refreshed.
     */
    public void jumpToPage(int pageno) {
        currentPage = getPageAt(pageno);
        if (currentPage != null) {
            if (listener != null) {
                listener.onPageSelected(currentPage);
            }
        }
        pageView.refreshPage();
    }

    /**
     * Redraws in full only when the view is ready and no turn animation is running. Otherwise the
     * call is dropped.
     */
    public void refreshStatus() {
        if (pageView.isPrepared() && !pageView.isRunning()) {
            pageView.drawCurrentPage(false);
        }
    }

    /**
     * Passes true so drawPage redraws only the battery and clock overlay and keeps the page
     * content.
     */
    public void setBatteryLevel(int level) {
        batteryLevel = level;
        if (pageView.isPrepared() && !pageView.isRunning()) {
            pageView.drawCurrentPage(true);
        }
    }

    /**
     * Ignored before the book is opened. Gaps are recomputed exactly as in initSizes and the size
     * is stored. Neighbor caches are dropped, and a running preload is disposed, because they were
     * paginated with the old size. A loaded chapter is repaginated off the main thread and the
     * old index clamped: position 12 with 10 new pages becomes 9.
     */
    public void setTextSize(int textsize) {
        if (!opened) {
            return;
        }
        this.textSize = textsize;
        // Same formulas as initSizes. For example, textsize 40 gives lineGap 48.
        lineGap = textSize * 12 / 10;
        lastLineGap = textSize * 12 / 10;
        titleSize = textSize + DensityUtil.spToPx(4);
        titleGap = titleSize * 12 / 10;
        paragraphGap = titleSize * 12 / 10;

        textPaint.setTextSize(this.textSize);
        boldPaint.setTextSize(titleSize);

        // Persisting here means the next PageLoader starts at this size through initSizes.
        ConfigUtils.setTextSize(this.textSize);

        prevPages = null;
        nextPages = null;
        if (preloadDisposable != null) {
            preloadDisposable.dispose();
        }
        // Repaginate while keeping the current reading position.
        if (status == STATUS_FINISH) {
            loadOnThread(new Runnable() {
                @Override
                public void run() {
                    // Listeners get the new page count before the old position is clamped against
                    // it.
                    notifyPageCount();
                    if (currentPage.position >= pages.size()) {
                        currentPage.position = pages.size() - 1;
                    }
                    currentPage = getPageAt(currentPage.position);
                    pageView.refreshPage();
                }
            });
        } else {
            // When the chapter is not finished, no repagination runs and the current position is
            // looked up again in the existing pages.
            currentPage = getPageAt(currentPage.position);
            pageView.refreshPage();
        }
    }

    /**
     * Reports the current chapter's page count. It does nothing without a listener or pages.
     */
    private void notifyPageCount() {
        if (listener != null && pages != null) {
            listener.onPageCountChanged(pages.size());
        }
    }

    /**
     * Turning night mode off reads the theme index again from config instead of reusing
     * this.theme, then stores the flag.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (nightMode) {
            setTheme(Theme.NIGHT);
        } else {
            themeIndex = ConfigUtils.getThemeIndex();
            setTheme(Theme.values()[themeIndex]);
        }
        ConfigUtils.setNightMode(nightMode);
    }

    /**
     * Colours come from one of three sources, in this order: night colours, the plain-colour pair
     * of the given theme, or the theme's normal colours with an optional background image. The
     * battery paint is black only in the image-capable branch. The view is refreshed only after
     * open.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
        if (nightMode) {
            textColor = ContextCompat.getColor(BaseApplication.getAppContext(), Theme.NIGHT.getTextColor());
            bgColor = ContextCompat.getColor(BaseApplication.getAppContext(), Theme.NIGHT.getBgColor());
            batteryPaint.setColor(textColor);
            hasBgBitmap = false;
        } else if (ConfigUtils.isPlainColor()) {
            // Plain-colour mode uses the theme's plain text and background colours and never an
            // image.
            batteryPaint.setColor(ContextCompat.getColor(BaseApplication.getAppContext(), theme.getPlainTextColor()));
            textColor = ContextCompat.getColor(BaseApplication.getAppContext(), theme.getPlainTextColor());
            bgColor = ContextCompat.getColor(BaseApplication.getAppContext(), theme.getPlainBgColor());
            hasBgBitmap = false;
        } else {
            // This branch is the only one that may set hasBgBitmap true, through
            // applyThemeBackground.
            batteryPaint.setColor(Color.BLACK);
            textColor = ContextCompat.getColor(BaseApplication.getAppContext(), theme.getTextColor());
            bgColor = ContextCompat.getColor(BaseApplication.getAppContext(), theme.getBgColor());
            applyThemeBackground(theme);
        }
        // pageView gets bgColor even when an image is used, since the image is drawn over the
        // colour.
        pageView.setBgColor(bgColor);
        if (!hasBgBitmap) applyBackground(); // night and plain colours reach contentView too
        textPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        adPaint.setColor(textColor);
        boldPaint.setColor(textColor);
        if (opened) pageView.refreshPage();
    }

    /**
     * Decodes the theme image and scales it to the page size. Before onSizeChanged pageWidth and
     * pageHeight are 0, and createScaledBitmap rejects a zero size. The catch then leaves
     * hasBgBitmap false, and onSizeChanged calls this again with real sizes. Lite mode never uses
     * an image.
     */
    private void applyThemeBackground(Theme theme) {
        if (theme.hasBgImage() && !PrefUtils.isLiteMode()) {
            try {
                // Set true before decoding, so a failure in any later step is undone by the catch.
                hasBgBitmap = true;
                bgBitmap = BitmapFactory.decodeResource(BaseApplication.getAppResources(), theme.getBgImage());
                bgBitmap = Bitmap.createScaledBitmap(bgBitmap, pageWidth, pageHeight, true);
                bgBitmap.setDensity(BaseApplication.screenDpi);
            } catch (Exception | OutOfMemoryError e) {
                hasBgBitmap = false;
            }
        } else {
            hasBgBitmap = false;
        }
        applyBackground();
    }

    /**
     * Copies the page background, image or colour, onto contentView. It does nothing until
     * setContentView has been called. A failure here also turns the image off for page drawing.
     */
    private void applyBackground() {
        try {
            if (contentView != null) {
                if (isBgBitmapUsed() && bgBitmap != null) {
                    Drawable drawable = new BitmapDrawable(BaseApplication.getAppResources(), bgBitmap);
                    //设置书籍页面背景
                    contentView.setBackground(drawable);
                } else {
                    contentView.setBackgroundColor(bgColor);
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            hasBgBitmap = false;
        }
    }

    /**
     * Applies the mode to the view, stores it for later sessions and redraws the current page.
     */
    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
        this.pageView.setPageMode(this.pageMode);
        ConfigUtils.setPageMode(this.pageMode);
        pageView.drawCurrentPage(false);
    }

    public void setListener(PageLoaderListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * Assumes currentPage is set.
     */
    public int getPageIndex() {
        return currentPage.position;
    }

    /**
     * Copies chapter, page position, book details and the current local time into the record
     * loaded by setBook, then stores it. Does nothing before open.
     */
    public void saveProgress(boolean isBack) {
        if (!opened) {
            return;
        }
        readRecord.setBookId(book.getId());
        readRecord.setChapter(chapterIndex);
        readRecord.setPagePos(currentPage.position);
        readRecord.setBookName(book.getTitle());
        readRecord.setAuthor(book.getAuthor());
        readRecord.setCover(book.getCover());
        // The timestamp has the form 2000-01-31T08:05:09 in local time.
        readRecord.setLastRead(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        // Chapter id and name are filled only when the chapters list is present.
        if (chapters != null && chapters.get(chapterIndex) != null){
            readRecord.setChapterId(chapters.get(chapterIndex).chapterId);
            readRecord.setChapterName(chapters.get(chapterIndex).getTitle());
        }
        DbManager.getInstance().saveRecord(readRecord);
    }

    /**
     * Must run before openBook, because openBook reads readRecord for the starting page. A book
     * without a stored record gets a new BookRecordBean. Setting lastChapterIndex equal to
     * chapterIndex means autoTurnChapter sees no earlier move.
     */
    public void setBook(Book book) {
        this.book = book;
        readRecord = DbManager.getInstance().getRecord(book.getId());
        if (readRecord == null) {
            readRecord = new BookRecordBean();
        }
        chapterIndex = readRecord.getChapter();
        lastChapterIndex = chapterIndex;
    }

    //////////////////////////
    /////////PAGE RENDER//////////////////////////

    public void refreshPage() {
        // The result of checkState is ignored. In the error state it switches to loading and
        // draws, and then the page is drawn again.
        checkState();
        pageView.drawCurrentPage(false);
    }

    /**
     * Currently identical to refreshPage.
     */
    public void reloadPage() {
        checkState();
        pageView.drawCurrentPage(false);
    }

    /**
     * The first call that gets pages restores the saved page, clamped to the last page; later calls start at page
     * 0. Example: saved position 30 in a chapter of 25 pages opens page 24.
     */
    public void openBook() {
        // A failed first load leaves opened false. The next openBook call therefore still restores
        // the saved page instead of going to page 0.
        loadOnThread(new Runnable() {
            @Override
            public void run() {
                notifyPageCount();
                // The preload starts only after the background load has assigned pages, because it
                // reads chapterIndex.
                preloadNextChapter();
                status = pages == null ? STATUS_ERROR : STATUS_FINISH;
                if (!opened) {
                    opened = pages != null;
                    int pageno = readRecord.getPagePos();
                    // Clamped because the saved page may come from a different text size.
                    if (pages != null && pageno >= pages.size()) pageno = pages.size() - 1;
                    currentPage = getPageAt(pageno);
                    lastPage = currentPage;
                    if (listener != null) {
                        listener.onChapterLoaded(chapterIndex);
                        if (currentPage != null) {
                            listener.onPageChanged(currentPage);
                        }
                    }
                } else {
                    // A repeat openBook after a successful one keeps currentPage when the load
                    // returned no pages.
                    if (pages != null) currentPage = getPageAt(0);
                    if (currentPage != null) {
                        listener.onPageChanged(currentPage);
                    }
                }
                pageView.drawCurrentPage(false);
            }
        });
    }

    /**
     * Loads the current chapter synchronously. After jumpToBookmark it opens the page whose
     * inclusive startPos to endPos range holds the bookmark position; if none does, getPageAt
     * falls back to page 0. Without a bookmark currentPage is left unchanged and nothing is drawn.
     */
    public void loadCurrentChapter() {
        //加载当前章节pages
        pages = loadChapterPages(chapterIndex);
        // Runs loadChapterPages on the calling thread, unlike openBook.
        notifyPageCount();
        preloadNextChapter();
        status = STATUS_FINISH;
        if (pages == null || currentBookmark == null) return;
        currentPage = getPageAt(pageOf(currentBookmark.getPosition()));
        pageView.drawCurrentPage(false);
    }

    /**
     * The index of the first page whose inclusive startPos to endPos range holds the position,
     * or -1 if none does.
     */
    private int pageOf(int position) {
        // A linear scan. For example, with page ranges 0–120 and 121–250, position 121 returns 1.
        for (int i = 0; i < pages.size(); i++) {
            if (position >= pages.get(i).startPos && position <= pages.get(i).endPos) return i;
        }
        return -1;
    }

    /**
     * pageView is null after close, so the redraw is skipped there.
     */
    public void setLoadError() {
        status = STATUS_ERROR;
        if (pageView == null) {
            return;
        }

        pageView.drawCurrentPage(false);
    }

    /**
     * Returns whether a turn happened. At a chapter's first page it moves to the previous chapter
     * and opens its last page. While that chapter has no pages, prevChapter has already shown the
     * loading state and currentPage is left as it was.
     */
    public boolean prevPage() {
        if (!checkState()) return false;
        TxtPage page = getPrevPage();

        if (page == null) {
            if (!prevChapter()) return false;
            lastPage = currentPage;
            if (pages != null) currentPage = getLastPage();
            if (pages != null && pages.size() > 0 && listener != null) {
                // Reports the index of the page just opened, which is the last page of the new
                // chapter.
                listener.onPageIndexChanged(pages.size() - 1);
            }
            pageView.drawNextPage();
            return true;
        }
        lastPage = currentPage;
        currentPage = page;
        pageView.drawNextPage();
        return true;
    }

    /**
     * At the last page of the last chapter it reports onError and returns false. Otherwise it
     * moves to page 0 of the next chapter when a page turn crosses the chapter end.
     */
    public boolean nextPage() {
        if (!checkState()) return false;
        TxtPage page = getNextPage();
        if (page == null) {
            if (!nextChapter()) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }
            lastPage = currentPage;
            if (pages != null) currentPage = getPageAt(0);
            pageView.drawNextPage();
            return true;
        }
        lastPage = currentPage;
        currentPage = page;
        pageView.drawNextPage();
        return true;
    }


    /**
     * Shifts the cache window back one chapter. The current pages become nextPages, and cached
     * prevPages are used if present; otherwise the chapter is loaded synchronously on the caller's
     * thread. It returns true whenever the index moved, even if no pages came back. In that case
     * status is LOADING and the loading tip is drawn.
     */
    boolean prevChapter() {
        if (chapterIndex - 1 < 0) {
            ToastUtils.show(R.string.has_no_prechapter);
            return false;
        }
        int prev = chapterIndex - 1;

        nextPages = pages;

        if (prevPages != null) {
            pages = prevPages;
            prevPages = null;
        } else {
            pages = loadChapterPages(prev);
        }
        notifyPageCount();
        // Recorded before the index changes, so autoTurnChapter can tell that this move went
        // backwards.
        lastChapterIndex = chapterIndex;
        chapterIndex = prev;
        if (pages != null) {
            status = STATUS_FINISH;
        } else {
            status = STATUS_LOADING;
            currentPage.position = 0;
            pageView.drawNextPage();
        }

        if (listener != null) {
            listener.onChapterLoaded(chapterIndex);
        }
        return true;
    }

    /**
     * Shifts the cache window forward one chapter. A non-null pages list becomes prevPages, and
     * nextPages or a synchronous load becomes pages. Only a successful load starts preloading the
     * following chapter. Like prevChapter, it returns true even when the pages are unavailable.
     */
    boolean nextChapter() {
        if (chapterIndex + 1 >= chapters.size()) {
            ToastUtils.show(R.string.has_no_nextchapter);
            return false;
        }
        if (pages != null) {
            prevPages = pages;
        }

        int next = chapterIndex + 1;

        if (nextPages != null) {
            pages = nextPages;
            nextPages = null;
        } else {
            pages = loadChapterPages(next);
        }

        notifyPageCount();
        lastChapterIndex = chapterIndex;
        chapterIndex = next;
        if (pages != null) {
            status = STATUS_FINISH;
            preloadNextChapter();
        } else {
            status = STATUS_LOADING;
            currentPage.position = 0;
            pageView.drawNextPage();
        }

        if (listener != null) {
            listener.onChapterLoaded(chapterIndex);
        }
        return true;
    }

    /**
     * Loads chapterIndex+1 in the background. The result is kept only if chapterIndex has not
     * moved since the load started. For example, a preload of 6 started at chapter 5 is discarded
     * once the reader has jumped to chapter 8. A null result emits nothing, so nextChapter later
     * loads that chapter itself.
     */
    private void preloadNextChapter() {
        if (preloadDisposable != null) {
            preloadDisposable.dispose();
        }
        // There is nothing to preload after the last chapter.
        if (chapterIndex + 1 >= chapters.size())
            return;
        int nextChapter = chapterIndex + 1;
        LogUtil.info("MartinLoad", "preLoadNextChapter:" + nextChapter);
        Observable.create(new ObservableOnSubscribe<List<TxtPage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TxtPage>> e) throws Exception {
                List<TxtPage> nextPagesTmp = loadChapterPages(nextChapter);
                if (nextPagesTmp != null) e.onNext(nextPagesTmp); // null (not available yet) is not an item
            }
        }).compose(RxSchedulers::applySchedulers).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                LogUtil.info("MartinLoad", "preLoadNextChapter ok index:" + nextChapter);
                if (chapterIndex + 1 == nextChapter) {
                    nextPages = (List<TxtPage>) o;
                } else {
                    LogUtil.warn("MartinLoad", "preLoadNextChapter is not next");
                }
            }

            @Override
            public void onSubscribe(Disposable b) {
                // Stored so that a later preload, a size or text change, or close can cancel this
                // one.
                preloadDisposable = b;
            }

            @Override
            public void onError(Throwable e) {
                // A failed preload leaves no cache, so the forward move loads synchronously.
                nextPages = null;
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Reverses the last chapter move when the page has not settled past it. At page 0 after a
     * forward move it steps back a chapter. At the last page after a backward move it steps
     * forward. Then lastPage is put back. For example, with lastChapterIndex 4, chapterIndex 5 and
     * position 0, it returns to 4.
     */
    void autoTurnChapter() {
        if (currentPage.position == 0 && chapterIndex > lastChapterIndex) {
            prevChapter();
        } else if (pages == null || (currentPage.position == pages.size() - 1)
                && chapterIndex < lastChapterIndex) {
            nextChapter();
        }
        currentPage = lastPage;
    }

    // Returns the page at the index, or the first page if the index is out of range
    TxtPage getPageAt(int pno) {
        // Also reports the resolved index to the listener. For example, pno 12 with 10 pages
        // returns page 0 and reports 0.
        if (pages == null) {
            return null;
        }
        int pos;
        TxtPage curpage = null;
        try {
            curpage = pages.get(pno);
            pos = pno;
        } catch (IndexOutOfBoundsException e) {
            LogUtil.warn("PageLoader", "getCurPage IndexOutOfBoundsException");
            curpage = pages.get(0);
            pos = 0;
        }
        if (listener != null) {
            listener.onPageIndexChanged(pos);
        }
        return curpage;
    }

    /**
     * Returns null at page 0 to signal a chapter boundary. The index is reported before the caller
     * makes the page current.
     */
    private TxtPage getPrevPage() {
        int pos = currentPage.position - 1;
        if (pos < 0) {
            return null;
        }
        if (listener != null) {
            listener.onPageIndexChanged(pos);
        }
        return pages.get(pos);
    }

    /**
     * Returns null past the last page, and returns an empty TxtPage when nothing is current.
     */
    private TxtPage getNextPage() {
        if (currentPage != null) {
            int pos = currentPage.position + 1;
            if (pos >= pages.size()) {
                return null;
            }
            if (listener != null) {
                listener.onPageIndexChanged(pos);
            }
            return pages.get(pos);
        }
        return new TxtPage();

    }

    /**
     * Requires a non-empty pages list.
     */
    private TxtPage getLastPage() {
        int pos = pages.size() - 1;
        return pages.get(pos);
    }

    /**
     * Gates page turns. Loading shows a wait toast. The error state switches to loading and draws
     * the loading tip. Both return false, while FINISH, EMPTY and the parse states let the turn
     * proceed.
     */
    private boolean checkState() {
        if (status == STATUS_LOADING) {
            ToastUtils.show(R.string.wait_for_loading);
            return false;
        } else if (status == STATUS_ERROR) {
            status = STATUS_LOADING;
            pageView.drawCurrentPage(false);
            return false;
        }
        return true;
    }


    public TxtPage getCurrentPage() {
        return currentPage;
    }

    /**
     * Only one load runs at a time; an unfinished one is disposed first. The pages are cut on an
     * io thread and assigned on the main thread just before task runs, so task sees the new pages.
     * listener must be set. On error task is skipped and only onRefresh is called.
     */
    private void loadOnThread(final Runnable task) {
        // Disposing stops the old result from reaching onNext and overwriting pages for a chapter
        // no longer wanted.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            LogUtil.info("MartinTime", "loadPaglistOnThread dispose");
            loadDisposable.dispose();
        }

        LogUtil.info("MartinTime", "loadPaglistOnThread");
        // listener is used without a null check, so setListener must come first.
        listener.onLoadEnd();
        Observable.just(true).subscribeOn(Schedulers.io()).
                map(new Function<Boolean, Object>() {
                    @Override
                    public Object apply(Boolean o) throws Exception {
                        // RxJava 2 rejects null items from map, so the list is wrapped. That lets
                        // a null page list reach onNext and become STATUS_ERROR in openBook.
                        return new Object[]{loadChapterPages(chapterIndex)};
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                loadDisposable = disposable;
            }

            @Override
            public void onNext(Object tpage) {
                pages = (List<TxtPage>) ((Object[]) tpage)[0];
                task.run();
                listener.onRefresh();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure pages keep their earlier value and status is not changed here.
                listener.onRefresh();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    public List<TxtPage> getPages() {
        return pages;
    }

    /**
     * Forces the next forward chapter move to load its pages again.
     */
    public void clearNextPages() {
        nextPages = null;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setBookmarks(List<BookMarkBean> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public boolean isBgBitmapUsed() {
        return hasBgBitmap;
    }

    public Theme getTheme() {
        return theme;
    }

    /** The text colour of the current theme, night and plain-colour modes applied. */
    public int getTextColor() {
        return textColor;
    }

    public void setSettings(ReadConfig settings) {
        this.settings = settings;
    }

    /**
     * Receives the page background through applyBackground. It stays null until setContentView is
     * called.
     */
    private View contentView;

    public void setPageLayout(FrameLayout pageLayout) {
        mPageLayout = pageLayout;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setCustomBackground(Bitmap customBackground) {
        this.customBgBitmap = customBackground;
    }

    public abstract void setChapters(List<BookChapterBean> chaptersbean);

    /**
     * Values of status. drawContent shows a tip for every value except STATUS_FINISH, which draws
     * the page text.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_PARING = 5;
    public static final int STATUS_PARSE_ERROR = 6;


    /**
     * Disposes both loads so their callbacks no longer change pages. pageView is dropped, and
     * setLoadError checks for that.
     */
    public void close() {
        this.opened = false;
        this.pageView = null;
        if (preloadDisposable != null) {
            preloadDisposable.dispose();
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * saveProgress must run first while opened is still true, since it returns early once opened
     * is false. The loading state is then drawn, so the page shows the loading tip.
     */
    public void closeAndSave(boolean cancel) {
        saveProgress(cancel);
        this.opened = false;
        this.status = STATUS_LOADING;
        this.pageView.drawCurrentPage(false);
        if (preloadDisposable != null) {
            preloadDisposable.dispose();
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * Called from a background thread by loadOnThread and by the preload, and synchronously by
     * chapter moves, loadCurrentChapter and onSizeChanged. A null result means the chapter is not
     * available yet.
     */
    protected abstract List<TxtPage> loadChapterPages(int chapterdix);

    public interface PageLoaderListener {

        /**
         * Called by onSizeChanged before it repaginates.
         */
        void onLoadStart();

        /**
         * Called by loadOnThread as each background load is started.
         */
        void onLoadEnd();

        void onChaptersLoaded(List<Chapter> chapters);

        // Current chapter changed
        void onChapterLoaded(int chapterIndex);

        // Page count of the current chapter
        void onPageCountChanged(int count);

        void onChaptersPaged(List<Chapter> chapters, int chapterIndex);

        // Page content changed
        void onPageChanged(TxtPage page);

        /**
         * Called by jumpToPage with the page it selected.
         */
        void onPageSelected(TxtPage page);

        /**
         * Called after a chapter skip when the new chapter's first page is available.
         */
        void onPageReady();

        /**
         * Called by every page lookup, sometimes before the page becomes current.
         */
        void onPageIndexChanged(int index);

        /**
         * Called on the main thread after each background load, whether it succeeded or failed.
         */
        void onRefresh();

        void onChaptersRangeLoaded(List<Chapter> chapterList, int chapterIndex);

        /**
         * Called by nextPage when there is no following chapter.
         */
        void onError();
    }

    /**
     * Paginates one chapter. The title comes first as bold lines, then each line read from br
     * becomes a paragraph. rHeight tracks the text height still free: every line costs its font
     * size plus its gap, and a page is closed when the next line no longer fits. startPos and
     * endPos are character offsets that count indent spaces and newline markers. When the ad
     * interval is not 0, the result is then renumbered with a title page and ad pages inserted. br
     * is closed in every case.
     */
    List<TxtPage> parseChapter(Chapter chapter, BufferedReader br) {
        // The title goes through the same loop as the body, but with boldPaint and title gaps.
        String paragraph = chapter.getTitle();
        //计算每页参数
        int count = 0;
        // pagetemp collects finished pages; pageline holds the lines of the page being filled.
        List<TxtPage> pagetemp = new ArrayList<>();
        List<String> pageline = new ArrayList<>();
        // Running character offset in the chapter, including the six indent spaces and the newline
        // marker of each paragraph.
        int curpagepos = 0;
        int rHeight = textHeight;
        // True only while the title is being laid out.
        boolean isFirstLine = true;
        int beginpagePos = 0;
        try {
            while (true) {
                if (!isFirstLine) {
                    paragraph = br.readLine();
                    if (paragraph == null) {
                        // At end of input the partly filled page is closed. If it has no lines, no
                        // page is added.
                        if (pageline.size() != 0) {
                            //创建最后一页
                            TxtPage page = new TxtPage();
                            page.position = pagetemp.size();
                            page.title = DateUtils.convertText(chapter.getTitle());
                            page.lines = new ArrayList<>(pageline);
                            page.titleLines = count;
                            page.setBookId(chapter.bookId);
                            page.setChapterPos(chapter.chapterPos);
                            page.startPos = beginpagePos;
                            page.endPos = curpagepos;
                            page.remainHeight = rHeight;
                            markBookmark(page);
                            pagetemp.add(page);
                            pageline.clear();
                        }
                        break;
                    }
                }
                //重置段落
                paragraph = paragraph.trim();
                LogUtil.warn("MartinText","trim:"+paragraph);
                paragraph = DateUtils.convertText(paragraph);
                if (!isFirstLine) {
                    // Removes every whitespace character inside the line, including spaces between
                    // words. Lines that end up empty are skipped.
                    paragraph = paragraph.replaceAll("\\s", "");
                    if (paragraph.equals("")) continue;
                    // Six-space indent and a newline marker. The marker ends the paragraph's last
                    // line, and drawContent advances by lastsum after such a line.
                    paragraph = "      " + paragraph + "\n";
                } else {
                    // Space above the title, matching the y += paragraphGap done before the first
                    // title line in drawContent.
                    rHeight -= paragraphGap;
                }

                while (paragraph.length() > 0) {

                    if (isFirstLine) {
                        // The line's height is subtracted before measuring, so a line that would
                        // go past the bottom closes the page first.
                        rHeight -= boldPaint.getTextSize();

                    } else {
                        rHeight -= textPaint.getTextSize();
                    }

                    // The line does not fit. The page is closed with the lines so far, and the
                    // loop repeats the same text on a fresh page because nothing was consumed. The
                    // stored remainHeight is the negative value reached here.
                    if (rHeight < 0) {
                        //创建Page
                        TxtPage page = new TxtPage();
                        page.position = pagetemp.size();
                        page.title = DateUtils.convertText(chapter.getTitle());
                        page.lines = new ArrayList<>(pageline);
                        page.titleLines = count;
                        page.setBookId(chapter.bookId);
                        page.setChapterPos(chapter.chapterPos);
                        page.startPos = beginpagePos;
                        page.endPos = curpagepos;
                        page.remainHeight = rHeight;
                        markBookmark(page);
                        pagetemp.add(page);
                        //重置Lines
                        pageline.clear();
                        rHeight = textHeight;
                        // For example, a page closed at curpagepos 250 gets endPos 250, and the
                        // next page starts at 251.
                        beginpagePos = curpagepos + 1;
                        // Only the first page can have title lines, because count restarts at 0
                        // for each new page.
                        count = 0;
                        continue;
                    }

                    //测量一行占用的字节数
                    int wordCount;
                    String subStr;
                    if (isFirstLine) {
                        // breakText returns how many leading characters fit in textWidth at this
                        // paint's size.
                        wordCount = boldPaint.breakText(paragraph, true, textWidth, null);
                    } else {
                        wordCount = textPaint.breakText(paragraph, true, textWidth, null);
                    }

                    subStr = paragraph.substring(0, wordCount);
                    // A lone newline marker left after the last full line adds to the offset but
                    // does not become a drawn line.
                    if(!subStr.equals("\n")) {
                        LogUtil.info("MartinText", "line:" + subStr);
                        curpagepos += subStr.length();
                        LogUtil.info("MartinText", "chapterPos:" + chapter.chapterPos + "--subStr.length:" + subStr.length() + "---wordCount:" + wordCount + "--count:" + curpagepos);
                        pageline.add(subStr);
                        if (isFirstLine) {
                            count++;
                            rHeight -= titleGap;
                        } else {
                            rHeight -= lineGap;
                        }
                    }else {
                        curpagepos += subStr.length();
                        LogUtil.info("MartinText", "nnn chapterPos:" + chapter.chapterPos + "--subStr.length:" + subStr.length() + "---wordCount:" + wordCount + "--count:" + curpagepos);
                    }
                    paragraph = paragraph.substring(wordCount);
                }

                // At the end of a paragraph, lastLineGap replaces the lineGap just subtracted.
                if (!isFirstLine && pageline.size() != 0) {
                    rHeight = rHeight - lastLineGap + lineGap;
                }

                if (isFirstLine) {
                    isFirstLine = false;
                    // After the title, paragraphGap replaces its last titleGap. drawContent does
                    // the same by using lasttitlesum after the last title line.
                    rHeight = rHeight - paragraphGap + titleGap;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(br);
        }
        // A chapter with no text still yields one blank page, so the returned list is never empty,
        // and, for the chapter on screen, status becomes STATUS_EMPTY.
        if (pagetemp.size() == 0) {
            TxtPage page = new TxtPage();
            page.lines = new ArrayList<>(1);
            pagetemp.add(page);
            if (chapter.chapterPos == chapterIndex) status = STATUS_EMPTY;
        } else {
            //page参数设置
            if (settings == null) settings = new ReadConfig();
            // Number of text pages between ad pages.
            int forAd = settings.getAdInterval();
            boolean isShowAd = PrefUtils.getBoolean(BaseApplication.getAppContext(), "is_first_10_chapter", false);

            // Without the preference flag, the interval becomes 10000, so a chapter only gets an
            // ad after its ten-thousandth text page.
            if (!isShowAd) {
                showAd = false;
                forAd = 10000;
            } else {
                showAd = true;
            }

            // Free reading turns ads off in the same way.
            if (FreeReadManager.isFreeReading()) {
                showAd = false;
                forAd = 10000;
            }

            // An interval of 0 would divide by zero in the modulo below. This block is then
            // skipped, so neither a title page nor ad pages are added.
            if (forAd != 0) {
                List<TxtPage> pagetemp2 = new ArrayList<>();
                // The next position to assign. It moves past inserted pages so positions stay
                // consecutive.
                int pagecount = 0;
                LogUtil.info("MartinText", "real pagesize:" + pagetemp.size());
                for (int i = 0; i < pagetemp.size(); i++) {
                    // When the first page's chapterIndex field is 0, a text-free title page of
                    // type First is placed in front and every later page moves up one position.
                    if (i == 0 && pagetemp.get(0).chapterIndex == 0) {
                        //添加该章章名page
                        TxtPage page = new TxtPage();
                        page.position = pagecount;
                        page.title = chapter.getTitle();
                        page.lines = new ArrayList<>();
                        page.titleLines = 0;
                        page.startPos = page.endPos = -1; // holds no text, so no bookmark opens it
                        page.setPageType(TxtPage.PageType.First);
                        page.setBookId(chapter.bookId);
                        page.setChapterPos(chapter.chapterPos);
                        pagetemp2.add(page);
                        pagecount++;
                        //添加第一页
                        TxtPage page2 = pagetemp.get(i);
                        page2.position = pagecount;
                        pagetemp2.add(page2);
                    } else {
                        TxtPage page = pagetemp.get(i);
                        // Without an inserted title page, the first text page takes the First type
                        // itself.
                        if (i == 0) {
                            page.setPageType(TxtPage.PageType.First);
                        }
                        page.position = pagecount;
                        pagetemp2.add(page);
                    }

                    // For example, with forAd 3 and no title page, text pages are at positions 0,
                    // 1 and 2, an ad is at 3, and the next text page is at 4. The i != 0 test
                    // stops an interval of 1 from placing an ad after the first page.
                    if (!AdFreeManager.getInstance().isFree()) {
                        if ((i + 1) % forAd == 0 && i != 0) {
                            showAd = true;
                            pagecount++;
                            //创建Page
                            TxtPage page = new TxtPage();
                            page.position = pagecount;
                            page.title = chapter.getTitle();
                            page.lines = new ArrayList<>();
                            page.titleLines = 0;
                            page.setPageType(TxtPage.PageType.AD);
                            page.setBookId(chapter.bookId);
                            page.setChapterPos(chapter.chapterPos);
                            pagetemp2.add(page);
                        }
                    }else{
                        showAd = false;
                    }
                    pagecount++;
                }

                // The list is refilled in place, so the same list object is returned.
                pagetemp.clear();
                pagetemp.addAll(pagetemp2);
                LogUtil.info("MartinText", "all pagesize:" + pagetemp.size());
                for (TxtPage page : pagetemp) {
                    LogUtil.info("MartinText", "txtpage toString:" + page.toString());
                }
            }

        }
        return pagetemp;
    }

    /**
     * The first bookmark in the list with the page's chapter and a position inside the page's
     * inclusive startPos to endPos range marks the page.
     */
    private void markBookmark(TxtPage page) {
        if (bookmarks == null || bookmarks.size() <= 0) {
            page.setHasBookmark(false);
        } else {
            for (BookMarkBean bookmark : bookmarks) {
                if (bookmark.getChapter() == page.getChapterPos() && bookmark.getPosition() >= page.startPos && bookmark.getPosition() <= page.endPos) {
                    page.setHasBookmark(true);
                    page.setBookmark(bookmark);
                    return;
                }
            }
            page.setHasBookmark(false);
        }
    }


    /**
     * The overlay goes onto pageView's background bitmap and the content onto the given bitmap.
     * With isUpdate true, only the overlay's battery and clock are redrawn and the content is
     * kept. Exceptions and Errors, including out-of-memory, are logged instead of thrown.
     */
    void drawPage(Bitmap bitmap, boolean isUpdate) {
        if (bitmap == null) {
            return;
        }
        try {
            drawOverlay(pageView.getBgBitmap(), isUpdate);
            if (!isUpdate) {
                /**绘制阅读界面的具体内容*/
                drawContent(bitmap);
                // AD pages get the snapshot of adView drawn at the top-left corner of the page
                // bitmap. This is skipped in lite mode or when there is no snapshot.
                if (currentPage != null && currentPage.getPageType() == TxtPage.PageType.AD
                        && !PrefUtils.isLiteMode() && adView != null) {
                    //将广告View缓存的bitmap绘制到页面bitmap
                    Bitmap cache = ViewUtils.getDrawingBitmap(adView);
                    LogUtil.info("PageLoader", "getDrawingCache  onDraw");
                    if (cache != null) {
                        cache.setDensity(BaseApplication.screenDpi);
                        Canvas adcanvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        adcanvas.drawBitmap(cache, 0, 0, paint);
                    }
                }
            }
            pageView.invalidate();
        } catch (Exception e) {
            LogUtil.warn("PageLoader", "!!!Pageload onDraw Exception:" + e.getMessage());
        } catch (Error e) {
            LogUtil.warn("PageLoader", "!!!Pageload onDraw Error:" + e.getMessage());
        }
    }

    /**
     * 绘制背景、页眉、页脚
     */
    void drawOverlay(Bitmap bitmap, boolean isUpdate) {
        // There are three layouts. The cover page (chapterIndex 0, page number 0) gets the
        // background and an optional custom image. AD pages get the background only. Every other
        // page gets a header, a footer, the battery and the clock.
        Canvas canvas = new Canvas(bitmap);

        if (currentPage != null && currentPage.chapterIndex == 0
                && currentPage.getPageNumber() == 0) {
            //绘制页面背景色
            canvas.save();
            if (hasBgBitmap) {
                canvas.drawBitmap(bgBitmap, 0, 0, new Paint());
            } else {
                canvas.drawColor(bgColor);
            }
            canvas.restore();

            if (customBgBitmap != null) {
                canvas.drawBitmap(customBgBitmap, 0, 0, new Paint());
            }
            return;
        }

        if (currentPage != null && currentPage.getPageType() == TxtPage.PageType.AD) {
            if (hasBgBitmap) {
                canvas.drawBitmap(bgBitmap, 0, 0, new Paint());
            } else {
                canvas.drawColor(bgColor);
            }
            return;
        }

        // The footer and header sit 8dp inside the system top inset.
        int mAdvise = DensityUtil.dpToPx(8);
        int mPadding = AppConfig.topInset + mAdvise;
        //更新时不必重新绘制
        if (!isUpdate) {
            //绘制页面背景色
            if (hasBgBitmap) {
                canvas.drawBitmap(bgBitmap, 0, 0, new Paint());
            } else {
                canvas.drawColor(bgColor);
            }

            //画头部
            float mTextPos = mPadding - titlePaint.getFontMetrics().top;
            // Until the chapter is finished, the header shows the chapter title from the chapters
            // list. After that it shows the title stored on the page.
            if (status != STATUS_FINISH) {
                if (chapters != null && chapters.size() != 0)
                    canvas.drawText(chapters.get(chapterIndex).getTitle(),
                            paddingX, mTextPos, titlePaint);
            } else {
                canvas.drawText(currentPage.title, paddingX,
                        mTextPos, titlePaint);
            }

            //画脚标
            String pageno = "";
            // Footer baseline. Subtracting the font's bottom metric keeps descenders above the
            // bottom padding.
            mTextPos = pageHeight + AppConfig.topInset - titlePaint.getFontMetrics().bottom - mPadding;

            if (status == STATUS_FINISH) {
                // The footer is one-based and counts inserted title and ad pages. For example,
                // position 4 of 12 pages shows "5/12".
                pageno = (currentPage.position + 1) + "/" + pages.size();
                canvas.drawText(pageno, paddingX, mTextPos, titlePaint);
            }

        }

        // point1 is the right edge of the battery and point2 is the footer's bottom line. The
        // battery body is as wide as the text "xxx".
        int point1 = pageWidth - paddingX;
        int point2 = pageHeight + AppConfig.topInset - mPadding;
        int width1 = (int) titlePaint.measureText("xxx");
        int height1 = (int) titlePaint.getTextSize();
        int batteryBorderHeight = DensityUtil.dpToPx(6);
        if (isUpdate) { // erase the old battery and clock
            bgPaint.setColor(bgColor);
            // The erased area runs from left of the clock to the page's right edge, and from the
            // text top to the footer bottom. It is refilled from the same area of bgBitmap or with
            // bgColor.
            Rect old = new Rect(point1 - width1 - (int) titlePaint.measureText("00:00") - DensityUtil.dpToPx(10),
                    (int) (point2 + titlePaint.getFontMetrics().top - titlePaint.getFontMetrics().bottom) - 1, pageWidth, point2 + 1);
            if (hasBgBitmap) canvas.drawBitmap(bgBitmap, old, old, null); else canvas.drawRect(old, bgPaint);
        }
        //画电池头
        Rect rectF1 = new Rect(point1 - DensityUtil.dpToPx(2), point2 - (height1 + batteryBorderHeight) / 2,
                point1, point2 - (height1 + batteryBorderHeight) / 2
                + batteryBorderHeight - DensityUtil.dpToPx(2));
        // Battery tip: a filled 2dp-wide nub on the right, centred on the frame.
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF1, batteryPaint);
        //画电池框
        Rect rectF2 = new Rect(point1 - width1 - DensityUtil.dpToPx(2), point2 - height1,
                point1 - DensityUtil.dpToPx(2), point2 - DensityUtil.dpToPx(2));
        // Battery frame outline, 1px wide.
        batteryPaint.setStyle(Paint.Style.STROKE);
        int strockwidth = 1;
        batteryPaint.setStrokeWidth(strockwidth);
        canvas.drawRect(rectF2, batteryPaint);
        //画电池
        float batteryWidth = (rectF2.width() - 2 - strockwidth) * (batteryLevel / 100.0f);
        //画电池
        float left = rectF2.left + strockwidth + 1;
        // The fill sits inside the frame, 1px of stroke and 1px of gap in from each side. Its
        // width scales with the level: a 40px frame leaves 37px, so level 50 gives 18.5px.
        float top = rectF2.top + strockwidth + 1;
        float right = left + batteryWidth;
        float bottom = rectF2.bottom - strockwidth - 1;
        RectF batteryrect = new RectF(left, top, right, bottom);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(batteryrect, batteryPaint);

        //时钟
        float footerPos = pageHeight + AppConfig.topInset - titlePaint.getFontMetrics().bottom - mPadding;
        String timestr;
        String timefor = "HH:mm";
        timestr = DateUtils.formatTime(System.currentTimeMillis(), timefor);
        // The clock is placed 4dp to the left of the battery frame.
        float dateleft = rectF2.left - titlePaint.measureText(timestr) - DensityUtil.dpToPx(4);
        canvas.drawText(timestr, dateleft, footerPos, titlePaint);

        // showAd comes from the most recent parseChapter run. The notice is centred on the page
        // width.
        if (showAd) {//绘制广告文字
            String adtext = "广告用于支付正版费用";
            canvas.drawText(adtext,
                    (int) (pageWidth / 2 - adPaint
                            .measureText(adtext) / 2.0f),
                    footerPos,
                    adPaint);
        }
    }

    /**
     * 绘制内容
     */
    void drawContent(Bitmap bitmap) {
        // Without finished pages, a status tip is drawn at the centre. Otherwise the title lines
        // are drawn centred and the body lines left-aligned, advancing y by the same amounts that
        // parseChapter used.
        Canvas canvas = new Canvas(bitmap);

        // Scroll mode draws its own background
        if (pageMode == 4) {
            canvas.drawColor(bgColor);
        }

        if (status != STATUS_FINISH) {
            String tip = "";
            switch (status) {
                case STATUS_LOADING:
                    tip = pageView.getContext().getString(R.string.read_book_loading);
                    break;
                case STATUS_ERROR:
                    tip = pageView.getContext().getString(R.string.read_book_error);
                    break;
                case STATUS_EMPTY:
                    tip = pageView.getContext().getString(R.string.read_book_empty);
                    break;
                case STATUS_PARING:
                    tip = pageView.getContext().getString(R.string.read_book_parse);
                    break;
                case STATUS_PARSE_ERROR:
                    tip = pageView.getContext().getString(R.string.read_book_parse_error);
                    break;
                default:
                    break;
            }

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // This value is negative, since top is above the baseline. For example, pageHeight
            // 1000 with top -40 and bottom 10 gives -50, so pivotY is 525, just below centre.
            float textHeight = fontMetrics.top - fontMetrics.bottom;
            float textWidth = textPaint.measureText(tip);
            float pivotY = (pageHeight - textHeight) / 2;
            float pivotX = (pageWidth - textWidth) / 2;

            canvas.drawText(tip, pivotX, pivotY, textPaint);
        } else {
            float top;
            if (pageMode == 4) {
                // Scroll mode has no header offset, so the first baseline sits at the font's top.
                top = -textPaint.getFontMetrics().top;
            } else {
                // Other modes start below the top inset and the header area.
                top = headerHeight - textPaint.getFontMetrics().top + AppConfig.topInset;
            }

            //设置总距离
            float y = top;
            // Per-line advances: the font size plus the gap that parseChapter subtracted for the
            // same kind of line.
            int sum = lineGap + (int) textPaint.getTextSize();
            int lastsum = lastLineGap + (int) textPaint.getTextSize();
            int titlesum = titleGap + (int) boldPaint.getTextSize();
            int lasttitlesum = paragraphGap + (int) boldPaint.getTextSize();

            // text titles
            for (int i = 0; i < currentPage.titleLines; ++i) {
                String line = currentPage.lines.get(i);
                if (i == 0) {
                    // The space above the title matches the paragraphGap subtracted first in
                    // parseChapter.
                    y += paragraphGap;
                }
                canvas.drawText(line,
                        (int) (pageWidth - boldPaint.measureText(line)) / 2,
                        y, boldPaint);
                if (i == currentPage.titleLines - 1) {
                    // After the last title line, y moves by paragraphGap and the title size, as
                    // parseChapter's swap of titleGap for paragraphGap allows.
                    y += lasttitlesum;
                } else {
                    y += titlesum;
                }

            }

            // text content
            for (int j = currentPage.titleLines; j < currentPage.lines.size(); ++j) {
                String line = currentPage.lines.get(j);
                canvas.drawText(line, paddingX, y, textPaint);
                if (line.endsWith("\n")) {
                    y += lastsum;
                } else {
                    y += sum;
                }
            }
        }

    }

    /*********************
     * determining the size and load
     ***************/
    void onSizeChanged(int w, int h) {
        // Must run before any pagination, because it sets the text area. For example, h 1920, a
        // 72px status bar and a 102px header give textHeight 1920-72-204 = 1644. The background
        // image is then scaled again to the new size.
        this.pageWidth = w;
        this.pageHeight = h;
        this.textWidth = pageWidth - 2 * paddingX;
        this.textHeight = pageHeight - DensityUtil.getStatusBarHeight() - 2 * headerHeight;
        applyThemeBackground(theme);
        if (listener != null) {
            listener.onLoadStart();
        }
        // Repaginate the current chapter for the new size and stay on the page that holds the
        // first line shown; a page without text keeps its number.
        if (status == STATUS_FINISH) {
            // Both caches and the preload were paginated for the old size, so they are dropped.
            nextPages = null;
            prevPages = null;
            if (preloadDisposable != null) {
                preloadDisposable.dispose();
            }
            // Kept before pages is replaced, so its startPos can locate the same text in the new
            // pagination.
            TxtPage shown = currentPage;
            pages = loadChapterPages(chapterIndex);
            notifyPageCount();
            // Falls back to the old page number when there are no pages or the old page has no
            // text. getPageAt then maps an out-of-range number to page 0.
            int index = pages == null || shown.lines.isEmpty() ? -1 : pageOf(shown.startPos);
            currentPage = getPageAt(index < 0 ? shown.position : index);
        }
        pageView.drawCurrentPage(false);
    }

}
