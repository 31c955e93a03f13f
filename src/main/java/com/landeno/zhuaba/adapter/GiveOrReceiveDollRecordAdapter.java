/*
 * Fills one row for each give or receive record: the order id, the record time converted for
 * display, and the other user's id, nickname and avatar. The showRecipient flag, fixed at
 * construction, picks which user is shown. When it is true, the recipient is shown. When it is
 * false, the giver is shown. Both branches write into the same row views. An avatar url is loaded
 * with Picasso, and an empty one clears the image view.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.GiveOrReceiveRecord;
import com.landeno.zhuaba.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GiveOrReceiveDollRecordAdapter extends BaseQuickAdapter<GiveOrReceiveRecord.Record, BaseViewHolder> {
    private Context context;
    /**
     * true shows record.recipientUser and false shows record.giveUser; the flag cannot change
     * after construction.
     */
    private boolean showRecipient;

    public GiveOrReceiveDollRecordAdapter(List<GiveOrReceiveRecord.Record> data, Context context, boolean showRecipient) {
        super(R.layout.item_give_record_recyclerview, data);
        this.context = context;
        this.showRecipient = showRecipient;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiveOrReceiveRecord.Record record) {
        bindRecord(helper, record);
    }

    protected void bindRecord(BaseViewHolder helper, GiveOrReceiveRecord.Record record) {
        // set order Id
        helper.setText(R.id.tv_order_id, record.id + "");
        // set time
        String time = DateUtils.dateToStamp(record.time);
        // The record time goes to a stamp string and then back into display text, as done for the
        // bill rows.
        String showTime = DateUtils.stampToDate(time);
        helper.setText(R.id.tv_order_time, showTime);

        if (showRecipient) {
            helper.setText(R.id.tv_user_id, record.recipientUser.id + "");
            // Concatenating with "" turns the nickname into text; a null nickname would show as
            // "null".
            helper.setText(R.id.tv_user_nickname, record.recipientUser.nickname + "");
            String imgUrl = record.recipientUser.avatar;
            // An empty avatar url clears the view, so a recycled row keeps no other user's avatar.
            ImageView avatarPic = helper.getView(R.id.img_user_avatar);
            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(context).load(imgUrl).into(avatarPic);
            } else {
                Picasso.with(context).cancelRequest(avatarPic);
                avatarPic.setImageDrawable(null);
            }
        } else {
            helper.setText(R.id.tv_user_id, record.giveUser.id + "");
            helper.setText(R.id.tv_user_nickname, record.giveUser.nickname + "");
            String imgUrl = record.giveUser.avatar;
            // The giver's avatar follows the same load-or-clear rule as the recipient branch,
            // keyed on an empty url.
            ImageView avatarPic = helper.getView(R.id.img_user_avatar);
            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(context).load(imgUrl).into(avatarPic);
            } else {
                Picasso.with(context).cancelRequest(avatarPic);
                avatarPic.setImageDrawable(null);
            }
        }
    }
}
