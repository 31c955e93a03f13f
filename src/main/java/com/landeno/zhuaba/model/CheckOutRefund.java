/*
 * A reply carrying one product order, in GameDetail's order shape.
 */
package com.landeno.zhuaba.model;

public class CheckOutRefund extends HttpResult {
    private GameDetail.ProductOrderBean product_order;

    public GameDetail.ProductOrderBean getProduct_order() {
        return product_order;
    }
}
