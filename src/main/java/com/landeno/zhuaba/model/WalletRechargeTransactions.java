package com.landeno.zhuaba.model;

import java.util.List;

public class WalletRechargeTransactions extends HttpResult {
    public List<RechargeTransactionsBean> transactions;
}
