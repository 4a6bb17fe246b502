/*
 * One product review as seven immutable strings, set by the constructor and read back through
 * getters. The rating fields stay as text, so no number parsing happens here.
 */
package com.belnoro.Data;

import java.io.Serializable;

/**
 * price, value and quantity are ratings from "0" to "100" kept as text.
 */
public class ReviewData implements Serializable {

    private String customerName;
    private String tilte;
    private String details;
    private String createdAt;
    private String price;
    private String value;
    private String quantity;

    /**
     * Every parameter is a String, so the three ratings must come in the order price, value,
     * quantity. Swapping them compiles but attaches each score to the wrong aspect.
     */
    public ReviewData(String customerName, String tilte, String details, String createdAt, String price, String value, String quantity) {
        this.customerName = customerName;
        this.tilte = tilte;
        this.details = details;
        this.createdAt = createdAt;
        this.price = price;
        this.value = value;
        this.quantity = quantity;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTilte() {
        return tilte;
    }

    public String getDetails() {
        return details;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPrice() {
        return price;
    }

    public String getValue() {
        return value;
    }

    public String getQuantity() {
        return quantity;
    }
}
