/*
 * A product as replies embed it: name, image list, cost type and refunded diamonds;
 * ScratchRecord's ProductBean extends it unchanged.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class Product extends BaseObject {
    public String name;
    public List<String> images;
    public int cost_type;
    public int refund_diamond;

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }

    public int getRefund_diamond() {
        return refund_diamond;
    }
}
