/*
 * Wraps one page of daily deals together with a total, a count, and success and status flags. Only
 * the deal list has a setter.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyDealsPagingData implements Serializable {

    private boolean Success;

    private boolean Status;

    /**
     * Read-only here. Nothing compares count with total or with the size of the deal list.
     */
    private int total, count;

    private ArrayList<DailyDealsData> dailyDealsDatas;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<DailyDealsData> getDailyDealsDatas() {
        return dailyDealsDatas;
    }

    public void setDailyDealsDatas(ArrayList<DailyDealsData> dailyDealsDatas) {
        this.dailyDealsDatas = dailyDealsDatas;
    }
}
