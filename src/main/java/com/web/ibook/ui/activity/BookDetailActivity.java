/*
 * Builds a book's detail screen from three sources: the stored Book (or a bare one carrying only
 * the id), the detail request, and chapter sync. initData reads the stored book, wires the lists
 * and buttons, then calls loadDetail. showDetail copies name, author, cover and finished state
 * into book and only then starts ChapterManager.syncChapters. Its onRefreshComplete callback
 * copies book's chapters into the chapter list. A recommendation context, when present, is
 * reported on show and on collect and passed on to the reader.
 */
package com.web.ibook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.web.ibook.R;
import com.web.ibook.ad.toutiao.BookBannerAd;
import com.web.ibook.api.ReaderApi;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.RxObserver;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.entity.BookDetailEntity;
import com.web.ibook.reader.ChapterManager;
import com.web.ibook.stat.RecommendReporter;
import com.web.ibook.ui.ChapterView;
import com.web.ibook.ui.adapter.BookDetailAdapter;
import com.web.ibook.ui.adapter.CategoryAdapter;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.utils.shelf.BookShelfManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's detail (extras book_id, book_from, book_recommend_context): name, author, cover and
 * description, its recommendations (a tap opens their detail) and chapters (a tap reads from that
 * chapter), add to shelf and read, and the detail banner.
 */
public class BookDetailActivity extends BaseActivity implements ChapterView {
    private String bookId;
    private String bookFrom;
    private String recommendContext;
    /**
     * The one Book shared by the shelf button, detail, chapter sync and the reader; detail fields
     * are written into it as they arrive.
     */
    private Book book;
    /**
     * Passed to the adapter at construction and refilled in place, never reassigned.
     */
    private List<BookDetailEntity.DataBean.RecommendationBean> recommendations = new ArrayList<>();
    /**
     * Filled only from onRefreshComplete; a chapter tap indexes into it by position.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    private BookDetailAdapter recommendAdapter;
    private CategoryAdapter categoryAdapter;
    private TextView addShelfView;

    /** Opens a book's detail; from names where it was opened. */
    public static void open(Context context, String bookId, String from) {
        // No book_recommend_context is set here, so a detail opened this way sends no recommender
        // reports.
        context.startActivity(new Intent(context, BookDetailActivity.class)
                .putExtra("book_id", bookId).putExtra("book_from", from));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail_layout;
    }

    @Override
    public void initBeforeLayout() {
        bookId = getIntent().getStringExtra("book_id");
        bookFrom = getIntent().getStringExtra("book_from");
        recommendContext = getIntent().getStringExtra("book_recommend_context");
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Uses the stored book when there is one, so its collected state shows; otherwise a fresh
        // Book holding only the id.
        book = BookDbManager.getInstance().getBook(bookId);
        if (book == null) {
            book = new Book();
            book.setId(bookId);
        }
        // Reports are sent only when the opener passed a context.
        if (recommendContext != null) {
            RecommendReporter.reportSimpleAction(bookId, "detailPageShow", recommendContext);
        }
        RecyclerView recommendList = findViewById(R.id.detail_recommend_recyclerView);
        recommendList.setLayoutManager(new GridLayoutManager(this, 4));
        recommendAdapter = new BookDetailAdapter(this, R.layout.item_book_detail_layout, recommendations);
        // Opens the tapped recommendation in a new detail screen, with a fixed from label.
        recommendAdapter.setOnItemChildClickListener((a, v, position) -> open(this, recommendations.get(position).getId(), "详情页推荐"));
        recommendList.setAdapter(recommendAdapter);

        RecyclerView chapterList = findViewById(R.id.detail_chapter_recyclerView);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(chapters);
        categoryAdapter.setOnItemClickListener((a, v, position) -> readFrom(position));
        chapterList.setAdapter(categoryAdapter);

        addShelfView = findViewById(R.id.detail_add_shelf);
        addShelfView.setOnClickListener(v -> addToShelf());
        findViewById(R.id.detail_read).setOnClickListener(v -> read());
        // Runs before the detail arrives, so the button reflects the stored collected flag.
        showShelfState();
        // The banner is shown only when AdFreeManager does not report ad-free time.
        if (!AdFreeManager.getInstance().isFree()) {
            new BookBannerAd().show(this, this, (FrameLayout) findViewById(R.id.detail_banner_ad_layout), "YOUR_AD_UNIT_ID_DETAIL_BANNER");
        }
        loadDetail();
    }

    private void loadDetail() {
        HttpManager.getInstance().createApi(ReaderApi.class).detail(bookId)
                .compose(SchedulerTransformer.getInstance().<BookDetailEntity>transformer())
                .subscribe(new RxObserver<BookDetailEntity>() {
                    @Override
                    protected void onSuccess(BookDetailEntity entity) {
                        showDetail(entity.getData());
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        ToastUtils.show(R.string.network_error);
                    }
                });
    }

    private void showDetail(BookDetailEntity.DataBean data) {
        // A response without data, or one arriving after the screen began finishing, changes
        // nothing and starts no chapter sync.
        if (data == null || isFinishing()) return;
        book.setTitle(data.getName());
        book.setAuthor(data.getAuthor());
        book.setCover(data.getCover());
        // The server sends finished as a number; only 1 counts as finished.
        book.setFinished(data.getFinished() == 1);
        ((TextView) findViewById(R.id.detail_name_textView)).setText(data.getName());
        ((TextView) findViewById(R.id.detail_author_textView)).setText(data.getAuthor());
        ((TextView) findViewById(R.id.detail_desc_textView)).setText(data.getDescription());
        // The cover is a path relative to the image base URL.
        Glide.with(this).load(AppConfig.IMAGE_BASE_URL + data.getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v))
                .into((ImageView) findViewById(R.id.detail_cover_imageView));
        // A missing recommendation list keeps the current rows, while an empty one clears them.
        if (data.getRecommendation() != null) {
            recommendations.clear();
            recommendations.addAll(data.getRecommendation());
            recommendAdapter.notifyDataSetChanged();
        }
        // Chapter sync starts only after the detail has filled book, so a failed detail request
        // leaves the chapter list empty.
        new ChapterManager(this).syncChapters(book);
    }

    private void showShelfState() {
        // Once the book is collected, the button reads as already on the shelf and is disabled, so
        // it can't be added twice from this screen.
        addShelfView.setText(book.isCollected() ? R.string.detail_in_shelf : R.string.detail_add_shelf);
        addShelfView.setEnabled(!book.isCollected());
    }

    private void addToShelf() {
        book.setCollected(true);
        // Saves the whole book, including any detail fields filled in so far.
        BookDbManager.getInstance().saveBook(book);
        showShelfState();
        ToastUtils.show(R.string.detail_add_shelf_done);
        if (recommendContext != null) {
            RecommendReporter.reportSimpleAction(bookId, "collect", recommendContext);
        }
    }

    /**
     * The reader opens at the stored reading record, so reading from a chapter stores it first.
     */
    private void readFrom(int chapter) {
        // An existing record keeps its book fields and only its position changes. A new record
        // takes them from book as it stands, which may be before the detail has arrived.
        BookRecordBean record = DbManager.getInstance().getRecord(bookId);
        if (record == null) {
            record = new BookRecordBean();
            record.setBookId(bookId);
            record.setBookName(book.getTitle());
            record.setAuthor(book.getAuthor());
            record.setCover(book.getCover());
        }
        record.setChapter(chapter);
        // Resets the page position, so the record points at the start of the chosen chapter.
        record.setPagePos(0);
        record.setChapterId(chapters.get(chapter).getId());
        record.setChapterName(chapters.get(chapter).getTitle());
        DbManager.getInstance().saveRecord(record);
        read();
    }

    private void read() {
        // The book is handed over through BookShelfManager; the intent carries only the collected
        // flag, from and context.
        BookShelfManager.getInstance().setCurrentBook(book);
        Intent intent = new Intent(this, ReadActivity.class);
        intent.putExtra("extra_is_collected", book.isCollected());
        intent.putExtra("book_from", bookFrom);
        intent.putExtra("book_recommend_context", recommendContext);
        startActivity(intent);
    }

    /**
     * Loading and failure callbacks do nothing here: there is no chapter spinner, and a failed
     * sync leaves the list as it was.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRefreshComplete() {
        // Rebuilds the list from book's chapters; a null list leaves it empty.
        chapters.clear();
        if (book.getChapters() != null) chapters.addAll(book.getChapters());
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFail() {
    }

    /**
     * Nothing in this screen deletes a book, so the delete results are ignored.
     */
    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onDeleteFail() {
    }
}
