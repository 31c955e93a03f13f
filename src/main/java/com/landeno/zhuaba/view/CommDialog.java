/*
 * A two-button message dialog whose settings live in fields and are pushed into the views by
 * update(). update returns early while messageView is null, so setters called before show() only
 * store their values, and onCreate calls update once after binding. The left button dismisses by
 * default when it has no listener; the right one does nothing without a listener, so its listener
 * must dismiss. Positive buttons are drawn bold in the red primary colour, and the others in the
 * left button's original colours.
 */
package com.landeno.zhuaba.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeno.zhuaba.R;

import butterknife.ButterKnife;

/**
 * A message with a left and a right button. Its values may be set before or after show().
 * With singleButton only the right button is shown.
 */
public class CommDialog extends Dialog {

    FrameLayout commDialogRoot;
    TextView messageView;
    LinearLayout mBtnView;
    TextView leftBtn;
    View mDividerView;
    TextView rightBtn;

    private String message;
    private boolean singleButton;
    private String leftText;
    private String rightText;
    private boolean leftPositive;
    /**
     * The right button starts out positive and the left does not, so by default the right one is
     * highlighted.
     */
    private boolean rightPositive = true;
    private ColorStateList normalColor;
    private DialogInterface.OnClickListener leftListener;
    private DialogInterface.OnClickListener rightListener;

    public CommDialog(Context context, String message, boolean singleButton) {
        super(context, R.style.CommDialogStyle);
        this.message = message;
        this.singleButton = singleButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_dialog);
        ButterKnife.bind(this);
        // Captured before any setPositive call changes the left button, so it holds the layout's
        // own colours and can turn either button back to normal.
        normalColor = leftBtn.getTextColors();
        leftBtn.setOnClickListener(v -> {
            if (leftListener != null) {
                // The listener gets this dialog and BUTTON_NEGATIVE; the dialog stays open unless
                // the listener dismisses it.
                leftListener.onClick(this, BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        });
        rightBtn.setOnClickListener(v -> {
            if (rightListener != null) {
                rightListener.onClick(this, BUTTON_POSITIVE);
            }
        });
        update();
    }

    private void update() {
        // The views are still null before onCreate; the stored values are applied when onCreate
        // calls this.
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        // Hiding the divider along with the left button leaves the right button alone in the row.
        leftBtn.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        mDividerView.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        // Null texts keep whatever text the layout gave the buttons.
        if (leftText != null) {
            leftBtn.setText(leftText);
        }
        if (rightText != null) {
            rightBtn.setText(rightText);
        }
        setPositive(leftBtn, leftPositive);
        setPositive(rightBtn, rightPositive);
    }

    private void setPositive(TextView button, boolean positive) {
        if (positive) {
            button.setTextColor(getContext().getResources().getColor(R.color.PrimaryRed));
        } else {
            button.setTextColor(normalColor);
        }
        button.setTypeface(null, positive ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setLeftButtonText(String text) {
        leftText = text;
        update();
    }

    public void setRightButtonText(String text) {
        rightText = text;
        update();
    }

    public void setLeftButtonPositive(boolean positive) {
        leftPositive = positive;
        update();
    }

    public void setRightButtonPositive(boolean positive) {
        rightPositive = positive;
        update();
    }

    /**
     * Listeners are read only at click time, so setting one needs no update call.
     */
    public void setLeftListener(DialogInterface.OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightListener(DialogInterface.OnClickListener listener) {
        rightListener = listener;
    }
}
