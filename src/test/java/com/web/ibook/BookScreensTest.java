/*
 * Opens the app's other screens (detail, search, book lists, topic, comic, feedback), mostly by
 * tapping through a freshly built MainActivity and then building whatever activity that tap
 * started from its intent. fromMain takes each target in order, treating integers as view ids and
 * strings as visible text, waiting up to 5 s for each to appear; open() retargets the intent at
 * the class and builds it. Assertions then check what the local server's data draws, using adapter
 * item counts, and which intents, toasts, database records or preferences follow from further
 * taps.
 */
package com.web.ibook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.entity.BookList;
import com.web.ibook.ui.adapter.BookListAdapter;
import com.web.ibook.ui.activity.*;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.shelf.BookShelfManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.web.ibook.AppTestSupport.next;
import static com.web.ibook.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BookScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void detailFromCityRowShowsServerBookAndAddsItToShelf() throws Exception {
        // The city row's top-right image opens book "1": three chapters and four recommendations
        // load; adding to the shelf stores a collected Book and disables the button, and reading
        // makes it the shelf's current book.
        BookDetailActivity detail = fromMain(BookDetailActivity.class, R.id.right_bookImage_top_imageView);
        assertTrue(waitFor(() -> count(detail, R.id.detail_chapter_recyclerView) == 3, 5000));
        assertEquals("云深不知归处", text(detail, R.id.detail_name_textView));
        assertEquals("林晚", text(detail, R.id.detail_author_textView));
        assertEquals(4, count(detail, R.id.detail_recommend_recyclerView));
        detail.findViewById(R.id.detail_add_shelf).performClick();
        Book saved = BookDbManager.getInstance().getBook("1");
        assertTrue(saved.isCollected());
        assertEquals("云深不知归处", saved.getTitle());
        assertFalse(detail.findViewById(R.id.detail_add_shelf).isEnabled());
        detail.findViewById(R.id.detail_read).performClick();
        assertNotNull(next(ReadActivity.class));
        assertEquals("1", BookShelfManager.getInstance().getCurrentBook().getId());
    }

    @Test
    public void detailTapsReadFromChapterAndOpenRecommendation() throws Exception {
        BookDetailActivity detail = detail("6");
        assertTrue(waitFor(() -> count(detail, R.id.detail_chapter_recyclerView) == 3
                && count(detail, R.id.detail_recommend_recyclerView) == 2, 5000));
        // Tapping chapter row 2 records chapter 2 for book "6" in the database before ReadActivity
        // opens.
        row(detail, R.id.detail_chapter_recyclerView, 2).performClick();
        assertEquals(2, DbManager.getInstance().getRecord("6").getChapter());
        assertNotNull(next(ReadActivity.class));
        row(detail, R.id.detail_recommend_recyclerView, 0).findViewById(R.id.item_book_detail_imageView).performClick();
        assertEquals("7", next(BookDetailActivity.class).getStringExtra("book_id"));
    }

    @Test
    public void detailBannerUnlessAdFreeAndErrorToast() throws Exception {
        // Book "2" gets exactly one banner ad; once ten minutes ad-free are set, book "999" fails
        // to load with the network_error toast and its banner stays empty.
        ViewGroup banner = detail("2").findViewById(R.id.detail_banner_ad_layout);
        assertTrue(waitFor(() -> banner.getChildCount() == 1, 5000));
        AdFreeManager.getInstance().setFreeSeconds(600, System.currentTimeMillis());
        BookDetailActivity free = detail("999");
        String error = free.getString(R.string.network_error);
        assertTrue(waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, ((ViewGroup) free.findViewById(R.id.detail_banner_ad_layout)).getChildCount());
    }

    @Test
    public void searchFromCityShowsHotWordsKeepsHistoryAndListsResults() throws Exception {
        SearchActivity search = fromMain(SearchActivity.class, R.id.search);
        // Five hot words load; tapping the third searches it and shows two results, the first
        // opening book "3".
        assertTrue(waitFor(() -> count(search, R.id.search_hot_recyclerView) == 5, 5000));
        row(search, R.id.search_hot_recyclerView, 2).performClick();
        assertTrue(waitFor(() -> count(search, R.id.search_result_recyclerView) == 2, 5000));
        row(search, R.id.search_result_recyclerView, 0).performClick();
        assertEquals("3", next(BookDetailActivity.class).getStringExtra("book_id"));
        // Back while results show returns to the keyword layout instead of finishing.
        search.onBackPressed();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_keyword_layout).getVisibility());
        assertFalse(search.isFinishing());
        SearchActivity again = open(new Intent(), SearchActivity.class);
        // A new SearchActivity shows one history entry, the searched word saved as the whole pref
        // string.
        assertTrue(waitFor(() -> count(again, R.id.search_history_recyclerView) == 1, 5000));
        assertEquals("总裁", PrefUtils.getString(again, "search_history", ""));
    }

    @Test
    public void searchHistoryRulesEmptyQueryAndNoResults() throws Exception {
        SearchActivity search = open(new Intent(), SearchActivity.class);
        EditText input = search.findViewById(R.id.search_editText);
        // Thirteen queries: after "a" to "k" the history holds ten, dropping "a"; " c " is trimmed
        // and moved to the front instead of duplicated, giving the expected newest-first,
        // newline-joined string, and the blank last query adds nothing and shows search_empty.
        for (String query : new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", " c ", "   "}) {
            input.setText(query);
            search.findViewById(R.id.search_button).performClick();
        }
        assertEquals("c\nk\nj\ni\nh\ng\nf\ne\nd\nb", PrefUtils.getString(search, "search_history", ""));
        String empty = search.getString(R.string.search_empty);
        assertTrue(waitFor(() -> empty.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Clearing empties both the list and the stored preference.
        search.findViewById(R.id.search_history_clear).performClick();
        assertEquals(0, count(search, R.id.search_history_recyclerView));
        assertEquals("", PrefUtils.getString(search, "search_history", ""));
    }

    @Test
    public void newBooksFromQuickEntryPageOnLoadMore() throws Exception {
        BookNewActivity list = fromMain(BookNewActivity.class, "新书");
        // Pages hold four books: pulling up loads 8, then 12, then 15, the last page holding only
        // three.
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 4, 5000));
        View layout = list.findViewById(R.id.book_list_refreshLayout);
        AppTestSupport.pull(layout, -300);
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 8, 5000));
        AppTestSupport.pull(layout, -3000);
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 12, 5000));
        AppTestSupport.pull(layout, -3000);
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 15, 5000));
        RecyclerView rv = list.findViewById(R.id.book_list_recyclerView);
        // A long pull down first scrolls back to the top; only the next pull refreshes, resetting
        // the list to the first four.
        AppTestSupport.pull(layout, 3000);
        assertTrue(waitFor(() -> !rv.canScrollVertically(-1), 2000));
        AppTestSupport.pull(layout, 300);
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 4, 5000));
        row(list, R.id.book_list_recyclerView, 0).performClick();
        Intent detail = next(BookDetailActivity.class);
        assertEquals("7", detail.getStringExtra("book_id"));
        // book_from carries the entry text that opened the list.
        assertEquals("新书", detail.getStringExtra("book_from"));
    }

    @Test
    public void rankIsUnpagedAndFinishedStopsAfterItsLastPage() throws Exception {
        BookRankActivity rank = fromMain(BookRankActivity.class, "排行");
        // The rank list shows all 15 at once and a pull up does not start loading.
        assertTrue(waitFor(() -> count(rank, R.id.book_list_recyclerView) == 15, 5000));
        SmartRefreshLayout layout = rank.findViewById(R.id.book_list_refreshLayout);
        AppTestSupport.pull(layout, -300);
        assertEquals(RefreshState.None, layout.getState());
        BookFinishActivity finished = fromMain(BookFinishActivity.class, "完本");
        assertTrue(waitFor(() -> count(finished, R.id.book_list_recyclerView) == 4, 5000));
        SmartRefreshLayout more = finished.findViewById(R.id.book_list_refreshLayout);
        // The finished list does start loading, but ends with still four books.
        AppTestSupport.pull(more, -300);
        assertEquals(RefreshState.Loading, more.getState());
        assertTrue(waitFor(() -> more.getState() == RefreshState.None, 5000));
        assertEquals(4, count(finished, R.id.book_list_recyclerView));
    }

    @Test
    public void aRowReboundToABookWithoutTextKeepsNoneOfTheLastBook() throws Exception {
        BookRankActivity rank = fromMain(BookRankActivity.class, "排行");
        assertTrue(waitFor(() -> count(rank, R.id.book_list_recyclerView) == 15, 5000));
        // Waits for the first row so the on-screen rows can be recorded before the data is
        // replaced.
        row(rank, R.id.book_list_recyclerView, 0);
        RecyclerView list = rank.findViewById(R.id.book_list_recyclerView);
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) shown.add(list.getChildAt(i));
        ((BookListAdapter) list.getAdapter()).replaceItems(Collections.singletonList(new Gson().fromJson("{}", BookList.BookSummary.class)));
        View row = row(rank, R.id.book_list_recyclerView, 0);
        // The new row 0 is one of the views already shown, so the empty texts prove a rebound row
        // clears the previous book's name, brief and author.
        assertTrue(shown.contains(row));
        for (int id : new int[]{R.id.book_tv_name, R.id.book_tv_brief, R.id.book_tv_author}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void classifyListsCategoryAndItsFinishedBooks() throws Exception {
        ClassifyActivity list = fromMain(ClassifyActivity.class, R.id.classify);
        // Three books load; the finished checkbox narrows them to one, and category row 1 shows
        // two.
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 3, 5000));
        list.findViewById(R.id.book_list_finished_checkBox).performClick();
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 1, 5000));
        row(list, R.id.book_list_category_recyclerView, 1).performClick();
        assertTrue(waitFor(() -> count(list, R.id.book_list_recyclerView) == 2, 5000));
    }

    @Test
    public void topicFromCityListsItsBooks() throws Exception {
        // Opened by tapping the topic's visible title, which the list screen repeats as its title.
        SpecialDetailActivity topic = fromMain(SpecialDetailActivity.class, "雨夜读言情");
        assertEquals("雨夜读言情", text(topic, R.id.book_list_title));
        assertTrue(waitFor(() -> count(topic, R.id.book_list_recyclerView) == 3, 5000));
        row(topic, R.id.book_list_recyclerView, 1).performClick();
        assertEquals("2", next(BookDetailActivity.class).getStringExtra("book_id"));
    }

    @Test
    public void comicEntryLoadsItsUrlAndMineOpensFeedback() throws Exception {
        ComicActivity comic = fromMain(ComicActivity.class, "分类");
        WebView web = comic.findViewById(R.id.ad_webView);
        // The WebView loads the URL from the intent; overriding a link returns true and loads it
        // in place.
        assertEquals(comic.getIntent().getStringExtra(ComicActivity.URL_KEY), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://comic.test/2"));
        assertEquals("https://comic.test/2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // With history available, back steps the WebView back once and the activity does not
        // finish.
        assertTrue(comic.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(comic.isFinishing());
        while (shadowOf(comic).getNextStartedActivity() != null) ;
        // Of these two downloads, exactly one starts an activity, an ACTION_VIEW.
        shadowOf(web).getDownloadListener().onDownloadStart("https://comic.test/a.zip", "", "", "", 1);
        shadowOf(web).getDownloadListener().onDownloadStart("https://comic.test/a.apk", "", "", "", 1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(comic).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(comic).getNextStartedActivity());
        fromMain(FeedBackActivity.class, "我的", R.id.mine_feedback);
    }

    /**
     * Each tap runs on a new MainActivity; next(type) skips any other activities its taps started.
     */
    private static <T extends Activity> T fromMain(Class<T> type, Object... taps) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        for (Object target : taps) {
            if (target instanceof Integer) {
                assertTrue(waitFor(() -> main.findViewById((Integer) target) != null, 5000));
                main.findViewById((Integer) target).performClick();
            } else {
                assertTrue(waitFor(() -> find(root, (String) target) != null, 5000));
                tap(root, (String) target);
            }
        }
        return open(next(type), type);
    }

    private static BookDetailActivity detail(String id) {
        return open(new Intent().putExtra("book_id", id), BookDetailActivity.class);
    }

    /**
     * setClass makes a blank intent, or one the app started, target the requested class.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Climbs from the matched text to the nearest ancestor with a click listener, since labels
     * usually sit inside the clickable layout.
     */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first; returns the first shown TextView whose text matches exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, not laid-out children, so rows off screen are included.
     */
    private static int count(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Waits up to 3 s for the row to be laid out before returning it.
     */
    private static View row(Activity activity, int id, int position) throws Exception {
        return AppTestSupport.row(activity.findViewById(id), position);
    }
}
