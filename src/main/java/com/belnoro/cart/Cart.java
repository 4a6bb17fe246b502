/*
 * Holds cart items in an ArrayList, changed in place by the add, remove and clear methods, and
 * sums their prices into a display string.
 */
package com.belnoro.cart;

import java.util.ArrayList;
import java.util.List;

public class Cart {
    private ArrayList<ProCartBean> cartItems;

    public Cart() {
        cartItems = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so later changes through either reference show in both.
     */
    public Cart(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Items priced 10.5 and 4.25 give the last item's currency, a space and "14.75"; an empty cart
     * gives " 0.00". The decimal separator follows the default locale.
     */
    public String getcost() {
        float totalcost = 0f;
        String currency = "";
        for (ProCartBean i : cartItems) {
            i.getOfflineFinalprice();
            currency = i.getCurrency();
            totalcost += i.getFinalpricewithoutcurrency();
        }
        return currency + " " + String.format("%.2f", totalcost);
    }

    public ArrayList<ProCartBean> getCartItems() {
        if (cartItems == null)
            cartItems = new ArrayList<>();
        return cartItems;
    }

    public void setCartItems(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
    }

    public int getLength() {
        return cartItems.size();
    }

    public void addToCart(ProCartBean item) {
        cartItems.add(item);
    }

    public void addToCartItems(List<ProCartBean> productlist) {
        cartItems.addAll(productlist);
    }

    public void removefromCartDS(ProCartBean productfromcart) {
        cartItems.remove(productfromcart);
    }

    public void setCartEmpty() {
        cartItems.clear();
    }

}
