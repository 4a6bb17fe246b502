/*
 * One row of order history as six immutable strings set by the constructor. Totals and dates stay
 * as text, so no parsing or number formatting is done here.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class OrderData implements Serializable {

    private String orderId;
    private String incrementId;
    private String orderShipTo;
    private String orderTotal;
    private String orderDate;
    private String orderStatus;

    /**
     * All six parameters are Strings in field order (orderId, incrementId, orderShipTo,
     * orderTotal, orderDate, orderStatus). A swap compiles silently and only shows as misplaced
     * values.
     */
    public OrderData(String orderId, String incrementId, String orderShipTo, String orderTotal, String orderDate, String orderStatus) {
        this.orderId = orderId;
        this.incrementId = incrementId;
        this.orderShipTo = orderShipTo;
        this.orderTotal = orderTotal;
        this.orderDate = orderDate;
        this.orderStatus = orderStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public String getOrderShipTo() {
        return orderShipTo;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
