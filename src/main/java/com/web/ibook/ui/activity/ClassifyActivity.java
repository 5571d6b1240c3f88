/*
 * Adds a category row and a finished filter to the shared list screen. The first automatic refresh
 * runs before any category is known, so loadPage returns an empty list. Once categories arrive,
 * the first one is selected and loaded. After that, a category tap or a check-box toggle reloads
 * page 1 for the current category, and the box chooses between the finished request and the full
 * one.
 */
package com.web.ibook.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.web.ibook.R;
import com.web.ibook.common.net.RxObserver;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.entity.BookClassify;
import com.web.ibook.entity.BookList;
import com.web.ibook.ui.adapter.KeywordAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 分类: the categories in a row above the list; a tap lists that category, the check box only
 * its finished books.
 */
public class ClassifyActivity extends BaseBookListActivity {
    private List<BookClassify.DataBean> categories = new ArrayList<>();
    /**
     * Null until categories arrive; while it is null, every load shows an empty list.
     */
    private String classifyId;
    private CheckBox finishedCheckBox;

    @Override
    protected int getTitleRes() {
        return R.string.book_classify_title;
    }

    @Override
    protected Observable<BookList> loadPage(int page) {
        // Without a category there is nothing to request, yet the empty result still ends the
        // refresh indicator.
        if (classifyId == null) return Observable.just(new BookList());
        return finishedCheckBox.isChecked() ? api.bookListByClassifyFinished(classifyId, 1) : api.bookListByClassify(classifyId);
    }

    @Override
    public void initData() {
        finishedCheckBox = findViewById(R.id.book_list_finished_checkBox);
        finishedCheckBox.setVisibility(View.VISIBLE);
        finishedCheckBox.setOnCheckedChangeListener((v, checked) -> load(1));
        RecyclerView categoryList = findViewById(R.id.book_list_category_recyclerView);
        categoryList.setVisibility(View.VISIBLE);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        KeywordAdapter categoryAdapter = new KeywordAdapter();
        categoryAdapter.setItemClickListener((v, position) -> {
            classifyId = categories.get(position).getId();
            load(1);
        });
        categoryList.setAdapter(categoryAdapter);
        // Runs after the category views are set up; the base initData starts the first refresh.
        super.initData();
        api.categories().compose(SchedulerTransformer.getInstance().<BookClassify>transformer())
                .subscribe(new RxObserver<BookClassify>() {
                    @Override
                    protected void onSuccess(BookClassify classify) {
                        // With no categories, classifyId stays null and the list stays empty.
                        if (classify.getData() == null || classify.getData().isEmpty()) return;
                        // categories and the adapter's names keep the same order, so a tap's
                        // position indexes both.
                        categories.addAll(classify.getData());
                        List<String> names = new ArrayList<>();
                        for (BookClassify.DataBean category : categories) names.add(category.getName());
                        categoryAdapter.replaceItems(names);
                        classifyId = categories.get(0).getId();
                        load(1);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }
}
