package com.belnoro.Data;

import java.io.Serializable;

/**
 * Stock failure answer of the cart and checkout calls, filled by Gson: field names are the JSON
 * keys.
 */
public class ProductStock implements Serializable {

    private String outofstock_message;
    private String quantity_message;

    public String getOutofstock_message() {
        return outofstock_message;
    }

    public String getQuantity_message() {
        return quantity_message;
    }
}
