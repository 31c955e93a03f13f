/*
 * Shows a paged list of give or receive records, loaded from the server twenty rows at a time,
 * with pull-to-refresh, load-more at the bottom and a detail dialog when a row is tapped. The
 * RECORD_TYPE intent extra picks the title, the adapter mode, the dialog fields and the type sent
 * with each request. Refresh and load-more both go through getData, which reads refreshFlag to
 * replace or append rows and nextPage as the page to ask for, then stores the server's next_id for
 * the following call. A looping MediaPlayer plays background sound between resume and pause when
 * the user setting allows it.
 */
package com.landeno.zhuaba.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.GiveOrReceiveDollRecordAdapter;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.GiveOrReceiveRecord;
import com.landeno.zhuaba.utils.DateUtils;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.view.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GiveOrReceiveRecordActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key whose value must be GIVE_DOLL or RECEIVED_DOLL; the same value is sent as
     * the record type in every request.
     */
    public static String RECORD_TYPE = "type";
    public static String RECEIVED_DOLL = "recive";
    public static String GIVE_DOLL = "give";
    /**
     * Page size passed with every request.
     */
    private static int limit = 20;
    @BindView(R.id.ryv_record)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private String recordType;
    private GiveOrReceiveDollRecordAdapter adapter;
    /**
     * True only for a pull-to-refresh request, so that onNext replaces the rows instead of
     * appending to them.
     */
    private boolean refreshFlag = false;
    /**
     * Page id sent with the next request; 0 asks for the first page, and onNext moves it to the
     * server's next_id.
     */
    private int nextPage = 0;
    private List<GiveOrReceiveRecord.Record> mListData = new ArrayList<>();

    private MediaPlayer mMediaPlayer;
    private boolean needPlayMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_or_receive_record);
        ButterKnife.bind(this);

        // The caller must put RECORD_TYPE in the intent, because recordType.equals is called on
        // this value below and in init.
        recordType = getIntent().getStringExtra(RECORD_TYPE);
        initMediaPlayer();
        if (recordType.equals(GIVE_DOLL)) {
            titleBarView.setTitleName(getString(R.string.settings_give_record));
        } else if (recordType.equals(RECEIVED_DOLL)) {
            titleBarView.setTitleName(getString(R.string.settings_receive_record));
        }
        // init must run before getData, since the request callbacks use the adapter that init
        // creates.
        init();
        getData();
    }

    private void init() {
        refreshLayout.setOnRefreshListener(this);
        // The last argument tells the adapter whether the rows are gives (true) or receipts
        // (false).
        adapter = new GiveOrReceiveDollRecordAdapter(mListData, this, recordType.equals(GIVE_DOLL));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, until
        // loadMoreEnd is called.
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showItemDetail((GiveOrReceiveRecord.Record) adapter.getItem(position));
            }
        });
    }

    private void getData() {
        // Asks for up to limit records of recordType starting at nextPage; the subscriber then
        // updates the rows and the paging state.
        HttpMethods.getInstance().giveOrReceiveDollRecord(new Subscriber<GiveOrReceiveRecord>() {
            @Override
            public void onCompleted() {

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                // A failed page leaves load-more ready to ask for it again.
                adapter.loadMoreComplete();
                LogUtils.e("giveOrReceiveDollRecord error ： " + e.getMessage());
            }

            @Override
            public void onNext(GiveOrReceiveRecord giveOrReceiveRecord) {

                // Example: after a refresh, refreshFlag is true and nextPage is 0, so the first
                // page replaces every row; a later load-more appends the page found at the stored
                // next_id.
                if (refreshFlag) {
                    adapter.setNewData(giveOrReceiveRecord.giveAways);
                } else {
                    adapter.addData(giveOrReceiveRecord.giveAways);
                }

                // Ends this load so that the next scroll to the end can start another one.
                adapter.loadMoreComplete();

                // A next_id of -1 means there are no more pages: the footer switches to its end
                // state and nextPage keeps its old value.
                if (giveOrReceiveRecord.pages.next_id == -1) {
                    adapter.loadMoreEnd();
                } else {
                    nextPage = giveOrReceiveRecord.pages.next_id;
                }

            }
        }, recordType, nextPage, limit);
    }

    /**
     * Fills a detail dialog from one record; give mode shows the recipient and receive mode the
     * giver, so the matching user object must be present in the record.
     */
    private void showItemDetail(GiveOrReceiveRecord.Record record) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_give_or_receive_record_detail, null);
        if (recordType.equals(GIVE_DOLL)) {
            ((TextView) dialogView.findViewById(R.id.tv_record_type)).setText("赠送");
            ((TextView) dialogView.findViewById(R.id.tv_user_id)).setText("" + record.recipientUser.id);
            ((TextView) dialogView.findViewById(R.id.tv_user_nickname)).setText(record.recipientUser.nickname);
        } else {
            ((TextView) dialogView.findViewById(R.id.tv_record_type)).setText("收取");
            ((TextView) dialogView.findViewById(R.id.tv_user_id)).setText("" + record.giveUser.id);
            ((TextView) dialogView.findViewById(R.id.tv_user_nickname)).setText(record.giveUser.nickname);
        }
        ((TextView) dialogView.findViewById(R.id.tv_record_id)).setText(" " + record.id);
        ((TextView) dialogView.findViewById(R.id.tv_content_detail)).setText(record.content.replace(" ", "\n"));
        ((TextView) dialogView.findViewById(R.id.tv_record_time)).setText(DateUtils.stampToDate(DateUtils.dateToStamp(record.time)));

        new AlertDialog.Builder(this, R.style.CommDialogStyle).setView(dialogView)
                .create().show();
    }

    /**
     * Builds a looping player for the bundled home_bg sound through an android.resource URI and
     * prepares it synchronously, so onResume can start it at once.
     */
    private void initMediaPlayer(){
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The setting is read again on every resume so that a change made elsewhere takes effect.
        // onPause acts on the value read here; onDestroy releases the player either way.
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if (mMediaPlayer != null && needPlayMusic)
            mMediaPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && needPlayMusic)
            mMediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released here and must not be used after this point.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Append mode; nextPage keeps the id that the last page returned.
        refreshFlag = false;
        getData();
    }

    @Override
    public void onRefresh() {
        refreshFlag = true;
        // Resets paging so the first page is requested and, with refreshFlag set, replaces the
        // current rows.
        nextPage = 0;
        getData();
    }

}
