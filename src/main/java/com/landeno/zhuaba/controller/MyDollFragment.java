/*
 * Shows the signed-in user's records in a two-column grid, with a header holding the user id and a
 * success count. Every load runs two independent requests: one page of records, and the user's
 * profile for the header. onStart and pull-to-refresh go through onRefresh, which sets refreshFlag
 * and resets currentPage to 0. Load-more clears the flag and asks for currentPage. The record
 * callback then replaces or appends data and moves currentPage to the server's next_id.
 */
package com.landeno.zhuaba.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.MyDollAdapter;
import com.landeno.zhuaba.base.BaseFragment;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.ScratchRecord;
import com.landeno.zhuaba.model.UserInfoMeProfileBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyDollFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private static final String TAG = "zb-MyDollFragment";

    private List<ScratchRecord.SessionsBean> mListData = new ArrayList<>();

    private MainActivity mActivity;

    private TextView mUserId;
    private TextView mUserSuccessCount;

    /**
     * Page size sent with every record request, whether refresh or load-more.
     */
    private static int limit = 20;

    @BindView(R.id.rv_my_doll)
    RecyclerView myDollRecyclerView;
    private MyDollAdapter myDollAdapter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Page cursor: 0 on refresh, otherwise the next_id from the last successful reply.
     */
    private int currentPage = 0;
    /**
     * Picks the record callback's mode: true replaces the adapter data, false appends to it.
     */
    private boolean refreshFlag = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_doll, container, false);
        ButterKnife.bind(this, view);
        myDollAdapter = new MyDollAdapter(R.layout.item_my_doll, mListData, getActivity(),false);

        // Two records per row.
        myDollRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        myDollRecyclerView.setAdapter(myDollAdapter);

        // Inflated against the list but not attached, since addHeaderView below inserts it. Its
        // two text views are kept in fields so the profile callback can fill them later.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.head_my_doll, myDollRecyclerView, false);
        mUserId = headerView.findViewById(R.id.tv_user_info_id);
        mUserSuccessCount = headerView.findViewById(R.id.tv_user_info_success_count);

        refreshLayout.setOnRefreshListener(this);
        myDollAdapter.setOnLoadMoreListener(this, myDollRecyclerView);
        myDollAdapter.addHeaderView(headerView);
        myDollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped record's id goes to DollDealActivity as the "game_id" extra.
                intent.putExtra("game_id", myDollAdapter.getItem(position).getId());
                intent.setClass(mActivity, DollDealActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes every time the fragment starts, so coming back from the detail screen reloads
        // page 0.
        onRefresh();
    }

    private void getScratchRecord(int pageSize, int page) {
        mListData = new ArrayList<>();

        HttpMethods.getInstance().getMeWawa(new Subscriber<ScratchRecord>() {
            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                // Ends the load-more state on error too, so the adapter can ask for more again.
                myDollAdapter.loadMoreComplete();
            }

            @Override
            public void onNext(ScratchRecord scratchRecord) {
                if (scratchRecord != null) {
                    if (scratchRecord.isSucceed()) {
                        if (refreshFlag) {
                            // A refresh reply replaces the whole list; a load-more reply is added
                            // after the rows already shown.
                            myDollAdapter.setNewData(scratchRecord.getSessions());
                        } else {
                            myDollAdapter.addData(scratchRecord.getSessions());
                        }
                        myDollAdapter.loadMoreComplete();
                        // A next_id of -1 stops further load-more requests. Any other value, for
                        // example 20, becomes currentPage, and the next onLoadMoreRequested
                        // fetches page 20.
                        if (scratchRecord.getPages().getNext_id() == -1) {
                            myDollAdapter.loadMoreEnd();
                        } else {
                            currentPage = scratchRecord.getPages().getNext_id();
                        }
                    } else {
                        // An unsuccessful reply releases the load-more indicator but leaves the
                        // list and the cursor unchanged.
                        myDollAdapter.loadMoreComplete();
                    }
                }
            }
        }, page, pageSize);

        // Profile lookup for the stored user id. Errors are ignored, so the header keeps whatever
        // text it had.
        HttpMethods.getInstance().getUserGetById(new Subscriber<UserInfoMeProfileBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserInfoMeProfileBean bean) {
                if (bean != null) {
                    if (bean.isSucceed()) {
                        mUserId.setText(String.valueOf(bean.getUser().getId()));
                        UserInfoMeProfileBean.GameSessionsBean gameSessions = bean.getGame_sessions();
                        if (gameSessions != null) {
                            // Fills the scratch_count format string with the session total; if the
                            // reply has no sessions object, the count is left as it was.
                            mUserSuccessCount.setText(String.format(getResources().getString(R.string.scratch_count), gameSessions.getTotal()));
                        }
                    }
                }
            }
        }, PreferenceManager.getInstance().userId());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getScratchRecord(limit, currentPage);
    }


    @Override
    public void onLoadMoreRequested() {
        refreshFlag = false;
        getScratchRecord(limit, currentPage);
    }

    @Override
    public void onRefresh() {
        // Must come before resetting the page, so the reply for page 0 replaces the list instead
        // of appending to it.
        refreshFlag = true;
        currentPage = 0;
        getScratchRecord(limit, currentPage);
    }
}
