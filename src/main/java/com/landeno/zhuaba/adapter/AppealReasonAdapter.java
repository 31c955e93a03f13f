/*
 * Lists appeal reasons as rows, each with its description and a tick image read from a Boolean
 * array indexed by adapter position. The array starts all false and is sized to the list given to
 * the constructor. updateData swaps in a new array, and rows show it once they are bound again.
 */
package com.landeno.zhuaba.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.GameDetail;

import java.util.List;

public class AppealReasonAdapter extends BaseQuickAdapter<GameDetail.ReasonsBean, BaseViewHolder> {

    /**
     * selections[i] is the tick state of the row at position i; a null entry leaves that row's
     * image as it was.
     */
    private Boolean[] selections;

    public AppealReasonAdapter(@Nullable List<GameDetail.ReasonsBean> data) {
        super(R.layout.adapter_appeal_reason, data);
        // size() is called on data here, so a list must be passed.
        selections = new Boolean[data.size()];
        for (int i = 0; i < selections.length; i++) {
            selections[i] = false;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.ReasonsBean item) {
        bindReason(helper, item);
    }

    /**
     * The array is kept by reference, not copied, and must be at least as long as the list,
     * because bindReason indexes it by row position.
     */
    public void updateData(Boolean[] selections) {
        this.selections = selections;

    }

    protected void bindReason(BaseViewHolder helper, GameDetail.ReasonsBean reasonsBean) {
        if (selections[helper.getAdapterPosition()] != null) {
            if (selections[helper.getAdapterPosition()]) {
                helper.setImageResource(R.id.select_img, R.drawable.check_selected);
            } else {
                helper.setImageResource(R.id.select_img, R.drawable.check_unselector);
            }
        }

        helper.setText(R.id.appeal_reason_txt, reasonsBean.getDescription());

    }
}
