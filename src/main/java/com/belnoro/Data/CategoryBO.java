/*
 * A read-only wrapper around a CategoryData list plus success and status flags; no method here
 * assigns any of the three fields.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryBO implements Serializable {
    private boolean Success;
    private boolean Status;
    private ArrayList<CategoryData> Data;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public ArrayList<CategoryData> getData() {
        return Data;
    }
}
