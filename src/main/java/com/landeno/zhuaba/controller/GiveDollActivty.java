/*
 * Screen for giving the user's won dolls to another user by id. onCreate reads the chosen session
 * id from the intent and puts it in sessionIds. It lists the shipping orders whose product
 * cost_type is 1 through GiveProductListAdapter and records each of those products by session id.
 * The adapter reports the current selection through idsListener, which replaces sessionIds.
 * Confirming looks the entered id up with getLiveUsers and shows a dialog with the recipient and a
 * count for each selected product name; the dialog's confirm button sends giveDoll, and a zero
 * result code sets RESULT_OK and finishes.
 */
package com.landeno.zhuaba.controller;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.GiveProductListAdapter;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.LiveUserResult;
import com.landeno.zhuaba.model.Product;
import com.landeno.zhuaba.model.ProductorOrder;
import com.landeno.zhuaba.model.User;
import com.landeno.zhuaba.utils.AvatarCropTransform;
import com.landeno.zhuaba.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 赠送界面
 */

public class GiveDollActivty extends BaseTitleBarActivity implements GiveProductListAdapter.IdsListener {

    public static int GIVE_OK = 1001;
    @BindView(R.id.rcv_my_doll)
    RecyclerView mMyDollList;

    private GiveProductListAdapter giveProductListAdapter;
    /**
     * Handed to the adapter when it is built; the order data arrives later through setNewData.
     */
    private List<ProductorOrder.ProductOrderItemsBean> productOrderItemsBeanList;

    /**
     * Maps a session id to the product of each order kept by the cost_type filter;
     * showConfirmDialog uses it to name the selected items.
     */
    private Map<Integer, Product> productOrderMap;

    /**
     * Starts with the intent's session id and is replaced by whatever list idsListener receives;
     * giveDoll sends it as it stands when confirm is pressed.
     */
    private List<Integer> sessionIds;
    private MediaPlayer mMediaPlayer;
    private boolean needPlayMusic;
    @BindView(R.id.edit_receive_user_id)
    EditText ReceiveUserIdEdit;

    /**
     * Both ids are -1 until set: sessionId from the intent extra, receiveUserId from the parsed
     * input.
     */
    private int sessionId;
    private int receiveUserId;
    /**
     * Filled from the first entry of a getLiveUsers reply, and read by showConfirmDialog for the
     * nickname and avatar.
     */
    private User receiveUser;


    /**
     * The collections are made here, before onCreate, so init and the callbacks never find them
     * null.
     */
    public GiveDollActivty() {
        productOrderItemsBeanList = new ArrayList<>();
        sessionIds = new ArrayList<>();
        productOrderMap = new HashMap<>();
        sessionId =-1;
        receiveUserId =-1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_doll);
        ButterKnife.bind(this);
        init();
        initMediaPlayer();

    }

    private void init() {
        // A missing extra gives -1, which is still added to sessionIds and passed to the adapter.
        sessionId = getIntent().getIntExtra("sessionId", -1);
        sessionIds.add(sessionId);
        giveProductListAdapter = new GiveProductListAdapter(sessionId,productOrderItemsBeanList,this);
        mMyDollList.setAdapter(giveProductListAdapter);
        mMyDollList.setLayoutManager(new LinearLayoutManager(this));
        giveProductListAdapter.setGameRecordIdsListener(this);
        // Asynchronous; until the reply arrives productOrderMap is empty, so a confirm dialog
        // would list no items.
        getProductOrderData();
    }

    private void getProductOrderData() {
        // Asks for orders with the "shipping" argument and two true flags; the reply is handled
        // only in onNext.
        HttpMethods.getInstance().getProductOrder(new Subscriber<ProductorOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProductorOrder productorOrder) {

                List<ProductorOrder.ProductOrderItemsBean> orderItems = productorOrder.getProduct_order_items();
                List<ProductorOrder.ProductOrderItemsBean> newOrderItems = new ArrayList<>();
                // Only items whose product cost_type is 1 are kept and mapped. If two kept items
                // share a sessionId, the later one overwrites the earlier one in the map.
                for (ProductorOrder.ProductOrderItemsBean bean : orderItems) {
                    if (bean.product.cost_type == 1) {
                        productOrderMap.put(bean.sessionId, bean.product);
                        newOrderItems.add(bean);
                    }
                }
                giveProductListAdapter.setNewData(newOrderItems);
            }
        }, "shipping", true, true);
    }

    @OnClick(R.id.tv_give_confirm_btn)
    public void giveConfirmOnClick() {
        // Only empty text is caught here; text such as " 12" or "abc" fails Integer.valueOf below
        // instead.
        String text = ReceiveUserIdEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast("请输入对方ID");
        } else {
            try {
                // Non-numeric or out-of-range text throws; it is reported as an invalid id and
                // nothing is looked up, so an earlier id is never used in its place.
                receiveUserId = Integer.valueOf(text);
            } catch (Exception e) {
                ToastUtils.showToast("用户ID无效");
                return;
            }

            List<String> list = new ArrayList<>();
            // getLiveUsers takes a list of id strings, and one is sent: input 1234 becomes a list
            // holding "1234".
            list.add(receiveUserId + "");

            HttpMethods.getInstance().getLiveUsers(new Subscriber<LiveUserResult>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onNext(LiveUserResult result) {
                    JsonObject users = result.users;
                    String usersJson = users.toString();
                    // An empty users object prints as "{}", which has two characters, so a length
                    // under 3 means no user matched; any entry makes the text longer.
                    if (usersJson.length() < 3) {
                        ToastUtils.showToast("用户ID无效");
                    } else {
                        Iterator<Map.Entry<String, JsonElement>> iterator = users.entrySet().iterator();
                        if (iterator.hasNext()) {
                            Map.Entry<String, JsonElement> entry = iterator.next();
                            // Only the first entry is read, and Gson parses its JSON value into a
                            // User.
                            receiveUser = new Gson().fromJson(entry.getValue().toString(), User.class);

                        }
                        showConfirmDialog();
                    }
                }
            }, list);
        }
    }


    /**
     * Builds and shows the confirm dialog, which needs receiveUser to be set, because nickname and
     * avatar are read without a check.
     */
    private void showConfirmDialog() {
        Map<String, Integer> map = new HashMap<>();
        // An id with no entry in productOrderMap (orders not loaded, or not a listed item) is left
        // out of the summary. Counts per product name: ids 5, 7 and 9, where 5 and 9 are "Bear",
        // give Bear x 2 and the other x 1.
        for (int id : sessionIds) {
            Product product = productOrderMap.get(id);
            if (product == null) continue;
            if (map.get(product.name) == null) {
                map.put(product.name, 1);
            } else {
                int value = map.get(product.name);
                map.put(product.name, value + 1);
            }
        }
        // Each line is put in front of the text built so far, so the lines come out in reverse of
        // the HashMap's order and the text ends with a newline: Bear x 2 then Fox x 1 in map order
        // gives "Fox x 1\nBear x 2\n".
        String detail = "";
        for (String name : map.keySet()) {
            detail = name + " x " + map.get(name) + "\n" + detail;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_give_confirm, null);
        ((TextView) view.findViewById(R.id.tv_user_id)).setText("用户ID：" + receiveUserId);
        ((TextView) view.findViewById(R.id.tv_user_nickname)).setText("用户名：" + receiveUser.nickname);
        ((TextView) view.findViewById(R.id.tv_give_detail)).setText(detail);
        // The avatar is loaded only when the reply has one; a failed load shows the people
        // drawable, and AvatarCropTransform is applied to the image.
        if (!TextUtils.isEmpty(receiveUser.avatar)) {
            Picasso.with(this).load(receiveUser.avatar).error(R.drawable.people).transform(new AvatarCropTransform()).into((ImageView) view.findViewById(R.id.img_user_avatar));
        }
        // Not cancelable, so back and outside taps do nothing; the dialog closes only through its
        // buttons or the giveDoll callbacks.
        final Dialog dialog = new AlertDialog.Builder(this, R.style.CommDialogStyle).setView(view).setCancelable(false).create();

        view.findViewById(R.id.give_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.give_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Sends the current sessionIds and the id that was parsed in giveConfirmOnClick.
                HttpMethods.getInstance().giveDoll(new Subscriber<HttpResult>() {
                    @Override public void onCompleted() {
                        // Dismissed on completion, and on an error. After a success, finish() has
                        // already been called.
                        dialog.dismiss();
                    }

                    @Override public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override public void onNext(HttpResult httpResult) {
                        // A result code of 0 counts as success: RESULT_OK reaches the screen that
                        // started this one for a result. Any other code shows the server's error
                        // text and closes the dialog, leaving this screen open.
                        if(httpResult.getCode()==0){
                            ToastUtils.showToast("赠送成功");
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            ToastUtils.showToast(httpResult.getError());
                            dialog.dismiss();
                        }

                    }
                },sessionIds,receiveUserId);
            }
        });

        dialog.show();
    }


    private void initMediaPlayer() {
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The setting is read again on each resume, so a change made elsewhere applies here;
        // onPause tests this same value.
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            // Stopped and then released; the field keeps the released object, so it must not be
            // used after onDestroy.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    /**
     * Called by the adapter with its current selection; the list is stored by reference and
     * replaces the one that held the intent's id.
     */
    @Override
    public void idsListener(List<Integer> ids) {
        this.sessionIds = ids;
    }
}
