/*
 * Reuses shapes from other replies: the session comes from ScratchRecord, the order items from
 * ProductorOrder and the address from UserAddressList, so a change to those nested classes changes
 * how this reply is read too. Every field is private with only a getter, so values come only from
 * deserialization. ActionsBean and ReasonsBean each pair display text with a url for every choice
 * offered.
 */
package com.landeno.zhuaba.model;

import java.util.List;

/**
 * game_session.get_by_id: one game session with its product, order, the actions the user may take
 * and the reasons an appeal may give.
 */
public class GameDetail extends HttpResult {
    private ScratchRecord.SessionsBean session;
    private Product product;
    private ProductOrderBean product_order;
    /**
     * Typed from ProductorOrder, so each item carries its id, session id and product.
     */
    private List<ProductorOrder.ProductOrderItemsBean> product_order_items;
    private List<ActionsBean> actions;
    private List<ReasonsBean> reasons;

    public ScratchRecord.SessionsBean getSession() {
        return session;
    }

    public Product getProduct() {
        return product;
    }

    public ProductOrderBean getProduct_order() {
        return product_order;
    }

    public List<ProductorOrder.ProductOrderItemsBean> getProduct_order_items() {
        return product_order_items;
    }

    public List<ActionsBean> getActions() {
        return actions;
    }

    public List<ReasonsBean> getReasons() {
        return reasons;
    }

    /**
     * The order's state text, category, delivery address and extra shipping details;
     * CheckOutRefund returns this same shape.
     */
    public static class ProductOrderBean {
        private String state_text;
        private String category;
        private UserAddressList.AddressesBean address;
        private ExtraBean extra;

        public String getState_text() {
            return state_text;
        }

        public String getCategory() {
            return category;
        }

        public UserAddressList.AddressesBean getAddress() {
            return address;
        }

        public ExtraBean getExtra() {
            return extra;
        }
    }

    /**
     * Free text attached to an order: the shipping comment, the shipping order number and a
     * remark.
     */
    public static class ExtraBean {
        private String shipping_comment;
        private String shipping_order_no;
        private String remark;

        public String getShipping_comment() {
            return shipping_comment;
        }

        public String getShipping_order_no() {
            return shipping_order_no;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * url carries the action as its "action" query parameter.
     */
    public static class ActionsBean {
        private String title;
        private String description;
        private String text;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Pairs a reason's description with its url, as ActionsBean does for actions.
     */
    public static class ReasonsBean {
        private String url;
        private String description;

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
