/*
 * Form to add or edit a shipping address. onCreate binds the views and, when the "type" extra is
 * 0, takes the id and the fields from the extras so that address can be edited. The region picker
 * fills the province, city and county fields. onSave checks the fields in order, joins region and
 * detail into one address string, and sends it to the create call when addressId is -1 or to the
 * update call otherwise. A successful reply returns the saved values to the caller with RESULT_OK
 * and closes the screen.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.content.Intent;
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
import com.landeno.zhuaba.model.UserAddressCreate;
import com.landeno.zhuaba.utils.AddressPicker;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.StringUtils;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.view.TitleBarView;

import rx.Subscriber;

/**
 * 新增/修改收货地址: adds an address, or edits the one in the extras when "type" is 0.
 */
public class UpdateAddressActivty extends BaseTitleBarActivity {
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
     * Null until a region is picked. When editing they start empty: the stored address, region
     * included, is in the detail field.
     */
    private String provinceData;
    private String cityData;
    private String countyData;
    /**
     * -1 adds a new address.
     */
    private int addressId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Any other value, or a missing extra, leaves addressId at -1 and the form empty, so
        // saving creates a new address.
        if (intent.getIntExtra("type", -1) == 0) {
            // If "type" is 0 but "id" is absent, addressId stays -1 and saving creates an address
            // rather than updating one.
            addressId = intent.getIntExtra("id", -1);
            userNameEdit.setText(intent.getStringExtra("name"));
            userPhoneEdit.setText(intent.getStringExtra("mobile"));
            userDetailedAddressEdit.setText(intent.getStringExtra("address"));
            // The flag arrives as an int: 1 checks the box, and any other value leaves it clear.
            mDefaultFlag.setChecked(intent.getIntExtra("default_flag", 0) == 1);
            // Empty rather than null, so the region check in onSave passes without a new pick and
            // the joined address is the detail text alone.
            provinceData = cityData = countyData = "";
        }
    }

    @OnClick(R.id.user_district_layout)
    public void userDistrictOnClick() {
        AddressPicker picker = new AddressPicker(this);
        // Both are set to false so the province and county columns are shown.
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
                // A pick without a county leaves it empty, so the joined address runs straight
                // from the city to the detail text.
                countyData = county != null ? county.getAreaName() : "";
                userProvince.setText(provinceData);
                userCity.setText(cityData);
                userCount.setText(countyData);
                // The three labels switch to the dark color once they hold a real pick.
                userProvince.setTextColor(getResources().getColor(R.color.black_404040));
                userCity.setTextColor(getResources().getColor(R.color.black_404040));
                userCount.setTextColor(getResources().getColor(R.color.black_404040));
            }
        });
        picker.execute("");
    }

    @OnClick(R.id.tv_newaddress_save)
    public void onSave() {
        String strName = userNameEdit.getText().toString();
        String strphone = userPhoneEdit.getText().toString();
        String strAddress = userDetailedAddressEdit.getText().toString();
        // The checks run in order: name, phone present, phone format, region picked, then detail;
        // the first one that fails shows its toast and stops the save.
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
        // Null means no region was ever picked for a new address; an edited address holds "" here
        // and passes.
        if (provinceData == null) {
            ToastUtils.showToast("所在地区不能为空");
            return;
        }
        if (StringUtils.isBlank(strAddress)) {
            ToastUtils.showToast("详细地址不能为空");
            return;
        }
        // For example, province "X", city "Y", no county and detail "Z" give "XYZ"; when editing
        // without a new pick, the result is the detail text alone.
        String address = provinceData + cityData + countyData + strAddress;
        // The server receives the default flag as 1 or 0.
        int defaultFlag = mDefaultFlag.isChecked() ? 1 : 0;
        // One subscriber serves both the create call and the update call, and both replies are
        // handled the same way.
        Subscriber<UserAddressCreate> subscriber = new Subscriber<UserAddressCreate>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged, and the screen stays open with the form as it
                // was typed.
                LogUtils.e(e.toString());
            }

            @Override
            public void onNext(UserAddressCreate createBean) {
                UserAddressCreate.AddressBean addressBean = createBean.getAddress();
                Intent intent = new Intent();
                intent.putExtra("name", addressBean.getRecipent_name());
                intent.putExtra("mobile", addressBean.getRecipent_mobile());
                intent.putExtra("address", addressBean.getRecipent_address());
                // The caller gets the values the server saved, including the id of a newly created
                // address.
                intent.putExtra("id", addressBean.getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        // -1 means add; it stays -1 unless an "id" extra arrived together with type 0.
        if (addressId == -1) {
            HttpMethods.getInstance().getUserAddressCreate(subscriber, address, strName, strphone, defaultFlag);
        } else {
            HttpMethods.getInstance().doUserAddressUpdate(subscriber, address, strName, strphone, addressId, defaultFlag);
        }
    }
}
