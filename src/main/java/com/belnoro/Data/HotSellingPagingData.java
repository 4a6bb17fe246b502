/*
 * Wraps one page of HotSellingData with response flags and total and count numbers. Only the list
 * has a setter, so it is the one part a caller can replace; total and count are not checked
 * against its size.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class HotSellingPagingData implements Serializable {
    private boolean Success;
    private boolean Status;
    private int total;
    private int count;
    private ArrayList<HotSellingData> hotSellingDatas;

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

    public ArrayList<HotSellingData> getHotSellingDatas() {
        return hotSellingDatas;
    }

    public void setHotSellingDatas(ArrayList<HotSellingData> hotSellingDatas) {
        this.hotSellingDatas = hotSellingDatas;
    }
}
