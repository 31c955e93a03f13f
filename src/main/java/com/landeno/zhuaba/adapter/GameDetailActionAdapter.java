/*
 * Renders each game detail action as a row with a title, a description and a button, and reports
 * button taps to a listener set by the caller. Two- and three-character button labels get spacing
 * characters inserted between their letters. On a tap, the action's url is parsed and its "action"
 * query value is handed to ActionsListener. Nothing is reported when the url is blank or no
 * listener is set.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.GameDetail;
import com.landeno.zhuaba.utils.StringUtils;

import java.util.List;

public class GameDetailActionAdapter extends BaseQuickAdapter<GameDetail.ActionsBean, BaseViewHolder> {
    private Context context;
    private ActionsListener actionsListener;

    public GameDetailActionAdapter(List<GameDetail.ActionsBean> actionsBeans, Context context) {
        super(R.layout.adapter_game_detail_action, actionsBeans);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.ActionsBean item) {
        bindAction(helper, item);
    }

    protected void bindAction(BaseViewHolder helper, GameDetail.ActionsBean actionsBean) {
        helper.setText(R.id.tv_deliver_title, actionsBean.getTitle());
        helper.setText(R.id.description, actionsBean.getDescription());
        String str = actionsBean.getText();
        // space out short button labels
        if (str.length() == 2) {
            // For the label "AB" this gives "A", then whole_char, then "B"; labels of any length
            // other than 2 or 3 are shown unchanged.
            str = str.charAt(0) + context.getString(R.string.whole_char) + str.charAt(1);
        } else if (str.length() == 3) {
            // For "ABC" this gives A, half_char, B, half_char, C, so the narrower spacer is used
            // twice.
            str = str.charAt(0) + context.getString(R.string.half_char) + str.charAt(1) + context.getString(R.string.half_char) + str.charAt(2);

        }
        helper.setText(R.id.action_btn, str);
        helper.getView(R.id.action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = actionsBean.getUrl();
                if (!StringUtils.isBlank(url)) {
                    Uri uri_url = Uri.parse(url);
                    // Uri.getQueryParameter returns null when the url has no action parameter, and
                    // that null is passed on to the listener unchanged.
                    String actionType = uri_url.getQueryParameter("action");
                    if (actionsListener != null)
                        actionsListener.actionsListener(actionType);
                }
            }
        });
    }

    /**
     * The listener field is read at click time, so setting or replacing it after rows are bound
     * still takes effect.
     */
    public void setActionsListener(ActionsListener actionsListener) {
        this.actionsListener = actionsListener;
    }

    public interface ActionsListener {
        void actionsListener(String actionType);
    }
}
