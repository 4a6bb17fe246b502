/*
 * Holds a search suggestion reply: a status flag plus the matching products, each with its product
 * id and name and its category id and name. Only getters exist, so every value comes from the
 * parsed reply.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Search suggestion response, filled by Gson: field names are the JSON keys.
 */
public class SearchSuggestionData implements Serializable {

    private boolean Status;
    /**
     * Stays null unless the reply fills it, since nothing here gives it a default.
     */
    private ArrayList<ProductData> ProductData;

    public boolean isStatus() {
        return Status;
    }

    public ArrayList<ProductData> getProductData() {
        return ProductData;
    }

    public class ProductData implements Serializable {

        private String ProductId;
        private String ProductName;
        private String CategoryId;
        private String CategoryName;

        public String getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getCategoryId() {
            return CategoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }
    }
}
