/*
 * Binds the user's delivery addresses: recipient name, phone and address text. Taps on the row,
 * the edit label or the delete label all go to one AddressItemClickListener, with an action id
 * that tells them apart. The last row hides its bottom_view.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.UserAddressList;

import java.util.List;

public class UserAddressAdapter extends BaseQuickAdapter<UserAddressList.AddressesBean, BaseViewHolder> {
    private Context context;

    public UserAddressAdapter(List<UserAddressList.AddressesBean> data, Context context) {
        super(R.layout.adapter_user_address, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddressList.AddressesBean address) {
        bindAddressItem(helper, address);
    }

    protected void bindAddressItem(BaseViewHolder helper, final UserAddressList.AddressesBean address) {
        helper.setText(R.id.user_nickname, address.getRecipent_name());
        helper.setText(R.id.user_phone, address.getRecipent_mobile());
        helper.setText(R.id.user_address, address.getRecipent_address());
        // Each tap passes the bound address and an action id: 0 for the row, 1 for edit, 2 for
        // delete. With no listener set, taps do nothing.
        helper.setOnClickListener(R.id.rl_item_address, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClickListener(address, view, 0);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_address_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClickListener(address, view, 1);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_address_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClickListener(address, view, 2);
                }
            }
        });
        // The last row hides bottom_view and every other row shows it, so a recycled row is reset
        // both ways. The check runs at bind time, so a row that stops being last changes only when
        // it is rebound.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.bottom_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set through setOnItemClickListener and null until then; each click handler checks it before
     * calling.
     */
    private AddressItemClickListener listener;

    public void setOnItemClickListener(AddressItemClickListener listener) {
        this.listener = listener;
    }

    public interface AddressItemClickListener {
        /**
         * actionId is 0 for a row tap, 1 for edit and 2 for delete, as sent by bindAddressItem.
         */
        void onItemClickListener(UserAddressList.AddressesBean address, View view, int actionId);
    }
}
