/*
 * Binds leaderboard rows from RankingBean items: a medal image for ranks 1 to 3 and a numeric
 * label for every other rank, then the user's nickname, count and avatar. Avatars load through
 * Picasso with AvatarCropTransform. When the URL is empty, the bundled people drawable goes
 * through the same transform, so every row gets the same cropped look.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.RankingBean;
import com.landeno.zhuaba.utils.AvatarCropTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<RankingBean, BaseViewHolder> {


    private List<Integer> selectedItemIds = new ArrayList<>();
    private Context context;
    private RankingItemIdsListener listener;

    public RankingAdapter( List<RankingBean> data, Context context) {
        super(R.layout.adapter_ranking_user, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean rankingBean) {
        bindRankingItem(helper, rankingBean);
    }

    protected void bindRankingItem(BaseViewHolder helper, final RankingBean rankingBean) {
        //前三名特殊处理
        // The top three show the medal and no number; the default case swaps them, so a recycled
        // row is set both ways.
        helper.setVisible(R.id.ranking_number, false);
        helper.getView(R.id.ranking_bg).setVisibility(View.VISIBLE);
        // meRanking picks the medal: 1 gold, 2 silver, 3 copper. Any other rank makes the medal
        // INVISIBLE, so it keeps its layout space, and shows the number instead.
        switch (rankingBean.meRanking){
            case 1:
                helper.setImageResource(R.id.ranking_bg, R.drawable.ranking_bg_gold);
                break;
            case 2:
                helper.setImageResource(R.id.ranking_bg, R.drawable.ranking_bg_silver);
                break;
            case 3:
                helper.setImageResource(R.id.ranking_bg, R.drawable.ranking_bg_copper);
                break;
            default:
                helper.setVisible(R.id.ranking_number, true);
                helper.getView(R.id.ranking_bg).setVisibility(View.INVISIBLE);
                break;
        }

        // The number text is set for every rank even while hidden, e.g. rank 7 reads "7.".
        helper.setText(R.id.ranking_number, String.valueOf(rankingBean.meRanking) + ".");
        helper.setText(R.id.user_nickname, rankingBean.user.getNickname());
        helper.setText(R.id.user_claws, String.valueOf(rankingBean.count));
        // A non-empty avatar URL loads cropped and falls back to the people drawable if the load
        // fails. An empty or null URL loads that drawable directly, so the placeholder is cropped
        // the same way.
        if (!TextUtils.isEmpty(rankingBean.user.getAvatar())) {
            Picasso.with(context)
                    .load(rankingBean.user.getAvatar())
                    .error(R.drawable.people)
                    .transform(new AvatarCropTransform())
                    .into((ImageView) helper.getView(R.id.user_avatar));
        } else {
            Picasso.with(context)
                    .load(R.drawable.people)
                    .error(R.drawable.people)
                    .transform(new AvatarCropTransform())
                    .into((ImageView) helper.getView(R.id.user_avatar));
        }
    }

    public void setProductOrderItemIdsListener(RankingItemIdsListener listener) {
        this.listener = listener;
    }

    public interface RankingItemIdsListener {
        void productOrderItemIdsListener(List<Integer> itemIds);
    }
}
