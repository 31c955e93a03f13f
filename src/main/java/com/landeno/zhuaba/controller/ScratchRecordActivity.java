/*
 * Loads the user's game records page by page into a list that supports pull-to-refresh and
 * load-more. Both triggers call getData, and two fields steer it: refreshFlag chooses whether the
 * reply replaces or appends the rows, and nextPage is the offset sent. A reply moves nextPage to
 * its next_id, or tells the adapter that the data has ended when next_id is -1.
 */
package com.landeno.zhuaba.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.ScratchRecordAdapter;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.model.ScratchRecord;
import com.landeno.zhuaba.view.DividerItemDecoration;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 抓取记录: the user's games, paged; a row opens its detail (ScratchRecordAdapter).
 */
public class ScratchRecordActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size sent with each request.
     */
    private static int limit = 20;
    private SwipeRefreshLayout refreshLayout;
    private ScratchRecordAdapter adapter;
    /**
     * true makes the next reply replace the rows and false appends them; the first load in
     * onCreate leaves it false and appends to the empty list.
     */
    private boolean refreshFlag = false;
    /**
     * Offset sent to the server: 0, then the next_id of each reply.
     */
    private int nextPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_record);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.rv_scratch_record);
        adapter = new ScratchRecordAdapter(new ArrayList<ScratchRecord.SessionsBean>(), this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        getData();
    }

    private void getData() {
        HttpMethods.getInstance().getScratchRecord(new Subscriber<ScratchRecord>() {
            @Override
            public void onCompleted() {
                // Both the completion and the error path stop the spinner, whichever trigger
                // started the request.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(ScratchRecord scratchRecord) {
                if (refreshFlag) {
                    adapter.setNewData(scratchRecord.getSessions());
                } else {
                    adapter.addData(scratchRecord.getSessions());
                }
                // Closes the current load-more before deciding whether more pages remain.
                adapter.loadMoreComplete();
                // When next_id is -1, nextPage keeps its previous value and the adapter is told
                // the data has ended.
                if (scratchRecord.getPages().getNext_id() == -1) {
                    adapter.loadMoreEnd();
                } else {
                    // For example, a first reply with next_id 20 stores 20, so the next load-more
                    // asks for 20 records from offset 20.
                    nextPage = scratchRecord.getPages().getNext_id();
                }
            }
        }, limit, nextPage, null);
    }

    @Override
    public void onLoadMoreRequested() {
        refreshFlag = false;
        getData();
    }

    @Override
    public void onRefresh() {
        refreshFlag = true;
        // Resetting the offset makes the refresh fetch the first page again.
        nextPage = 0;
        getData();
    }
}
