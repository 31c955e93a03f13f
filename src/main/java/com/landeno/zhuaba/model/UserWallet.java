/*
 * Wallet response wrapping a WalletBean with balance and diamond counts, both read and written
 * through getters and setters.
 */
package com.landeno.zhuaba.model;

public class UserWallet extends HttpResult {

    /**
     * Stays null until setWallet or deserialization fills it, so getWallet can return null.
     */
    private WalletBean wallet;

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public static class WalletBean {
        /**
         * Both counts are long and start at 0 until set.
         */
        private long balance;
        private long diamond;

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public long getDiamond() {
            return diamond;
        }

        public void setDiamond(long diamond) {
            this.diamond = diamond;
        }
    }

}
