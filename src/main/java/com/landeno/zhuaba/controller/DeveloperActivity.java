/*
 * Developer settings screen: a switch stored in preferences turns developer mode on or off, and
 * turning it on points HttpMethods at the API address typed in the text field.
 */
package com.landeno.zhuaba.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.view.CommFuctionEntryBar;

public class DeveloperActivity extends BaseTitleBarActivity implements CommFuctionEntryBar.OnSwitchChangeListener {

    @BindView(R.id.developer_mode)
    CommFuctionEntryBar developerMode;
    @BindView(R.id.developer_api)
    EditText developerApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        ButterKnife.bind(this);
        // The field is reset to a fixed address on every creation; the saved switch state is
        // restored, but the text is not.
        developerApi.setText("http://api.studio.example:5577/api/v2/");
        developerMode.setSwitch(PreferenceManager.getInstance().getDeveloperMode());
        developerMode.setOnSwitchChangeListener(this);
    }

    @Override
    public void onSwitchChange(View view, boolean checked) {
        PreferenceManager.getInstance().setDeveloperMode(checked);
        // The text is read only at the moment of switching on, so later edits apply only after
        // switching off and on again; switching off just stores the flag.
        if (checked) {
            HttpMethods.setBaseUrl(developerApi.getText().toString());
        }
    }
}
