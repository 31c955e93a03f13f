/*
 * Home screen fragment holding an auto-playing banner, a row of room-type tabs and a ViewPager of
 * room lists. Once the host activity is created it requests banners and room types; the room-type
 * reply builds one custom tab and one RoomFragment per type and ties tabs and pages together in
 * both directions. Tab icons come from two five-entry drawable arrays indexed by position modulo
 * TypeNumber and are swapped between the normal and selected images as the selection changes.
 * Pull-to-refresh repeats both requests and is enabled only while the app bar is fully expanded.
 */
package com.landeno.zhuaba.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.FragmentListPagerAdapter;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseFragment;
import com.landeno.zhuaba.base.CommWebActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.model.Banners;
import com.landeno.zhuaba.model.RoomTypes;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.PicassoImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.FlipVerticalTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HomeFragment extends Fragment implements TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "zb-HomeFragment";

    /**
     * app_bar 用来做刷新View与Header一起滚动
     */
    @BindView(R.id.abl_app_bar)
    AppBarLayout mAppBarLayout;
    /**
     * 下拉刷新View
     */
    @BindView(R.id.srl_home_fragment)
    SwipeRefreshLayout mRefreshView;
    /**
     * 分类Tab
     */
    @BindView(R.id.tab_room_type)
    TabLayout mRoomTypeTab;
    /**
     * 娃娃房ViewPager
     */
    @BindView(R.id.vp_room_container)
    ViewPager mRoomFragmentContainer;
    /**
     * 房间列表页面
     */
    private List<BaseFragment> mFragments;
    /**
     * activity
     */
    private ActivityHost mActivity;

    /**
     * Normal tab icons; this array and roomTypeSelected must each hold TypeNumber entries, since
     * both are indexed by position % TypeNumber.
     */
    private int[] roomTypeImg = {R.drawable.wawa_type1, R.drawable.wawa_type2, R.drawable.wawa_type3, R.drawable.wawa_type4, R.drawable.wawa_type5};
    private int[] roomTypeSelected = {R.drawable.wawa_type1_selected, R.drawable.wawa_type2_selected, R.drawable.wawa_type3_selected, R.drawable.wawa_type4_selected, R.drawable.wawa_type5_selected};
    private Banner banner;
    private List<RoomTypes.RoomType> roomTypes;
    /**
     * Count of icon variants; positions wrap around it, so with 5 the tab at position 5 reuses
     * index 0 and position 7 uses index 2.
     */
    public static int TypeNumber = 5;

    //--------------------------------------Fragment线程周期----------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ActivityHost, or this cast throws ClassCastException.
        mActivity = (ActivityHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The banner is not a ButterKnife field, so it is looked up directly in the inflated view.
        banner = view.findViewById(R.id.ad_banner);
        mRefreshView.setOnRefreshListener(this);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 向下偏移时可以刷新,向上时不可刷新
                if (verticalOffset >= 0) {
                    mRefreshView.setEnabled(true);
                } else {
                    mRefreshView.setEnabled(false);
                }
            }
        });
        // Pages turn with a vertical flip animation, and true draws later pages in reverse order.
        mRoomFragmentContainer.setPageTransformer(true, new FlipVerticalTransformer());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests run independently; banner setup and tab setup each happen in their own
        // onNext.
        getBanners();
        getRoomTypes();
    }

    /**
     * Creates one RoomFragment per room type in tab order, so page index equals tab index; child
     * fragments follow this fragment's lifecycle, and each tab rebuild installs a new pager
     * adapter.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < roomTypes.size(); i++)
            mFragments.add(RoomFragment.newInstance(roomTypes.get(i).getId()));
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), mFragments);
        mRoomFragmentContainer.setAdapter(pagerAdapter);
    }

    /**
     * Sets the view's own layout width to the screen width divided by count and returns those
     * params; for example 1080 px across 5 gives 216 px per icon. The view must already have
     * layout params.
     */
    private ViewGroup.LayoutParams getLayoutParams(View view, int count) {
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width / count;
        return layoutParams;
    }

    //----------------------------------------------------------------
    //--------------------------TabLayout---------------------------
    //----------------------------------------------------------------

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Shows the selected icon for the tab's position modulo TypeNumber; a tab without a custom
        // view is left as it is.
        int i = tab.getPosition();
        TabLayout.Tab mTabAt = mRoomTypeTab.getTabAt(i);
        if (mTabAt != null) {
            View customView = mTabAt.getCustomView();
            if (customView != null) {
                ImageView imageView = customView.findViewById(R.id.img_room_type);
                imageView.setImageResource(roomTypeSelected[i % TypeNumber]);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Puts back the normal icon for the tab being left, using the same modulo index.
        int i = tab.getPosition();
        TabLayout.Tab mTabAt = mRoomTypeTab.getTabAt(i);
        if (mTabAt != null) {
            View customView = mTabAt.getCustomView();
            if (customView != null) {
                ImageView imageView = customView.findViewById(R.id.img_room_type);
                imageView.setImageResource(roomTypeImg[i % TypeNumber]);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //--------------------------------------数据获取-------------------------------------------------

    /**
     * 初始化轮播图,调用接口获取数据
     */
    private void getBanners() {
        // A failed banner request is only logged, and the banner keeps whatever it showed before.
        HttpMethods.getInstance().getBanners(new Subscriber<Banners>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.toString());
            }

            @Override
            public void onNext(Banners banners) {
                initBanner(banners.getBanners());
            }
        });
    }

    /**
     * Loads the banner images through Picasso and, on a tap, opens that banner's url in
     * CommWebActivity with the current user id appended as a query parameter.
     */
    private void initBanner(final List<Banners.BannersBean> bannersBeanList) {
        banner.startAutoPlay();
        // Slides change every 3000 ms.
        banner.setDelayTime(3000);
        List<String> images = new ArrayList<String>();
        for (Banners.BannersBean bannersBean : bannersBeanList) {
            images.add(bannersBean.getImg());
        }
        banner.setImages(images)
                .setImageLoader(new PicassoImageLoader())//设置图片加载器
                .start();
        // With exactly one banner a plain click listener on the whole view is used instead of the
        // per-position banner listener.
        if (bannersBeanList.size() == 1) {
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, CommWebActivity.class);
                    // Example: url u and user id 42 give web_url u?wawaji_op_url=42; an empty url
                    // means no activity is started even though the intent is built.
                    intent.putExtra("web_url", bannersBeanList.get(0).getUrl() + "?wawaji_op_url=" + UserManager.getCurUserId());
                    if (!TextUtils.isEmpty(bannersBeanList.get(0).getUrl()))
                        startActivity(intent);
                }
            });
        } else {
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(mActivity, CommWebActivity.class);
                    intent.putExtra("web_url", bannersBeanList.get(position).getUrl() + "?wawaji_op_url=" + UserManager.getCurUserId());
                    if (!TextUtils.isEmpty(bannersBeanList.get(position).getUrl()))
                        startActivity(intent);
                }
            });
        }
    }

    public void getRoomTypes() {
        // The list is emptied before the request, so it stays empty until onNext arrives; an error
        // is ignored, which leaves the list empty and the old tabs in place.
        roomTypes = new ArrayList<>();
        HttpMethods.getInstance().getRoomTypes(new Subscriber<RoomTypes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RoomTypes roomTypes) {
                // The parameter shadows the field, hence the HomeFragment.this qualifier when
                // storing the server's list.
                HomeFragment.this.roomTypes = roomTypes.types;
                initTab();
            }
        });
    }

    /**
     * Rebuilds every tab from roomTypes: each gets a custom view with icon and title, the first is
     * added selected with its selected icon, and the rest get normal icons.
     */
    private void initTab() {
        mRoomTypeTab.removeAllTabs();
        for (int i = 0; i < roomTypes.size(); i++) {
            TabLayout.Tab tab = mRoomTypeTab.newTab();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_room_type, null);
            tab.setCustomView(view);
            ImageView imageView = view.findViewById(R.id.img_room_type);
            if (i == 0) {
                imageView.setImageResource(roomTypeSelected[i]);
            } else {
                imageView.setImageResource(roomTypeImg[i % TypeNumber]);
            }
            // Icons are sized to fit TypeNumber per screen width, whatever the actual number of
            // types.
            imageView.setLayoutParams(getLayoutParams(imageView, TypeNumber));
            TextView textView = view.findViewById(R.id.tv_room_type_name);
            textView.setText(roomTypes.get(i).getTitle());
            mRoomTypeTab.addTab(tab, i == 0);
        }
        // Listeners from an earlier load are removed so that a refresh does not add them twice.
        mRoomTypeTab.clearOnTabSelectedListeners();
        mRoomFragmentContainer.clearOnPageChangeListeners();
        mRoomTypeTab.addOnTabSelectedListener(this);
        // Page swipes move the tab selection, and the next listener makes tab taps switch pages,
        // keeping both in step.
        mRoomFragmentContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mRoomTypeTab));
        mRoomTypeTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mRoomFragmentContainer));

        // Pages are rebuilt after the tabs so that tab and page indexes match.
        initFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host reference once the fragment is destroyed.
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Refresh starts both requests again but hides the spinner at once, without waiting for
        // either reply.
        getBanners();
        getRoomTypes();
        mRefreshView.setRefreshing(false);
    }
}
