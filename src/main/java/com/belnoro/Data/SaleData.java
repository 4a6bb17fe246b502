/*
 * Holds the sale page list as Gson reads it: a total and the sale products, each a
 * SaleProductData. With no setters, values come only from JSON. Prices, points and rating stay as
 * text, and isconfigurable is the one boolean.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sale page response, filled by Gson: field names are the JSON keys.
 */
public class SaleData implements Serializable {

    private int total;
    /**
     * Named ProductData to match its JSON key; it is unrelated to the ProductData class and holds
     * SaleProductData items.
     */
    private ArrayList<SaleProductData> ProductData;

    public int getTotal() {
        return total;
    }

    public ArrayList<SaleProductData> getProductData() {
        return ProductData;
    }

    public class SaleProductData implements Serializable {

        private String ProductId;
        private String ProductName;
        private String Price;
        private String FinalPrice;
        private String ImgUrl;
        private String EarnPoints;
        private String offer;
        private String Rating;
        /**
         * Reads false when the JSON lacks the key.
         */
        private boolean isconfigurable;

        public String getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getPrice() {
            return Price;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getEarnPoints() {
            return EarnPoints;
        }

        public String getOffer() {
            return offer;
        }

        public String getRating() {
            return Rating;
        }

        public boolean isconfigurable() {
            return isconfigurable;
        }
    }
}
