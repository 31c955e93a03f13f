/*
 * A reply bearing nothing beyond HttpResult's code, error and extra action.
 */
package com.landeno.zhuaba.model;

public class ShippingFee extends HttpResult {
}
