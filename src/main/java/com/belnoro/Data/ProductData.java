/*
 * Holds one product card of a listing, built from sixteen positional constructor arguments.
 * Prices, rating and offer stay as text, earnPoints is a long, and the variants of a configurable
 * product sit in configurableProductList. The wishlist flag is the only value that can change
 * after construction, through setInWishlist.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductData implements Serializable {

    private int productId;
    private String price;
    private String specialPrice;
    private String finalPrice;
    private long earnPoints;
    private String productName;
    private String img_url;
    private String url;
    private String addToCart;
    private String addToWishlist;
    private String rating;
    private boolean outOfStock;
    private boolean isInWishlist;
    private String offer;
    private boolean isconfigurable;
    /**
     * Stored by reference from the constructor, so the caller and this object share the same list.
     */
    private ArrayList<ConfigurableProduct> configurableProductList;

    /**
     * Many neighbouring parameters are Strings (price, specialPrice, finalPrice, then url through
     * rating), so passing two of them in swapped order compiles and only shows as wrong data.
     */
    public ProductData(int productId, String price, String specialPrice, String finalPrice, long earnPoints, String productName, String img_url, String url, String addToCart, String addToWishlist, String rating, boolean outOfStock, boolean isInWishlist, String offer, boolean isconfigurable, ArrayList<ConfigurableProduct> configurableProductList) {
        this.productId = productId;
        this.price = price;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.earnPoints = earnPoints;
        this.productName = productName;
        this.img_url = img_url;
        this.url = url;
        this.addToCart = addToCart;
        this.addToWishlist = addToWishlist;
        this.rating = rating;
        this.outOfStock = outOfStock;
        this.isInWishlist = isInWishlist;
        this.offer = offer;
        this.isconfigurable = isconfigurable;
        this.configurableProductList = configurableProductList;
    }

    public int getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public long getEarnPoints() {
        return earnPoints;
    }

    public String getProductName() {
        return productName;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getRating() {
        return rating;
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    /**
     * Reads the one mutable field. It starts from the constructor value and later follows
     * setInWishlist.
     */
    public boolean isInWishlist() {
        return isInWishlist;
    }

    /**
     * Lets a wishlist add or remove be recorded on the existing object without rebuilding it.
     */
    public void setInWishlist(boolean inWishlist) {
        isInWishlist = inWishlist;
    }

    public String getOffer() {
        return offer;
    }

    public boolean isconfigurable() {
        return isconfigurable;
    }

    public ArrayList<ConfigurableProduct> getConfigurableProductList() {
        return configurableProductList;
    }
}
