/*
 * A reply with only HttpResult's code, error and extra action.
 */
package com.landeno.zhuaba.model;

public class CheckoutShipping extends HttpResult {
}
