/*
 * Holds one page of product search results: Success and Status flags, total and count numbers, and
 * a list of SearchProduct entries. There are no setters or constructors, so values arrive only
 * through whatever writes the private fields directly, such as Java deserialization.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftSearchData implements Serializable {
    private boolean Success;
    private boolean Status;
    /**
     * Nothing here ties total or count to product.size(), so paging code must read each one on its
     * own.
     */
    private int total;
    private int count;

    /**
     * Every price, rating and point value is a String, so sorting or arithmetic needs parsing
     * first; finalpricesort is a separate field from FinalPrice and is returned unchanged.
     */
    public class SearchProduct implements Serializable
    {

        private String ProductId;
        private String ProductName;
        private String EarnPoints;
        private String ImgUrl;
        private String Url;
        private String FinalPrice;
        private String AddToCart;
        private String AddToWishlist;
        private String Price;
        private String SpecialPrice;
        private String finalpricesort;
        private String Rating;
        private String offer;
        private boolean isconfigurable;

        public String getProductId() {
            return ProductId;
        }

        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalpricesort() {
            return finalpricesort;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getEarnPoints() {
            return EarnPoints;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getUrl() {
            return Url;
        }

        public String getAddToCart() {
            return AddToCart;
        }

        public String getAddToWishlist() {
            return AddToWishlist;
        }

        public String getRating() {
            return Rating;
        }

        public String getOffer() {
            return offer;
        }

        /**
         * The field is a primitive, so this returns false when the value was never set.
         */
        public boolean isconfigurable() {
            return isconfigurable;
        }
    }
    private ArrayList<SearchProduct> product;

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

    /**
     * Returns null, not an empty list, when the field was never assigned, so callers should check
     * before looping.
     */
    public ArrayList<SearchProduct> getProduct() {
        return product;
    }
}
