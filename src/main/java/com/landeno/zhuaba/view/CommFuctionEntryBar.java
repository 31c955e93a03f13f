/*
 * A horizontal row that reads android:text from its layout attributes into a title taking the
 * spare width, followed by a switch that starts hidden. setSwitch reveals the switch and sets its
 * state, and change listeners receive this bar rather than the switch.
 */
package com.landeno.zhuaba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: its android:text as title, and a switch shown once setSwitch is called.
 */
public class CommFuctionEntryBar extends LinearLayout {

    private final Switch switchView;

    public CommFuctionEntryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleView = new TextView(context);
        titleView.setText(a.getText(0));
        // Recycled straight after the single attribute is read; getText gives null when the layout
        // sets no text.
        a.recycle();
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        switchView.setVisibility(GONE);
        addView(switchView);
    }

    public void setSwitch(boolean checked) {
        switchView.setVisibility(VISIBLE);
        // setChecked also fires a listener that is already set, if the state changes.
        switchView.setChecked(checked);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        switchView.setOnCheckedChangeListener((button, checked) -> listener.onSwitchChange(this, checked));
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(View bar, boolean checked);
    }
}
