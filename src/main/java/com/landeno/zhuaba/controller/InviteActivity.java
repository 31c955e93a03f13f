/*
 * Shows the user's invitation code and reward text, lets them redeem someone else's code, and
 * shares the invitation through a one-key share sheet, while looping background music. onCreate
 * binds the views, requests the invitation data and prepares the player. The response fills the
 * views and stores the share content that showShare later reads. Music starts in onResume and
 * pauses in onPause only when the saved setting allows it, and the player is released in
 * onDestroy.
 */
package com.landeno.zhuaba.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.InvitationCode;
import com.landeno.zhuaba.utils.NetworkUtils;
import com.landeno.zhuaba.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class InviteActivity extends BaseTitleBarActivity{

    @BindView(R.id.fl_close_invite)
    FrameLayout close;//返回上一页
    @BindView(R.id.invite_share_code)
    TextView mShareCode;//邀请码
    @BindView(R.id.invite_title_desc)
    TextView mTitleDesc;//申请码标题
    @BindView(R.id.invite_share_desc)
    TextView mShareDesc;//分享描述
    @BindView(R.id.invite_linear_invite)
    LinearLayout mInviteLinear;//申请码解锁区域
    @BindView(R.id.invite_donecommit)
    TextView mInviteDoneCommit;//邀请码已使用
    @BindView(R.id.invite_bt_commit)
    TextView mInviteCommit;//提交按钮
    @BindView(R.id.invite_edit_code)
    EditText mEditCode;//输入框
    @BindView(R.id.invite_bt_share)
    TextView mInviteShare;//分享按钮
    //邀请码
    private String mInviteCode;
    private List<String> mListData;
    /**
     * Set to this in onCreate and used only as the context for the empty-code toast in commit.
     */
    private ActivityHost mActivity;

    /**
     * Created in initMediaPlayer, started and paused as the activity resumes and pauses, and
     * released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    //播放音乐
    private boolean needPlayMusic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must come before getInviteCode, because its response writes into the bound
        // views.
        ButterKnife.bind(this);
        mActivity = this;
        getInviteCode();
        initMediaPlayer();

    }

    private void initMediaPlayer() {
        // Addresses the bundled raw audio through an android.resource URI so MediaPlayer can open
        // it with setDataSource(Context, Uri).
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setLooping(true);
            // Prepares synchronously, so onResume can start the player directly; looping keeps the
            // track repeating until it is paused.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 每次先判断是否需要播放音乐
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        // The setting is reread on every resume, so a change made on another screen takes effect
        // on return. The same value is kept for onPause, so the player is paused only when this
        // resume started it.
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
            // Stops before releasing; after release the player cannot be used again.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }

    }

    /**
     * 获取邀请页面
     */
    private void getInviteCode() {
        // Completion and errors are not handled, so without a response the views keep their layout
        // defaults and mContentBean stays null.
        HttpMethods.getInstance().getInvitationCode(new Subscriber<InvitationCode>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(InvitationCode invitationCode) {
                updateView(invitationCode.getInvitation());
            }
        });
    }

    /**
     * Stays null until the first invitation response reaches updateView. showShare reads it, so
     * sharing does nothing until that response has loaded.
     */
    private InvitationCode.ContentBean mContentBean;

    /**
     * 更新区域数据
     */
    private void updateView(InvitationCode.InvitationBean invitation) {
        // Shows the code and keeps a copy for the share text built in showShare.
        mShareCode.setText(String.valueOf(invitation.invitecode));
        mInviteCode = invitation.invitecode;
        // The title shows the total reward, bonus times codeUseCount; for example a bonus of 10
        // with a count of 5 fills the format with 50.
        mTitleDesc.setText(String.format(getString(R.string.invite_string_title_desc), invitation.bonus * invitation.codeUseCount));
        //默认取第一个
        mContentBean = invitation.content.get(0);
        // Only the first content entry is used, for both the description shown here and the share
        // sheet.
        mShareDesc.setText(mContentBean.message);
        //是否使用了邀请码，1 = 使用了邀请码
        if (invitation.status == 1) {
            // Status 1 means this account already redeemed a code, so the redeem form is hidden
            // and the done label shown; any other status shows the form.
            mInviteLinear.setVisibility(View.GONE);
            mInviteDoneCommit.setVisibility(View.VISIBLE);
        } else {
            mInviteLinear.setVisibility(View.VISIBLE);
            mInviteDoneCommit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.fl_close_invite)
    public void closeSelf() {
        finish();
    }

    @OnClick(R.id.invite_bt_share)
    public void share() {
        // Checks the network first, then whether WeChat is installed through the application's
        // WeChat API, and opens the share sheet only when both pass.
        if (!NetworkUtils.checkNetWork(this)) {
            ToastUtils.showToast(getString(R.string.error_network));
        } else {
            if (!IApplication.getApplication().getmWxApi().isWXAppInstalled()) {
                ToastUtils.showToast("您还未安装微信客户端");
            } else {
                showShare();
            }
        }
    }

    @OnClick(R.id.invite_bt_commit)
    public void commit() {
        String code = mEditCode.getText().toString();
        // An empty field sends no request and shows the hint toast instead.
        if (!TextUtils.isEmpty(code)) {
            HttpMethods.getInstance().applyInvitationCode(new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(HttpResult httpResult) {
                    // On success the form is swapped for the done label, the same state updateView
                    // sets for status 1. A failure that carries an error message shows that
                    // message, and any other result shows nothing.
                    if (httpResult != null && httpResult.isSucceed()) {
                        ToastUtils.showToast(getResources().getString(R.string.invitation_success));
                        mInviteLinear.setVisibility(View.GONE);
                        mInviteDoneCommit.setVisibility(View.VISIBLE);
                    } else if (httpResult != null && !TextUtils.isEmpty(httpResult.getError())) {
                        ToastUtils.showToast(httpResult.getError());

                    }
                }
            }, code);
        } else {
            ToastUtils.showToast(mActivity, getString(R.string.invite_string_code_hint));
        }
    }

    /**
     * 一键分享图文
     */
    private void showShare() {
        if (mContentBean == null) return;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(mContentBean.title);
        // text是分享文本
        oks.setText(String.format(mContentBean.share_message, mInviteCode));
        // 图片的本地路径与网络路径
        oks.setImagePath(mContentBean.img);
        // share_message is a format string that receives the invite code, and img is given both as
        // the local image path and as the image URL.
        oks.setImageUrl(mContentBean.img);
        // 分享链接
        oks.setUrl(mContentBean.url);

        // The callbacks are empty, so success, failure and cancel give the user no feedback.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //分享取消
            }
        });

        // Opens the share sheet over this activity.
        oks.show(this);
    }
}
