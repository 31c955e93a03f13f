package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.ProductorOrder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows product order items with a checkbox each. Keeps the ids of the checked items and passes
 * the whole list to the listener on every toggle.
 */
public class ProductorOrderAdapter extends BaseQuickAdapter<ProductorOrder.ProductOrderItemsBean, BaseViewHolder> {
    private List<Integer> selectedItemIds = new ArrayList<>();
    private Context context;
    private OrderItemIdsListener listener;

    /**
     * The given id starts as checked. It is put into selectedItemIds before any checkbox fires, so
     * the first list reported already holds it.
     */
    public ProductorOrderAdapter(int id, List<ProductorOrder.ProductOrderItemsBean> data, Context context) {
        super(R.layout.adapter_productor_order, data);
        this.context = context;
        //传入的订单项默认为选中
        selectedItemIds.add(id);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductorOrder.ProductOrderItemsBean order) {
        bindOrderItem(helper, order);
    }

    protected void bindOrderItem(BaseViewHolder helper, final ProductorOrder.ProductOrderItemsBean item) {
        helper.setText(R.id.session_nickname, item.product.name);
        helper.setText(R.id.session_gameid, String.format(context.getString(R.string.productor_order_adapter_no),item.id));
        // Only the first image is used. An empty list or an empty first URL clears the ImageView,
        // so a recycled row does not keep another item's image.
        if (item.product.images.size() > 0 && !TextUtils.isEmpty(item.product.images.get(0))) {
            Picasso.with(context)
                    .load(item.product.images.get(0))
                    .into((ImageView) helper.getView(R.id.session_avatar));
        } else {
            Picasso.with(context).cancelRequest((ImageView) helper.getView(R.id.session_avatar));
            ((ImageView) helper.getView(R.id.session_avatar)).setImageDrawable(null);
        }
        // A recycled row drops the listener of the item it showed before, then shows whether this
        // item is checked: the given id starts checked, and later checks and unchecks are kept in
        // selectedItemIds.
        ((CheckBox)helper.getView(R.id.select_check_box)).setOnCheckedChangeListener(null);
        ((CheckBox)helper.getView(R.id.select_check_box)).setChecked(selectedItemIds.contains(item.id));
        ((CheckBox)helper.getView(R.id.select_check_box)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedItemIds.add(item.id);
                } else {
                    if (selectedItemIds.size()>0){
                        // The cast to Integer selects remove(Object), which removes the id by
                        // value instead of treating it as an index.
                        selectedItemIds.remove((Integer) item.id);
                    }
                }
                // The listener is called without a null check, so setProductOrderItemIdsListener
                // must be called before the user can toggle a box.
                listener.productOrderItemIdsListener(selectedItemIds);
            }
        });
    }

    public void setProductOrderItemIdsListener(OrderItemIdsListener listener) {
        this.listener = listener;
    }

    public interface OrderItemIdsListener {
        void productOrderItemIdsListener(List<Integer> itemIds);
    }
}
