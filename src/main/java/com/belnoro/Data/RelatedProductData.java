/*
 * Pairs a related product's id, kept as text, with the URL of its colour image. Both are set once
 * in the constructor and never change.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class RelatedProductData implements Serializable {

    private String productId;
    private String colorImg_url;

    public RelatedProductData(String productId, String colorImg_url) {
        this.productId = productId;
        this.colorImg_url = colorImg_url;
    }

    public String getProductId() {
        return productId;
    }

    public String getColorImg_url() {
        return colorImg_url;
    }
}
