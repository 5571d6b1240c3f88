/*
 * Drives the book-city screen of MainActivity under Robolectric against the local replacement
 * server. Each test calls start(), which rebuilds MainActivity, waits until all four pager
 * fragments hold books and drains the activities started so far; the test then taps views and
 * checks the intents that result, the row types the server data produces, and reloads. The helpers
 * turn a pager index and a books index into the fragment, its RecyclerView and the laid-out row,
 * adding the adapter's header count. tearDown undoes the system property and client base URL that
 * some tests change, then destroys the activity.
 */
package com.web.ibook;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.entity.BookCityEntity.DataBean;
import com.web.ibook.reader.CityPresenter;
import com.web.ibook.ui.activity.*;
import com.web.ibook.ui.fragment.*;
import com.web.ibook.view.BookCityView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static com.web.ibook.AppTestSupport.assertOpened;
import static com.web.ibook.AppTestSupport.next;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class BookCityTest {
    /**
     * Kept so start() and tearDown can destroy the previous activity before another is built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // startServer returns early once BASE_URL no longer carries the default port, so the
        // server starts only once per sandbox however many tests run.
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The comic test sets this property before start(); clearing it stops its value reaching
        // later tests.
        System.clearProperty("mta.custom.comicConfig");
        // genderChangeReloadsAndLoadErrorRetries points the shared client at a "missing/" path;
        // resetting it here keeps a failing test from leaving later tests on the broken URL.
        HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL);
        if (controller != null) controller.pause().stop().destroy();
    }

    private void start() throws Exception {
        // quickEntryRowOpensComicWhenEnabledElseClassify calls start() twice, so the earlier
        // activity is torn down first.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.bookClassify);
        // Waits up to 10 s for every page's books list to be non-empty; the assert turns a slow or
        // failed first load into a failure here instead of a confusing one later.
        assertTrue(AppTestSupport.waitFor(() -> {
            for (int i = 0; i < 4; i++) if (page(i).books.isEmpty()) return false;
            return true;
        }, 10000));
        while (next() != null) ;
    }

    private BaseBookCityFragment page(int i) {
        return (BaseBookCityFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private RecyclerView list(int i) {
        return page(i).getView().findViewById(R.id.topicFragment_RecyclerView);
    }

    /**
     * i indexes the fragment's books list; adding the header count gives the adapter position, so
     * i = -1 is the header row (used as row(0, -1)). No waiting is done, so the row must already
     * be laid out or the holder lookup returns null.
     */
    private View row(int page, int i) {
        return list(page).findViewHolderForAdapterPosition(i + page(page).adapter.getHeaderLayoutCount()).itemView;
    }

    /**
     * Returns -1 when no group of that type exists on the page.
     */
    private int indexOf(int page, int type) {
        for (int i = 0; i < page(page).books.size(); i++) if (page(page).books.get(i).getType() == type) return i;
        return -1;
    }

    /**
     * The first book id of a page tells which data set the page currently shows; the tests compare
     * it across pages.
     */
    private String firstId(int page) {
        return page(page).books.get(0).getDetail().get(0).getId();
    }

    /**
     * Each group becomes "type:label", or just the type when the label is null, e.g. "8".
     */
    private List<String> types(int page) {
        List<String> out = new ArrayList<>();
        for (DataBean b : page(page).books) out.add(b.getType() + (b.getLabel() == null ? "" : ":" + b.getLabel()));
        return out;
    }

    @Test
    public void cityTabsIndicatorAndButtons() throws Exception {
        start();
        Class<?>[] classes = {SelectFragment.class, FemaleFragment.class, MaleFragment.class, TopicFragment.class};
        String[] titles = activity.getResources().getStringArray(R.array.book_city_title);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(classes[i], page(i).getClass());
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        View city = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookCityFragment) city = f.getView();
        }
        ViewGroup indicator = city.findViewById(R.id.book_city_MagicIndicator);
        ArrayList<View> found = new ArrayList<>();
        // Finds the indicator tab by its title text; the first match is the one clicked.
        indicator.findViewsWithText(found, titles[3], View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(3, pager.getCurrentItem());
        city.findViewById(R.id.classify).performClick();
        assertOpened(ClassifyActivity.class);
        city.findViewById(R.id.search).performClick();
        assertOpened(SearchActivity.class);
    }

    @Test
    public void cityPagesDrawCardsAndOpenBooksAndTopics() throws Exception {
        start();
        for (int p = 0; p < 3; p++) {
            // The first three pages start with the same five row types and labels, each with a
            // left book image in row 0.
            assertEquals(Arrays.asList("3:主编力荐", "8", "1", "5:专题推荐", "6:新书上架"), types(p).subList(0, 5));
            assertNotNull(row(p, 0).findViewById(R.id.left_bookImage_imageView));
        }
        // Page 0 shows the same first book as page 1 and a different one from page 2, which is
        // what the gender test later uses to see which set page 0 has loaded.
        assertNotEquals(firstId(1), firstId(2));
        assertEquals(firstId(1), firstId(0));

        // The type-7 row opens BookDetailActivity with its first book's id and a book_from tag
        // naming the page and row kind.
        int big = indexOf(0, 7);
        row(0, big).findViewById(R.id.list_root_layout).performClick();
        Intent intent = next();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page(0).books.get(big).getDetail().get(0).getId(), intent.getStringExtra("book_id"));
        assertEquals("精选—bigList", intent.getStringExtra("book_from"));

        // A type-5 row opens SpecialDetailActivity; the extra key is spelled "specail_id", as the
        // app writes it.
        int dbl = indexOf(1, 5);
        row(1, dbl).findViewById(R.id.left_bookImage_layout).performClick();
        intent = next();
        assertEquals(SpecialDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page(1).books.get(dbl).getDetail().get(0).getId(), intent.getStringExtra("specail_id"));
    }

    @Test
    public void adapterDrawsEveryRowType() throws Exception {
        start();
        AppTestSupport.waitFor(() -> list(0).findViewHolderForAdapterPosition(0) != null, 2000);
        // row(0, -1) is the header; its banner's first child is a ViewPager with four pages, and
        // next(Class) skips any other activities started before the detail page.
        View header = row(0, -1).findViewById(R.id.book_city_banner);
        assertEquals(View.VISIBLE, header.getVisibility());
        ViewPager top = (ViewPager) ((ViewGroup) header).getChildAt(0);
        assertEquals(4, top.getAdapter().getCount());
        AppTestSupport.waitFor(() -> top.getChildCount() > 0, 2000);
        top.getChildAt(0).performClick();
        assertEquals("精选—Banner", next(BookDetailActivity.class).getStringExtra("book_from"));
        RecyclerView list = list(0);
        int head = page(0).adapter.getHeaderLayoutCount();
        Set<Integer> drawn = new TreeSet<>();
        // Scrolls to each group in turn and waits for its row, collecting view types until ten
        // distinct ones are seen or the books run out; types 9, 4/16 and 2 also get their content
        // checked.
        for (int i = 0; i < page(0).books.size() && drawn.size() < 10; i++) {
            DataBean item = page(0).books.get(i);
            List<DataBean.DetailBean> details = item.getDetail();
            list.scrollToPosition(i + head);
            View row = AppTestSupport.row(list, i + head);
            drawn.add(list.findViewHolderForAdapterPosition(i + head).getItemViewType());
            if (item.getType() == 9) {
                assertEquals(item.getLabel(), ((TextView) row.findViewById(R.id.header_label_textView)).getText().toString());
            } else if (item.getType() == 4 || item.getType() == 16) {
                ViewGroup books = row.findViewById(R.id.topic_books_layout);
                // Topic rows show at most four books: a group of 6 draws 4 children, and tapping
                // the last opens the detail of book index 3.
                assertEquals(Math.min(4, details.size()), books.getChildCount());
                books.getChildAt(books.getChildCount() - 1).performClick();
                assertEquals(details.get(books.getChildCount() - 1).getId(), next().getStringExtra("book_id"));
            } else if (item.getType() == 2) {
                ViewPager banner = (ViewPager) ((ViewGroup) row.findViewById(R.id.recommend_banner)).getChildAt(0);
                assertEquals(details.size(), banner.getAdapter().getCount());
                AppTestSupport.waitFor(() -> banner.getChildCount() > 0, 2000);
                banner.getChildAt(0).performClick();
                assertEquals(details.get(0).getId(), next(SpecialDetailActivity.class).getStringExtra("specail_id"));
            }
        }
        // Exact equality means a missing row type or an unexpected extra type both fail.
        assertEquals(new TreeSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 16)), drawn);
    }

    @Test
    public void quickEntryRowOpensComicWhenEnabledElseClassify() throws Exception {
        // Set before start() so the new MainActivity reads it; "on" with a URL routes the header's
        // classify entry to ComicActivity with that URL.
        System.setProperty("mta.custom.comicConfig", "{\"enable\":\"on\",\"url\":\"http://localhost/comic\"}");
        start();
        row(0, -1).findViewById(R.id.book_city_classify_layout).performClick();
        Intent intent = next();
        assertEquals(ComicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/comic", intent.getStringExtra(ComicActivity.URL_KEY));

        System.setProperty("mta.custom.comicConfig", "{\"enable\":\"off\"}");
        start();
        // After restarting with "off", the header on page 1 is used; its four entries open
        // classify, rank, new and finished lists.
        View entries = row(1, -1);
        entries.findViewById(R.id.book_city_classify_layout).performClick();
        assertOpened(ClassifyActivity.class);
        entries.findViewById(R.id.book_city_rank_layout).performClick();
        assertOpened(BookRankActivity.class);
        entries.findViewById(R.id.book_city_new_layout).performClick();
        assertOpened(BookNewActivity.class);
        entries.findViewById(R.id.book_city_finish_layout).performClick();
        assertOpened(BookFinishActivity.class);
    }

    @Test
    public void genderChangeReloadsAndLoadErrorRetries() throws Exception {
        start();
        View sex = activity.findViewById(R.id.mine_sex_switch);
        // Emptying page 3's books lets the wait below see that the gender switch reloaded that
        // page too.
        page(3).books.clear();
        sex.performClick();
        // The first switch makes page 0 match page 2's first book; the second returns it to page
        // 1's.
        assertTrue(AppTestSupport.waitFor(() -> firstId(0).equals(firstId(2)) && !page(3).books.isEmpty(), 5000));
        sex.performClick();
        assertTrue(AppTestSupport.waitFor(() -> firstId(0).equals(firstId(1)), 5000));

        SelectFragment select = (SelectFragment) page(0);
        RelativeLayout error = select.getView().findViewById(R.id.rl_net_error_view);
        SmartRefreshLayout refresh = select.getView().findViewById(R.id.topicFragment_SmartRefreshLayout);
        // Pointing the client at a non-existent path makes the refresh fail: the error view
        // appears and the refresh layout returns to None.
        HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL + "missing/");
        refresh.autoRefresh();
        assertTrue(AppTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE, 5000));
        assertEquals(RefreshState.None, refresh.getState());
        HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL);
        // Clearing books before tapping the retry text makes the wait prove that the retry
        // reloaded data, after which the error view is hidden.
        select.books.clear();
        error.findViewById(R.id.book_shelf_tv_empty).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !select.books.isEmpty(), 5000));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void presenterStopsCallingViewAfterDetach() throws Exception {
        // Counts calls to both view methods; one successful load makes exactly two.
        int[] calls = new int[1];
        BookCityView view = new BookCityView() {
            public void showTopics(List<DataBean> topics) { calls[0]++; }
            public void onLoadComplete() { calls[0]++; }
        };
        FrameLayout loading = new FrameLayout(RuntimeEnvironment.getApplication());
        CityPresenter presenter = new CityPresenter(view, new RelativeLayout(loading.getContext()), loading);
        // The loading view is shown synchronously when the load starts and hidden once it
        // finishes.
        presenter.loadData(true, "/v1/special_list");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(AppTestSupport.waitFor(() -> calls[0] == 2, 5000));
        assertEquals(View.GONE, loading.getVisibility());
        // A second load is started and detachView called immediately; after a second of looper
        // idling the count is still 2, so a response arriving after detach never reaches the view.
        presenter.loadData(true, "/v1/special_list");
        presenter.detachView();
        AppTestSupport.waitFor(() -> false, 1000);
        assertEquals(2, calls[0]);
    }

    @Test
    public void topicPageSplitsBigGroupsAndRefreshes() throws Exception {
        start();
        List<String> topic = types(3);
        // The server's topic list, with no type-4 group carrying the type-7 group's label; row 3,
        // a type-4 group, draws four books.
        assertEquals(Arrays.asList("3:热门专题", "8", "5:精选专题", "4:完本佳作", "7:全部好书"), topic.subList(0, 5));
        assertFalse(topic.contains("4:全部好书"));
        assertEquals(4, ((ViewGroup) AppTestSupport.row(list(3), 3).findViewById(R.id.topic_books_layout)).getChildCount());
        // Recorded so that, after the refresh, the list can be checked to have returned to its
        // server-loaded size.
        int books = topic.size() - 3;

        TopicFragment fragment = (TopicFragment) page(3);
        List<DataBean.DetailBean> details = page(3).books.get(3).getDetail();
        List<DataBean.DetailBean> many = new ArrayList<>();
        for (int i = 0; i < 12; i++) many.add(details.get(0));
        List<DataBean> input = new ArrayList<>();
        input.add(group(0, "A", many.subList(0, 1)));
        input.add(group(4, "B", many.subList(0, 10)));
        input.add(group(4, "C", many));
        input.add(group(4, "D", many.subList(0, 3)));
        // showTopics rewrites the input: A (type 0, one book) becomes "16:A" followed by an "8"
        // row; D (three books) stays type 4 and comes before the others; B (10 books) becomes
        // "7:B" plus nine unlabeled "7" rows, one per book, at indexes 3 to 12; C (12 books)
        // starts at 13. Total 2 + 1 + 10 + 12 = 25.
        fragment.showTopics(input);
        List<String> got = types(3);
        assertEquals(Arrays.asList("16:A", "8", "4:D", "7:B", "7"), got.subList(0, 5));
        assertEquals("7:C", got.get(13));
        assertEquals(25, got.size());

        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.topicFragment_SmartRefreshLayout);
        refresh.autoRefresh();
        // autoRefresh enters Refreshing synchronously; the wait then sees it return to None after
        // the server list replaces the 25 injected rows.
        assertEquals(RefreshState.Refreshing, refresh.getState());
        assertTrue(AppTestSupport.waitFor(() -> refresh.getState() == RefreshState.None, 5000));
        assertEquals(books + 3, page(3).books.size());
    }

    private static DataBean group(int type, String label, List<DataBean.DetailBean> detail) {
        DataBean bean = new DataBean();
        bean.setType(type);
        bean.setLabel(label);
        bean.setDetail(detail);
        return bean;
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void topicBackToTopShowsAfterScrollingUp() throws Exception {
        // The 400dp screen is short enough for the topic list to scroll.
        start();
        pager.setCurrentItem(3);
        RecyclerView rv = list(3);
        View back = page(3).getView().findViewById(R.id.topicFragment_back_top);
        // Idles the looper so page 3's list is laid out before scrolling.
        AppTestSupport.waitFor(() -> false, 300);
        // Scrolling down, even past the end, keeps the back-to-top button hidden; a 10px scroll up
        // shows it.
        rv.scrollBy(0, 100000);
        assertEquals(View.GONE, back.getVisibility());
        rv.scrollBy(0, -10);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        AppTestSupport.waitFor(() -> false, 300);
        // Clicking it returns the list to offset 0 and hides the button again.
        assertEquals(0, page(3).scrollOffset);
        assertFalse(rv.canScrollVertically(-1));
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void adRowFilledOnItsPageUnlessAdFree() throws Exception {
        start();
        // Row 1 on each page holds an ad container: the select page's is filled at start, while
        // the female page's stays empty until its page is selected.
        ViewGroup select = row(0, 1).findViewById(R.id.hard_pick_ad_layout);
        ViewGroup female = row(1, 1).findViewById(R.id.hard_pick_ad_layout);
        assertTrue(select.getChildCount() > 0);
        assertEquals(0, female.getChildCount());
        pager.setCurrentItem(1);
        assertTrue(AppTestSupport.waitFor(() -> female.getChildCount() > 0, 2000));

        // With one ad-free day granted, selecting the male page leaves its ad container hidden and
        // empty.
        AdFreeManager.getInstance().setFreeDays(1, System.currentTimeMillis());
        ViewGroup male = row(2, 1).findViewById(R.id.hard_pick_ad_layout);
        pager.setCurrentItem(2);
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(View.GONE, male.getVisibility());
        assertEquals(0, male.getChildCount());
    }
}
