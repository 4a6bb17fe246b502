/*
 * Carries the full detail of one product as built by a thirty-argument constructor. That covers
 * prices and texts as strings, three counts as ints, and lists of reviews, related products,
 * specifications, images and configurable variants. Two values change later: the wishlist flag
 * through setInWishlist, and selectedPosition, the chosen variant index that starts at -1.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailData implements Serializable {

    private int productId;
    private String productName;
    private String price;
    private String specialPrice;
    private String finalPrice;
    private String shortDescription;
    private String rating;
    private String keyFeature;
    /**
     * The earn-point number, prefix and suffix are kept as three separate strings, and this class
     * does not join them.
     */
    private String earnPoint;
    private String earnPointPrefix;
    private String earnPointSufix;
    private String description;
    private String reviewPoints;
    private String url;
    private String siteurl;
    private String addToCart;
    private String addToWishlist;
    /**
     * The counts are passed separately from the lists and never checked against them, so
     * getReviewsCount can differ from reviewDatas.size().
     */
    private int reviewsCount;
    private int techSpecificationCount;
    private int relatedProductCount;
    private boolean isInWishlist;
    private boolean isOutOfStock;
    private ArrayList<ReviewData> reviewDatas;
    private ArrayList<RelatedProductData> relatedProduct;
    private ArrayList<TechnicalSpecificationData> techSpecification;
    /**
     * Image addresses kept as plain strings in the order the constructor receives them.
     */
    private ArrayList<String> productImages;
    private String offer;
    private String configurableLabel;
    private ArrayList<ConfigurableProduct> configurableProducts;
    private boolean isConfigurable;
    /**
     * Index of the chosen entry of configurableProducts; -1 while none is chosen.
     */
    private int selectedPosition = -1;

    /**
     * Arguments are positional and long runs share a type. The Strings from productName to
     * addToWishlist and the ints reviewsCount, techSpecificationCount and relatedProductCount can
     * be swapped without a compile error.
     */
    public ProductDetailData(int productId, String productName, String price, String specialPrice, String finalPrice, String shortDescription, String rating, String keyFeature, String earnPoint, String earnPointPrefix,
                             String earnPointSufix, String description, String reviewPoints, String url, String siteurl, String addToCart, String addToWishlist, int reviewsCount, int techSpecificationCount,
                             int relatedProductCount, boolean isInWishlist, boolean isOutOfStock, ArrayList<ReviewData> reviewDatas, ArrayList<RelatedProductData> relatedProduct, ArrayList<TechnicalSpecificationData> techSpecification, ArrayList<String> productImages,
                             String offer, String configurableLabel, ArrayList<ConfigurableProduct> configurableProducts, boolean isConfigurable) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.shortDescription = shortDescription;
        this.rating = rating;
        this.keyFeature = keyFeature;
        this.earnPoint = earnPoint;
        this.earnPointPrefix = earnPointPrefix;
        this.earnPointSufix = earnPointSufix;
        this.description = description;
        this.reviewPoints = reviewPoints;
        this.url = url;
        this.siteurl = siteurl;
        this.addToCart = addToCart;
        this.addToWishlist = addToWishlist;
        this.reviewsCount = reviewsCount;
        this.techSpecificationCount = techSpecificationCount;
        this.relatedProductCount = relatedProductCount;
        this.isInWishlist = isInWishlist;
        this.isOutOfStock = isOutOfStock;
        this.reviewDatas = reviewDatas;
        this.relatedProduct = relatedProduct;
        this.techSpecification = techSpecification;
        this.productImages = productImages;
        this.offer = offer;
        this.configurableLabel = configurableLabel;
        // The variant list is stored by reference, and selectedPosition indexes into this same
        // list.
        this.configurableProducts = configurableProducts;
        this.isConfigurable = isConfigurable;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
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

    public String getShortDescription() {
        return shortDescription;
    }

    public String getRating() {
        return rating;
    }

    public String getKeyFeature() {
        return keyFeature;
    }

    public String getEarnPoint() {
        return earnPoint;
    }

    public String getEarnPointPrefix() {
        return earnPointPrefix;
    }

    public String getEarnPointSufix() {
        return earnPointSufix;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteurl() {
        return siteurl;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public int getRelatedProductCount() {
        return relatedProductCount;
    }

    public boolean isInWishlist() {
        return isInWishlist;
    }

    /**
     * The only constructor value that can be changed afterwards.
     */
    public void setInWishlist(boolean inWishlist) {
        isInWishlist = inWishlist;
    }

    public boolean isOutOfStock() {
        return isOutOfStock;
    }

    public ArrayList<ReviewData> getReviewDatas() {
        return reviewDatas;
    }

    public ArrayList<RelatedProductData> getRelatedProduct() {
        return relatedProduct;
    }

    public ArrayList<TechnicalSpecificationData> getTechSpecification() {
        return techSpecification;
    }

    public ArrayList<String> getProductImages() {
        return productImages;
    }

    public String getOffer() {
        return offer;
    }

    public String getConfigurableLabel() {
        return configurableLabel;
    }

    /**
     * Returns the shared list itself, so changes made through it affect this object and the
     * meaning of selectedPosition.
     */
    public ArrayList<ConfigurableProduct> getConfigurableProducts() {
        return configurableProducts;
    }

    public boolean isConfigurable() {
        return isConfigurable;
    }

    /**
     * Returns -1 until setSelectedPosition is called. Callers must check before indexing
     * configurableProducts, because get(-1) throws IndexOutOfBoundsException.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores any int without a bounds check. Keep it at -1 or within 0 to
     * configurableProducts.size() - 1.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
