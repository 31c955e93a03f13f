package com.landeno.zhuaba.model;

import java.util.List;

/**
 * A page of wallet transactions; pages.offset is where the next page starts, no pages at the end.
 */
public class WalletTransactions extends HttpResult {
    private List<TransactionsBean> transactions;
    private PagesBean pages;

    public List<TransactionsBean> getTransactions() {
        return transactions;
    }

    public PagesBean getPages() {
        return pages;
    }

    public static class PagesBean {
        private int offset;

        public int getOffset() {
            return offset;
        }
    }
}
