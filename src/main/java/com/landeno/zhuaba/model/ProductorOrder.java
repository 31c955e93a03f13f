package com.landeno.zhuaba.model;

import java.util.List;

/**
 * product_order_item.query: the user's doll order items, each with its session and product.
 */
public class ProductorOrder extends HttpResult {
    private List<ProductOrderItemsBean> product_order_items;

    public List<ProductOrderItemsBean> getProduct_order_items() {
        return product_order_items;
    }

    public static class ProductOrderItemsBean {
        public int id;
        public int sessionId;
        public Product product;

        public int getId() {
            return id;
        }
    }
}
