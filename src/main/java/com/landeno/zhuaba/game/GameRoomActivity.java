/*
 * Runs the screen for one remote claw-machine room: it joins a live video room showing a master
 * and a side camera, keeps a list of watchers and a chat overlay, and lets the user pay for a game
 * and steer it. A game starts with an HTTP playGame call, then a WebSocket is opened,
 * authenticated and sent start_game, and the server's game_state events go to GameStateHandler
 * objects whose answers drive changeGameState (views, sounds, screen recording, result dialogs,
 * room announcements). Callbacks from the live SDK, GameManager, the socket and role changes are
 * wrapped in Message objects and handled by messageHandler, so views and shared fields such as
 * memberList, guestUp and upUser are changed on the main thread. The start button turns on only
 * once the master camera has sent video and the room state contains idle, and leaving outside
 * standby asks for confirmation first.
 */
package com.landeno.zhuaba.game;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.RoomDollDescAdapter;
import com.landeno.zhuaba.adapter.SameRoomListAdapter;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.cache.ScreenRecordDao;
import com.landeno.zhuaba.controller.DollDealActivity;
import com.landeno.zhuaba.controller.IApplication;
import com.landeno.zhuaba.controller.RoomRechargeFragment;
import com.landeno.zhuaba.controller.RoomScratchRecordActivity;
import com.landeno.zhuaba.manager.GameManager;
import com.landeno.zhuaba.manager.GameObserver;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.QiNiuUploadManager;
import com.landeno.zhuaba.model.Broadcast;
import com.landeno.zhuaba.model.GameMessage;
import com.landeno.zhuaba.model.GameResult;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.InvitationCode;
import com.landeno.zhuaba.model.LiveStream;
import com.landeno.zhuaba.model.LiveUserResult;
import com.landeno.zhuaba.model.Product;
import com.landeno.zhuaba.model.Room;
import com.landeno.zhuaba.model.RoomResult;
import com.landeno.zhuaba.model.ScreenVideoInfo;
import com.landeno.zhuaba.model.SessionResult;
import com.landeno.zhuaba.model.User;
import com.landeno.zhuaba.model.UserWallet;
import com.landeno.zhuaba.screenrecord.ScreenRecorderService;
import com.landeno.zhuaba.utils.AvatarCropTransform;
import com.landeno.zhuaba.utils.LiveMessageListener;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.NetworkUtils;
import com.landeno.zhuaba.utils.ScreenUtils;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.view.CommDialog;
import com.landeno.zhuaba.view.CountdownView;
import com.landeno.zhuaba.view.HorizontalListView;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.squareup.picasso.Picasso;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.livesdk.ILVText;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import rx.Subscriber;

/**
 * 游戏房间
 * 
 */
public class GameRoomActivity extends BaseTitleBarActivity implements GameObserver,
        ILiveMemStatusLisenter, VideoListener, ILVLiveConfig.ILVLiveMsgListener {

    private static String LOG_TAG                      = "zb-GameRoomActivity";

    // 同款房间列表
    private List<Room>    sameRooms                    = new ArrayList<>();
    // 游戏状态
    private HashMap<Class<? extends GameStateHandler>, GameStateHandler> gameStates;
    /**
     * Handler of the current game phase, or null before the first switchState; canLeaveRoom treats
     * null like standby. Handlers are cached in gameStates with one instance per class, so
     * comparing against gameStates.get(X.class) by identity tells which phase is active.
     */
    private GameStateHandler currentGameState;
    // 视图
    private TextView      memberNicknameView;
    private ImageView     memberAvatarView;
    private TextView      balanceCostView;
    private TextView     diamondCostView;
    private TextView      memberCountView;
    private ImageView     memberAvatar1;
    private ImageView     memberAvatar2;
    private ImageView     memberAvatar3;
    private TextView      moreMembersView;

    private String roomId;
    private String roomState;
    /**
     * Both stay -1 when the intent lacks the extras. Cost type 0 shows the silver coin and takes
     * coinBalance from the wallet balance, 1 shows the gold coin and uses diamonds; any other
     * value changes neither the icon nor coinBalance.
     */
    private int roomPrice = -1;
    private int roomCostType = -1;
    /**
     * Starts at 0, so startGame refuses to play until loadUserWallet has answered with enough
     * funds (or the price is 0 or less).
     */
    private long coinBalance;
    /**
     * memberList keeps display order (joins from broadcasts go to the front, session members are
     * appended) and membersById indexes the same users by live_stream_user_id to skip duplicates;
     * both are added to, removed from and cleared together.
     */
    private LinkedList<User> memberList;
    private HashMap<String, User> membersById;
    private LiveStream    liveStream;
    private Product product;

    private Vibrator vibrator;

    @BindView(R.id.danmuview_room_danmaku)       DanmakuView mDanmakuView;
    @BindView(R.id.srv_view)            NestedScrollView mScrollView;
    @BindView(R.id.fl_live_view)        FrameLayout mLiveView;
    @BindView(R.id.game_room_root)      FrameLayout mLayoutMain;
    @BindView(R.id.game_master_view)    ILiveRootView mMasterView;
    @BindView(R.id.game_slave_view)     ILiveRootView mSlaveView;
    @BindView(R.id.rl_game_view)        RelativeLayout mGameView;
    @BindView(R.id.ll_game_control)     LinearLayout mControlView;
    @BindView(R.id.opt_catch)           CountdownView mCatchBtn;
    @BindView(R.id.tv_game_state_text)     TextView mGameStateText;
    @BindView(R.id.tv_doll_list_title)       TextView mDollName;
    @BindView(R.id.tv_game_start_btn)   TextView mGameStartBtn;
    @BindView(R.id.tv_add_comment_btn)  TextView mCommentBtn;
    @BindView(R.id.rl_room_idle)        LinearLayout mIdleView;
    @BindView(R.id.rcv_same_room)       RecyclerView  mSameRoomsList;
    @BindView(R.id.input_container)     View mInputContainer;
    @BindView(R.id.input_shortcut)      HorizontalListView mShortcutList;
    @BindView(R.id.tv_room_price)       TextView mRoomPrice;
    @BindView(R.id.img_room_cost_type)  ImageView mRoomCostType;
    @BindView(R.id.rl_live_mask)        RelativeLayout mLiveMaskView;
    @BindView(R.id.img_live_mask)       ImageView mLiveMaskImg;
    @BindView(R.id.tv_live_mask_tip)    TextView   mLiveMaskTip;
    @BindView(R.id.ll_up_user_show)     LinearLayout  mUpUserContainer;
    @BindView(R.id.img_up_user)         ImageView mUpUserAvatar;
    @BindView(R.id.tv_current_up_user)  TextView  mUpUserName;
    @BindView(R.id.input_field)           EditText mEditText;
    @BindView(R.id.doll_detail_list)       ListView   mDollDescListView;
    @BindView(R.id.fl_recharge_container)   FrameLayout rechargeFragmentContainer;
    @BindView(R.id.tv_state_message)      TextView mRoomSateText;
    @BindView(R.id.tv_same_room_title)    TextView    same_room_title;
    private RoomDollDescAdapter dollDescAdapter;
    private SameRoomListAdapter sameRoomAdapter;
    private MediaPlayer bgMusicPlayer;
    /**
     * Set by the first direction press and cleared by resetGame; take sends nothing until at least
     * one direction has been pressed in the current game.
     */
    private boolean    controlPressed;
    private String[] shortcutTexts;
    /**
     * Kept in step with the soft keyboard by the global layout listener in initLists, not by
     * showInputView.
     */
    private boolean inputVisible;
    private boolean bgMusicEnabled;
    private boolean soundEffectEnabled;
    /**
     * True once a live room join or switch succeeds; startGame, requestGuestUp and
     * updateCommentButton all depend on it.
     */
    private boolean liveJoined;
    /**
     * Set when the matching camera stream delivers video and reset on a room switch; the master
     * flag gates the start button and the slave flag gates switching to the side view.
     */
    private boolean masterFirstFrame;
    private boolean slaveFirstFrame;

    // 当前上机用户
    private User upUser;

    /**
     * Request code that ties the screen-capture permission result in onActivityResult to
     * prepareRecording.
     */
    private  static final  int REQUEST_SCREEN_CAPTURE = 1;

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private ScreenRecorderService recordService;
    /**
     * Session id from the last playGame result; it names the recording, keys the saved
     * ScreenVideoInfo and is passed to the upload.
     */
    private int gameId ;
    private WebSocket gameSocket;
    /**
     * Written only by messageHandler after the live SDK confirms a role change, so requestGuestUp
     * and downMemberVideo never ask twice in a row for the same change.
     */
    private boolean guestUp;
    private String qiniuToken;

    // 消息类型
    private static final int MSG_LOAD_UP_USER          = 1;
    /**
     * Each code is handled by exactly one case in messageHandler; values need only be distinct.
     */
    private static final int MSG_CLEAR_UP_USER         = 2;
    private static final int MSG_GAME_START_NOTICE =3;
    private static final int MSG_GAME_RESULT_NOTICE    = 4;
    private static final int MSG_VIEWER_TEXT           = 5;
    private static final int MSG_ROOM_STATE            = 10;
    private static final int MSG_ROOM_MEMBER           = 11;
    private static final int MSG_GAME_MESSAGE          = 12;
    private static final int MSG_SOCKET_OPEN           = 14;
    private static final int MSG_GUEST_UP              = 15;
    private static final int MSG_GUEST_DOWN            = 16;
    /**
     * Created on demand by showRechargeView and set back to null by hideRechargeView, so each
     * opening adds a new fragment.
     */
    RoomRechargeFragment rechargeFragment;
    /**
     * Only the failure dialog uses this; each of its buttons cancels and nulls it so onFinish
     * cannot reset the game a second time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Filled in initTitleBar in the order avatar1, avatar2, avatar3; refreshMemberViews writes the
     * first members into the highest index.
     */
    private List<ImageView> memberAvatarViews = new ArrayList<>();
    /**
     * Parsed from the cached share info in loadRoom or filled by loadInvitationCode;
     * shareInvitation indexes it by share type (3 from the idle view, 2 from the success dialog).
     */
    private List<InvitationCode.ContentBean> invitationContents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game_room);
        // Binding must run before initViews because every @BindView field used there is null until
        // then; initViews must precede loadRoom because loadRoom writes into title-bar views that
        // initTitleBar inflates. The observer and message listener are registered before
        // GameManager.joinRoom is called.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        roomId = intent.getStringExtra("room_id");
        roomPrice = intent.getIntExtra("room_price", -1);
        roomCostType = intent.getIntExtra("room_cost_type", -1);
        host = this;
        initViews();
        loadRoom(roomId);
        GameManager.getInstance().registerObserver(this);
        LiveMessageListener.setListener(this);
        GameManager.getInstance().joinRoom(roomId);
    }

    ActivityHost host = null;

    protected void initViews() {
        // Not focusable so the detail list inside the scroll view does not take focus away from
        // the rest of the page.
        mDollDescListView.setFocusable(false);
        initTitleBar();
        // Registers the two ILiveRootViews with the room manager before any join or render targets
        // them.
        initLiveViews();
        initLists();
        bindRecordService();
        initBgMusic();
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
    }

    private void initTitleBar() {
        ViewGroup.LayoutParams gameViewParams = mGameView.getLayoutParams();
        ViewGroup.LayoutParams liveViewParams = mLiveView.getLayoutParams();

        // Fills the screen below the status bar and title bar. Example: screen 1920 px, status bar
        // 60 px, dp50v 150 px gives a game view of 1710 px; with an idle-view height of 400 px the
        // live view gets 1310 px.
        gameViewParams.height = ScreenUtils.getScreenHeight(this) -
                ScreenUtils.getStatusBarHeight(this) -
                getResources().getDimensionPixelSize(R.dimen.dp50v);
        liveViewParams.height = gameViewParams.height -
                getResources().getDimensionPixelSize(R.dimen.game_room_idle_view_height);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching so that setCustomView below can add it with MATCH_PARENT
        // params.
        View customView = inflater.inflate(R.layout.title_game_room, titleBarView.getRootView(), false);
        memberNicknameView = customView.findViewById(R.id.tv_cur_member_nickname);
        memberAvatarView = customView.findViewById(R.id.img_cur_member_avatar);
        diamondCostView = customView.findViewById(R.id.tv_balance_cost_1);
        balanceCostView = customView.findViewById(R.id.tv_balance_cost_2);
        memberCountView = customView.findViewById(R.id.tv_room_member_count);
        memberAvatar1 = customView.findViewById(R.id.img_room_member_avatar1);
        memberAvatar2 = customView.findViewById(R.id.img_room_member_avatar2);
        memberAvatar3 = customView.findViewById(R.id.img_room_member_avatar3);
        moreMembersView = customView.findViewById(R.id.tv_room_member_more);

        memberAvatarViews.add(memberAvatar1);
        memberAvatarViews.add(memberAvatar2);
        memberAvatarViews.add(memberAvatar3);

        titleBarView.setCustomView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The title-bar back arrow behaves like the system back key when no recharge overlay is
        // open.
        customView.findViewById(R.id.fl_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               exitRoom();
            }
        });
    }

    private void initLists() {
        sameRoomAdapter = new SameRoomListAdapter(this, sameRooms);
        mSameRoomsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSameRoomsList.setAdapter(sameRoomAdapter);
        sameRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rooms that carry a liveStream can be switched to; other items do nothing.
                final Room room =  sameRoomAdapter.getItem(position);
                if(room != null && room.liveStream != null) {
                    final LiveStream liveStream = room.liveStream;
                    // The live connection moves first and app state changes only in onSuccess; the
                    // local liveStream here is the target room's, while applyRoom copies it into
                    // the field.
                    ILVLiveManager.getInstance().switchRoom(liveStream.room_id, buildRoomOption(liveStream), new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                            LogUtils.d("switchRoom room success");
                            // The app socket moves to the new room, and its members start empty
                            // before the new room's session loads.
                            GameManager.getInstance().leaveRoom();
                            GameManager.getInstance().joinRoom(room.id);
                            // Both member collections are emptied together so their contents stay
                            // matched before loadSession refills them for the new room.
                            memberList.clear();
                            membersById.clear();
                            applyRoom(room);

                            // The first-frame flags are reset so the start button stays off and
                            // the loading mask stays up until the new room's cameras send video.
                            liveJoined = true;
                            masterFirstFrame = false;
                            slaveFirstFrame = false;
                            updateStartButton(false);
                            showLiveMask(getString(R.string.comm_load_ing));
                            mMasterView.render(liveStream.master_user_id, 1);
                            mSlaveView.render(liveStream.slave01_user_id, 1);
                            // roomSwitched true makes loadSession skip its own live-room join,
                            // since switchRoom has already joined.
                            loadSession(room.id, true);
                            loadRoomDetail(room.id);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            LogUtils.e("switchRoom room error:" + module + errCode + errMsg);
                            // Re-enables only if the master frame flag and room state still allow
                            // it, because updateStartButton checks both.
                            updateStartButton(true);

                        }
                    });
                }
            }
        });
        dollDescAdapter = new RoomDollDescAdapter(this);
        mDollDescListView.setAdapter(dollDescAdapter);

        // Quick phrases that clickShortcut appends to the input by position, so their order must
        // match the list adapter built from the same array.
        shortcutTexts = new String[] {"666", "棒棒哒", "让一让", "\u9db8", "233333", "\uD83D\uDC4F", "求开光"};
        mShortcutList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_2, android.R.id.text1, shortcutTexts));

        // Detects the soft keyboard by comparing the root view height with the visible frame.
        // Example: root 1920 px, visible 0 to 1000, status bar 60 gives 920 - 60 = 860 > 200, so
        // the keyboard counts as open; when it closes the difference falls below 200 and the input
        // bar is hidden.
        mLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mLayoutMain.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = ScreenUtils.getStatusBarHeight(GameRoomActivity.this);
                int screenHeight = mLayoutMain.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top);
                if (inputVisible) {
                    if (heightDifference - statusBarHeight < 200) {
                        inputVisible = false;
                        mInputContainer.setVisibility(View.GONE);
                    }
                } else if (heightDifference - statusBarHeight > 200) {
                    inputVisible = true;
                }
            }
        });
    }

    /**
     * Used only on a room switch; it updates price, cost type and stream but leaves coinBalance as
     * it was until the next wallet load.
     */
    private void applyRoom(Room room) {
        roomId = room.id;
        roomPrice = room.price;
        roomCostType = room.cost_type;
        liveStream = room.liveStream;
        // Shows the price followed by the per-play unit suffix, for example 20 gives "20币/次".
        mRoomPrice.setText(roomPrice + "币/次");
        if(roomCostType == 0) {
            mRoomCostType.setImageResource(R.drawable.silver_coin);
        } else if(roomCostType == 1) {
            mRoomCostType.setImageResource(R.drawable.gold_coin);
        }

    }

    private void loadRoom(String roomId) {
        // The state cache and member collections are created here, so loadRoom must run before any
        // session result or handler message touches them.
        gameStates = new HashMap<>();
        memberList = new LinkedList<>();
        membersById = new HashMap<>();

        mRoomPrice.setText(roomPrice + "币/次");
        if(roomCostType == 0) {
            mRoomCostType.setImageResource(R.drawable.silver_coin);
        } else if(roomCostType == 1) {
            mRoomCostType.setImageResource(R.drawable.gold_coin);
        }
        // The user's own avatar is loaded only when one is stored; otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().avatar())) {
            Picasso.with(this)
                    .load(PreferenceManager.getInstance().avatar())
                    .error(R.drawable.people).
                    transform(new AvatarCropTransform()).into(memberAvatarView);
        }
        memberNicknameView.setText(PreferenceManager.getInstance().nickname());

        loadSession(roomId, false);
        loadRoomDetail(roomId);

        // The cached value is a JSON array of share contents written by loadInvitationCode; with
        // nothing cached, invitationContents stays null and shareInvitation fetches it instead.
        String invitationMessage =  PreferenceManager.getInstance().ShareInfo();
        if(!TextUtils.isEmpty(invitationMessage)) {
            Gson gson = new Gson();
            InvitationCode.ContentBean[] contents = gson.fromJson(invitationMessage, InvitationCode.ContentBean[].class);
            invitationContents = Arrays.asList(contents);
        }

    }


    private void initLiveViews() {
        ILiveRoomManager.getInstance().initRootViewArr(new ILiveRootView[] { mMasterView, mSlaveView });
        // Automatic rotation is off on both views so the camera picture keeps the fixed
        // orientation of the layout.
        mMasterView.setAutoOrientation(false);
        mSlaveView.setAutoOrientation(false);
        mMasterView.setVideoListener(this);
        mSlaveView.setVideoListener(this);
    }


    private void loadSession(final String roomId,final boolean roomSwitched) {
        // The guard reads the field roomId, which applyRoom has already set to the new room before
        // a switch calls this, so field and argument agree on both paths.
        if(!TextUtils.isEmpty(this.roomId) && Integer.valueOf(this.roomId) >= 1) {
            HttpMethods.getInstance().getSession(roomId, new Subscriber<SessionResult>() {
                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {
                               LogUtils.d("loadSession error");
                               // On a failed load the mask shows the error text and both buttons
                               // stay disabled.
                               showLiveMask("载入失败！");
                               updateCommentButton(false);
                               updateStartButton(false);
                           }

                           @Override
                           public void onNext(SessionResult result) {
                               // roomState is set before the offline check because
                               // updateStartButton and setRoomState read it.
                               roomState = result.room.state;
                               // An offline room gets the offline mask and no live join; members
                               // and state are still applied below.
                               if("offline".equals(result.room.state)){
                                     showLiveMask("offline");
                                     updateCommentButton(false);
                               } else   if(!roomSwitched) {
                                   liveStream = result.room.liveStream;
                                   // Joins the live room named by the session's stream while the
                                   // option is built from the room's stream; render only starts
                                   // after the join succeeds.
                                   ILiveRoomManager.getInstance().joinRoom(result.session.liveStream.room_id, buildRoomOption(liveStream), new ILiveCallBack() {
                                       @Override
                                       public void onSuccess(Object data) {
                                           liveJoined = true;
                                           mMasterView.render(liveStream.master_user_id, 1);
                                           mSlaveView.render(liveStream.slave01_user_id, 1);
                                           // This alone may not enable the button, because
                                           // updateStartButton also waits for the master first
                                           // frame.
                                           updateStartButton(true);
                                           updateCommentButton(true);
                                       }

                                       @Override
                                       public void onError(String module, int errCode, String errMsg) {
                                           LogUtils.e("join room error:" + module + errCode + errMsg);

                                       }
                                   });
                               }

                               // Session members are appended after any members already known, and
                               // anyone already indexed by live_stream_user_id is skipped, so a
                               // member reported by a broadcast and by the session appears once.
                               if(result.session.members_count > 0) {
                                    for(User member : result.session.members) {
                                        if(membersById.get(member.live_stream_user_id) == null) {
                                            memberList.add(member);
                                            membersById.put(member.live_stream_user_id, member);
                                        }
                                    }
                               }
                               refreshMemberViews();
                               setRoomState(result.room.state);

                           }

               }
                    );
        }
    }

    @Override
    public void onFirstFrameRecved(int width, int height, int size, String identifier) {
        mLiveMaskView.setVisibility(View.GONE);
         if(identifier.contains("wawajimachine_master")) {
             masterFirstFrame = true;
             updateStartButton(true);
         } else if(identifier.contains("wawajimachine_slave01")) {
             slaveFirstFrame = true;
         }
    }

    @Override
    public void onHasVideo(String identifier, int srcType) {
            mLiveMaskView.setVisibility(View.GONE);
                     if(identifier.contains("wawajimachine_master")) {
                            masterFirstFrame = true;
                            updateStartButton(true);
                     } else if(identifier.contains("wawajimachine_slave01")) {
                            slaveFirstFrame = true;
                     }
    }

    @Override
    public void onNoVideo(String identifier, int srcType) {
        LogUtils.d("onNoVideo :" + identifier);
    }

    @Override
    public boolean onEndpointsUpdateInfo(int eventId, String[] updateList) {
        // Event 5 carries accounts whose stream changed: the first one that is neither camera
        // account is treated as the player on the machine and the method returns at once. Event 6
        // clears that player badge. Both are handed to messageHandler because the view work must
        // happen on the main thread.
        LogUtils.d("update info-down: " + eventId + ",list:" + Arrays.toString(updateList));
            if (eventId == 5) {
                for (String str : updateList) {
                    if ( !str.equals(liveStream.master_user_id) && !str.equals(liveStream.slave01_user_id)){
                        Message message = new Message();
                        message.what = MSG_LOAD_UP_USER;
                        message.obj = str;
                        messageHandler.sendMessage(message);
                        return false;
                    }
                }

            }else if(eventId == 6){
                messageHandler.sendEmptyMessage(MSG_CLEAR_UP_USER);
            }
        return false;
    }

    /**
     * Every join and switch uses this option: the viewer enters under the Guest control role with
     * its camera off, and this activity receives endpoint updates through the member status
     * listener.
     */
    private ILVLiveRoomOption buildRoomOption(LiveStream liveStream) {
        return (ILVLiveRoomOption) new ILVLiveRoomOption(liveStream.master_user_id)
                .controlRole("Guest")
                .autoCamera(false)
                .authBits(170L)
                .setRoomMemberStatusLisenter(this);
    }
    private void refreshMemberViews() {
        // Example with 5 members: the text reads 5 watching, the more indicator shows, member 0
        // goes into avatar3, member 1 into avatar2 and member 2 into avatar1. With 2 members,
        // member 0 fills avatar2, member 1 avatar1, and avatar3 is hidden.
        int count = memberList.size();
        if(count > 0) {
            memberCountView.setText(count + "人\n正在围观");
        }
        moreMembersView.setVisibility(count > 3 ? View.VISIBLE : View.INVISIBLE);
        int avatarCount = Math.min(3, count);
            for (int i = 0; i < avatarCount; i++) {
                User member = memberList.get(i);
                ImageView imageView = memberAvatarViews.get(avatarCount - 1 - i);
                if (!TextUtils.isEmpty(member.avatar)) {
                    Picasso.with(this)
                            .load(member.avatar)
                            .placeholder(R.drawable.people)
                            .error(R.drawable.people)
                            .transform(new AvatarCropTransform())
                            .into(imageView);
                }
                imageView.setVisibility(View.VISIBLE);
            }
            if (count < 3) {
                for (int i = avatarCount; i < 3; i++) {
                    memberAvatarViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
    }

    /**
     * Any state other than idle disables the start button but leaves the comment button as it was.
     */
    private void setRoomState(String state) {
        roomState = state;
        if("idle".equals(state)) {
            updateStartButton(true);
            updateCommentButton(true);
        } else {
            updateStartButton(false);
        }
    }

    private void initBgMusic() {
        // Settings are read once here, so changes made elsewhere apply only to the next room
        // opened.
        soundEffectEnabled = PreferenceManager.getInstance().getSettingSoundEffect();
        bgMusicEnabled = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if(bgMusicEnabled) {
            // The player is created only when music is enabled, which is why every later use
            // checks both the player and the flag.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.room_bg);
            try {
                bgMusicPlayer = new MediaPlayer();
                bgMusicPlayer.setDataSource(this, uri);
                bgMusicPlayer.setLooping(true);
                // Prepared synchronously on the main thread; playback starts from onResume.
                bgMusicPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeBgMusic();
        // Refreshes coinBalance on every return to the screen, for example after recharging
        // elsewhere, because startGame checks it locally before charging.
        loadUserWallet();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBgMusic();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recording stops before the service is unbound below.
        stopRecord();
        if(bgMusicPlayer != null && bgMusicEnabled) {
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
        }
        // Pairs with GameManager.joinRoom in onCreate (or in the last room switch).
        GameManager.getInstance().leaveRoom();
        GameManager.getInstance().unregisterObserver(this);
        LiveMessageListener.setListener(null);
        if (gameSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            gameSocket.close(1000, "leave room");
        }

        // Unbinding only on API 21 and up matches bindRecordService, which binds only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unbindService(recordServiceConnection);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open recharge overlay is closed first; only a second back press leaves the room.
        if(rechargeFragment != null && rechargeFragment.isVisible()) {
            hideRechargeView();
        } else {
           exitRoom();
        }
    }

    @OnItemClick(R.id.input_shortcut)
    public void clickShortcut(int position) {
        // The phrase is appended to whatever has been typed and the cursor moves to the end.
        String text = mEditText.getText().toString() + shortcutTexts[position];
        mEditText.setText(text);
        mEditText.setSelection(text.length());
    }

    @OnClick(R.id.action_send)
    public void sendInput() {
        // The field is cleared and the keyboard hidden even when the text was empty and nothing
        // was sent.
        sendDanmaku(mEditText.getText().toString());
        mEditText.setText(null);
        closeInputMethod();
    }

    private void sendDanmaku(final String text) {
        // The sender's own line is drawn at once with speed 2 (chat) rather than 1 (system
        // notices), then sent as a group message to roomId.
        if(!text.isEmpty()) {
            addDanmaku(PreferenceManager.getInstance().nickname() + ": " + text, 2);
            ILVText ilvText = new ILVText<>(ILVText.ILVTextType.eGroupMsg, roomId, text);
            ILVLiveManager.getInstance().sendText(ilvText, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                }
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    LogUtils.e("send danmu Message error :" + errMsg);
                }
            });
        }
    }

    private void exitRoom(){

        // Outside standby a game may be running, so the user confirms first; the positive button
        // steps the viewer down from guest before quitting so the live role is released.
        if(!canLeaveRoom()) {
            commDialog = new CommDialog(this, getResources().getString(R.string.exit_room_msg), false);
            commDialog.show();
            commDialog.setCanceledOnTouchOutside(false);
            commDialog.setLeftButtonPositive(false);
            commDialog.setRightButtonPositive(true);
            commDialog.setRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    commDialog.dismiss();
                    downMemberVideo();
                    forceLeaveRoom();
                }
            });
        } else {
            forceLeaveRoom();
        }
    }

    public boolean canLeaveRoom() {
        // True only before any game or after resetGame has returned to standby.
        return  currentGameState == null || currentGameState == gameStates.get(StandbyStateHandler.class);
    }

    public void forceLeaveRoom() {
        // The member listener is removed first so endpoint callbacks no longer reach this
        // finishing activity.
        if (ILiveRoomManager.getInstance().getOption() != null)
            ILiveRoomManager.getInstance().getOption().setRoomMemberStatusLisenter(null);

        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                mMasterView.closeVideo();
                mSlaveView.closeVideo();
            }
        });
        // finish runs right after quitRoom is requested, without waiting for either callback; the
        // error branch only closes the two video views.
        finish();
    }

    private void loadRoomDetail(String roomId) {
        HttpMethods.getInstance().getRoom(roomId, new Subscriber<RoomResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RoomResult result) {
                // The adapter gets the server's list of rooms with the same product; the title
                // count updates only when that list is non-empty.
                sameRooms = result.same_product_rooms;
                sameRoomAdapter.replaceData(sameRooms);
                if(sameRooms.size() > 0) {
                    same_room_title.setText("同款房间（" + sameRooms.size() + "）");
                }
                product = result.product;
                // The product name and description adapter use the same result, so the name and
                // detail list always describe one product.
                mDollName.setText(result.product.name);
                dollDescAdapter.setContent(product);
            }
        });
    }


    /**
     * 关闭输入法键盘
     */
    public void closeInputMethod() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                View v = getCurrentFocus();
                // With no focused view there is no window token to hide the keyboard from, so
                // nothing is done.
                if (v == null) {
                    return;
                }
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindRecordService() {
        // Screen capture needs MediaProjection from API 21 on, so recording setup and the service
        // binding only happen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // start capture service
            Intent intent = new Intent(this, ScreenRecorderService.class);
            bindService(intent, recordServiceConnection, BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection recordServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ScreenRecorderService.RecordBinder binder = (ScreenRecorderService.RecordBinder) service;
            // recordService stays null until the bind completes; startRecord and stopRecord run
            // only after a game has started, well after binding.
            recordService = binder.getRecordService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void prepareRecording() {
        // The first game asks the user for capture permission through the system dialog; later
        // games reuse the granted projection and start recording right away.
        if (mediaProjection == null) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, REQUEST_SCREEN_CAPTURE);
        } else {
            startRecord(String.valueOf(gameId));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_SCREEN_CAPTURE == requestCode){
            // If the user declines or the projection cannot be made, the game goes on without
            // recording.
            if (resultCode != RESULT_OK) {
                return;
            }
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                LogUtils.e("media projection is null");
                return;
            }
            startRecord(String.valueOf(gameId));
        }
    }

    private void stopRecord() {
        // Checked with isRunning so that failure and success paths and onDestroy may all call this
        // without starting or stopping twice.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && recordService != null && recordService.isRunning()){
            recordService.stopRecord();
        }

    }

    private void uploadVideo() {
        LogUtils.e("gameId:"+gameId);
        // Uploads the recording of the current gameId with the upload token that the last playGame
        // result supplied.
        new QiNiuUploadManager().upLoadVideo(this.gameId,null,qiniuToken);
    }

    private void startRecord(String gameId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The recording is always configured at 720 by 1280 and named by the game id it
            // receives.
            recordService.setConfig(720,1280, 1,gameId);
            recordService.setMediaProject(mediaProjection);
            recordService.startRecord();
        }
    }

    protected void resumeBgMusic() {
        if(bgMusicPlayer != null && bgMusicEnabled) {
            bgMusicPlayer.start();
        }
    }

    protected void pauseBgMusic() {
        if(bgMusicPlayer != null && bgMusicEnabled) {
            bgMusicPlayer.pause();
        }
    }

    private void loadUpUser(String upUserId) {
        // A null or empty id only resets the badge avatar to the default image.
        if(upUserId == null || upUserId.length() < 1) {
            Picasso.with(this).load(R.drawable.people).into(mUpUserAvatar);
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(upUserId);
        HttpMethods.getInstance().getLiveUsers(new Subscriber<LiveUserResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("getLiveUsers onError " +  e.getMessage());
            }

            @Override
            public void onNext(LiveUserResult result) {
                try {
                    // Only the first entry of the returned user map is used, since a single id was
                    // requested; any parse failure falls back to the default avatar.
                    Map<String, JsonElement> map = result.users.asMap();
                    Iterator<Map.Entry<String, JsonElement>> iterator = map.entrySet().iterator();
                    if(iterator.hasNext()) {
                        Map.Entry<String, JsonElement> entry = iterator.next();
                        upUser = new Gson().fromJson(entry.getValue().toString(), User.class);
                    }
                        if(upUser != null) {
                            // The badge is shown in full even if the user had hidden it with
                            // onClickUpUserAvatar.
                            mUpUserContainer.setBackground(getResources().getDrawable(R.drawable.bg_white_with_corners_view));
                            mUpUserName.setVisibility(View.VISIBLE);
                            mUpUserContainer.setVisibility(View.VISIBLE);
                            mUpUserAvatar.setVisibility(View.VISIBLE);
                            mUpUserName.setText(upUser.getNickname());
                            Picasso.with(GameRoomActivity.this).load(upUser.getAvatar()).placeholder(R.drawable.people).error(R.drawable.people).into(mUpUserAvatar);
                        }
                } catch (Exception e) {
                    Picasso.with(GameRoomActivity.this).load(R.drawable.people).into(mUpUserAvatar);
                }
            }
        }, ids);
    }

    private void sendAuth(String token) {
        // Sends {"event":"auth","token":...,"room_id":...}; the server's auth.ok reply makes
        // handleGameMessage send start_game.
        if(gameSocket != null) {
            Map<String, String> auth = new HashMap<>();
            auth.put("event", "auth");
            auth.put("token", token);
            auth.put("room_id", roomId);
            gameSocket.send(new Gson().toJson(auth));
        }
    }

    private void onMemberChanged(Broadcast.Member member) {
        // Broadcasts for other rooms are ignored, which matters after a room switch.
        if(member.room_id.equals(roomId)) {
            if("member.joined_room".equals(member.event)) {
                // A join adds the user at the front unless already indexed, but the arrival notice
                // is shown either way.
                if(membersById.get(member.member.live_stream_user_id) == null) {
                    memberList.addFirst(member.member);
                    membersById.put(member.member.live_stream_user_id, member.member);
                }
                addDanmaku(member.member.nickname + " 进来了", 1);
            } else if("member.left_room".equals(member.event)) {
                User leftMember = null;
                // Leavers are matched by numeric id rather than live id; the loop keeps the last
                // match, and nothing is shown for an unknown leaver.
                for(User checkMember : memberList) {
                    if(checkMember.id == member.member_id) {
                        leftMember = checkMember;
                    }
                }
                if(leftMember != null) {
                    memberList.remove(leftMember);
                    membersById.remove(leftMember.live_stream_user_id);
                    addDanmaku(leftMember.nickname + " 走了", 1);
                }
            }
            refreshMemberViews();
        }
    }

    public void addDanmaku(String data, float speed) {
        // The view's current width is given to the item, and show is called on every add so the
        // overlay is running when items arrive.
        DanmakuItem item = new DanmakuItem(this, data, mDanmakuView.getWidth());
        item.setSpeedFactor(speed);
        mDanmakuView.addItem(item);
        mDanmakuView.show();
    }

    private void handleGameMessage(GameMessage message) {
        // The socket flow is auth.ok, then start_game, then start_game.ok or start_game.error,
        // then repeated game_state events.
        if("auth.ok".equals(message.event)) {
            mGameStateText.setText("认证成功，等待游戏开始...");
            sendControl("start_game", null);
        } else if("start_game.ok".equals(message.event)) {
            // currentGameState is already the playing handler set by startGame, and
            // handle(PLAYING) returns the next handler class, or null for no change.
            changeGameState(currentGameState.handle(GameStateHandler.PLAYING), -1, 0, message.session.id);
        } else if("start_game.error".equals(message.event)) {
            Toast.makeText(this, "加入游戏失败!", Toast.LENGTH_SHORT).show();
            resetGame();
        } else if("game_state".equals(message.event)) {
            int remains = -1;
            int elapsed = 0;
            if(message.timer != null) {
                // Timer values arrive in milliseconds and are cut to whole seconds. Example:
                // remains 18500 and elapsed 11500 give remains 18 and total 11 + 18 = 29.
                remains = message.timer.remains / 1000;
                elapsed = message.timer.elapsed / 1000;
            }
            changeGameState(currentGameState.handle(message.state), remains, elapsed + remains,message.session.id);
        }
    }

    private void sendControl(String event, String control) {
        // Without an open socket, control messages are dropped silently.
        if(gameSocket != null) {
            Map<String, String> message = new HashMap<>();
            message.put("event", event);
            if(control != null) {
                message.put("control", control);
            }
            gameSocket.send(new Gson().toJson(message));
        }
    }

    private void resetGame() {
        // Clearing controlPressed and returning to standby re-enables leaving without a prompt;
        // the wallet reload replaces the local deduction made in startGame.
        controlPressed = false;
        changeGameState(StandbyStateHandler.class, -1, 0, 0);
        loadUserWallet();
    }

    private void loadUserWallet() {
        HttpMethods.getInstance().getUserWallet(new Subscriber<UserWallet>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserWallet user) {
                // Both totals are shown, and coinBalance takes whichever one matches the room's
                // cost type.
                long damond = user.getWallet().getDiamond();
                long balance = user.getWallet().getBalance();
                balanceCostView.setText(balance + "");
                diamondCostView.setText(damond + "");

                if(roomCostType == 0) {
                    coinBalance = balance;
                } else if(roomCostType == 1) {
                    coinBalance = damond;
                }

            }
        });
    }

    private void changeGameState(Class state, int remains, int total, int sessionId) {
        String selfName = PreferenceManager.getInstance().nickname();
        // A null class means the handler chose no transition, so only the countdown below is
        // updated.
        if(state != null) {
            switchState(state);
            // Crawling is the live play phase: the catch ring fills, the start sound plays, custom
            // command 2049 announces the player, and the viewer asks to go up as a guest.
            if(state == CrawlingStateHandler.class) {
                mCatchBtn.setPercentage(1.0f);
                mGameStateText.setText("游戏开始...");
                playSound(GameManager.SOUND_READY_GO);
                sendCustomCmd(2049, selfName + " 成功上机了");
                requestGuestUp();
            } else if(state == CrawlResultHandler.class) {
                mGameStateText.setText("已下爪，等待游戏结果...");
                playSound(GameManager.SOUND_TAKE);
            } else if(state == IdleStateHandler.class) {
                playSound(GameManager.SOUND_RESULT_FAILED);
                showFailDialog(sessionId);
                stopRecord();

                ScreenVideoInfo videoInfo = new ScreenVideoInfo(String.valueOf(this.gameId),0);
                ScreenRecordDao.getInstance(IApplication.getApplication()).save(videoInfo);

                sendCustomCmd(2066, selfName + " 抓取失败了，再接再厉哦!");

            } else if(state == IdleResetHandler.class) {
                playSound(GameManager.SOUND_RESULT_SUCCEED);
                downMemberVideo();
                showSuccessDialog(sessionId);
                stopRecord();

                ScreenVideoInfo videoInfo = new ScreenVideoInfo(String.valueOf(this.gameId),1);
                ScreenRecordDao.getInstance(IApplication.getApplication()).save(videoInfo);

                uploadVideo();
                sendCustomCmd(2065,selfName + " 抓取成功了!!");
            }

            // Every state except standby shows the control pad, so the start panel returns only
            // after resetGame.
            if(state == StandbyStateHandler.class) {
                showIdleView();
            } else {
                showPlayingView();
            }
        }

        // The countdown only draws during crawling. Example: remains 18 of total 29 sets the ring
        // to about 0.62; the whistle plays when the timer reads exactly 5 seconds.
        if(remains > 0 && currentGameState == gameStates.get(CrawlingStateHandler.class)) {
            mGameStateText.setText(remains + "\"");
            mCatchBtn.setPercentage((float)remains / total);
            if(remains == 5) {
                playSound(GameManager.SOUND_WHISTLE);
            }
        }
    }

    private void switchState(Class state) {
        // Handlers are built lazily through their no-argument constructors and cached; if
        // construction fails, currentGameState becomes null.
        if(gameStates.get(state) == null) {
            try {
                gameStates.put(state, (GameStateHandler)state.newInstance());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        currentGameState = gameStates.get(state);
    }

    private void requestGuestUp() {
        // Skipped while already a guest or before the live room is joined; guestUp only turns true
        // later through MSG_GUEST_UP.
        if(liveJoined && !guestUp) {
            ILVLiveManager.getInstance().upToVideoMember("LiveGuest", true, true,
                    new ILiveCallBack<ILVChangeRoleRes>() {
                        @Override
                        public void onSuccess(ILVChangeRoleRes data) {
                            messageHandler.sendEmptyMessage(MSG_GUEST_UP);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
        }
    }

    protected void downMemberVideo(){
        LogUtils.d("downMemberVideo");
        // Only a viewer that is up as guest steps down; success clears guestUp and the player
        // badge through messageHandler.
        if (guestUp) {
            ILVLiveManager.getInstance().downToNorMember("Guest", new ILiveCallBack<ILVChangeRoleRes>() {
                @Override
                public void onSuccess(ILVChangeRoleRes data) {
                    messageHandler.sendEmptyMessage(MSG_GUEST_DOWN);
                    messageHandler.sendEmptyMessage(MSG_CLEAR_UP_USER);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
        }
    }

    private void playSound(int type) {
        // Sound effects follow the setting read once in initBgMusic.
        if(soundEffectEnabled) {
            GameManager.getInstance().playSound(type);
        }
    }


    @OnClick(R.id.tv_game_start_btn)
    public void startGame() {
        if(liveJoined) {
            // coinBalance holds the wallet amount for this room's cost type (0 is balance, 1 is
            // diamonds). It is refreshed by loadUserWallet on resume and after each game.
            if(coinBalance < roomPrice) {
                downMemberVideo();
                ToastUtils.showToast("余额不足");
            }else {
                HttpMethods.getInstance().playGame(roomId, new Subscriber<GameResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.d("playGame onCompleted");
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("playGame error" + e.getMessage());
                    }
                    @Override
                    public void onNext(GameResult result) {
                        // The charge is subtracted locally at once (100 - 20 = 80) and shown on
                        // the matching counter until loadUserWallet returns the server's figure.
                        coinBalance = coinBalance - roomPrice;
                        if(roomCostType == 0) {
                            balanceCostView.setText(coinBalance + "");
                        } else if(roomCostType == 1) {
                            diamondCostView.setText(coinBalance + "");
                        }
                        // Entering the playing state before the socket opens makes canLeaveRoom
                        // ask for confirmation from this point on.
                        switchState(PlayingStateHandler.class);
                        connectGameSocket(result.getGame().getWs(), result.getGame().getToken());
                        // gameId and the upload token are stored before prepareRecording, which
                        // names the recording by gameId.
                        gameId = result.getGame().getSession().getId();
                        qiniuToken = result.getGame().getQiniu().getToken();
                        LogUtils.e("开始游戏  gameId " + gameId);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            prepareRecording();
                        }
                    }
                });
            }
        }
    }

    @OnClick({R.id.tv_add_comment_btn, R.id.tv_claw_record_btn, R.id.tv_recharge_btn, R.id.tv_share_btn})
    void onIdleViewClick(View view) {
        // Share type 3 picks the fourth entry of invitationContents.
        switch (view.getId()) {
            case R.id.tv_add_comment_btn:
                showInputView();
                break;
            case R.id.tv_claw_record_btn:
                Intent intent = new Intent(this, RoomScratchRecordActivity.class);
                intent.putExtra("room_id", roomId);
                startActivity(intent);
                break;
            case R.id.tv_share_btn:
                shareInvitation(3);
                break;
            case R.id.tv_recharge_btn:
                showRechargeView();
                break;
        }
    }


    @OnTouch({R.id.opt_up, R.id.opt_left, R.id.opt_right, R.id.opt_down})
    boolean onControllerViewClick(View view, MotionEvent motionEvent) {
        // Direction keys send a start command on press and an end command on release, so the claw
        // keeps moving while a key is held.
        boolean consumed = true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            controlPressed = true;
            view.setPressed(true);
            // Pattern 100, 300 waits 100 ms and vibrates 300 ms; -1 means no repeat.
            vibrator.vibrate(new long[] {100, 300}, -1);
            playSound(GameManager.SOUND_MOVE);
            switch (view.getId()) {
                case R.id.opt_up:
                    // With the master view on screen the keys map directly; with the side camera
                    // shown the mapping turns a quarter: up is left, down is right, left is
                    // backward and right is forward.
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "forward-start");
                    } else {
                        sendControl("game_control", "left-start");
                    }
                    break;
                case R.id.opt_down:
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "backward-start");
                    } else {
                        sendControl("game_control", "right-start");
                    }
                    break;
                case R.id.opt_left:
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "left-start");
                    } else {
                        sendControl("game_control", "backward-start");
                    }
                    break;
                case R.id.opt_right:
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "right-start");
                    } else {
                        sendControl("game_control", "forward-start");
                    }
                    break;
            }

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setPressed(false);
            switch (view.getId()) {
                case R.id.opt_up:
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "forward-end");
                    } else {
                        sendControl("game_control", "left-end");
                    }
                    break;
                case R.id.opt_down:
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "backward-end");
                    } else {
                        sendControl("game_control", "right-end");
                    }
                    break;
                case R.id.opt_left:
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "left-end");
                    } else {
                        sendControl("game_control", "backward-end");
                    }
                    break;
                case R.id.opt_right:
                    if(mMasterView.getVisibility() == View.VISIBLE) {
                        sendControl("game_control", "right-end");
                    } else {
                        sendControl("game_control", "forward-end");
                    }
                    break;
            }
        } else {
            // Actions other than down and up, such as moves, are not consumed and send nothing.
            consumed = false;
        }
        return consumed;
    }

    @OnClick(R.id.opt_catch)
    public void take(View view) {
        // Catch only works after a direction key has been pressed this game.
        if(controlPressed) {
            sendControl("game_control", "take");
        }
    }

    @OnClick(R.id.img_cur_member_avatar)
    public void toggleViewport() {
        // 网络与直播状态的检查结果未被使用
        if(!NetworkUtils.checkNetWork(this) || !liveJoined) {
        }

        // The side camera is shown only after its first frame arrived, while the master view can
        // always be brought back.
        if(liveStream != null) {
            if(mMasterView.getVisibility() == View.VISIBLE) {
                if(slaveFirstFrame) {
                    mMasterView.setVisibility(View.INVISIBLE);
                    mSlaveView.setVisibility(View.VISIBLE);

                } else {
                    ToastUtils.showToast("侧边摄像头还未准备好！");
                }
            } else {
                mSlaveView.setVisibility(View.INVISIBLE);
                mMasterView.setVisibility(View.VISIBLE);
            }
        }
    }

    private int sendCustomCmd(int cmd, String text) {
        // Custom commands go to the room group; onNewCustomMsg on other viewers turns 2049 into a
        // start notice and 2065 or 2066 into a result notice.
        ILVCustomCmd customCmd = new ILVCustomCmd();
        customCmd.setDestId(roomId);
        customCmd.setCmd(cmd);
        customCmd.setText(text);
        customCmd.setType(ILVText.ILVTextType.eGroupMsg);
        return ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    private void connectGameSocket(String wsUrl, final String token) {
        // Only one game socket is kept; a previous one is closed with the normal code before a new
        // one opens.
        if(gameSocket != null) {
            gameSocket.close(1000, "start new connection");
        }
        Request request = new Request.Builder().url(wsUrl).build();
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        // OkHttp calls these listener methods on its own threads, so open and message events are
        // posted to messageHandler; messages are parsed with Gson before posting.
        gameSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LogUtils.d(Thread.currentThread().getName()+"Game ws connected!");
                // 认证
                Message message = new Message();
                message.what = MSG_SOCKET_OPEN;
                message.obj = token;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Message message = new Message();
                message.obj = new Gson().fromJson(text, GameMessage.class);
                message.what = MSG_GAME_MESSAGE;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                LogUtils.d( "Game ws closed: " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable e, Response response) {
                LogUtils.d( "Game ws onFailure: " + response);
            }
        });
    }

    private void showFailDialog(final int sessionId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CommDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_claw_fail_result_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialogView.findViewById(R.id.tv_close_btn).setOnClickListener(new View.OnClickListener() {
            // Closing cancels the timer and resets; the viewer also steps down from guest.
            @Override
            public void onClick(View view) {
                downMemberVideo();
                resetGame();
                countDownTimer.cancel();
                countDownTimer = null;
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_try_again).setOnClickListener(new View.OnClickListener() {
            // Try again keeps the guest role and restarts at once; the wallet reload started by
            // resetGame is asynchronous, so startGame checks the locally reduced coinBalance.
            @Override
            public void onClick(View view) {
                countDownTimer.cancel();
                countDownTimer = null;
                resetGame();
                dialog.dismiss();
                startGame();
            }
        });
        dialogView.findViewById(R.id.img_appeal_btn).setOnClickListener(new View.OnClickListener() {
            // The appeal path opens the deal screen with the session id after the same reset as
            // closing.
            @Override
            public void onClick(View view) {
                downMemberVideo();
                countDownTimer.cancel();
                countDownTimer = null;
                resetGame();
                dialog.dismiss();
                Intent intent = new Intent(GameRoomActivity.this, DollDealActivity.class);
                intent.putExtra("game_id", sessionId);
                startActivity(intent);
            }
        });
        final TextView closeCountdownView = dialogView.findViewById(R.id.tv_close_countdown_time);
        final ProgressBar progressBar = dialogView.findViewById(R.id.pb_countdown_time);
        // Eight seconds ticking every 100 ms. Seconds shown are ms / 1000 + 1, so 7450 ms shows 8s
        // and 450 ms shows 1s; the progress bar gets raw milliseconds.
        countDownTimer = new CountDownTimer(8 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000 + 1;
                closeCountdownView.setText(sec + "s");
                progressBar.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                downMemberVideo();
                resetGame();
                dialog.dismiss();
            }
        };
        // The dialog is only shown while the activity is alive, since showing on a finishing
        // window would fail.
        if(! isFinishing()) {
            dialog.show();
            countDownTimer.start();
        }else{
            LogUtils.d("==========isFinishing");
        }
    }

    private void showSuccessDialog(final int sessionId) {
        LogUtils.d("showSuccessDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CommDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_claw_success_result_layout, null);
        builder.setView(dialogView);
        // The success dialog is cancelable, and cancelling resets like the buttons do.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetGame();
            }
        });
        final Dialog dialog = builder.create();
        dialogView.findViewById(R.id.ll_share_wechat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetGame();
                dialog.dismiss();
                // Share type 2 picks the third entry of invitationContents.
                shareInvitation(2);
            }
        });
        dialogView.findViewById(R.id.ll_look_my_doll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetGame();
                dialog.dismiss();
                Intent intent = new Intent(GameRoomActivity.this, DollDealActivity.class);
                intent.putExtra("game_id", sessionId);
                startActivity(intent);
            }
        });
        if(! isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onRoomStateUpdated(Room room) {
        // Posted to messageHandler so the state change runs on the main thread whatever thread
        // GameManager calls from.
        Message message = new Message();
        message.what = MSG_ROOM_STATE;
        message.obj = room;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onRoomMemberUpdated(Broadcast.Member member) {
        Message message = new Message();
        message.what = MSG_ROOM_MEMBER;
        message.obj = member;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onBroadcastReceived(Broadcast broadcast) {

    }

    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run as well.
            switch (msg.what) {
                case MSG_LOAD_UP_USER: {
                    String userId = (String) msg.obj;
                    loadUpUser(userId);
                }
                break;
                case MSG_CLEAR_UP_USER:
                    mUpUserName.setText(null);
                    mUpUserAvatar.setVisibility(View.INVISIBLE);
                    mUpUserContainer.setVisibility(View.INVISIBLE);
                    break;
                case MSG_VIEWER_TEXT: {
                    Bundle bundle = msg.getData();
                    // Chat from a sender not in memberList is dropped, because the name comes from
                    // that list.
                    for(User member : memberList) {
                        if(member.live_stream_user_id.equals(bundle.getString("id"))) {
                            String data = member.nickname + ": " + bundle.getString("text");
                            addDanmaku(data, 2);
                            break;
                        }
                    }
                }
                break;
                case MSG_GAME_RESULT_NOTICE: {
                    addDanmaku(msg.getData().getString("text"), 1);
                }
                break;
                case MSG_GAME_START_NOTICE: {
                    addDanmaku(msg.getData().getString("text"), 1);
                }
                break;
                case MSG_ROOM_STATE:
                    Room room = (Room) msg.obj;
                    // Room state updates for other rooms are ignored.
                    if(roomId.equals(room.id)) {
                        setRoomState(room.state);
                    }
                    break;
                case MSG_ROOM_MEMBER:
                    onMemberChanged((Broadcast.Member) msg.obj);
                    break;
                case MSG_GAME_MESSAGE:
                    handleGameMessage((GameMessage) msg.obj);
                    break;
                case MSG_SOCKET_OPEN:
                    sendAuth((String)msg.obj);
                    break;
                case MSG_GUEST_UP:
                    guestUp = true;
                    break;
                case MSG_GUEST_DOWN:
                    guestUp = false;
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onNewTextMsg(ILVText text, String SenderId, TIMUserProfile userProfile) {
        LogUtils.d("received message: NEWTEXT " + text.getText());
        Bundle bundle = new Bundle();
        bundle.putString("id", SenderId);
        bundle.putString("text", text.getText());
        Message message = new Message();
        message.what = MSG_VIEWER_TEXT;
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    @Override
    public void onNewCustomMsg(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
        LogUtils.d("received message:CUSTOM id:" + id + " " + cmd.getText()  +" " +cmd.getCmd());
        int type = cmd.getCmd();
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("text", cmd.getText());
        message.setData(bundle);
        // Other command types are logged and ignored; 2049 and 2065 or 2066 show as system notices
        // at speed 1.
        if(type == 2049) {//游戏消息
            message.what = MSG_GAME_START_NOTICE;
            messageHandler.sendMessage(message);
        } else if(type == 2066 || type == 2065) {
            message.what = MSG_GAME_RESULT_NOTICE;
            messageHandler.sendMessage(message);

        }
    }

    @Override
    public void onNewOtherMsg(TIMMessage message) {

    }

    private void loadUpUserInfo(String upUserId) {
        // Same lookup and badge update as loadUpUser, without logging the error.
        if(upUserId == null || upUserId.length() < 1) {
            Picasso.with(this).load(R.drawable.people).into(mUpUserAvatar);
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(upUserId);
        HttpMethods.getInstance().getLiveUsers(new Subscriber<LiveUserResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LiveUserResult result) {
                try {
                    Map<String, JsonElement> map = result.users.asMap();
                    Iterator<Map.Entry<String, JsonElement>> iterator = map.entrySet().iterator();
                    if(iterator.hasNext()) {
                        Map.Entry<String, JsonElement> entry = iterator.next();
                        upUser = new Gson().fromJson(entry.getValue().toString(), User.class);
                    }
                    if(upUser != null) {
                        mUpUserContainer.setBackground(getResources().getDrawable(R.drawable.bg_white_with_corners_view));
                        mUpUserName.setVisibility(View.VISIBLE);
                        mUpUserContainer.setVisibility(View.VISIBLE);
                        mUpUserAvatar.setVisibility(View.VISIBLE);
                        mUpUserName.setText(upUser.getNickname());
                        Picasso.with(GameRoomActivity.this).load(upUser.getAvatar()).placeholder(R.drawable.people).error(R.drawable.people).into(mUpUserAvatar);
                    }
                } catch (Exception e) {
                    Picasso.with(GameRoomActivity.this).load(R.drawable.people).into(mUpUserAvatar);
                }
            }
        }, ids);
    }

    private void updateStartButton(boolean enabled) {
        // All three are needed. Example: after the join succeeds (enabled true) but before the
        // master frame, the button stays off; the first frame then calls this again and, with
        // roomState containing idle, enables it and hides the mask.
        if(enabled && masterFirstFrame && roomState.contains("idle")) {
            mLiveMaskView.setVisibility(View.GONE);
            mGameStartBtn.setEnabled(true);
            mGameStartBtn.setAlpha(1.0f);
        } else {
            mGameStartBtn.setEnabled(false);
            mGameStartBtn.setAlpha(0.6f);
        }
    }

    private void updateCommentButton(boolean enabled) {
        // Enabling also requires a joined live room, so a true argument before the join still
        // leaves the button disabled.
        if(enabled && liveJoined) {
            mCommentBtn.setAlpha(1.0f);
            mCommentBtn.setEnabled(true);
        } else {
            mCommentBtn.setAlpha(0.6f);
            mCommentBtn.setEnabled(false);
        }
    }

    private void showLiveMask(String tip) {
        mLiveMaskView.setVisibility(View.VISIBLE);

        // A tip containing offline shows the offline image alone; any other tip shows the spinner
        // image and text over the mask colour.
        if(tip.contains("offline")){
            mLiveMaskView.setBackground(getResources().getDrawable(R.drawable.off_line_mask_img));
            mLiveMaskImg.setVisibility(View.INVISIBLE);
            mLiveMaskTip.setVisibility(View.INVISIBLE);
        }else {
            mLiveMaskTip.setText(tip);
            mLiveMaskView.setBackground(null);
            mLiveMaskView.setBackgroundColor(getResources().getColor(R.color.game_room_mask_color));
            mLiveMaskImg.setVisibility(View.VISIBLE);
            mLiveMaskTip.setVisibility(View.VISIBLE);
        }
    }

    public void showInputView() {
        // inputVisible is not set here; the global layout listener sets it once the keyboard
        // really opens.
        mInputContainer.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText,InputMethodManager.SHOW_IMPLICIT);
    }

    private void showPlayingView() {
        mGameView.setBackground(getResources().getDrawable(R.drawable.room_playing_controller_bg));
        mIdleView.setVisibility(View.GONE);
        mControlView.setVisibility(View.VISIBLE);
        mGameStateText.setVisibility(View.VISIBLE);
    }

    private void showIdleView() {
        LogUtils.d("showStartGameView");

        mGameView.setBackground(getResources().getDrawable(R.drawable.room_idle_bg));
        mIdleView.setVisibility(View.VISIBLE);
        mControlView.setVisibility(View.GONE);
        mGameStateText.setVisibility(View.INVISIBLE);
    }

    private void shareInvitation(int type) {
        String code = PreferenceManager.getInstance().InvitationCode();
        // The share needs both cached contents and a stored invite code; otherwise they are
        // fetched and the user has to tap share again. type must be below the number of contents.
        if(invitationContents != null && invitationContents.size() > 0 && !TextUtils.isEmpty(code)) {
            InvitationCode.ContentBean content = invitationContents.get(type);
            OnekeyShare oks = new OnekeyShare();
            String apkDownloadUrl = content.url;
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle(content.title);
            // The invite code fills the format placeholder in share_message.
            oks.setText(String.format(content.share_message, code));

            oks.setImagePath(content.img);
            oks.setImageUrl(content.img);
            oks.setUrl(apkDownloadUrl);
            oks.setSite(content.message);
            oks.setSiteUrl(apkDownloadUrl);

// 启动分享GUI
            oks.show(this);
        }else{
            loadInvitationCode();
        }
    }

    private void loadInvitationCode() {
        HttpMethods.getInstance().getInvitationCode(new Subscriber<InvitationCode>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(InvitationCode result) {
                // Contents and code are stored in preferences so later rooms can share without
                // fetching, through the JSON read in loadRoom.
                invitationContents = result.getInvitation().content;
                PreferenceManager.getInstance().setInvitationCode(result.getInvitation().invitecode);
                Gson gson = new Gson();
                String json = gson.toJson(result.getInvitation().content.toArray(), InvitationCode.ContentBean[].class);
                PreferenceManager.getInstance().setShareInfo(json);
            }
        });
    }

    private void showRechargeView() {
        rechargeFragmentContainer.setVisibility(View.VISIBLE);
        mScrollView.setNestedScrollingEnabled(false);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fTransaction = manager.beginTransaction();
        if (rechargeFragment == null) {
            rechargeFragment = new RoomRechargeFragment();
        }
        // A new fragment is added only once; a repeat show while added just shows it again.
        if (!rechargeFragment.isAdded()) {
            fTransaction.add(R.id.fl_recharge_container, rechargeFragment);
        }
        fTransaction.show(rechargeFragment);
        fTransaction.commit();
    }

    public void hideRechargeView() {
        if(rechargeFragment != null && rechargeFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction= manager.beginTransaction();
            // Removing and nulling the fragment means the next show builds a new one.
            transaction.remove(rechargeFragment);
            transaction.commit();
            rechargeFragment = null;
        }
        rechargeFragmentContainer.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_up_user_show, R.id.img_up_user})
    void onClickUpUserAvatar() {
        // Toggles only the badge's visibility; the stored upUser is unchanged.
        if(mUpUserAvatar.getVisibility() == View.VISIBLE) {
            mUpUserName.setVisibility(View.INVISIBLE);
            mUpUserAvatar.setVisibility(View.INVISIBLE);
            mUpUserContainer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mUpUserName.setVisibility(View.VISIBLE);
            mUpUserAvatar.setVisibility(View.VISIBLE);
            mUpUserContainer.setBackground(getResources().getDrawable(R.drawable.bg_white_with_corners_view));
        }
    }

    @OnClick(R.id.img_system_reward_report)
    public void uploadEvent() {
        showReportEventDialog();
    }

    private void showReportEventDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CommDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_upload_roomevent, null);
        builder.setView(dialogView);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        final Dialog dialog = builder.create();
        dialogView.findViewById(R.id.tv_room_event_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = "";
                // The reason is the label of the checked button; every child of the group is cast
                // to RadioButton.
                for(int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    if(radioButton.isChecked()) {
                        reason = radioButton.getText().toString();
                        break;
                    }
                }
                // With nothing chosen, a toast asks for a reason and the dialog stays open.
                if(TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast("请选择要上报的原因");
                } else {
                    reportRoomEvent(reason);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    private void reportRoomEvent(String reason) {
        // Sends the room and chosen reason; only success shows a toast.
        HttpMethods.getInstance().roomevent(roomId, reason, new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult result) {
                ToastUtils.showToast("上报成功");
            }
        });
    }
}
