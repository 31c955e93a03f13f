/*
 * Form for adding a shipping address: recipient name, phone, a region chosen in AddressPicker, a
 * detailed address and a default checkbox. The picker callback stores the region strings in
 * fields, and onSave and creatUserAddress later read them. Saving runs the checks in a fixed order
 * and stops at the first failure with a toast. On success it sends a create request. The
 * response's address fields go back to the caller with RESULT_OK before the screen finishes.
 * Background music follows the same preference-gated loop as the other screens.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.UserAddressCreate;
import com.landeno.zhuaba.utils.AddressPicker;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.StringUtils;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.view.TitleBarView;

import java.io.IOException;

import rx.Subscriber;

/**
 * 新增收货地址界面
 */

public class AddNewAddressActivty extends BaseTitleBarActivity {
    @BindView(R.id.common_title_bar)
    TitleBarView titleBar;

    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.user_phone_edit)
    EditText userPhoneEdit;
    @BindView(R.id.user_district_layout)
    LinearLayout userDistrictLayout;
    @BindView(R.id.user_detailed_address_edit)
    EditText userDetailedAddressEdit;
    @BindView(R.id.ck_address_default)
    CheckBox mDefaultFlag;

    @BindView(R.id.tv_newaddress_save)
    TextView mSave;
    @BindView(R.id.user_province)
    TextView userProvince;
    @BindView(R.id.user_city)
    TextView userCity;
    @BindView(R.id.user_count)
    TextView userCount;
    @BindView(R.id.user_phone_txt)
    TextView userPhoneTxt;
    @BindView(R.id.user_detailed_address_txt)
    TextView userDetailedAddressTxt;
    /**
     * Set only by the picker callback; it stays null until a region is picked, which is what the
     * region check in onSave detects.
     */
    private String provinceData;
    private String cityData;
    private String countyData;
    /**
     * Set in onSave just before the request: 1 when the checkbox is ticked, otherwise 0.
     */
    private int defaultFlag;

    private MediaPlayer mMediaPlayer;
    private boolean needPlayMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        ButterKnife.bind(this);
        // The player is prepared here, started in onResume and released in onDestroy, as on the
        // about screen.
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
        // Re-read on each resume; onPause relies on this stored value to decide whether to pause.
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

    @OnClick(R.id.user_district_layout)
    public void userDistrictOnClick() {
        onAddressPicker();
    }

    public void onAddressPicker() {
        AddressPicker picker = new AddressPicker(this);

        // Both the province and county levels are shown, so a pick yields three levels when the
        // data has a county.
        picker.setHideProvince(false);
        picker.setHideCounty(false);
        picker.setCallback(new AddressPicker.AddressPickListener() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                provinceData = province.getAreaName();
                cityData = city.getAreaName();
                // A missing county becomes an empty string, because StringBuilder.append of a null
                // String would insert the text "null" into the full address.
                if (county != null) {
                    countyData = county.getAreaName();
                } else {
                    countyData = "";
                }
                userProvince.setText(provinceData);
                userCity.setText(cityData);
                userCount.setText(countyData);

                userProvince.setTextColor(getResources().getColor(R.color.black_404040));
                userCity.setTextColor(getResources().getColor(R.color.black_404040));

                userCount.setTextColor(getResources().getColor(R.color.black_404040));
            }
        });
        // Picker data loads through execute; if loading fails, onAddressInitFailed shows a toast
        // and nothing is stored.
        picker.execute("");
    }

    @OnClick(R.id.tv_newaddress_save)
    public void onSave() {

        String strName = userNameEdit.getText().toString();
        String strphone = userPhoneEdit.getText().toString();
        String strAddress = userDetailedAddressEdit.getText().toString();
        // Checks run in this order: name, phone present, phone format, region, then detailed
        // address; the first failure shows its toast and returns without sending.
        if (StringUtils.isBlank(strName)) {
            ToastUtils.showToast("联系人不能为空");
            return;
        }
        if (StringUtils.isBlank(strphone)) {
            ToastUtils.showToast("联系电话不能为空");
            return;
        } else if (!StringUtils.checkMobile(strphone)) {
            ToastUtils.showToast("联系电话格式不对");
            return;
        }
        // The region is validated only through the province, because the picker sets province,
        // city and county together.
        if (StringUtils.isBlank(provinceData)) {
            ToastUtils.showToast("所在地区不能为空");
            return;
        }
        if (StringUtils.isBlank(strAddress)) {
            ToastUtils.showToast("详细地址不能为空");
            return;
        }
        if (mDefaultFlag.isChecked()) {
            defaultFlag = 1;
        } else {
            defaultFlag = 0;
        }
        creatUserAddress();

    }

    private void creatUserAddress() {
        // The parts are joined with no separators: province P, city C, an empty county and detail
        // D give the full address "PCD".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(provinceData);
        stringBuilder.append(cityData).append(countyData).append(userDetailedAddressEdit.getText().toString());
        // The arguments after the subscriber are the full address, name, phone and default flag;
        // name and phone are read again from the fields at send time.
        HttpMethods.getInstance().getUserAddressCreate(new Subscriber<UserAddressCreate>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // A failure is only logged, so the form stays open with no message to the user.
                LogUtils.e(e.toString());
            }

            @Override
            public void onNext(UserAddressCreate createBean) {
                // A non-null response is turned into the result intent under the keys name,
                // mobile, address and id, which the calling screen reads back.
                if (createBean != null) {
                    UserAddressCreate.AddressBean addressBean = createBean.getAddress();
                    Intent intent = new Intent();
                    intent.putExtra("name", addressBean.getRecipent_name());
                    intent.putExtra("mobile", addressBean.getRecipent_mobile());
                    intent.putExtra("address", addressBean.getRecipent_address());
                    intent.putExtra("id", addressBean.getId());
                    //把返回数据存入Intent并回传
                    setResult(Activity.RESULT_OK, intent);
                    //关闭Activity
                    AddNewAddressActivty.this.finish();
                }
            }
        }, stringBuilder.toString(), userNameEdit.getText().toString(), userPhoneEdit.getText().toString(), defaultFlag);
    }

    //按下返回按钮

    @Override
    public void onBackPressed() {
        // super.onBackPressed has already finished this screen with its result, so the caller gets
        // RESULT_CANCELED; the RESULT_OK set below does not reach it.
        super.onBackPressed();
        //这里重写回退按钮
        setResult(Activity.RESULT_OK, null);

        finish();

    }

}
