/*
 * Lists play sessions in a room with the player's nickname, the time elapsed since the session was
 * created, and a cropped avatar. The bundled people drawable stands in when the avatar URL is
 * empty or fails to load.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.Session;
import com.landeno.zhuaba.utils.AvatarCropTransform;
import com.landeno.zhuaba.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class RoomScratchRecordAdapter extends BaseQuickAdapter<Session, BaseViewHolder> {
    private Context context;

    public RoomScratchRecordAdapter(List<Session> data, Context context) {
        super(R.layout.room_scratch_record_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Session item) {
        bindScratchSession(helper, item);
    }

    protected void bindScratchSession(BaseViewHolder helper, Session item) {
        helper.setText(R.id.session_nickname, item.player.nickname);
        // Elapsed time is measured against the clock at bind time, so it only changes when the row
        // is rebound.
        helper.setText(R.id.session_time, TimeUtils.duration(item.created_at, new Date()));
        // A non-empty avatar URL loads cropped with the people drawable on error. Otherwise the
        // people drawable itself is loaded through the same crop transform.
        if (!TextUtils.isEmpty(item.player.avatar)) {
            Picasso.with(context)
                    .load(item.player.avatar)
                    .error(R.drawable.people)
                    .transform(new AvatarCropTransform())
                    .into((ImageView) helper.getView(R.id.session_avatar));
        } else {
            Picasso.with(context)
                    .load(R.drawable.people)
                    .transform(new AvatarCropTransform())
                    .into((ImageView) helper.getView(R.id.session_avatar));
        }
    }
}
