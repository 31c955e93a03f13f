/*
 * Lists the user's saved addresses, fetched through HttpMethods, in a RecyclerView and lets the
 * caller pick one as this screen's result. Each item tap carries an action id. Picking returns the
 * address to the caller, editing opens UpdateAddressActivty for a result, and deleting calls the
 * server and refetches the list on success. The add button opens the same edit screen while fewer
 * than five addresses are listed, and any address coming back from either edit flow is passed
 * straight on to the caller before this screen closes. A looping background track plays while the
 * screen is resumed and the music setting is on.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.UserAddressAdapter;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.UserAddressList;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.view.TitleBarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class UserAddressListActivity extends BaseTitleBarActivity {

    @BindView(R.id.common_title_bar)
    TitleBarView titleBar;
    @BindView(R.id.user_address_recycler_view)
    RecyclerView userAddressRecyclerView;
    @BindView(R.id.add_user_address_txt)
    TextView addUserAddressTxt;

    private UserAddressAdapter userAddressAdapter;
    /**
     * Starts empty so the adapter has a list before the first fetch; each fetch replaces this
     * reference, and its size is what the five-address limit checks.
     */
    private List<UserAddressList.AddressesBean> addressesBeanList = new ArrayList<>();
    ActivityHost mActivity;

    private MediaPlayer mMediaPlayer;
    /**
     * Read on each resume and reused in onPause, so the player is paused only when that resume
     * started it, even if the setting changes in between.
     */
    private boolean needPlayMusic;


    /**
     * Request codes that tell onActivityResult whether the edit screen was opened to add or to
     * update an address.
     */
    public static final int AddAddressRequest = 2;
    public static final int UpdateAddressRequest = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        this.mActivity = this;
        init();


        initMediaPlayer();



    }


    private void initMediaPlayer() {

        // The URI names the raw resource home_bg inside this app's own package, which MediaPlayer
        // reads through the activity as a Context.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);

        // 创建媒体播放器的对象，并指定数据源
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(UserAddressListActivity.this,uri);
            mMediaPlayer.setLooping(true); // 是否循环播放
            mMediaPlayer.prepare(); // 让媒体播放器进入就绪状态
        } catch (IOException e) {
            // On a read failure only the stack trace is printed, and the screen still opens.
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
        // Stop and then release free the player's resources once the screen is destroyed.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    private void init() {
        // The adapter gets the initial empty list; later data arrives through setNewData rather
        // than by changing this list in place.
        userAddressAdapter = new UserAddressAdapter(addressesBeanList, UserAddressListActivity.this);
        userAddressRecyclerView.setAdapter(userAddressAdapter);
        userAddressRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        userAddressAdapter.setOnItemClickListener(new UserAddressAdapter.AddressItemClickListener() {
            @Override
            public void onItemClickListener(UserAddressList.AddressesBean addressesBean, View view, int actionId) {
                // actionId: 0 picks, 1 edits, 2 deletes.
                switch (actionId) {
                    //  选择地址
                    case 0:
                        // Picking returns name, mobile, address and id to whichever screen started
                        // this one, then closes it.
                        Intent addressPickIntent = new Intent();
                        addressPickIntent.putExtra("name", addressesBean.getRecipent_name());
                        addressPickIntent.putExtra("mobile", addressesBean.getRecipent_mobile());
                        addressPickIntent.putExtra("address", addressesBean.getRecipent_address());
                        addressPickIntent.putExtra("id",addressesBean.getId());
                        setResult(Activity.RESULT_OK, addressPickIntent);
                        finish();
                        break;
                    //  编辑地址
                    case 1:
                        Intent editAddress = new Intent(mActivity, UpdateAddressActivty.class);

                        // Type 0 together with the current fields and id opens the edit screen on
                        // this address; the add path sends no extras.
                        editAddress.putExtra("type", 0);
                        editAddress.putExtra("name", addressesBean.getRecipent_name());
                        editAddress.putExtra("mobile", addressesBean.getRecipent_mobile());
                        editAddress.putExtra("address", addressesBean.getRecipent_address());
                        editAddress.putExtra("default_flag", addressesBean.getDefault_flag());
                        editAddress.putExtra("id", addressesBean.getId());
                        mActivity.startActivityForResult(editAddress, UpdateAddressRequest);
                        break;
                    //  删除
                    case 2:
                        doDelAddress(addressesBean);
                        break;
                }
            }
        });

        getUserAddressList();
    }

    private void doDelAddress(UserAddressList.AddressesBean addressesBean) {
        // Errors and unsuccessful results are ignored, so the list refreshes only after a
        // confirmed delete.
        HttpMethods.getInstance().doUserAddressDelete(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result != null && result.isSucceed()) {
                    getUserAddressList();
                }
            }
        }, addressesBean.getId());
    }




    //  添加地址
    @OnClick(R.id.add_user_address_txt)
    public void addUserAddressOnClick() {
        // The limit counts the last fetched list: with 4 addresses the add screen opens, and with
        // 5 a toast says at most 5 may be added.
        if (addressesBeanList.size() < 5) {
            startActivityForResult(new Intent(this, UpdateAddressActivty.class), AddAddressRequest);
        } else {
            ToastUtils.showToast(this, "最多添加5个地址");
        }
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // super.onBackPressed has already finished this screen with its result, so the caller gets
        // RESULT_CANCELED; the RESULT_OK set below does not reach it.
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    //  获取用户地址
    private void getUserAddressList() {
        // Fetch failures are ignored and leave the current list on screen.
        HttpMethods.getInstance().getUserAddressList(new Subscriber<UserAddressList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserAddressList userAddressList) {
                // The field is repointed to the server's list before the adapter receives it, so
                // the add limit sees the fresh count.
                addressesBeanList = userAddressList.getAddresses();
                userAddressAdapter.setNewData(addressesBeanList);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits are ignored, and this screen stays open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //  新增地址
                case AddAddressRequest:
                    // A newly added address is treated as picked: its name, mobile, address and
                    // id, with -1 when no id came back, become this screen's result.
                    Intent addAddressPickIntent = new Intent();
                    addAddressPickIntent.putExtra("name", data.getStringExtra("name"));
                    addAddressPickIntent.putExtra("mobile", data.getStringExtra("mobile"));
                    addAddressPickIntent.putExtra("address", data.getStringExtra("address"));
                    addAddressPickIntent.putExtra("id", data.getIntExtra("id", -1));
                    setResult(Activity.RESULT_OK, addAddressPickIntent);
                    finish();
                    break;
                //  更新地址
                case UpdateAddressRequest:
                    // An edited address is returned to the caller the same way, so editing an
                    // address also selects it.
                    Intent updateAddressIntent = new Intent();
                    updateAddressIntent.putExtra("name",data.getStringExtra("name"));
                    updateAddressIntent.putExtra("mobile",data.getStringExtra("mobile"));
                    updateAddressIntent.putExtra("address",data.getStringExtra("address"));
                    updateAddressIntent.putExtra("id",data.getIntExtra("id",-1));
                    setResult(Activity.RESULT_OK,updateAddressIntent);
                    finish();
                    break;
            }
        }
    }
}
