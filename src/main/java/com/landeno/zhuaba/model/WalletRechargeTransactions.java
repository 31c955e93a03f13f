/*
 * A reply whose only content is HttpResult's code, error and extra action.
 */
package com.landeno.zhuaba.model;

public class WalletRechargeTransactions extends HttpResult {
}
