/*
 * Holds a total, a count and a list of OrderData, all set once in the constructor. Only the total
 * and the list are exposed by getters.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderData implements Serializable {

    private int total;
    private int count;
    private ArrayList<OrderData> orderDataArrayList;

    public MyOrderData(int total, int count, ArrayList<OrderData> orderDataArrayList) {
        this.total = total;
        this.count = count;
        this.orderDataArrayList = orderDataArrayList;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<OrderData> getOrderDataArrayList() {
        return orderDataArrayList;
    }
}
