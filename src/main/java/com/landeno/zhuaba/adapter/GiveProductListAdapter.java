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
 * Checkbox list of product order items to give away. Every tick or untick reports the selected
 * session ids to the listener.
 */
public class GiveProductListAdapter extends BaseQuickAdapter<ProductorOrder.ProductOrderItemsBean, BaseViewHolder> {
    private Context context;
    /**
     * Session ids ticked so far. The constructor seeds this list with the preselected id, if any.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private IdsListener idsListener;

    public GiveProductListAdapter(int selectedSessionId, List<ProductorOrder.ProductOrderItemsBean> list, Context context) {
        super(R.layout.adapter_productor_order, list);
        this.context = context;
        // -1 means no preselection.
        if (selectedSessionId != -1) {
            selectedIds.add(selectedSessionId);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductorOrder.ProductOrderItemsBean item) {
        bindProduct(helper, item);
    }

    /**
     * 数据绑定
     */
    protected void bindProduct(BaseViewHolder helper, ProductorOrder.ProductOrderItemsBean item) {
        helper.setText(R.id.session_nickname, item.product.name);
        helper.setText(R.id.session_gameid, String.format(context.getString(R.string.productor_order_adapter_no), item.sessionId));
        // Only the first product image is used, and only when it is present and non-empty;
        // otherwise a recycled row is cleared of the image it showed before.
        ImageView session_avatar = helper.getView(R.id.session_avatar);
        if(item.product.images.size()>0&&!TextUtils.isEmpty(item.product.images.get(0))){
            Picasso.with(context).load(item.product.images.get(0)).into(session_avatar);
        } else {
            Picasso.with(context).cancelRequest(session_avatar);
            session_avatar.setImageDrawable(null);
        }
        // A recycled row drops the listener of the item it showed before, then shows whether this
        // item is ticked. This tick happens before the listener is attached below, so it does not
        // add the id to selectedIds a second time.
        CheckBox check_box = helper.getView(R.id.select_check_box);
        check_box.setOnCheckedChangeListener(null);
        check_box.setChecked(selectedIds.contains(item.sessionId));
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(item.sessionId);
                } else {
                    if (selectedIds.size() > 0) {
                        // The cast to Integer makes remove() delete by value rather than by index.
                        selectedIds.remove((Integer) item.sessionId);
                    }
                }
                // The listener receives the live list, not a copy.
                idsListener.idsListener(selectedIds);
            }
        });


    }

    public void setGameRecordIdsListener(IdsListener idsListener) {
        this.idsListener = idsListener;
    }

    public interface IdsListener {
        void idsListener(List<Integer> selectedIds);
    }
}
