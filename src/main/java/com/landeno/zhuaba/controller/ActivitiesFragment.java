/*
 * Pop-up fragment that lists activities of the kind given by the "type" argument, fetched through
 * HttpMethods and shown in a RecyclerView. onCreateView reads the type, picks the header image,
 * issues the request, and then builds the adapter on a list that the response fills later through
 * setNewData. Tapping a row opens its url in CommWebActivity with the current user id appended.
 * Tapping the close button or the root view hands control to the host's back handling. The host
 * context must implement ActivityHost.
 */
package com.landeno.zhuaba.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.ActivitiesListAdapter;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseFragment;
import com.landeno.zhuaba.base.CommWebActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.model.AActivities;
import com.landeno.zhuaba.utils.LogUtils;

import java.util.List;

import rx.Subscriber;

/**
 * 活动列表弹层
 */

public class ActivitiesFragment extends BaseFragment {


    private static final String TAG = "zb-ActivitiesFragment";

    @BindView(R.id.rv_activities_list)
    RecyclerView mActivitiesList;

    /**
     * Replaced by each response and shared with the adapter, so click positions index the same
     * rows that are shown.
     */
    private List<AActivities.AActivity> mListData;

    private ActivitiesListAdapter activitiesListAdapter;

    /**
     * Set in onAttach by a cast; a host that does not implement ActivityHost fails there with
     * ClassCastException.
     */
    private ActivityHost mActivity;

    @BindView(R.id.rl_content)
    RelativeLayout mContentLayout;

    @BindView(R.id.fl_close_btn)
    FrameLayout closeSelf;

    @BindView(R.id.img_head_title)
    ImageView headTitle;

    private int type = 0; // 0 精彩 ；1 免费

    public ActivitiesFragment() {
        LogUtils.d(TAG, "new ActivitiesFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (ActivityHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getActivities() {
        // The type is sent as the request parameter; onError and onCompleted do nothing, so a
        // failed request leaves the list unchanged.
        HttpMethods.getInstance().getActivityList( type, new Subscriber<AActivities>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AActivities activities) {
                mListData = activities.activities;
                activitiesListAdapter.setNewData(mListData);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, " onCreateView");
        View view = inflater.inflate(R.layout.fragment_activities, container, false);
        ButterKnife.bind(this, view);
        // getInt yields 0 when the key is absent, which selects the first title image.
        type = getArguments().getInt("type");
        // Only 0 selects the jingcai header; any other value selects the mianfei header.
        if (type == 0){
            headTitle.setImageResource(R.drawable.activities_title_jingcai);
        }else {
            headTitle.setImageResource(R.drawable.activities_title_mianfei);
        }

        getActivities();

        mActivitiesList.setLayoutManager(new LinearLayoutManager(mActivity));
        // mListData is still unset at this point; the rows appear once onNext calls setNewData.
        activitiesListAdapter = new ActivitiesListAdapter(mListData,mActivity);
        mActivitiesList.setAdapter(activitiesListAdapter);

        activitiesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent activityWebIntent = new Intent(mActivity, CommWebActivity.class);
                activityWebIntent.putExtra("web_title", mListData.get(position).title);
                // The user id is appended by plain concatenation: for a url U and user id 42, the
                // extra is U?wawaji_op_url=42.
                activityWebIntent.putExtra("web_url", mListData.get(position).url+"?wawaji_op_url="+UserManager.getCurUserId());
                // The intent is always built, but it is launched only when the item's url is
                // non-empty, so rows without a url do nothing on tap.
                if (!TextUtils.isEmpty(mListData.get(position).url)){
                    startActivity(activityWebIntent);
                }
            }
        });

        return view;
    }

    @OnClick({R.id.fl_close_btn,R.id.rl_root_view})
    public void closeSelf() {
        // Closing goes through the host's back handling rather than removing the fragment here.
        getActivity().onBackPressed();
    }

}
