/*
 * Shows one ranking board, chosen by the type integer that newInstance stores in the fragment
 * arguments, and the user's own row in a second list. onCreateView builds both lists with empty
 * adapters and then requests the board. Each reply's list and me entry go through showRanking.
 * That method fills the main list and, only when me is present, a one-row list for the user.
 */
package com.landeno.zhuaba.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.RankingAdapter;
import com.landeno.zhuaba.base.BaseFragment;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.ProgressSubscriber;
import com.landeno.zhuaba.model.RankingBean;
import com.landeno.zhuaba.model.RankingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking board (0 week, 1 month, 2 total) and the user's own place under it.
 */
public class RankingFragment extends BaseFragment {

    /**
     * Key of the board type in the arguments bundle; newInstance writes it and onCreateView reads
     * it.
     */
    private static String KEY = "type";
    private RankingAdapter rankingAdapter;
    private RankingAdapter meAdapter;

    /**
     * Passing the type through the arguments keeps it when the system recreates the fragment.
     */
    public static RankingFragment newInstance(int type) {
        RankingFragment frag = new RankingFragment();
        Bundle args = new Bundle();
        args.putInt(KEY, type);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        rankingAdapter = new RankingAdapter(new ArrayList<RankingBean>(), getActivity());
        meAdapter = new RankingAdapter(new ArrayList<RankingBean>(), getActivity());
        RecyclerView rankingList = view.findViewById(R.id.rv_ranking);
        rankingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankingList.setAdapter(rankingAdapter);
        RecyclerView meList = view.findViewById(R.id.rv_ranking_me);
        meList.setLayoutManager(new LinearLayoutManager(getActivity()));
        meList.setAdapter(meAdapter);
        // Runs after both adapters exist, because the reply fills them.
        loadRanking(getArguments().getInt(KEY));
        return view;
    }

    private void loadRanking(int type) {
        // Any type other than 0 or 1 falls through to the total board, so a type of 5 loads the
        // same board as 2.
        if (type == 0) {
            HttpMethods.getInstance().getRankingWeek(new ProgressSubscriber<RankingResult.RankingWeek>() {
                @Override
                public void onNext(RankingResult.RankingWeek result) {
                    showRanking(result.weekRankings, result.me);
                }
            });
        } else if (type == 1) {
            HttpMethods.getInstance().getRankingMonth(new ProgressSubscriber<RankingResult.RankingMonth>() {
                @Override
                public void onNext(RankingResult.RankingMonth result) {
                    showRanking(result.monthRankings, result.me);
                }
            });
        } else {
            HttpMethods.getInstance().getRankingTotal(new ProgressSubscriber<RankingResult.RankingTotal>() {
                @Override
                public void onNext(RankingResult.RankingTotal result) {
                    showRanking(result.totalRankings, result.me);
                }
            });
        }
    }

    /**
     * The three reply types differ only in the name of the list field, so all three feed this one
     * method.
     */
    private void showRanking(List<RankingBean> rankings, RankingBean me) {
        rankingAdapter.setNewData(rankings);
        // A user with no grab in the period has no place.
        if (me != null) {
            // The user's entry is wrapped in a one-element list so that it can use the same
            // adapter type as the board.
            List<RankingBean> mine = new ArrayList<>();
            mine.add(me);
            meAdapter.setNewData(mine);
        }
    }
}
