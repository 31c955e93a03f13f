/*
 * Runs the app's main screen: a title bar plus five bottom tabs that swap fragments inside one
 * container, with looping background music and some startup network work. On create it binds
 * views, adds the home fragment, fetches an invite code, offers an APK update when stored
 * preferences report a newer version, and requests an upload token for each stored screen
 * recording. Click records the current and previous tab tags. The activities, free-doll and
 * recharge tabs are added on top with a back-stack entry and a mask, while home and my-doll hide
 * every other fragment. onBackPressed pops an overlay and restores the tab state, or on home and
 * my-doll asks for a second press within two seconds before exiting.
 */
package com.landeno.zhuaba.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.cache.ScreenRecordDao;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.QiNiuUploadManager;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.model.InvitationCode;
import com.landeno.zhuaba.model.ScreenVideoInfo;
import com.landeno.zhuaba.model.VideoConfig;
import com.landeno.zhuaba.utils.DownloadHelper;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.view.CommDialog;
import com.tencent.livesdk.ILVLiveManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import rx.Subscriber;

/**
 * 主页面
 */
public class MainActivity extends BaseTitleBarActivity {
    private static final String TAG = "zb-" + MainActivity.class.getSimpleName();
    private static final String HOME_FRAGMENT_TAG = "main_home";
    private static final String ACTIVITIES_FRAGMENT_TAG = "main_activities";
    private static final String GET_ICON_FRAGMENT_TAG = "main_icon";
    private static final String MY_DOLL_FRAGMENT_TAG = "main_doll";
    private static final String PAY_FRAGMENT_TAG = "main_pay";

    /**
     * Values stored under the "type" argument so the two ActivitiesFragment instances can be told
     * apart: A for the activities tab, B for the free-doll tab.
     */
    private static final int ACTIVITY_TYPE_A = 0;
    private static final int ACTIVITY_TYPE_B = 1;

    @BindView(R.id.view_main_mask)
    View mMaskView;
    @BindView(R.id.view_title_mask)
    View mTitleMaskView;
    @BindView(R.id.rl_main_root_view)
    RelativeLayout mRootView;

    @BindView(R.id.homepage_bt_shouye)
    ImageView btShouye;
    @BindView(R.id.homepage_bt_jingcai)
    ImageView btJingcai;
    @BindView(R.id.homepage_bt_mianfei)
    ImageView btMianfei;
    @BindView(R.id.homepage_bt_mydoll)
    ImageView btMyDoll;
    @BindView(R.id.homepage_bt_recharge)
    ImageView btRecharge;

    /**
     * lastSeletedViewTag is always the tab now shown. previousSelectedViewTag is the tab before it,
     * which onBackPressed restores after closing an overlay tab.
     */
    private String lastSeletedViewTag = HOME_FRAGMENT_TAG;//当前选中的View(底部菜单)的tag
    private String previousSelectedViewTag = HOME_FRAGMENT_TAG;//上一个选中的tag
    /**
     * Index of the highlighted bottom button, from 0 to 4; selectButton resets this button's image
     * before storing the new index. Being static, it is shared by every instance of this activity
     * in the process.
     */
    private static int lastButton = 0;

    /**
     * Cached tab fragments; once one is created it stays in its field, and hideFragments hides
     * each one that is non-null.
     */
    private HomeFragment homeFragment;
    private ActivitiesFragment activitiesFragmentA;
    private ActivitiesFragment activitiesFragmentB;
    private MyDollFragment myDollFragment;
    private RechargeFragment rechargeFragment;


    /**
     * Started in onResume and paused in onPause only when needPlayMusic is set; stopped and
     * released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Re-read on each onResume, so onPause pauses the player only when that resume started it.
     */
    private boolean needPlayMusic;  // 是否需要播放背景音乐
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * such press.
     */
    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        //获取邀请码
        getInviteCode();
        //检查新版本
        checkNewVersion();
        // 发送录屏录像
        List<ScreenVideoInfo> unUpdateList = ScreenRecordDao.getInstance(IApplication.getApplication()).queryUploadInfo(UserManager.getCurUserId(), 1);
        for (ScreenVideoInfo info : unUpdateList) {
            LogUtils.d(info.toString());
            try {
                getVideoConfig(Integer.parseInt(info.getGameId()));
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

    }

    private void checkNewVersion() {
        // versionCode stays 0 if the package lookup fails, and a 0 on either side skips the
        // prompt. Example: installed 12, stored latest 13 and a non-empty URL shows the dialog; a
        // stored latest of 12 or 0 does not.
        int versionCode = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int latestVersion = PreferenceManager.getInstance().LatestVersionCode();
        if (latestVersion > 0 && versionCode > 0 && latestVersion > versionCode) {
            String downloadUrl = PreferenceManager.getInstance().LatestDownloadUrl();
            if (!TextUtils.isEmpty(downloadUrl)) {
                showDownloadAPKConfirm(downloadUrl);
            }
        }
    }

    //显示是否下载APK
    private void showDownloadAPKConfirm(final String url) {
        // The dialog is not cancelable, so the user must pick a button. Right starts the download
        // and saves the returned download id in preferences. Left dismisses the dialog and, when
        // the stored force-update value is above 0, finishes this activity.
        commDialog = new CommDialog(this, getString(R.string.app_update_msg), false);
        commDialog.setRightListener((dialog, which) -> {
            long id = DownloadHelper.getInstance(getApplicationContext()).startDownload(url, "\u6293\u9738", "\u4e0b\u8f7d\u4e2d", "zhuaba.apk");
            PreferenceManager.getInstance().setDownloadId(id);
            commDialog.dismiss();
        });
        commDialog.setLeftListener((dialog, which) -> {
            commDialog.dismiss();
            LogUtils.d("4512:" + PreferenceManager.getInstance().UpdateForce());
            if (PreferenceManager.getInstance().UpdateForce() > 0) {
                finish();
            }

        });
        commDialog.setCancelable(false);
        commDialog.show();
    }

    private void getInviteCode() {
        // Errors and completion are ignored, so on failure nothing is written and any values
        // stored earlier stay in preferences.
        HttpMethods.getInstance().getInvitationCode(new Subscriber<InvitationCode>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(InvitationCode invitationCode) {
                if (invitationCode != null) {
                    Gson gson = new Gson();
                    // Passing ContentBean[].class makes Gson write the content list as a JSON
                    // array. That string is stored as share info, next to the invite code.
                    String contentStr = gson.toJson(invitationCode.getInvitation().content.toArray(),
                            InvitationCode.ContentBean[].class);
                    PreferenceManager.getInstance().setShareInfo(contentStr);
                    PreferenceManager.getInstance().setInvitationCode(invitationCode.getInvitation().invitecode);
                }
            }
        });
    }

    /**
     * Fetches the upload config for one game and hands its token to a new QiNiuUploadManager,
     * together with the game id and a null second argument. Errors are dropped silently.
     */
    private void getVideoConfig(final int gameId) {
        HttpMethods.getInstance().getVideoUploadConfigApi(new Subscriber<VideoConfig>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VideoConfig videoConfig) {
                QiNiuUploadManager qiNiuUploadManager = new QiNiuUploadManager();
                qiNiuUploadManager.upLoadVideo(gameId, null, videoConfig.getQiniu().getToken());
            }
        }, gameId);
    }

    @Override
    public void backListener(View v) {
        startActivity(new Intent(MainActivity.this, RankingActivity.class));
    }

    @Override
    public void menuListener(View v) {
        super.menuListener(v);
        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }

    /**
     * The home fragment is added here with no back-stack entry, so it is the base layer that back
     * presses never pop.
     */
    private void initView() {
        titleBarView.showTitleLogo();
        titleBarView.setTitleLogoBg(R.drawable.home_fragment_title_bg);
        titleBarView.setBackText(getString(R.string.title_left_ranking));
        titleBarView.setMenuText(getString(R.string.system));
        // 初始化主页
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.framelayout_home_container, homeFragment, HOME_FRAGMENT_TAG)
                .commit();

        // 加载背景音乐
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        // An android.resource URI lets MediaPlayer read the raw resource. Looping is set before
        // the synchronous prepare, so playback repeats from onResume on.
        Uri myUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, myUri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_home, R.id.rl_activities, R.id.rl_get_coin, R.id.rl_my_doll, R.id.rl_pay})
    protected void Click(final View view) {
        // The clicked container's tag is expected to equal one of the *_FRAGMENT_TAG constants. A
        // repeat click on the current tab returns before any state changes.
        String tag = String.valueOf(view.getTag());
        // 重复点击时，不处理
        if (TextUtils.isEmpty(tag) || lastSeletedViewTag.equalsIgnoreCase(tag)) return;
        // The outgoing tag is kept so onBackPressed can return to it after an overlay closes.
        previousSelectedViewTag = lastSeletedViewTag;
        lastSeletedViewTag = tag;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Home and my-doll hide every cached fragment and remove the mask. The three overlay tabs
        // leave the current fragment visible beneath them, show the mask, and add a back-stack
        // entry the first time they are added, so Back pops them off.
        switch (tag) {
            case HOME_FRAGMENT_TAG: // 显示首页
                selectButton(0);
                showMaskView(false);
                hideFragments(transaction);
                // Looking up by tag first reuses an instance the FragmentManager already holds, so
                // the same tag is not added twice.
                homeFragment = (HomeFragment) fm.findFragmentByTag(HOME_FRAGMENT_TAG);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                if (!homeFragment.isAdded()) {
                    transaction.add(R.id.framelayout_home_container, homeFragment, HOME_FRAGMENT_TAG);
                }
                transaction.show(homeFragment);
                // Home restores the logo title, which my-doll replaces with a text title.
                titleBarView.showTitleLogo();
                titleBarView.setTitleLogoBg(R.drawable.home_fragment_title_bg);
                break;
            case ACTIVITIES_FRAGMENT_TAG: // 显示活动
                selectButton(1);
                showMaskView(true);
                activitiesFragmentA = (ActivitiesFragment) fm.findFragmentByTag(ACTIVITIES_FRAGMENT_TAG);
                if (activitiesFragmentA == null) {
                    activitiesFragmentA = new ActivitiesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", ACTIVITY_TYPE_A);
                    activitiesFragmentA.setArguments(bundle);
                }
                if (!activitiesFragmentA.isAdded()) {
                    transaction.add(R.id.framelayout_home_container, activitiesFragmentA, ACTIVITIES_FRAGMENT_TAG);
                    transaction.addToBackStack(null);
                }
                transaction.show(activitiesFragmentA);
                break;
            case GET_ICON_FRAGMENT_TAG: // 免费拿娃
                selectButton(2);
                showMaskView(true);
                activitiesFragmentB = (ActivitiesFragment) fm.findFragmentByTag(GET_ICON_FRAGMENT_TAG);
                if (activitiesFragmentB == null) {
                    activitiesFragmentB = new ActivitiesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", ACTIVITY_TYPE_B);
                    activitiesFragmentB.setArguments(bundle);
                }
                if (!activitiesFragmentB.isAdded()) {
                    transaction.add(R.id.framelayout_home_container, activitiesFragmentB, GET_ICON_FRAGMENT_TAG);
                    transaction.addToBackStack(null);
                }
                transaction.show(activitiesFragmentB);
                break;
            case MY_DOLL_FRAGMENT_TAG: // 我的娃娃
                selectButton(3);
                hideFragments(transaction);
                titleBarView.setTitleName(getString(R.string.profile));
                showMaskView(false);
                // Unlike the other tabs, my-doll reuses its cached field instead of looking up by
                // tag.
                if (myDollFragment == null) {
                    myDollFragment = new MyDollFragment();
                }
                if (!myDollFragment.isAdded()) {
                    transaction.add(R.id.framelayout_home_container, myDollFragment, MY_DOLL_FRAGMENT_TAG);
                }
                transaction.show(myDollFragment);
                break;
            case PAY_FRAGMENT_TAG: // 充值
                selectButton(4);
                showMaskView(true);
                rechargeFragment = (RechargeFragment) fm.findFragmentByTag(PAY_FRAGMENT_TAG);
                if (rechargeFragment == null) {
                    rechargeFragment = new RechargeFragment();
                }
                if (!rechargeFragment.isAdded()) {
                    transaction.add(R.id.framelayout_home_container, rechargeFragment, PAY_FRAGMENT_TAG);
                    transaction.addToBackStack(null);
                }
                transaction.show(rechargeFragment);
                break;
        }
        transaction.commit();
        // Only the two base tabs change the root background; overlay tabs keep whatever colour is
        // showing beneath them.
        if (tag.equals(MY_DOLL_FRAGMENT_TAG)) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.PrimaryRed));
        } else if (tag.equals(HOME_FRAGMENT_TAG)) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.home_background));
        }
    }


    /**
     * Sets the selected image on the button at flag, then resets the button stored in lastButton.
     * Example: going from home (0) to recharge (4) selects button 4, reverts button 0 and stores
     * 4.
     */
    private void selectButton(int flag) {
        switch (flag) {
            case 0:
                btShouye.setImageResource(R.drawable.homepage_shouye_selected);
                unSelectButton(lastButton);
                break;
            case 1:
                btJingcai.setImageResource(R.drawable.homepage_jingcai_selected);
                unSelectButton(lastButton);
                break;
            case 2:
                btMianfei.setImageResource(R.drawable.homepage_mianfei_selected);
                unSelectButton(lastButton);
                break;
            case 3:
                btMyDoll.setImageResource(R.drawable.homepage_mydoll_selected);
                unSelectButton(lastButton);
                break;
            case 4:
                btRecharge.setImageResource(R.drawable.homepage_recharge_selected);
                unSelectButton(lastButton);
                break;
        }
        lastButton = flag;
    }

    private void unSelectButton(int flag) {
        switch (flag) {
            case 0:
                btShouye.setImageResource(R.drawable.homepage_shouye);
                break;
            case 1:
                btJingcai.setImageResource(R.drawable.homepage_jingcai);
                break;
            case 2:
                btMianfei.setImageResource(R.drawable.homepage_mianfei);
                break;
            case 3:
                btMyDoll.setImageResource(R.drawable.homepage_mydoll);
                break;
            case 4:
                btRecharge.setImageResource(R.drawable.homepage_recharge);
                break;
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (activitiesFragmentA != null) {
            transaction.hide(activitiesFragmentA);
        }
        if (activitiesFragmentB != null) {
            transaction.hide(activitiesFragmentB);
        }
        if (myDollFragment != null) {
            transaction.hide(myDollFragment);
        }
        if (rechargeFragment != null) {
            transaction.hide(rechargeFragment);
        }
    }

    /**
     * 显示、隐藏蒙层
     */
    private void showMaskView(boolean visible) {
        if (visible) {
            mMaskView.setVisibility(View.VISIBLE);
            mTitleMaskView.setVisibility(View.VISIBLE);
        } else {
            mMaskView.setVisibility(View.GONE);
            mTitleMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping either mask hides it and then acts like Back, which closes the current overlay.
     */
    @OnClick({R.id.view_main_mask, R.id.view_title_mask})
    void onClickMaskView() {
        showMaskView(false);
        onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if (mMediaPlayer != null && needPlayMusic) mMediaPlayer.start();
        // Umeng's onResume and onPause calls are paired in the matching lifecycle methods so each
        // visit to this screen is recorded as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && needPlayMusic) mMediaPlayer.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop before release, after which the player must not be used again.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Home and my-doll have nothing to pop, so exiting needs two presses within 2000 ms. The
        // first shows a toast and stamps exitTime; the second shuts down the live SDK and exits
        // the app. Example: presses at 5000 and 6500 exit; presses at 5000 and 7500 only show the
        // toast again.
        if (lastSeletedViewTag.equals(HOME_FRAGMENT_TAG) || lastSeletedViewTag.equals(MY_DOLL_FRAGMENT_TAG)) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - exitTime) > 2000) {
                ToastUtils.showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
                exitTime = currentTime;
            } else {
                ILVLiveManager.getInstance().shutdown();
                IApplication.getInstance().exit();
            }
        } else {
            // super pops the top back-stack entry, which removes the overlay fragment Click added.
            super.onBackPressed();
            if (lastSeletedViewTag.equals(ACTIVITIES_FRAGMENT_TAG)
                    || lastSeletedViewTag.equals(GET_ICON_FRAGMENT_TAG)
                    || lastSeletedViewTag.endsWith(PAY_FRAGMENT_TAG)) {
                showMaskView(false);
                // Returns to the tab that was shown before the overlay. If that was another
                // overlay tab, it is still shown under its mask, over my-doll if that is shown,
                // else over home.
                if (previousSelectedViewTag.equals(HOME_FRAGMENT_TAG)) {
                    selectButton(0);
                    // The closed overlay becomes the previous tag, so state matches a normal
                    // switch back to home.
                    previousSelectedViewTag = lastSeletedViewTag;
                    lastSeletedViewTag = HOME_FRAGMENT_TAG;
                } else if (previousSelectedViewTag.equals(MY_DOLL_FRAGMENT_TAG)) {
                    selectButton(3);
                    previousSelectedViewTag = lastSeletedViewTag;
                    lastSeletedViewTag = MY_DOLL_FRAGMENT_TAG;
                } else {
                    showMaskView(true);
                    selectButton(previousSelectedViewTag.equals(ACTIVITIES_FRAGMENT_TAG) ? 1 : previousSelectedViewTag.equals(GET_ICON_FRAGMENT_TAG) ? 2 : 4);
                    lastSeletedViewTag = previousSelectedViewTag;
                    previousSelectedViewTag = myDollFragment != null && myDollFragment.isVisible() ? MY_DOLL_FRAGMENT_TAG : HOME_FRAGMENT_TAG;
                }
            }
        }
    }


}
