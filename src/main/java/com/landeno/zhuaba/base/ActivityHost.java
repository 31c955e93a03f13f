/*
 * Base activity that adds one helper, which makes the window's status bar translucent.
 */
package com.landeno.zhuaba.base;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class ActivityHost extends AppCompatActivity {

    public void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
