/*
 * Holds one cart snapshot: the item list plus totals, coupon, discount and point values, mostly as
 * strings. Its getters turn some of those strings into numbers: points spent, points earned from a
 * total, and the grand total without its currency prefix.
 */
package com.belnoro.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class CartViewData implements Serializable {
    private boolean Success;
    private boolean Status;
    private String grandTotal;
    private ArrayList<ProCartBean> cartItems;
    private String spend_points;
    private String eran_points;
    private String discount;
    private String subtotal;
    private String couponcode;
    private String couponmessage;
    private String Message;
    private String redeem_discount;
    /**
     * Point defaults: nothing redeemed, a redeem constant of 10 and an earn rate of 0.2 points per
     * unit of total.
     */
    private int redeem_points=0;
    private int redeem_constant=10;
    private float earn_constant=0.2f;

    public CartViewData(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
        Success=true;
        Status=true;
        grandTotal="";
    }

    public String getCouponmessage() {
        return couponmessage;
    }

    /**
     * A stored zero falls back to 10, so this never returns zero.
     */
    public int getRedeem_constant() {

        return redeem_constant==0?10:redeem_constant;
    }

    public void setRedeem_constant(int redeem_constant) {
        this.redeem_constant = redeem_constant;
    }

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public ArrayList<ProCartBean> getCartItems() {
        return cartItems;
    }

    /**
     * Null counts as 0 points; anything else goes through Integer.parseInt.
     */
    public int getSpend_points() {
        return spend_points!=null? Integer.parseInt(spend_points):0;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getMessage() {
        return Message;
    }

    public void setCartItems(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getDiscount() {
        return discount;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getEran_points() {
        return eran_points;
    }
    /**
     * Earned points are 0.2 of the total, rounded: 125.0 gives "25", while 2.0 rounds 0.4 to 0 and
     * returns null rather than "0".
     */
    public  String getEarnPointFromGrandTotal(float grandtotal)
    {
        int point= Math.round(earn_constant*grandtotal);
        return point==0?null:point+"";
    }

    public String getRedeem_discount() {
        return redeem_discount;
    }

    public int getRedeem_points() {
        return redeem_points;
    }

    public void setRedeem_points(int redeem_points) {
        this.redeem_points = redeem_points;
    }

    public void setRedeem_discount(String redeem_discount) {
        this.redeem_discount = redeem_discount;
    }
    /**
     * Expects a total like "Rs 1,250.00": the second space-separated token loses its commas and
     * parses to 1250.0. With more than two tokens, as from the double space in "Rs  1,250.00", the
     * third token is parsed instead.
     */
    public float getGrandTotalwithoutCurrency(){
        String []split=getGrandTotal().split(" ");
        String s = split[0];
        String pric = split[1];
        if (pric == null || pric.length() == 0 || split.length>2) {
            pric = split[2];
        }

        float floprice= Float.parseFloat(pric.replace(",",""));

        return floprice;

    }
}
