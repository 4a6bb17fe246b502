/*
 * Carries what a user dashboard shows: customer info and a points summary as text, the default
 * billing and shipping addresses, and a list of orders, each settable after construction.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDashboardData implements Serializable {

    private String customerInfo;
    private String pointsSummary;
    private AddressData defaultBillingAdd;
    private AddressData defaultShippingAdd;
    private ArrayList<OrderData> orderDataArrayList;

    /**
     * Stores each argument by reference; the list is not copied, so later changes to the caller's
     * list show through getOrderDataArrayList, and null arguments stay null.
     */
    public UserDashboardData(String customerInfo, String pointsSummary, AddressData defaultBillingAdd, AddressData defaultShippingAdd, ArrayList<OrderData> orderDataArrayList) {
        this.customerInfo = customerInfo;
        this.pointsSummary = pointsSummary;
        this.defaultBillingAdd = defaultBillingAdd;
        this.defaultShippingAdd = defaultShippingAdd;
        this.orderDataArrayList = orderDataArrayList;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getPointsSummary() {
        return pointsSummary;
    }

    public void setPointsSummary(String pointsSummary) {
        this.pointsSummary = pointsSummary;
    }

    public AddressData getDefaultBillingAdd() {
        return defaultBillingAdd;
    }

    public void setDefaultBillingAdd(AddressData defaultBillingAdd) {
        this.defaultBillingAdd = defaultBillingAdd;
    }

    public AddressData getDefaultShippingAdd() {
        return defaultShippingAdd;
    }

    public void setDefaultShippingAdd(AddressData defaultShippingAdd) {
        this.defaultShippingAdd = defaultShippingAdd;
    }

    public ArrayList<OrderData> getOrderDataArrayList() {
        return orderDataArrayList;
    }

    /**
     * Replaces the list reference rather than its contents, so a list obtained earlier from the
     * getter is no longer this object's list.
     */
    public void setOrderDataArrayList(ArrayList<OrderData> orderDataArrayList) {
        this.orderDataArrayList = orderDataArrayList;
    }
}
