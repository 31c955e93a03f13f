/*
 * Builds a reusable title bar from one inflated layout: a left back control that is either a text
 * button or a shared back view, a centre title shown as text or as a logo, and a right menu
 * button. Every constructor runs init, which binds the child views, reads the centreTitle,
 * backText, menuText and showTitleLogo XML attributes and picks which children are visible; the
 * public setters later change those same children. The back and menu fields remember the current
 * text and icon, so the text and icon setters can choose padding and visibility from each other.
 * Clicks on either back view or on the menu view are passed to a TitleBarListener set by the host.
 */
package com.landeno.zhuaba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.utils.ScreenUtils;
import com.landeno.zhuaba.utils.StringUtils;

/**
 * 公共标题
 */
public class TitleBarView extends FrameLayout {

    /**
     * Container of the other bound children; setBackgroundColor, setCustomView and getRootView all
     * act on it rather than on this frame.
     */
    @BindView(R.id.comm_title_bar_root)
    RelativeLayout rootView;

    @BindView(R.id.tv_title_bar_left_menu)
    TextView leftMenuView;

    @BindView(R.id.tv_title_bar_right_menu)
    TextView rightMenuView;

    @BindView(R.id.img_title_bar_logo)
    ImageView titleLogoImg;

    @BindView(R.id.tv_title_bar_title)
    TextView mTitleName;

    @BindView(R.id.view_title_name_bg)
    View mTitleNameBg;

    @BindView(R.id.fl_title_bar_common_back)
    FrameLayout mCommBackView;

    private int backIconPadding = 0; // Icon与按钮文字padding(Previous)
    private int menuIconPadding = 0; // Icon与按钮文字padding(Forward)
    private Drawable leftIcon; // 向前按钮的图标
    private Drawable rightIcon; // 向后按钮的图标
    private CharSequence backText; // 向前按钮文字
    private CharSequence titleText; // 标题文字
    private CharSequence menuText; // 向后按钮文字
    /**
     * Read once in init; true shows the logo only when no centreTitle text is given.
     */
    private boolean titleLogoEnabled;

    private Resources resources;
    private Context context;
    private static final String TAG = "zb-TitleBarView";


    /**
     * May stay null, in which case clicks are ignored.
     */
    private TitleBarListener listener;

    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
    }

    /**
     * Each constructor ends in init, so the layout and its bindings exist before any setter can be
     * called.
     */
    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBarView(Context context) {
        super(context);
        init(context, null);
    }

    @SuppressLint({"ResourceAsColor", "ClickableViewAccessibility"})
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        resources = this.context.getResources();
        // Inflating with this as root attaches the layout to the frame and returns the frame, so
        // the bindings resolve against this view and every bound field is set from here on.
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.comm_view_titlebar, this));
        // A null attrs leaves every value unset, hiding all buttons and the title.
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        titleText = ta.getText(R.styleable.TitleBarView_centerTitle);
        menuText = ta.getText(R.styleable.TitleBarView_menuText);
        backText = ta.getText(R.styleable.TitleBarView_backText);
        titleLogoEnabled = ta.getBoolean(R.styleable.TitleBarView_showTitleLogo, false);
        // Recycled right after the four reads, since no attribute is needed later.
        ta.recycle();

        if (!TextUtils.isEmpty(menuText)) {
            setMenuText(menuText);
        } else {
            rightMenuView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(backText)) {
            // The literal backText "common" selects the shared back view: backText="common" hides
            // the text button and shows mCommBackView, while any other text, such as "Cancel",
            // becomes a text button through setBackText.
            if ("common".equals(backText)) {
                mCommBackView.setVisibility(VISIBLE);
                leftMenuView.setVisibility(GONE);
            } else {
                setBackText(backText);
                mCommBackView.setVisibility(GONE);
            }
        } else {
            leftMenuView.setVisibility(GONE);
            mCommBackView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(titleText)) {
            mTitleName.setText(titleText);
            // INVISIBLE rather than GONE keeps the logo's space in the layout while the text is
            // shown.
            titleLogoImg.setVisibility(INVISIBLE);
            mTitleName.setVisibility(VISIBLE);
            mTitleNameBg.setVisibility(VISIBLE);
        } else {
            if (titleLogoEnabled) {
                showTitleLogo();
            } else {
                mTitleName.setVisibility(GONE);
                mTitleNameBg.setVisibility(GONE);
                titleLogoImg.setVisibility(GONE);
            }
        }

    }

    @Override
    public void setBackgroundColor(@ColorRes int colorResId) {
        // Takes a colour resource id, not a colour value, and colours the inner root layout, not
        // this frame.
        rootView.setBackgroundColor(context.getResources().getColor(colorResId));
    }

    public void setCustomView(View view, ViewGroup.LayoutParams layoutParams) {
        // Removes every existing child, including the title, back and menu views, so the bound
        // fields then refer to views that are no longer in the bar.
        if (rootView != null) {
            if (rootView.getChildCount() > 0) {
                rootView.removeAllViews();
            }
            rootView.addView(view, layoutParams);
            rootView.setVisibility(View.VISIBLE);
        }

    }

    public void hideBackView() {
        leftMenuView.setVisibility(View.GONE);
    }

    public void hideMenuView() {
        rightMenuView.setVisibility(View.GONE);
    }

    public void setTitleName(String name) {
        if (mTitleName != null && !TextUtils.isEmpty(name)) {
            // Each call resets the title background to the standard image, replacing any
            // background from an earlier setTitleLogoBg; a null or empty name changes nothing.
            setTitleLogoBg(R.drawable.common_title_bg_img);
            mTitleName.setText(name);
            titleLogoImg.setVisibility(INVISIBLE);
            mTitleName.setVisibility(VISIBLE);
        }
    }

    public void setTitleLogoBg(@DrawableRes int resId) {
        mTitleNameBg.setBackground(resources.getDrawable(resId));
        mTitleNameBg.setVisibility(VISIBLE);
    }

    public void showTitleLogo() {
        if (titleLogoImg != null) {
            // Clears the title text and its background so the logo stands alone.
            mTitleName.setText(null);
            mTitleName.setVisibility(GONE);
            mTitleNameBg.setBackground(null);
            titleLogoImg.setVisibility(VISIBLE);
        }
    }

    public void showCommonBack() {
        leftMenuView.setVisibility(View.GONE);
        mCommBackView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置向前图标
     *
     * @param resId
     */
    private void setBackIcon(@DrawableRes int resId) {
        // -1 means no icon and leaves the current one in place.
        if (resId != -1) {
            setBackIcon(getResources().getDrawable(resId));
        }
    }

    private void setBackIcon(Drawable icon) {
        if (icon != null) {
            // Puts the icon on the right side of the text; padding between them is used only when
            // back text exists.
            leftMenuView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            if (backText != null && !"".equals(backText)) {
                leftMenuView.setCompoundDrawablePadding(backIconPadding);
            } else {
                leftMenuView.setCompoundDrawablePadding(0);
            }
            leftMenuView.setVisibility(View.VISIBLE);
        } else {
            // With no icon, the button stays visible only if it still shows non-blank text.
            leftMenuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            leftMenuView.setVisibility(StringUtils.isBlank(leftMenuView.getText().toString()) ? View.GONE : View.VISIBLE);
        }
        leftIcon = icon;
    }

    /**
     * 设置向前按钮文字
     */
    public void setBackText(CharSequence text) {
        backText = text;
        leftMenuView.setText(text);
        // Non-empty text gets a button background and no icon, while empty or null text gets the
        // title_back_img icon and no background. Either way the text button is made visible and
        // the shared back view hidden, so the two are not both shown after this call.
        if (!TextUtils.isEmpty(backText)) {
            leftMenuView.setBackground(resources.getDrawable(R.drawable.title_left_btn_bg));
            setBackIcon((Drawable) null);
        } else {
            leftMenuView.setBackground(null);
            setBackIcon(R.drawable.title_back_img);
        }
        leftMenuView.setVisibility(View.VISIBLE);
        mCommBackView.setVisibility(View.GONE);
    }

    /**
     * 设置向后按钮文字
     */
    public void setMenuText(CharSequence text) {
        menuText = text;
        rightMenuView.setText(text);
        // Icon padding applies only when both text and an icon are present, matching setMenuIcon.
        if (menuText == null || "".equals(menuText) || rightIcon == null) {
            rightMenuView.setCompoundDrawablePadding(0);
        } else {
            rightMenuView.setCompoundDrawablePadding(menuIconPadding);
        }
        rightMenuView.setVisibility(View.VISIBLE);
    }

    public TextView getTitleView() {
        return mTitleName;
    }


    /**
     * 设置向后图标
     *
     * @param resId
     */
    public void setMenuIcon(@DrawableRes int resId) {
        if (resId != -1) {
            setMenuIcon(getResources().getDrawable(resId));
        }
    }

    public void setMenuIcon(Drawable icon) {
        if (icon != null) {
            rightMenuView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            // An icon with no text gets no icon padding, and a 5 dp right padding, converted to
            // pixels by ScreenUtils, replaces the view's whole padding.
            if (menuText == null || "".equals(menuText)) {
                rightMenuView.setCompoundDrawablePadding(0);
                rightMenuView.setPadding(0, 0, ScreenUtils.dpToPx(context, 5f), 0);
            } else {
                rightMenuView.setCompoundDrawablePadding(menuIconPadding);
            }
            rightMenuView.setVisibility(View.VISIBLE);
        } else {
            rightMenuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // With no icon, the menu stays visible only if its text is not blank.
            rightMenuView.setVisibility(StringUtils.isBlank(rightMenuView.getText().toString()) ? View.GONE : View.VISIBLE);
        }
        rightIcon = icon;
    }

    /**
     * Works like setMenuIcon but leaves the menu view's visibility and outer padding unchanged, so
     * it can swap the icon of a hidden menu without showing it.
     */
    public void setMenuIconTheme(Drawable icon) {
        if (icon != null) {
            rightMenuView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            if (menuText == null || "".equals(menuText)) {
                rightMenuView.setCompoundDrawablePadding(0);
            } else {
                rightMenuView.setCompoundDrawablePadding(menuIconPadding);
            }
        } else {
            rightMenuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        rightIcon = icon;
    }


    /**
     * 设置右按钮的Visible
     *
     * @param visible, 是View.GONE, View.INVISIBLE, View.VISIBLE
     */
    public void setMenuVisible(int visible) {
        rightMenuView.setVisibility(visible);
    }

    @OnClick({R.id.tv_title_bar_left_menu, R.id.tv_title_bar_right_menu, R.id.fl_title_bar_common_back})
    public void onClick(View view) {
        // Both back views share backListener, so the host can tell them apart only by the id of
        // the view passed in.
        switch (view.getId()) {
            case R.id.tv_title_bar_left_menu:
            case R.id.fl_title_bar_common_back:
                if (listener != null) {
                    listener.backListener(view);
                }
                break;
            case R.id.tv_title_bar_right_menu:
                if (listener != null) {
                    listener.menuListener(view);
                }
                break;
        }
    }

    @Override
    public RelativeLayout getRootView() {
        return rootView;
    }

    public void setTitleTextColor(int color) {
        mTitleName.setTextColor(color);
    }


    public void setTitleNameSize(int textSize) {
        // TextView.setTextSize treats this number as scaled pixels.
        mTitleName.setTextSize(textSize);
    }

    public void setMenuTextColor(int color) {
        rightMenuView.setTextColor(color);
    }

    public void setBackTextColor(int color) {
        leftMenuView.setTextColor(color);
    }

    /**
     * Implemented by the host to react to back and menu clicks; each method receives the clicked
     * view.
     */
    public interface TitleBarListener {

        void backListener(View v);

        void menuListener(View v);
    }


}
