/*
 * Ranking responses: the outer class carries total, month and week lists plus the caller's own
 * entry, while each nested class carries a single list with that entry, or only the entry in
 * RankingMeResult.
 */
package com.landeno.zhuaba.model;

import java.util.List;

/**
 * 总的排行
 */
public class RankingResult extends HttpResult {
    public List<RankingBean>totalRankings;
    public RankingBean me;

    public List<RankingBean> monthRankings;

    public List<RankingBean> weekRankings;

    //月
    public static class RankingMonth extends HttpResult{
        public List<RankingBean> monthRankings;//月榜
        public RankingBean me;
    }

    //周
    public static class RankingWeek extends HttpResult{
        public List<RankingBean> weekRankings;//周榜
        public RankingBean me;
    }

    //总
    public static class RankingTotal extends HttpResult{
        public List<RankingBean>totalRankings;//总榜
        public RankingBean me;
    }

    /**
     * Holds just the caller's row and no list.
     */
    public static class RankingMeResult extends  HttpResult{
        public RankingBean me;//自己排行榜
    }
}
