/*
 * Binds one Room per cell for the same-room list: its cover image, state text, and a status text
 * colour chosen by state.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.Room;
import com.landeno.zhuaba.view.StrokeTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SameRoomListAdapter extends BaseQuickAdapter<Room, BaseViewHolder> {
    private Context context;

    public SameRoomListAdapter(Context context, @Nullable List<Room> data) {
        super(R.layout.item_same_room_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Room item) {
        bindSameRoom(helper, item);
    }

    protected void bindSameRoom(BaseViewHolder helper, Room item) {
        // The cover loads with no placeholder or error drawable, so a failed load shows no new
        // image.
        Picasso.with(context).load(item.cover).into((ImageView) helper.getView(R.id.img_room_doll));
        helper.setText(R.id.tv_room_state, item.state_text);
        // state must be non-null. idle and playing each pick an inner colour, and offline or any
        // other state sets none, so a recycled cell keeps its previous colour.
        if (item.state.equals("idle")) {
            ((StrokeTextView) helper.getView(R.id.tv_room_state)).setInnerColor(mContext.getResources().getColor(R.color.room_idle_status_inner_color));
        } else if (!item.state.equals("offline") && item.state.equals("playing")) {
            ((StrokeTextView) helper.getView(R.id.tv_room_state)).setInnerColor(mContext.getResources().getColor(R.color.room_playing_status_inner_color));
        }
    }
}
