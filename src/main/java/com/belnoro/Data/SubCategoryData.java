/*
 * Pairs a subcategory's numeric id with its display name, both set once in the constructor.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class SubCategoryData implements Serializable {

    private int SubCatId;
    private String SubCatName;

    public SubCategoryData(int subCatId, String subCatName) {
        this.SubCatId = subCatId;
        this.SubCatName = subCatName;
    }

    public int getSubCatId() {
        return SubCatId;
    }

    public String getSubCatName() {
        return SubCatName;
    }
}
