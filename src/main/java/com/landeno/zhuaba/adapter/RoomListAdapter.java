/*
 * Shows lobby rooms two per row: each item is a list of rooms, and the first and second rooms fill
 * the left and right halves of item_room_list. Each half gets a name, price, coin icon, cover
 * image, status text and colour, and an offline mask. Clicks on either half are registered as
 * child clicks, so the adapter's child-click listener handles room selection. Rooms past the
 * second in a list are not shown.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.Room;
import com.landeno.zhuaba.view.StrokeTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 抓娃娃大厅列表
 */
public class RoomListAdapter extends BaseQuickAdapter<List<Room>, BaseViewHolder> {

    private Context context;

    public RoomListAdapter(Context context, @Nullable List<List<Room>> data) {
        super(R.layout.item_room_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<Room> item) {
        bindRoomList(helper, item);
    }

    protected void bindRoomList(BaseViewHolder helper, List<Room> item) {
        // Registering both halves lets the adapter's item-child click listener tell which room of
        // the pair was tapped.
        helper
                .addOnClickListener(R.id.rl_room1_item)
                .addOnClickListener(R.id.rl_room2_item);
        // Each item must hold at least one room; get(0) on an empty list throws.
        Room room1 = item.get(0);
        // When the stored is_staff flag is 1 the name is prefixed with the room id, e.g. id 12 and
        // name Bear show (ma12)Bear. The price reads e.g. 5币/次.
        helper.setText(R.id.tv_room1_name, (PreferenceManager.getInstance().is_staff() == 1 ? "(ma" + room1.id + ")" : "") + room1.name)
                .setText(R.id.tv_room1_price, Long.toString(room1.price) + "币/次");
        // cost_type 1 shows the gold coin and any other value the silver one.
        if (room1.cost_type == 1) {
            helper.setImageResource(R.id.img_room1_coin, R.drawable.gold_coin);
        } else {
            helper.setImageResource(R.id.img_room1_coin, R.drawable.silver_coin);
        }
        Picasso.with(context).load(room1.cover).into((ImageView) helper.getView(R.id.img_room1_doll));
        helper.setText(R.id.tv_room1_status, room1.state_text);
        // state must be non-null because equals is called on it. idle and playing hide the mask
        // and set the status text's inner colour, offline shows the mask and leaves the colour as
        // it was, and any other state changes neither.
        if (room1.state.equals("idle")) {
            helper.setVisible(R.id.img_room1_off_line_mask, false);
            ((StrokeTextView) helper.getView(R.id.tv_room1_status)).setInnerColor(mContext.getResources().getColor(R.color.room_idle_status_inner_color));
        } else if (room1.state.equals("offline")) {
            helper.setVisible(R.id.img_room1_off_line_mask, true);
        } else if (room1.state.equals("playing")) {
            helper.setVisible(R.id.img_room1_off_line_mask, false);
            ((StrokeTextView) helper.getView(R.id.tv_room1_status)).setInnerColor(mContext.getResources().getColor(R.color.room_playing_status_inner_color));
        }

        // Rows are recycled, so a one-room row hides the second half and its status view and a
        // two-room row shows them again.
        if (item.size() < 2) {
            helper.setVisible(R.id.rl_room2_item, false)
                    .setVisible(R.id.rl_room2_status_price_view, false);
        } else {
            helper.setVisible(R.id.rl_room2_item, true)
                    .setVisible(R.id.rl_room2_status_price_view, true);
            Room room2 = item.get(1);
            // Only a second room with a non-empty id is bound; otherwise its visible views keep
            // the content they had before.
            if (!TextUtils.isEmpty(room2.id)) {
                helper.setText(R.id.tv_room2_name, (PreferenceManager.getInstance().is_staff() == 1 ? "(ma" + room2.id + ")" : "") + room2.name)
                        .setText(R.id.tv_room2_price, Long.toString(room2.price) + "币/次");
                if (room2.cost_type == 1) {
                    helper.setImageResource(R.id.img_room2_coin, R.drawable.gold_coin);
                } else {
                    helper.setImageResource(R.id.img_room2_coin, R.drawable.silver_coin);
                }
                Picasso.with(context).load(room2.cover).into((ImageView) helper.getView(R.id.img_room2_doll));
                helper.setText(R.id.tv_room2_status, room2.state_text);
                if (room2.state.equals("idle")) {
                    helper.setVisible(R.id.img_room2_off_line_mask, false);
                    ((StrokeTextView) helper.getView(R.id.tv_room2_status)).setInnerColor(mContext.getResources().getColor(R.color.room_idle_status_inner_color));
                } else if (room2.state.equals("offline")) {
                    helper.setVisible(R.id.img_room2_off_line_mask, true);
                } else if (room2.state.equals("playing")) {
                    helper.setVisible(R.id.img_room2_off_line_mask, false);
                    ((StrokeTextView) helper.getView(R.id.tv_room2_status)).setInnerColor(mContext.getResources().getColor(R.color.room_playing_status_inner_color));
                }
            }
        }
    }
}
