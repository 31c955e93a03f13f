/*
 * One recharge row: its order id, the creation time as server text, and the amount as a whole
 * number.
 */
package com.landeno.zhuaba.model;

public class RechargeTransactionsBean {
    private String order_id;
    private String created_at;
    private int amount;

    public String getOrder_id() {
        return order_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getAmount() {
        return amount;
    }
}
