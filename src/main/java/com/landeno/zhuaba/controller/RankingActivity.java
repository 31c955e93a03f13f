/*
 * Ranking screen with three tabs whose icons switch between a normal drawable and a selected
 * drawable, each paired with a RankingFragment page. Tabs and pager are linked both ways: swiping
 * moves the tab selection, and tapping a tab moves the page. A looping background track follows
 * the same resume and pause rules as the sign-in screen.
 */
package com.landeno.zhuaba.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.FragmentListPagerAdapter;
import com.landeno.zhuaba.base.BaseFragment;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
* 排行榜
* */
public class RankingActivity extends BaseTitleBarActivity implements TabLayout.OnTabSelectedListener {

    private List<BaseFragment> mFragments = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    private boolean needPlayMusic;
    /**
     * Normal icons indexed by tab position; rankingselected holds each tab's selected icon at the
     * same index. Both arrays have rankType entries.
     */
    private int[] ranking = new int[] {R.drawable.ranking_week, R.drawable.ranking_month, R.drawable.ranking_total};
    private int[] rankingselected = new int[] {R.drawable.ranking_week_selected, R.drawable.ranking_month_selected, R.drawable.ranking_total_selected};

    @BindView(R.id.tab_ranking)
    TabLayout mRankingType;

    @BindView(R.id.vp_ranking_container)
    ViewPager mRankingFragmentContainer;
    /**
     * Number of tabs and fragments; also the modulus for the icon arrays.
     */
    private int rankType = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ButterKnife.bind(this);
        init();
        initMediaPlayer();
    }

    private void initMediaPlayer() {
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
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    private void init() {
        initTab();
    }

    private void initTab() {
        // Starts from an empty tab strip so the loop's indices match tab positions.
        mRankingType.removeAllTabs();
        for (int i = 0; i < rankType; i++) {

            TabLayout.Tab tab = mRankingType.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.item_ranking_type, null);
            tab.setCustomView(view);

            ImageView iconView = view.findViewById(R.id.img_ranking_type);

            // The selected icon is set by hand because this activity is registered as a listener
            // only after the loop, so selecting tab 0 in addTab below never reaches onTabSelected.
            // Since i is always below rankType, i % rankType is just i.
            if (i == 0) {
                iconView.setImageResource(rankingselected[i]);
            } else {
                iconView.setImageResource(ranking[i % rankType]);
            }
            iconView.setLayoutParams(getLayoutParams(iconView, rankType));
            mRankingType.addTab(tab, (i == 0));
        }

        mRankingType.addOnTabSelectedListener(this);

        // These two listeners link the pager and the tabs in both directions.
        mRankingFragmentContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mRankingType));
        mRankingType.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mRankingFragmentContainer));

        initFragment();
    }

    private void initFragment() {
        for (int i = 0; i < rankType; i++) {
            // Fragment index matches tab index, so tab i shows RankingFragment.newInstance(i).
            mFragments.add(RankingFragment.newInstance(i));
        }
        FragmentListPagerAdapter fragmentAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), mFragments);
        mRankingFragmentContainer.setAdapter(fragmentAdapter);
    }

    /**
     * Splits the screen width, minus two dp60 margins, evenly among count tabs. For example, a
     * width of 1080 px with dp60 at 120 px leaves 840 px, which gives 280 px per icon for 3 tabs.
     * The view's own params object is changed and returned.
     */
    private ViewGroup.LayoutParams getLayoutParams(View view, int count) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int contentWidth = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dp60) * 2;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (contentWidth / count);
        return layoutParams;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Finds the tab by position again and swaps in its selected icon; onTabUnselected puts the
        // normal icon back the same way.
        int pos = tab.getPosition();
        TabLayout.Tab tab1 = mRankingType.getTabAt(pos);
        View view;
        if (tab1 != null) {
            view = tab1.getCustomView();
            if (view != null) {
                ((ImageView)view.findViewById(R.id.img_ranking_type)).setImageResource(rankingselected[pos % rankType]);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        TabLayout.Tab tab1 = mRankingType.getTabAt(pos);
        View view;
        if (tab1 != null) {
            view = tab1.getCustomView();
            if (view != null) {
                ((ImageView)view.findViewById(R.id.img_ranking_type)).setImageResource(ranking[pos % rankType]);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
