/*
 * Shows each activity as a row that holds only its image, which Picasso loads from the activity's
 * img value into the row's ImageView.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.AActivities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivitiesListAdapter extends BaseQuickAdapter<AActivities.AActivity, BaseViewHolder> {
    /**
     * Picasso.with needs this context to reach its image loader on every bind.
     */
    private Context context;

    public ActivitiesListAdapter(List<AActivities.AActivity> list, Context context) {
        super(R.layout.item_activities_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AActivities.AActivity content) {
        bindActivity(helper, content);
    }

    /**
     * 数据绑定
     */
    protected void bindActivity(BaseViewHolder helper, AActivities.AActivity content) {
        ImageView img_activity_item = helper.getView(R.id.img_activity_item);
        // The people drawable is shown while the load runs and stays if the load fails; the
        // request is tied to the row's ImageView, so each bind replaces the earlier request for
        // that view.
        Picasso.with(context).load(content.img).placeholder(R.drawable.people)
                .error(R.drawable.people).into(img_activity_item);
    }
}
