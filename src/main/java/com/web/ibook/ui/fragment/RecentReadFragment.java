/*
 * Lists reading records from DbManager. initData builds the adapter over the shared records list
 * once, and onResume refills that list each time the screen resumes. The delete handler removes a
 * record from the list and from the database in one step. A child click opens the book's detail.
 */
package com.web.ibook.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.web.ibook.R;
import com.web.ibook.base.BaseFragment;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.adapter.ReadingRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近阅读: the reading records, newest as stored; a row opens its book's detail, its delete
 * button removes the record.
 */
public class RecentReadFragment extends BaseFragment {
    @BindView(R.id.recent_read_recyclerView)
    RecyclerView recyclerView;

    private List<BookRecordBean> records = new ArrayList<>();
    private ReadingRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recent_read_layout;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReadingRecordAdapter(getActivity(), R.layout.item_reading_record_layout, records);
        adapter.setOnDeleteClickListener((v, position) -> {
            // remove(position) returns the removed record, which is then passed to deleteRecord.
            // The list entry and the stored record therefore go together, and the adapter is
            // notified afterwards.
            DbManager.getInstance().deleteRecord(records.remove(position));
            adapter.notifyDataSetChanged();
        });
        // A click on any child view opens the detail, passing "最近阅读" as the source.
        adapter.setOnItemChildClickListener((a, v, position) -> BookDetailActivity.open(getActivity(), records.get(position).getBookId(), "最近阅读"));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before refilling so returning to the screen shows the current records without
        // duplicates.
        records.clear();
        records.addAll(DbManager.getInstance().getRecords());
        adapter.notifyDataSetChanged();
    }
}
