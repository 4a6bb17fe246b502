// Stand-in for the Google Analytics ecommerce Product, written from this app's calls.
package com.google.android.gms.analytics.ecommerce;

public class Product {

    public String id;
    public String name;
    public int quantity;

    public Product setId(String id) {
        this.id = id;
        return this;
    }

    public Product setName(String name) {
        this.name = name;
        return this;
    }

    public Product setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }
}
