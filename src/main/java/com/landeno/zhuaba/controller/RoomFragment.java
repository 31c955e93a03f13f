/*
 * Shows one category of game rooms as a list of two-room rows and opens GameRoomActivity for a
 * tapped room. newInstance stores the category in the arguments, and onCreateView reads it, starts
 * the fetch and builds the adapter. The fetch callback regroups the flat room list into pairs and
 * replaces the adapter data. A tapped child view's tag chooses the room within its row, and a room
 * with no id or in the offline state only shows a toast.
 */
package com.landeno.zhuaba.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.RoomListAdapter;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseFragment;
import com.landeno.zhuaba.game.GameRoomActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.model.Room;
import com.landeno.zhuaba.model.RoomListResult;
import com.landeno.zhuaba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RoomFragment extends BaseFragment {

    private static final String TAG = "zb-RoomFragment";
    @BindView(R.id.rv_room_list)
    RecyclerView mRoomCardList;
    private int type;
    private RoomListAdapter roomListAdapter;
    private List<List<Room>> roomList;
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static String KEY = "param_key";
    private ActivityHost mActivity;

    public static RoomFragment newInstance(int type) {
        RoomFragment frag = new RoomFragment();
        Bundle args = new Bundle();
        args.putInt(KEY, type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ActivityHost, because the cast throws a ClassCastException
        // otherwise.
        mActivity = (ActivityHost) context;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        ButterKnife.bind(this, view);
        type = getArguments().getInt(KEY);
        // The fetched rooms reach the screen only through replaceData in the callback, not through
        // the roomList passed to the constructor below.
        reloadList(type);

        mRoomCardList.setLayoutManager(new LinearLayoutManager(mActivity));
        roomListAdapter = new RoomListAdapter(mActivity, roomList);
        mRoomCardList.setAdapter(roomListAdapter);
        roomListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The child's tag is parsed as an index into the row's room list. For example, a
                // tag of 1 selects the second room of the pair at position.
                int tag = Integer.valueOf(view.getTag().toString());
                List<Room> rooms = roomListAdapter.getItem(position);
                Room room = rooms.get(tag);
                // Both a missing id and an "offline" state lead to the same toast.
                if (room != null && !TextUtils.isEmpty(room.id) && !"offline".equals(room.state)) {
                    if (!TextUtils.isEmpty(room.id)) {
                        Intent intent = new Intent(mActivity, GameRoomActivity.class);
                        intent.putExtra("room_id", room.id);
                        intent.putExtra("room_price", room.price);
                        intent.putExtra("room_cost_type", room.cost_type);
                        intent.putExtra("room_state", room.state);
                        mActivity.startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(mActivity, "房间暂时不可用，请选择其他房间");
                }
            }
        });
        return view;
    }

    private void reloadList(int type) {
        HttpMethods.getInstance().getRoomList(type, new Subscriber<RoomListResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RoomListResult roomListResult) {
                List<Room> roomTmp = roomListResult.rooms;
                roomList = new ArrayList<>();
                List<Room> roomInfo = null;
                // group rooms in pairs; an odd last room forms its own row
                for (int i = 0; i < roomTmp.size(); i++) {
                    // Even indexes start a new row and odd ones close it. The second check adds a
                    // row left open at the end, so five rooms give the rows [0,1], [2,3] and [4].
                    if (i % 2 == 0) {
                        roomInfo = new ArrayList<>();
                        roomInfo.add(roomTmp.get(i));
                    } else {
                        roomInfo.add(roomTmp.get(i));
                        roomList.add(roomInfo);
                    }
                    if (i % 2 == 0
                        && i == roomTmp.size() - 1) {
                        roomList.add(roomInfo);
                    }
                }
                // Replaces the whole adapter list, so each reload shows only the latest result.
                roomListAdapter.replaceData(roomList);
            }
        });
    }
}
