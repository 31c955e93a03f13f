/*
 * Base activity that, each time a layout is set, looks up the shared title bar and registers
 * itself as the bar's listener. The bar's back button then finishes the activity, and its menu
 * button does nothing unless a subclass overrides menuListener. It also holds a loading dialog
 * built on first use and an optional common dialog for subclasses to fill.
 */
package com.landeno.zhuaba.base;

import android.app.ProgressDialog;
import android.view.View;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.CommDialog;
import com.landeno.zhuaba.view.TitleBarView;

/**
 * An activity whose layout may carry the common title bar (R.id.common_title_bar).
 */
public class BaseTitleBarActivity extends ActivityHost implements TitleBarView.TitleBarListener {

    protected TitleBarView titleBarView;
    protected CommDialog commDialog;
    private ProgressDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Layouts without the bar give null here, and the check below allows for that.
        titleBarView = findViewById(R.id.common_title_bar);
        if (titleBarView != null) {
            titleBarView.setTitleBarListener(this);
        }
    }

    /**
     * true cancels the dialog and false dismisses it; nothing happens until a subclass has set
     * commDialog.
     */
    public void cancelDialog(boolean cancel) {
        if (commDialog != null) {
            if (cancel) {
                commDialog.cancel();
            } else {
                commDialog.dismiss();
            }
        }
    }

    public void showLoadingDialog() {
        // Built once on first use and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.comm_load_ing));
        }
        loadingDialog.show();
    }

    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void backListener(View v) {
        finish();
    }

    @Override
    public void menuListener(View v) {
    }
}
