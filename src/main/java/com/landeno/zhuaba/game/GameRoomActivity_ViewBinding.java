/*
 * Connects GameRoomActivity to its layout by looking up each view by resource id, casting it, and
 * storing it in the activity's fields. It also installs click, item-click and touch listeners that
 * forward to activity methods. Every view that gets a listener is also kept in a private field, so
 * that unbind can detach the listener later. The constructor must run on the UI thread after the
 * activity's layout is in place, because a missing id makes the required lookups throw. unbind
 * then clears both the activity fields and the listeners, and it may be called only once.
 */
package com.landeno.zhuaba.game;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.CountdownView;
import com.landeno.zhuaba.view.HorizontalListView;
import com.opendanmaku.DanmakuView;
import com.tencent.ilivesdk.view.ILiveRootView;

/**
 * Holds the binding for one activity instance; create one per activity and unbind it before the
 * activity is dropped.
 */
public class GameRoomActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, and that null is also how a second
     * unbind call is detected.
     */
    private GameRoomActivity target;
    /**
     * Each of these fields remembers a view whose listener was set in the constructor, so unbind
     * can reach it even after the activity's own fields are nulled. Views bound only as fields
     * have no entry here.
     */
    private View viewUpUserShow;
    private View viewUpUserAvatar;
    private View viewGameStartBtn;
    private View viewCommentBtn;
    private View viewCatchBtn;
    private View viewShortcutList;
    private View viewSendInput;
    private View viewClawRecordBtn;
    private View viewShareBtn;
    private View viewRechargeBtn;
    private View viewCameraToggle;
    private View viewService;
    private View viewOptUp;
    private View viewOptDown;
    private View viewOptLeft;
    private View viewOptRight;

    @UiThread
    public GameRoomActivity_ViewBinding(GameRoomActivity target) {
        // Searches from the window's decor view, so every view in the activity's content is
        // reachable; the layout must already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lint rule is suppressed because the four direction buttons get raw touch listeners
     * instead of click listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public GameRoomActivity_ViewBinding(final GameRoomActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each view that needs both a field assignment and a
        // listener.
        View view;
        // Each findRequiredViewAsType call finds and casts in one step. The quoted description
        // only appears in the exception thrown when the id is missing or the type does not match.
        target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.game_room_root, "field 'mLayoutMain'", FrameLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.srv_view, "field 'mScrollView'", NestedScrollView.class);
        target.mGameView = Utils.findRequiredViewAsType(source, R.id.rl_game_view, "field 'mGameView'", RelativeLayout.class);
        target.rechargeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_recharge_container, "field 'rechargeFragmentContainer'", FrameLayout.class);
        target.mLiveView = Utils.findRequiredViewAsType(source, R.id.fl_live_view, "field 'mLiveView'", FrameLayout.class);
        target.mLiveMaskView = Utils.findRequiredViewAsType(source, R.id.rl_live_mask, "field 'mLiveMaskView'", RelativeLayout.class);
        target.mLiveMaskImg = Utils.findRequiredViewAsType(source, R.id.img_live_mask, "field 'mLiveMaskImg'", ImageView.class);
        target.mLiveMaskTip = Utils.findRequiredViewAsType(source, R.id.tv_live_mask_tip, "field 'mLiveMaskTip'", TextView.class);
        target.mMasterView = Utils.findRequiredViewAsType(source, R.id.game_master_view, "field 'mMasterView'", ILiveRootView.class);
        target.mSlaveView = Utils.findRequiredViewAsType(source, R.id.game_slave_view, "field 'mSlaveView'", ILiveRootView.class);
        target.mUpUserName = Utils.findRequiredViewAsType(source, R.id.tv_current_up_user, "field 'mUpUserName'", TextView.class);
        // Lookup and cast are split here because the same view is needed uncast for the listener
        // and cast for the field. The description names both the field and the handler for error
        // messages.
        view = Utils.findRequiredView(source, R.id.ll_up_user_show, "field 'mUpUserContainer' and method 'onClickUpUserAvatar'");
        target.mUpUserContainer = Utils.castView(view, R.id.ll_up_user_show, "field 'mUpUserContainer'", LinearLayout.class);
        viewUpUserShow = view;
        // The debouncing listener drops a second click that arrives before the main thread gets
        // back to its message loop, which also applies across different debounced views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpUserAvatar();
            }
        });
        // The avatar and its container both call onClickUpUserAvatar, so tapping either one has
        // the same effect.
        view = Utils.findRequiredView(source, R.id.img_up_user, "field 'mUpUserAvatar' and method 'onClickUpUserAvatar'");
        target.mUpUserAvatar = Utils.castView(view, R.id.img_up_user, "field 'mUpUserAvatar'", ImageView.class);
        viewUpUserAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpUserAvatar();
            }
        });
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmuview_room_danmaku, "field 'mDanmakuView'", DanmakuView.class);
        target.mGameStateText = Utils.findRequiredViewAsType(source, R.id.tv_game_state_text, "field 'mGameStateText'", TextView.class);
        target.mRoomSateText = Utils.findRequiredViewAsType(source, R.id.tv_state_message, "field 'mRoomSateText'", TextView.class);
        target.mRoomPrice = Utils.findRequiredViewAsType(source, R.id.tv_room_price, "field 'mRoomPrice'", TextView.class);
        target.mRoomCostType = Utils.findRequiredViewAsType(source, R.id.img_room_cost_type, "field 'mRoomCostType'", ImageView.class);
        target.mIdleView = Utils.findRequiredViewAsType(source, R.id.rl_room_idle, "field 'mIdleView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_game_start_btn, "field 'mGameStartBtn' and method 'startGame'");
        target.mGameStartBtn = Utils.castView(view, R.id.tv_game_start_btn, "field 'mGameStartBtn'", TextView.class);
        viewGameStartBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startGame();
            }
        });
        // The comment, claw-record, share and recharge buttons all call onIdleViewClick with the
        // clicked view. That argument is the only way the handler can tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_add_comment_btn, "field 'mCommentBtn' and method 'onIdleViewClick'");
        target.mCommentBtn = Utils.castView(view, R.id.tv_add_comment_btn, "field 'mCommentBtn'", TextView.class);
        viewCommentBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdleViewClick(v);
            }
        });
        target.mControlView = Utils.findRequiredViewAsType(source, R.id.ll_game_control, "field 'mControlView'", LinearLayout.class);
        // The catch button is a CountdownView, and take gets the view itself.
        view = Utils.findRequiredView(source, R.id.opt_catch, "field 'mCatchBtn' and method 'take'");
        target.mCatchBtn = Utils.castView(view, R.id.opt_catch, "field 'mCatchBtn'", CountdownView.class);
        viewCatchBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.take(v);
            }
        });
        // Kept as a plain View because no typed cast is requested for this container.
        target.mInputContainer = Utils.findRequiredView(source, R.id.input_container, "field 'mInputContainer'");
        // The shortcut list reports item clicks, not view clicks. Only the position is forwarded,
        // so clickShortcut has to map it back to an item itself.
        view = Utils.findRequiredView(source, R.id.input_shortcut, "field 'mShortcutList' and method 'clickShortcut'");
        target.mShortcutList = Utils.castView(view, R.id.input_shortcut, "field 'mShortcutList'", HorizontalListView.class);
        viewShortcutList = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.clickShortcut(position);
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.input_field, "field 'mEditText'", EditText.class);
        target.same_room_title = Utils.findRequiredViewAsType(source, R.id.tv_same_room_title, "field 'same_room_title'", TextView.class);
        target.mSameRoomsList = Utils.findRequiredViewAsType(source, R.id.rcv_same_room, "field 'mSameRoomsList'", RecyclerView.class);
        target.mDollDescListView = Utils.findRequiredViewAsType(source, R.id.doll_detail_list, "field 'mDollDescListView'", ListView.class);
        target.mDollName = Utils.findRequiredViewAsType(source, R.id.tv_doll_list_title, "field 'mDollName'", TextView.class);
        // The send button, like the next several views, is bound only to a method. It has no
        // activity field, and its view is kept just so unbind can clear it.
        view = Utils.findRequiredView(source, R.id.send_input, "method 'sendInput'");
        viewSendInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendInput();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_claw_record_btn, "method 'onIdleViewClick'");
        viewClawRecordBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdleViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_btn, "method 'onIdleViewClick'");
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdleViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge_btn, "method 'onIdleViewClick'");
        viewRechargeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdleViewClick(v);
            }
        });
        // Calls toggleViewport with no arguments; any state about which camera is shown lives in
        // the activity.
        view = Utils.findRequiredView(source, R.id.game_camera_toggle, "method 'toggleViewport'");
        viewCameraToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleViewport();
            }
        });
        view = Utils.findRequiredView(source, R.id.game_service, "method 'uploadEvent'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadEvent();
            }
        });
        // Direction buttons use raw touch listeners, so every MotionEvent reaches
        // onControllerViewClick without debouncing. Its return value decides consumption: if it
        // returns false for ACTION_DOWN, Android sends no further MOVE or UP events to this
        // button.
        view = Utils.findRequiredView(source, R.id.opt_up, "method 'onControllerViewClick'");
        viewOptUp = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onControllerViewClick(v, event);
            }
        });
        // Same touch forwarding as the up button; the handler tells the direction apart by the
        // view argument.
        view = Utils.findRequiredView(source, R.id.opt_down, "method 'onControllerViewClick'");
        viewOptDown = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onControllerViewClick(v, event);
            }
        });
        // Left button, forwarded the same way; consuming ACTION_DOWN is what keeps its release
        // events arriving.
        view = Utils.findRequiredView(source, R.id.opt_left, "method 'onControllerViewClick'");
        viewOptLeft = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onControllerViewClick(v, event);
            }
        });
        // Right button, last of the four sharing onControllerViewClick.
        view = Utils.findRequiredView(source, R.id.opt_right, "method 'onControllerViewClick'");
        viewOptRight = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onControllerViewClick(v, event);
            }
        });
    }

    /**
     * Releases the binding. A second call throws IllegalStateException instead of being ignored,
     * and subclasses overriding this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled at once while the rest of the method still
        // reaches the activity.
        GameRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any other cleanup, so a repeated call hits the check above even if this
        // one throws partway through.
        this.target = null;

        // Each activity field set in the constructor is cleared, so the activity no longer holds
        // its views after unbinding.
        target.mLayoutMain = null;
        target.mScrollView = null;
        target.mGameView = null;
        target.rechargeFragmentContainer = null;
        target.mLiveView = null;
        target.mLiveMaskView = null;
        target.mLiveMaskImg = null;
        target.mLiveMaskTip = null;
        target.mMasterView = null;
        target.mSlaveView = null;
        target.mUpUserName = null;
        target.mUpUserContainer = null;
        target.mUpUserAvatar = null;
        target.mDanmakuView = null;
        target.mGameStateText = null;
        target.mRoomSateText = null;
        target.mRoomPrice = null;
        target.mRoomCostType = null;
        target.mIdleView = null;
        target.mGameStartBtn = null;
        target.mCommentBtn = null;
        target.mControlView = null;
        target.mCatchBtn = null;
        target.mInputContainer = null;
        target.mShortcutList = null;
        target.mEditText = null;
        target.same_room_title = null;
        target.mSameRoomsList = null;
        target.mDollDescListView = null;
        target.mDollName = null;

        // The listeners are anonymous classes that capture the activity. Removing them drops the
        // view-to-activity references, and nulling the fields drops this object's references to
        // the views.
        viewUpUserShow.setOnClickListener(null);
        viewUpUserShow = null;
        viewUpUserAvatar.setOnClickListener(null);
        viewUpUserAvatar = null;
        viewGameStartBtn.setOnClickListener(null);
        viewGameStartBtn = null;
        viewCommentBtn.setOnClickListener(null);
        viewCommentBtn = null;
        viewCatchBtn.setOnClickListener(null);
        viewCatchBtn = null;
        ((AdapterView<?>) viewShortcutList).setOnItemClickListener(null);
        viewShortcutList = null;
        viewSendInput.setOnClickListener(null);
        viewSendInput = null;
        viewClawRecordBtn.setOnClickListener(null);
        viewClawRecordBtn = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
        viewRechargeBtn.setOnClickListener(null);
        viewRechargeBtn = null;
        viewCameraToggle.setOnClickListener(null);
        viewCameraToggle = null;
        viewService.setOnClickListener(null);
        viewService = null;
        // The direction buttons carry touch listeners, so they are cleared with setOnTouchListener
        // instead of setOnClickListener.
        viewOptUp.setOnTouchListener(null);
        viewOptUp = null;
        viewOptDown.setOnTouchListener(null);
        viewOptDown = null;
        viewOptLeft.setOnTouchListener(null);
        viewOptLeft = null;
        viewOptRight.setOnTouchListener(null);
        viewOptRight = null;
    }
}
