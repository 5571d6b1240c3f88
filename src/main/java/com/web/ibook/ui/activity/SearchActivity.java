/*
 * Shows a hot-word grid and the saved query history until a search runs, then swaps in the result
 * list. Every way to search goes through search: the keyboard action, the button, a hot word or a
 * history row. search trims the query, moves it to the front of the history, saves the history and
 * fetches results; a result row opens its book's detail. History is stored in preferences as one
 * newline-joined string and read back once at start.
 */
package com.web.ibook.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.web.ibook.R;
import com.web.ibook.api.ReaderApi;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.RxObserver;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.entity.BookList;
import com.web.ibook.entity.HotWord;
import com.web.ibook.ui.adapter.BookListAdapter;
import com.web.ibook.ui.adapter.KeywordAdapter;
import com.web.ibook.ui.adapter.SearchHistoryAdapter;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.common.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search: hot words and past queries (newest first, at most 10, kept in preferences) until a
 * query is searched, then its results; a result opens its detail. An empty query searches nothing.
 */
public class SearchActivity extends BaseActivity {
    private static final String HISTORY_KEY = "search_history";

    private EditText searchEditText;
    private View keywordLayout;
    private RecyclerView resultList;
    private KeywordAdapter keywordAdapter = new KeywordAdapter();
    private SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();
    private BookListAdapter resultAdapter = new BookListAdapter();
    /**
     * The one list behind the history adapter; saveHistory writes back every change.
     */
    private List<String> history = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    public void initBeforeLayout() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        searchEditText = findViewById(R.id.search_editText);
        keywordLayout = findViewById(R.id.search_keyword_layout);
        // Any editor action starts a search, but only the search action is reported as handled.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            search(searchEditText.getText().toString());
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        findViewById(R.id.search_button).setOnClickListener(v -> search(searchEditText.getText().toString()));
        findViewById(R.id.search_history_clear).setOnClickListener(v -> {
            history.clear();
            // Clearing saves an empty string, which the load below skips, so no blank entry comes
            // back.
            saveHistory();
        });

        RecyclerView hotList = findViewById(R.id.search_hot_recyclerView);
        hotList.setLayoutManager(new GridLayoutManager(this, 3));
        keywordAdapter.setItemClickListener((v, position) -> search(keywordAdapter.getItem(position)));
        hotList.setAdapter(keywordAdapter);

        RecyclerView historyList = findViewById(R.id.search_history_recyclerView);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter.setItemClickListener((v, position) -> search(historyAdapter.getItem(position)));
        historyList.setAdapter(historyAdapter);
        String saved = PrefUtils.getString(this, HISTORY_KEY, "");
        // Entries are split on newlines, the separator saveHistory joins them with.
        if (!TextUtils.isEmpty(saved)) history.addAll(Arrays.asList(saved.split("\n")));
        historyAdapter.replaceItems(history);

        resultList = findViewById(R.id.search_result_recyclerView);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // The detail screen receives the book id and a fixed source label for search.
        resultAdapter.setItemClickListener((v, position) -> BookDetailActivity.open(this, resultAdapter.getItem(position).getId(), "搜索"));
        resultList.setAdapter(resultAdapter);

        HttpManager.getInstance().createApi(ReaderApi.class).hotSearch()
                .compose(SchedulerTransformer.getInstance().<HotWord>transformer())
                .subscribe(new RxObserver<HotWord>() {
                    @Override
                    protected void onSuccess(HotWord hotWord) {
                        // A failed hot-word request leaves the grid empty and shows nothing.
                        if (hotWord.getData() != null) keywordAdapter.replaceItems(hotWord.getData());
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    private void search(String query) {
        query = query.trim();
        // A blank query changes nothing, not even the history.
        if (query.isEmpty()) return;
        // The box is set to the trimmed query, so a tapped hot word or history row shows in it
        // too.
        searchEditText.setText(query);
        // Removing first keeps each query once; searching an older entry again moves it to the
        // front.
        history.remove(query);
        history.add(0, query);
        while (history.size() > 10) history.remove(10);
        // History is saved before the request, so a failed search is still remembered.
        saveHistory();
        HttpManager.getInstance().createApi(ReaderApi.class).search(query)
                .compose(SchedulerTransformer.getInstance().<BookList>transformer())
                .subscribe(new RxObserver<BookList>() {
                    @Override
                    protected void onSuccess(BookList bookList) {
                        // A missing data list becomes empty, and the result view is still shown,
                        // with a toast.
                        resultAdapter.replaceItems(bookList.getData() == null ? new ArrayList<>() : bookList.getData());
                        keywordLayout.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                        if (resultAdapter.getItemCount() == 0) ToastUtils.show(R.string.search_empty);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        // On failure the keywords stay on screen.
                        ToastUtils.show(R.string.network_error);
                    }
                });
    }

    private void saveHistory() {
        PrefUtils.putString(this, HISTORY_KEY, TextUtils.join("\n", history));
        historyAdapter.replaceItems(history);
    }

    @Override
    public void onBackPressed() {
        // Back from results returns to the keywords first.
        if (resultList.getVisibility() == View.VISIBLE) {
            resultList.setVisibility(View.GONE);
            keywordLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
