/*
 * Shows the recent game sessions of one room. The list is set up empty with dividers, and then one
 * room request, made with the "room_id" extra, fills it with the reply's recent_sessions.
 */
package com.landeno.zhuaba.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.RoomScratchRecordAdapter;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.ProgressSubscriber;
import com.landeno.zhuaba.model.RoomResult;
import com.landeno.zhuaba.model.Session;
import com.landeno.zhuaba.view.DividerItemDecoration;

import java.util.ArrayList;

/**
 * The recent games of the room in the "room_id" extra.
 */
public class RoomScratchRecordActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_scratch_record);
        RecyclerView recyclerView = findViewById(R.id.rv_room_scratch_record);
        // Final so the reply callback below can reach the adapter.
        final RoomScratchRecordAdapter adapter = new RoomScratchRecordAdapter(new ArrayList<Session>(), this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only one request is made, with no paging or refresh, so the list stays as it was first
        // loaded.
        HttpMethods.getInstance().getRoom(getIntent().getStringExtra("room_id"), new ProgressSubscriber<RoomResult>() {
            @Override
            public void onNext(RoomResult result) {
                adapter.setNewData(result.recent_sessions);
            }
        });
    }
}
