/*
 * Screen for asking that won items be shipped. It loads the user's addresses and the shippable
 * order items through HttpMethods, lets the user pick items through ProductorOrderAdapter, and
 * submits the chosen item ids, an address id and the remark text. Address state lives in addressId
 * and isNeedNewAddress, which both getUserAddressList and onActivityResult rewrite; addressId of
 * -1 means no address is known. The change-address button opens either the add-address screen or
 * the address-list screen, and each result comes back by request code. A looping background track
 * plays between onResume and onPause when the music setting is on.
 */
package com.landeno.zhuaba.controller;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.ProductorOrderAdapter;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.CheckoutShipping;
import com.landeno.zhuaba.model.ProductorOrder;
import com.landeno.zhuaba.model.UserAddressList;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.view.TitleBarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RequestSentOutGoodsActivty extends BaseTitleBarActivity implements ProductorOrderAdapter.OrderItemIdsListener {

    @BindView(R.id.common_title_bar)
    TitleBarView titleBar;
    @BindView(R.id.rcv_my_doll)
    RecyclerView mMyDollList;
    @BindView(R.id.tv_send_confirm_btn)
    TextView mApplySendConfirm;
    @BindView(R.id.tv_change_address_btn)
    TextView mChangeAddress;
    private ProductorOrderAdapter productorOrderAdapter;
    private List<ProductorOrder.ProductOrderItemsBean> productOrderItemsBeanList = new ArrayList<>();
    /**
     * Item ids sent for shipping. It starts with the id from the launching intent, and the
     * adapter's listener callback replaces the whole list.
     */
    private List<Integer> productOrderItemIds = new ArrayList<>();
    /**
     * Stays true until an address list with at least one entry arrives, and decides which screen
     * the change-address button opens.
     */
    private boolean isNeedNewAddress = true;
    /**
     * -1 means no address is chosen yet, and payAndShippingOnClick will not submit in that case.
     */
    private int addressId = -1;
    @BindView(R.id.tv_receiver_name)
    TextView mReceiverName;
    @BindView(R.id.tv_receiver_phone)
    TextView mReceiverPhone;
    @BindView(R.id.tv_receiver_address)
    TextView mReceiverAddress;
    private String addressName;
    private String addressMobile;
    private String addressContent;
    /**
     * Request codes for the two address screens, matched again in onActivityResult.
     */
    public static final int AddNewAddressRequest = 0x0;
    public static final int SelectAddressRequest = 0x1;
    ActivityHost mActiviyty;
    private int id = -1;
    @BindView(R.id.edit_remark)
    EditText mRemark;
    private String remarksData;
    public static final String AddRemarksData = "add_remarks_data";
    @BindView(R.id.ll_info)
    LinearLayout addressinfo;
    /**
     * Set from preferences on each onResume. Pause touches the player only when it is true.
     */
    private boolean needPlayMusic;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_sent_out_goods);
        ButterKnife.bind(this);
        init();
        initMediaPlayer();
        mActiviyty = RequestSentOutGoodsActivty.this;
    }

    private void initMediaPlayer(){
        // Points the player at the raw resource through its android.resource URI, so no file path
        // is needed.
        Uri playUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this,playUri);
            //设置循环播放
            mMediaPlayer.setLooping(true);
            // prepare() is synchronous here, so a successful load is ready before the first
            // onResume calls start().
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Read again on each resume, so a change made to the music setting elsewhere takes effect
        // on return.
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if (mMediaPlayer != null && needPlayMusic){
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the setting read at the last resume allowed playback to start.
        if (mMediaPlayer != null && needPlayMusic){
            mMediaPlayer.pause();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stop and release happen whether or not music was enabled at the last resume.
        if(mMediaPlayer !=null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    private void init() {
        // Defaults to -1 when the intent carries no id; that value is still added to the list and
        // passed to the adapter.
        id = getIntent().getIntExtra("id", -1);
        productOrderItemIds.add(id);
        productorOrderAdapter = new ProductorOrderAdapter(id, productOrderItemsBeanList, this);
        mMyDollList.setAdapter(productorOrderAdapter);
        mMyDollList.setLayoutManager(new LinearLayoutManager(this));
        productorOrderAdapter.setProductOrderItemIdsListener(this);
        // Both requests are started here, and their callbacks fill the address panel and the item
        // list independently.
        getUserAddressList();
        getProductOrderData();
    }

    @OnClick(R.id.tv_change_address_btn)
    public void selectUserAddressOnClick() {

        // No saved address means the only useful step is creating one; otherwise the user picks
        // from the existing list.
        if (isNeedNewAddress) {
            Intent newAddress = new Intent(this, AddNewAddressActivty.class);
            startActivityForResult(newAddress, AddNewAddressRequest);
        } else {
            Intent address = new Intent(this, UserAddressListActivity.class);
            startActivityForResult(address, SelectAddressRequest);

        }
    }

    @OnClick(R.id.tv_send_confirm_btn)
    public void payAndShippingOnClick() {
        // Shipping needs at least two selected ids. For example, a list holding only the launching
        // id (size 1) shows the toast and goes no further.
        if (productOrderItemIds.size() < 2) {
            ToastUtils.showToast("请至少选择两个娃娃");
        } else if (addressId == -1) {
            ToastUtils.showToast("请创建邮寄地址");
            selectUserAddressOnClick();
        } else {
            // The remark is read only at submit time, so edits made up to the tap are included.
            remarksData = mRemark.getText().toString();
            productOrderCheckoutShipping(productOrderItemIds, addressId, remarksData);
        }


    }

    private void getUserAddressList() {
        HttpMethods.getInstance().getUserAddressList(new Subscriber<UserAddressList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserAddressList userAddressList) {
                // A null or empty list falls to the else branch, which resets addressId to -1 and
                // offers a new address.
                if (userAddressList != null && userAddressList.getAddresses().size() > 0) {
                    isNeedNewAddress = false;
                    // Falls back to the last address when none has default_flag == 1. For example,
                    // with three addresses flagged only at index 1 it picks index 1, and with none
                    // flagged it picks index 2.
                    int defaultAddressPosition = userAddressList.getAddresses().size() - 1;
                    for (int i = 0; i < userAddressList.getAddresses().size(); i++) {
                        if (userAddressList.getAddresses().get(i).getDefault_flag() == 1) {
                            defaultAddressPosition = i;
                            break;
                        }
                    }
                    addressinfo.setVisibility(View.VISIBLE);
                    mReceiverName.setText(userAddressList.getAddresses().get(defaultAddressPosition).getRecipent_name());
                    mReceiverPhone.setText(userAddressList.getAddresses().get(defaultAddressPosition).getRecipent_mobile());
                    mReceiverAddress.setText(userAddressList.getAddresses().get(defaultAddressPosition).getRecipent_address());
                    addressId = userAddressList.getAddresses().get(defaultAddressPosition).getId();
                    mChangeAddress.setText(getString(R.string.change_address));
                } else {
                    isNeedNewAddress = true;
                    addressinfo.setVisibility(View.INVISIBLE);
                    mChangeAddress.setText(getString(R.string.new_address));
                    addressId = -1;
                }

            }
        });
    }

    private void getProductOrderData() {
        HttpMethods.getInstance().getProductOrder(new Subscriber<ProductorOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProductorOrder productorOrder) {
                // Replaces the adapter's rows with the fetched items; selection changes then
                // arrive through productOrderItemIdsListener.
                productorOrderAdapter.setNewData(productorOrder.getProduct_order_items());

            }
        }, "shipping", true, true);
    }

    private void productOrderCheckoutShipping(List<Integer> productOrderItemIds, int addressId, String remarks) {
        HttpMethods.getInstance().getCheckoutShipping(new Subscriber<CheckoutShipping>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CheckoutShipping checkoutShipping) {
                LogUtils.e(checkoutShipping.toString());
                // RESULT_OK tells the caller the shipping request succeeded, and only then does
                // this screen close.
                setResult(RESULT_OK);
                finish();
            }
        }, productOrderItemIds, addressId, remarks);
    }


    @Override
    public void productOrderItemIdsListener(List<Integer> productOrderItemIds) {
        // Replaces the whole selection, including the id added in init, with the list the adapter
        // reports.
        this.productOrderItemIds = productOrderItemIds;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes show the returned address; only a new one reloads the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AddNewAddressRequest:
                    // Posts through the activity set in onCreate. onActivityResult already runs on
                    // the main thread, so runOnUiThread runs the Runnable at once.
                    mActiviyty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addressName = data.getStringExtra("name");
                            addressMobile = data.getStringExtra("mobile");
                            addressContent = data.getStringExtra("address");
                            addressId = data.getIntExtra("id", -1);
                            mReceiverName.setText(addressName);
                            mReceiverPhone.setText(addressMobile);
                            // Removes '|' separators from the address text before showing it.
                            mReceiverAddress.setText(addressContent.replace("|", ""));
                            // Reloading sets isNeedNewAddress to false once the new address
                            // exists, so the next tap opens the list screen. It also picks the
                            // default address again, which can overwrite the fields just set.
                            getUserAddressList();
                        }
                    });
                    break;
                case SelectAddressRequest:
                    mActiviyty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addressName = data.getStringExtra("name");
                            addressMobile = data.getStringExtra("mobile");
                            addressContent = data.getStringExtra("address");
                            addressId = data.getIntExtra("id", -1);
                            mReceiverName.setText(addressName);
                            mReceiverPhone.setText(addressMobile);
                            mReceiverAddress.setText(addressContent.replace("|", ""));
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled screen resets the panel and addressId from the server's current list.
            getUserAddressList();

        }

    }


}
