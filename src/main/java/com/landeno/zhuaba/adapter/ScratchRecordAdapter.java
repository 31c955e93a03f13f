/*
 * Lists the user's play records: product name, creation time reformatted through DateUtils, state
 * text and the first product image. Tapping a row opens DollDealActivity for that record.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.controller.DollDealActivity;
import com.landeno.zhuaba.model.ScratchRecord;
import com.landeno.zhuaba.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ScratchRecordAdapter extends BaseQuickAdapter<ScratchRecord.SessionsBean, BaseViewHolder> {
    private Context context;

    public ScratchRecordAdapter(List<ScratchRecord.SessionsBean> data, Context context) {
        super(R.layout.scratch_record_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScratchRecord.SessionsBean item) {
        bindScratchRecord(helper, item);
    }

    protected void bindScratchRecord(BaseViewHolder helper, final ScratchRecord.SessionsBean item) {
        helper.setText(R.id.session_nickname, item.getProduct().getName());
        // created_at is converted by DateUtils.dateToStamp and back to text by stampToDate before
        // display.
        helper.setText(R.id.session_time, DateUtils.stampToDate(DateUtils.dateToStamp(item.getCreated_at())));
        helper.setText(R.id.session_status, item.getState_text());
        // Only the first product image is loaded. An empty list or URL clears the view, so a
        // recycled row does not keep another record's image, and a failed load shows the launcher
        // icon.
        if (item.getProduct().getImages().size() > 0 && !TextUtils.isEmpty(item.getProduct().getImages().get(0))) {
            Picasso.with(context)
                    .load(item.getProduct().getImages().get(0))
                    .error(R.mipmap.ic_launcher)
                    .into((ImageView) helper.getView(R.id.session_avatar));
        } else {
            Picasso.with(context).cancelRequest((ImageView) helper.getView(R.id.session_avatar));
            ((ImageView) helper.getView(R.id.session_avatar)).setImageDrawable(null);
        }

        // A new listener is set on each bind and replaces the one from the row's previous record.
        // Because the listener captures this record, a tap always opens the record currently
        // shown.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be able to start an activity; a non-Activity context without
                // FLAG_ACTIVITY_NEW_TASK makes startActivity throw.
                Intent intent = new Intent(context, DollDealActivity.class);
                // The record's id travels under the game_id extra key.
                intent.putExtra("game_id", item.getId());
                context.startActivity(intent);
            }
        });
    }
}
