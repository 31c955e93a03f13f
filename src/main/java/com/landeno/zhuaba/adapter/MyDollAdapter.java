/*
 * Binds each game session to a row that shows its product's name, its show_text and the product's
 * first image. The caller supplies the layout, so any layout with these view ids can use this
 * binding. The fl_deal_mask view is hidden on every bind.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.ScratchRecord;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyDollAdapter extends BaseQuickAdapter<ScratchRecord.SessionsBean, BaseViewHolder> {
    private Context context;
    private boolean enabled;

    public MyDollAdapter(@LayoutRes int layoutResId, List<ScratchRecord.SessionsBean> data, Context context, boolean enabled) {
        super(layoutResId, data);
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScratchRecord.SessionsBean item) {
        bindDoll(helper, item);
    }

    /**
     * 数据绑定
     */
    protected void bindDoll(BaseViewHolder helper, ScratchRecord.SessionsBean item) {
        ScratchRecord.SessionsBean.ProductBean product = item.getProduct();
        helper.setText(R.id.tv_mydoll_item_name, product.getName());
        helper.setText(R.id.tv_mydoll_item_tip, item.getShow_text());

        // set product img
        List<String> images = product.getImages();
        // Only the first image url is used, and only when the list has one and it is non-empty;
        // when there is no usable url, the ImageView is left as it is.
        if (images.size()>0&&!TextUtils.isEmpty(images.get(0))) {
            String imgUrl = images.get(0);
            ImageView docimage = helper.getView(R.id.img_doll_img);
            Picasso.with(context)
                    .load(imgUrl)
                    .into(docimage)
            ;
        }

        // Hiding the mask on each bind means a recycled row never carries a mask over from its
        // previous item.
        helper.setVisible(R.id.fl_deal_mask, false);
    }
}
