/*
 * Shows the detail of one claw-game session, fetched by the id in the launching intent, and lets
 * the user act on the prize. getDollDetail requests the detail, and its onNext stores it in
 * gameDetailData, fills the views through dealWithData, gives the action list to the adapter and
 * records the first order item id. The adapter reports the tapped action string to
 * actionsListener, which opens the coin-exchange dialog, starts the shipping or gift screen for a
 * result, or starts an appeal that needs a saved local video. A successful exchange, an appeal
 * report or a RESULT_OK from the shipping screen reloads the detail, while a gift result closes
 * the screen. A looping background track plays between onResume and onPause when the music setting
 * is on, and onDestroy releases it.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.AppealReasonAdapter;
import com.landeno.zhuaba.adapter.GameDetailActionAdapter;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.QiNiuUploadManager;
import com.landeno.zhuaba.model.CheckOutRefund;
import com.landeno.zhuaba.model.GameDetail;
import com.landeno.zhuaba.model.ReportIssue;
import com.landeno.zhuaba.model.VideoConfig;
import com.landeno.zhuaba.utils.DateUtils;
import com.landeno.zhuaba.utils.FileUtils;
import com.landeno.zhuaba.utils.StringUtils;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.view.CommDialog;
import com.landeno.zhuaba.view.TitleBarView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DollDealActivity extends BaseTitleBarActivity implements GameDetailActionAdapter.ActionsListener {
    public static final String GAME_ID = "game_id";
    /**
     * Action strings compared with the value the action adapter passes to actionsListener; REFUND
     * is also compared with the product order category in dealWithData.
     */
    private static final String UNDETECTED = "undetected";
    private static final String SHIPPING = "shipping";
    private static final String EXCHANGE_TO_COIN = "exchange-to-coin";
    private static final String APPEAL = "appeal";
    private static final String REQUEST_SHIPPING = "request-shipping";
    private static final String GIVE_DOLL = "give-doll";
    private static final String REFUND = "refund";
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int REQUEST_SEND_GOODS = 1;
    private static final int REQUEST_APPEAL =2;
    private static final int REQUEST_GIVE_DOLL =3;
    @BindView(R.id.common_title_bar)
    TitleBarView titleBar;
    @BindView(R.id.doll_detail_bt_video_play)
    ImageView videoPlayBt;
    @BindView(R.id.img_doll_img)
    ImageView dollimg;
    @BindView(R.id.tv_doll_detail_name)
    TextView dolldetailname;
    @BindView(R.id.tv_doll_detail_claw_time)
    TextView dolldetailclawtime;
    @BindView(R.id.tv_doll_detail_id)
    TextView dolldetailid;
    @BindView(R.id.tv_doll_detail_state)
    TextView dolldetailstate;
    @BindView(R.id.tv_doll_detail_convert_coin)
    TextView dolldetailconvertcoin;
    @BindView(R.id.ll_doll_detail_order)
    LinearLayout lldolldetailorder;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.send_goods_status)
    TextView sendGoodsStatus;
    @BindView(R.id.remarks_key_txt)
    TextView remarksKeyTxt;
    @BindView(R.id.remarks_value_txt)
    TextView remarksValueTxt;
    @BindView(R.id.remarks_layout)
    RelativeLayout remarksLayout;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.tv_doll_detail_refund_desc)
    TextView refundDescTxt;
    @BindView(R.id.ll_doll_detail_refund)
    LinearLayout lldolldetailrefund;
    @BindView(R.id.doll_detail_action_recycler_view)
    RecyclerView dollDetailActionRecyclerView;
    /**
     * Starting list handed to the adapter; each load then replaces the adapter's data through
     * setNewData with the detail's own actions.
     */
    private List<GameDetail.ActionsBean> actionsBeanList = new ArrayList<>();
    private GameDetailActionAdapter dollDetailActionAdapter;
    /**
     * Latest detail from getDollDetail, null until the first response arrives; videoPlay checks
     * for null, while the action handlers and dialogs assume a response has already arrived.
     */
    private GameDetail gameDetailData;
    private ActivityHost mActivity;
    private AppealReasonAdapter appealReasonAdapter;
    /**
     * Session id from the GAME_ID extra, 0 when the extra is absent; it is reused for every reload
     * of the detail.
     */
    private int gameId;
    /**
     * One flag per appeal reason, rebuilt each time the appeal dialog opens; after a click only
     * the clicked index is true.
     */
    private Boolean[] reasonSelections;
    private MediaPlayer mMediaPlayer;
    private boolean needPlayMusic;
    /**
     * Ids sent with the coin-exchange request. Every detail load clears the list and puts in the
     * first order item's id, so a reload does not add that id again.
     */
    private List<Integer> productOrderItemIds =new ArrayList<>();
    /**
     * 当前选中条目
     */
    private int currentPosition=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doll_deal);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives 0, which is still sent as the id of the detail request.
        gameId = intent.getIntExtra(GAME_ID, 0);
        // The response handler writes to dollDetailActionAdapter, which is only assigned a few
        // statements further down in this method.
        getDollDetail(gameId);
        dollDetailActionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dollDetailActionAdapter = new GameDetailActionAdapter(actionsBeanList, this);
        dollDetailActionRecyclerView.setAdapter(dollDetailActionAdapter);
        dollDetailActionAdapter.setActionsListener(this);
        // Used as the toast context inside the dialog and video click handlers, where this would
        // be the anonymous listener.
        mActivity = this;
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        // Builds an android.resource URI of the form package name, then resource id, for a raw
        // sound bundled with the app.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mankam);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            // Looping is set before the synchronous prepare, so onResume can call start directly
            // without waiting for a prepared callback.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so a changed music setting applies on return. The same flag decides
        // whether onPause pauses.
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
        // Stop and release run whatever the setting read at the last onResume was.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    /**
     * 获取抓娃娃详情
     *
     * @param game_id
     */
    private void getDollDetail(final int game_id) {
        // Completion and errors are ignored; after a failed request the views keep whatever the
        // previous load put there.
        HttpMethods.getInstance().getGameDetail(new Subscriber<GameDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GameDetail gameDetail) {
                gameDetailData = gameDetail;
                dealWithData(gameDetail);
                List<GameDetail.ActionsBean> actions = gameDetail.getActions();
                // setNewData swaps the adapter's list for the one in this response, so the list
                // the adapter was created with is no longer the one shown.
                dollDetailActionAdapter.setNewData(actions);
                productOrderItemIds.clear();
                if (gameDetail.getProduct_order_items()!=null && gameDetail.getProduct_order_items().size()>0){
                    // Only the first order item's id is taken, and only when the item list is
                    // non-empty.
                    productOrderItemIds.add(gameDetail.getProduct_order_items().get(0).getId());
                }
            }
        }, game_id);
    }

    /***
     * 处理各种情况的数据
     * @param gameDetail
     */
    private void
    dealWithData(GameDetail gameDetail) {
        // Both session and product are needed; when either is missing nothing is changed and the
        // previous values stay on screen.
        if (gameDetail == null || gameDetail.getSession() == null || gameDetail.getProduct() == null) {
            return;
        }
        // Only the first image is used; an empty list or an empty first URL keeps the current
        // image, and a failed load shows the launcher icon instead.
        if (gameDetail.getProduct().getImages().size() > 0 && !TextUtils.isEmpty(gameDetail.getProduct().getImages().get(0))) {
            Picasso.with(this).load(gameDetail.getProduct().getImages().get(0)).error(R.mipmap.ic_launcher).into(dollimg);
        }
        dolldetailname.setText(gameDetail.getProduct().getName());
        // The creation time is parsed to a timestamp and formatted back, so the label always shows
        // the DateUtils display form.
        dolldetailclawtime.setText(DateUtils.stampToDate(DateUtils.dateToStamp(gameDetail.getSession().getCreated_at())));
        dolldetailid.setText(gameDetail.getSession().getId() + "");
        dolldetailstate.setText(gameDetail.getSession().getState_text());
        dolldetailconvertcoin.setText(gameDetail.getProduct().getRefund_diamond() + "金币");
        // For the fin_crawled state the product order's state text replaces the session state text
        // set just above.
        if ("fin_crawled".equals(gameDetail.getSession().getState())) {
            dolldetailstate.setText(gameDetail.getProduct_order().getState_text());
        }
        // The order category picks one of three layouts: a non-blank category other than refund
        // shows the shipping order block, refund shows the refund block, and no order or a blank
        // category shows the action list; each branch hides the other two.
        if (gameDetail.getProduct_order() != null && StringUtils.isNotBlank(gameDetail.getProduct_order().getCategory()) && !REFUND.equals(gameDetail.getProduct_order().getCategory())) {
            //展示订单部分的数据
            lldolldetailorder.setVisibility(View.VISIBLE);
            lldolldetailrefund.setVisibility(View.GONE);
            dollDetailActionRecyclerView.setVisibility(View.GONE);
            userNickname.setText(gameDetail.getProduct_order().getAddress().getRecipent_name());
            userPhone.setText(gameDetail.getProduct_order().getAddress().getRecipent_mobile());
            // Address parts separated by "|" are joined by removing the separator, so "A|B" is
            // shown as "AB".
            userAddress.setText(gameDetail.getProduct_order().getAddress().getRecipent_address().replace("|",""));
            sendGoodsStatus.setText(gameDetail.getProduct_order().getState_text());
            if (gameDetail.getProduct_order().getExtra() != null) {
                // With a shipping comment, the key label shows the comment and the value label the
                // shipping number; otherwise only the value label is set, to the remark, and the
                // key label keeps its layout text.
                if (StringUtils.isNotBlank(gameDetail.getProduct_order().getExtra().getShipping_comment())) {
                    remarksKeyTxt.setText(gameDetail.getProduct_order().getExtra().getShipping_comment());
                    remarksValueTxt.setText(gameDetail.getProduct_order().getExtra().getShipping_order_no());
                } else
                    remarksValueTxt.setText(gameDetail.getProduct_order().getExtra().getRemark());
            }
        } else if (gameDetail.getProduct_order() != null && StringUtils.isNotBlank(gameDetail.getProduct_order().getCategory()) && REFUND.equals(gameDetail.getProduct_order().getCategory())) {
            dollDetailActionRecyclerView.setVisibility(View.GONE);
            lldolldetailorder.setVisibility(View.GONE);
            lldolldetailrefund.setVisibility(View.VISIBLE);
            // With a refund_diamond of 30 this shows 已成功兑换30金币.
            refundDescTxt.setText("已成功兑换" + gameDetail.getProduct().getRefund_diamond() + "金币");
        } else {
            lldolldetailorder.setVisibility(View.GONE);
            lldolldetailrefund.setVisibility(View.GONE);
            dollDetailActionRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重定向actionslistener接口
     *
     * @param action
     */
    @Override
    public void actionsListener(String action) {
         // SHIPPING, REFUND and UNDETECTED are no-ops here, and a string matching no case does
         // nothing either.
         switch (action){
             case EXCHANGE_TO_COIN:showExchageToCoinDialog();break;
             case REQUEST_SHIPPING:
                 Intent requestSentOutGoodsIntent = new Intent(this, RequestSentOutGoodsActivty.class);
                 // Passes the first order item id, the same id that productOrderItemIds holds
                 // after a load.
                 requestSentOutGoodsIntent.putExtra("id", gameDetailData.getProduct_order_items().get(0).getId());
                 startActivityForResult(requestSentOutGoodsIntent, REQUEST_SEND_GOODS);
                 break;
             case SHIPPING:break;
             case GIVE_DOLL: Intent giveDollIntent = new Intent(this, GiveDollActivty.class);
                 // The gift screen gets the session id; its RESULT_OK closes this screen instead
                 // of reloading it.
                 giveDollIntent.putExtra("sessionId", gameDetailData.getSession().getId());
                 startActivityForResult(giveDollIntent, REQUEST_GIVE_DOLL);break;
             case REFUND:break;
             case APPEAL:doAppeal();break;
             case UNDETECTED:break;
         }
    }
    private void doAppeal() {
        // The appeal needs the recording saved under the session id in the app video directory;
        // session 57 gives a file named 57.mp4 there.
        String localFilePath = FileUtils.getSaveVideoDirectory() + gameDetailData.getSession().getId() + ".mp4";
        File videoFile = new File(localFilePath);
        // A missing or zero-length file means the recording is gone, so a toast is shown and no
        // dialog opens.
        if (videoFile.exists()&&FileUtils.getFileSize(videoFile)>0) {
            //可以申述，但是要弹框展示；
            showAppealDialog();
        } else {
            ToastUtils.showToast(this, "视频已过期，不能申诉");
        }

    }

    /**
     * 展示申述的dialog
     */
    private void showAppealDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CommDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_appeal_list_layout, null);
        // A fresh adapter is built for each dialog, and reasonSelections is sized to the same
        // reasons list so flag i matches adapter position i.
        appealReasonAdapter = new AppealReasonAdapter(gameDetailData.getReasons());
        RecyclerView appealReasonRecyclerView = view.findViewById(R.id.rcv_appeal_reason_list);
        appealReasonRecyclerView.setAdapter(appealReasonAdapter);
        appealReasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reasonSelections = new Boolean[gameDetailData.getReasons().size()];
        for (int i = 0; i < reasonSelections.length; i++) {
            reasonSelections[i]=false;
        }
        appealReasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//因为条目落索引是从0到 sizeall-1
                // The stored position is what the commit button reads to pick the reason.
                currentPosition = position;
                for (int i = 0; i < reasonSelections.length; i++) {
                    if (i == position) {
                        reasonSelections[i] = true;
                    } else {
                        reasonSelections[i] = false;
                    }
                    appealReasonAdapter.updateData(reasonSelections);
                    appealReasonAdapter.notifyDataSetChanged();
                }
            }
        });
        dialog.setView(view);
        // The dialog is created before the commit listener is set because that listener dismisses
        // this instance.
        final Dialog appealDialog = dialog.create();
        View commitBt = view.findViewById(R.id.tv_appeal_commit);
        commitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the starting value and means no reason has been picked.
                if (currentPosition==-1){
                    ToastUtils.showToast(mActivity,"请选择一个原因");
                }else{
                    //此处应该上传对应数据；原因和video
                    getVideoConfig(gameId);
                    String reasonsUrl = gameDetailData.getReasons().get(currentPosition).getUrl();
                    // The reported action is the reason URL's action query parameter: a URL ending
                    // in ?action=x gives "x", and a URL without it gives null.
                    String action = Uri.parse(reasonsUrl).getQueryParameter("action");
                    String description = gameDetailData.getReasons().get(currentPosition).getDescription();
                    updateReportIssue(action,description,gameDetailData.getSession().getId());
                    // The dialog closes right after the requests are sent, without waiting for
                    // their answers.
                    appealDialog.dismiss();
                }

            }
        });
        appealDialog.show();
    }


    /**
     * 展示兑换金币dialog
     */
    private void showExchageToCoinDialog() {
        // Inserts the refund amount followed by 金币, for example 30金币, into the resource message.
        String showText = String.format(getResources().getString(R.string.exchage_wawa_coin_message),gameDetailData.getProduct().getRefund_diamond() + "金币");
        commDialog = new CommDialog(this, showText, false);
        commDialog.setCanceledOnTouchOutside(false);
        commDialog.show();
        commDialog.setLeftButtonText(getString(R.string.comm_tips_cancel));
        commDialog.setRightButtonText(getString(R.string.convert));
        commDialog.setLeftButtonPositive(false);
        commDialog.setRightButtonPositive(true);
        commDialog.setLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                commDialog.dismiss();
            }
        });
        commDialog.setRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Sends the exchange request for productOrderItemIds and closes the dialog without
                // waiting for the answer.
                productOrderCheckOutRefund();
                commDialog.dismiss();
            }
        });
    }

    /**
     * 获取需要上传的视频的七牛空间的相关数据
     * @param sessionId
     */
    private void getVideoConfig(final int sessionId){
        // Only the upload token from the response is used; a failed config request is ignored, so
        // no upload happens.
        HttpMethods.getInstance().getVideoUploadConfigApi(new Subscriber<VideoConfig>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VideoConfig videoConfig) {
                QiNiuUploadManager qiNiuUploadManager = new QiNiuUploadManager();
                // The upload gets the sessionId parameter, null as its second argument and the
                // token.
                qiNiuUploadManager.upLoadVideo(sessionId,null,videoConfig.getQiniu().getToken());
            }
        },sessionId);
    }

    /**
     * 上报异常数据。包括申述和未检测出娃娃
     * @param action
     * @param description
     * @param session_id
     */
    private  void updateReportIssue(String action,String description,final int session_id ){
        // On success the detail is reloaded so the screen shows the session's new state; a failure
        // is ignored.
        HttpMethods.getInstance().getReportIssueApi(new Subscriber<ReportIssue>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReportIssue reportIssue) {
                getDollDetail(gameId);
            }
        },action,description,session_id);
    }
    /**
     * Requests the coin exchange for the ids gathered by the last detail load; if that load found
     * no order items the list is empty.
     */
    private void productOrderCheckOutRefund(){
        HttpMethods.getInstance().getCheckOutRefund(new Subscriber<CheckOutRefund>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CheckOutRefund checkOutRefund) {
                // Only a non-null answer marked succeeded shows the order's state text and
                // reloads; any other answer changes nothing.
                if (checkOutRefund!=null&&checkOutRefund.isSucceed()){
                    ToastUtils.showToast(checkOutRefund.getProduct_order().getState_text());
                    getDollDetail(gameId);
                }
            }
        },productOrderItemIds);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; shipping and appeal results reload the detail,
        // and a gift result finishes this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {//更新某条后重新调用接口刷新;
                case REQUEST_SEND_GOODS:
                    getDollDetail(gameId);break;
                case REQUEST_APPEAL:
                    getDollDetail(gameId);break;
                case REQUEST_GIVE_DOLL:
                    finish();break;
            }
        }
    }
    @OnClick(R.id.doll_detail_bt_video_play)
    public void videoPlay(){
        // Before the first detail arrives, a tap on the button does nothing.
        if(gameDetailData!=null){
            final String videoUrl = gameDetailData.getSession().getVideo_url();
            // fin_uncrawled plays the local recording when it exists and is non-empty, closed
            // always reports that the video has expired, and any other state streams the session's
            // video_url.
            if("fin_uncrawled".equals(gameDetailData.getSession().getState())){
                String localFilePath = FileUtils.getSaveVideoDirectory() + gameDetailData.getSession().getId() + ".mp4";
                File videoFile = new File(localFilePath);
                if (!videoFile.exists()||FileUtils.getFileSize(videoFile)<=0) {
                    ToastUtils.showToast(mActivity,"视频已过期，无法播放");
                } else {
                    Intent intent = new Intent(DollDealActivity.this, ScratchVideoActivity.class);
                    // The local file is handed over as a file URI string in the same extra that
                    // other states use for the remote URL.
                    intent.putExtra("video_url", Uri.fromFile(videoFile).toString());
                    startActivity(intent);
                }

            }else if ("closed".equals(gameDetailData.getSession().getState())){
                ToastUtils.showToast(mActivity,"视频已过期，无法播放");
            }else {
                Intent intent = new Intent(DollDealActivity.this, ScratchVideoActivity.class);
                intent.putExtra("video_url", videoUrl);
                startActivity(intent);
            }
        }
    }
}
