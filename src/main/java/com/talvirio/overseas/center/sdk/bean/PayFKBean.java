package com.talvirio.overseas.center.sdk.bean;

/**
 * Payment result handed to the game's onPaySuccess: the game's order id and product id.
 */
public class PayFKBean {

    private String orderID;
    private String productID;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }
}
