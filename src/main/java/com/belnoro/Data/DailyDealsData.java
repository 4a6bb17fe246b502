/*
 * Describes one daily-deal product entry: its id, a deal start and end, several prices, earn
 * points, display and link strings, stock and configurable flags, and an offer text. Every value
 * arrives through the single constructor and can be replaced through its setter, and no method
 * derives one value from another. Dates, times and prices are kept as raw strings, so any parsing
 * or comparison happens outside this class.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class DailyDealsData implements Serializable {

    /**
     * The only numeric field; every other identifier, price and time here is a string.
     */
    private int productId;
    /**
     * These names are used as they stand. The values are not parsed, and nothing checks them
     * against each other or against currentTime.
     */
    private String dealStartData, dealEndData;
    private String dealPrice;
    private String specialPrice;
    private String finalPrice;
    private String earnPoints;
    private String productName;
    private String image_url;
    private String url;
    /**
     * Kept as plain strings, together with addTOWishList; nothing in this class interprets them.
     */
    private String addToCart;
    private String addTOWishList;
    /**
     * Stored exactly as given; nothing here ties it to the cart or wish-list values.
     */
    private boolean outOfStock;
    private String currentTime;
    private boolean isconfigurable;
    private String offer;


    /**
     * Takes all sixteen values in this order. The four prices and earnPoints are adjacent Strings,
     * so swapping two of them compiles without error. outOfStock and isconfigurable sit on either
     * side of currentTime, and offer comes last.
     */
    public DailyDealsData(int productId, String dealStartData, String dealEndData, String dealPrice, String specialPrice, String finalPrice, String earnPoints, String productName, String image_url, String url, String addToCart, String addTOWishList, boolean outOfStock, String currentTime, boolean isconfigurable,String offer) {
        this.productId = productId;
        this.dealStartData = dealStartData;
        this.dealEndData = dealEndData;
        this.dealPrice = dealPrice;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.earnPoints = earnPoints;
        this.productName = productName;
        this.image_url = image_url;
        this.url = url;
        this.addToCart = addToCart;
        this.addTOWishList = addTOWishList;
        this.outOfStock = outOfStock;
        this.currentTime = currentTime;
        this.isconfigurable = isconfigurable;
        this.offer = offer;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDealStartData() {
        return dealStartData;
    }

    public void setDealStartData(String dealStartData) {
        this.dealStartData = dealStartData;
    }

    public String getDealEndData() {
        return dealEndData;
    }

    public void setDealEndData(String dealEndData) {
        this.dealEndData = dealEndData;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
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

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isconfigurable() {
        return isconfigurable;
    }

    public void setIsconfigurable(boolean isconfigurable) {
        this.isconfigurable = isconfigurable;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }
}
