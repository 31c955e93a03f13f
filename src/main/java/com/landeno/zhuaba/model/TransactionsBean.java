/*
 * One wallet transaction row: a remark, the creation time as text and its amount.
 */
package com.landeno.zhuaba.model;

public class TransactionsBean {
    private String remark;
    private String created_at;
    private int amount;

    public String getRemark() {
        return remark;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getAmount() {
        return amount;
    }
}
