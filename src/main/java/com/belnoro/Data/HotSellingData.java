/*
 * A flat product record for best-seller listings, built through one fourteen-argument constructor
 * and then changeable field by field through setters. Unlike the nested types in HomePageData, it
 * is a top-level class, so it can be created without an enclosing object; HotSellingPagingData
 * collects it into a list.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class HotSellingData implements Serializable {
    /**
     * An int, so ids above 2147483647 cannot be held here, unlike the long ProductId in
     * HomePageData.
     */
    private int productId;
    private String price;
    private String specialPrice;
    private String finalPrice;
    private String earnPoints;
    private String productName;
    private String image_url;
    private String url;
    private String addToCart;
    private String addTOWishList;
    private boolean outOfStock;
    private String offer;
    private boolean isConfigurable;
    private String rating;

    /**
     * The only constructor, so every field must be supplied at once. Eleven of the fourteen
     * arguments are Strings, so swapping two of them compiles silently: passing specialPrice
     * before price, for example, stores each value in the other's field.
     */
    public HotSellingData(int productId, String price, String specialPrice, String finalPrice, String earnPoints, String productName, String image_url, String url, String addToCart, String addTOWishList, boolean outOfStock, String offer, boolean isConfigurable, String rating) {
        this.productId = productId;
        this.price = price;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.earnPoints = earnPoints;
        this.productName = productName;
        this.image_url = image_url;
        this.url = url;
        this.addToCart = addToCart;
        this.addTOWishList = addTOWishList;
        this.outOfStock = outOfStock;
        this.offer = offer;
        this.isConfigurable = isConfigurable;
        this.rating = rating;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getEarnPoints() {
        return earnPoints;
    }

    public void setEarnPoints(String earnPoints) {
        this.earnPoints = earnPoints;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddToCart() {
        return addToCart;
    }

    public void setAddToCart(String addToCart) {
        this.addToCart = addToCart;
    }

    public String getAddTOWishList() {
        return addTOWishList;
    }

    public void setAddTOWishList(String addTOWishList) {
        this.addTOWishList = addTOWishList;
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public boolean isConfigurable() {
        return isConfigurable;
    }

    /**
     * The parameter name differs from the field name, so the plain assignment writes the field
     * without needing this.
     */
    public void setConfigurable(boolean configurable) {
        isConfigurable = configurable;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
