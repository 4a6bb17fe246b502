/*
 * One page of product listing results: a total, a count, the products and the filter sections, all
 * set once by the constructor. Each FilterData.FieldsData is an inner-class instance and so refers
 * to its own enclosing FilterData.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListingData implements Serializable {

    private int total;
    private int count;
    private ArrayList<ProductData> productDataArrayList;
    private ArrayList<FilterData.FieldsData> fieldsDataArrayList;

    public ProductListingData(int total, int count, ArrayList<ProductData> productDataArrayList, ArrayList<FilterData.FieldsData> fieldsDataArrayList) {
        this.total = total;
        this.count = count;
        this.productDataArrayList = productDataArrayList;
        this.fieldsDataArrayList = fieldsDataArrayList;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<ProductData> getProductDataArrayList() {
        return productDataArrayList;
    }

    public ArrayList<FilterData.FieldsData> getFieldsDataArrayList() {
        return fieldsDataArrayList;
    }
}
