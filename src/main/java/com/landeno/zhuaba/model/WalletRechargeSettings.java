/*
 * Recharge options response: a list of SettingBean entries, each with amount, type, store item id,
 * icon, bonus amount and wawa_amount, plus a list of recharge type strings. Every field is private
 * and reached only through plain getters and setters, with no checks or conversion.
 */
package com.landeno.zhuaba.model;

import java.util.List;

//钱包充值设置
public class WalletRechargeSettings extends HttpResult {
    //充值设置对象
    public static class SettingBean {
        private int amount;//充值金额
        private int type;//充值设置类型
        private String iap_item;//苹果商区
        /**
         * An int, not a URL string like the image fields in other models.
         */
        private int icon;
        private int plus_amount;//赠送金额
        /**
         * All int fields here start at 0 until set.
         */
        private int wawa_amount;
        public int getAmount() {
            return amount;
        }
        public void setAmount(int amount) {
            this.amount = amount;
        }
        public int getWawa_amount() {
            return wawa_amount;
        }
        public void setWawa_amount(int wawa_amount) {
            this.wawa_amount = wawa_amount;
        }
        public int getIcon() {
            return icon;
        }
        public void setIcon(int icon) {
            this.icon = icon;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        public int getPlus_amount() {
            return plus_amount;
        }
        public void setPlus_amount(int plus_amount) {
            this.plus_amount = plus_amount;
        }
        public String getIap_item() {
            return iap_item;
        }
        public void setIap_item(String iap_item) {
            this.iap_item = iap_item;
        }
    }



    /**
     * Both lists stay null until set or deserialized, so getSettings and getRecharge_type can
     * return null.
     */
    private List<SettingBean> settings;

    private List<String> recharge_type;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<SettingBean> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingBean> settings) {
        this.settings = settings;
    }

    public List<String> getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(List<String> recharge_type) {
        this.recharge_type = recharge_type;
    }

}
