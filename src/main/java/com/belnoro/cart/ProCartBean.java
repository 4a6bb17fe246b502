/*
 * Represents one cart line: product ids, name, image, price strings, quantity and, for
 * configurable products, the chosen variant's simple-product, option and attribute ids. It is
 * built from either product details or a wishlist entry. getOfflineFinalprice rebuilds the line
 * total from the unit price string and quantity and caches the numeric total and currency prefix,
 * so getFinalpricewithoutcurrency and getCurrency only return those after it has run.
 */
package com.belnoro.cart;

import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.ProductDetailData;

import java.io.Serializable;

public class ProCartBean implements Serializable {

    /**
     * id is -1 for lines built from product details and the parsed wishlist id for wishlist lines;
     * productId holds the product's own id in both cases.
     */
    long id;
    String name, price, specialprice, Imageurl,finalprice,currency;
    float finalpricewithoutcurrency;
    int qty;
    String totalPrice;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    String sku;
    long productId;
    private String outofstock_message;
    /**
     * Two separate flags differ only in case: OutOfStock backs isOutOfStockCart and has no setter
     * here, while outOfStock backs isOutOfStock and setOutOfStock.
     */
    private boolean OutOfStock;
    boolean outOfStock;
    private boolean Instock;

    int itemIdCArt;
    String SimpleProductId , OptionId , CongattributeId , OptionLable,ConfigurableLabel;
    boolean isconfigurable;

    /**
     * Starts the line at quantity 1, with the product's final price used as both the final and the
     * total price; id is fixed at -1 rather than taken from the product.
     */
    public ProCartBean(ProductDetailData productDetailData) {
        this.finalprice=productDetailData.getFinalPrice();
        this.Imageurl=productDetailData.getUrl();
        this.name=productDetailData.getProductName();
        this.id=-1;
        this.productId=productDetailData.getProductId();
        this.price=productDetailData.getPrice();
        this.specialprice=productDetailData.getSpecialPrice();
        this.qty=1;
        this.totalPrice=productDetailData.getFinalPrice();

        // Variant ids are copied only for a configurable product with at least one variant, and
        // come from the variant at getSelectedPosition, so that position must be a valid index
        // into the list.
        if(productDetailData.isConfigurable() && productDetailData.getConfigurableProducts() != null && productDetailData.getConfigurableProducts().size() > 0){
            SimpleProductId= productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getSimpleProductId();
            OptionId= productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getOptionId();
            CongattributeId= productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getConfigAttributeId();

        }

    }
    /**
     * Wishlist ids and quantity arrive as strings and go through Long.parseLong and
     * Integer.parseInt, so a non-numeric value throws NumberFormatException; the variant fields
     * stay null.
     */
    public ProCartBean(MyWishlistData.WishlistData wishlistData) {
        this.finalprice=wishlistData.getFinalPrice();
        this.Imageurl=wishlistData.getImgUrl();
        this.name=wishlistData.getProductName();
        this.id=Long.parseLong(wishlistData.getWishlistId());
        this.productId=Long.parseLong(wishlistData.getProductId());
        this.price=wishlistData.getPrice();
        this.specialprice=wishlistData.getSpecialPrice();
        this.qty=Integer.parseInt(wishlistData.getQty());
        this.totalPrice=wishlistData.getFinalPrice();
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    public int getItemIdCArt() {
        return itemIdCArt;
    }

    public void setItemIdCArt(int itemIdCArt) {
        this.itemIdCArt = itemIdCArt;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageurl() {
        return Imageurl;
    }

    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFinalprice() {
        return finalprice;
    }

    /**
     * Works from the unit price string, not finalprice: "Rs 1,250.00" with qty 2 splits into "Rs"
     * and "1,250.00", parses to 1250.0, multiplies to 2500.0 and stores "Rs 2500.00".
     */
    public String getOfflineFinalprice() {
        String []split=getPrice().split(" ");
        String s = split[0];
        String pric = split[1];
        // More than two tokens, as from a double space after the currency, switches the amount to
        // the third token.
        if (pric == null || price.length() == 0  || split.length>2) {
            pric = split[2];
        }

        float floprice= Float.parseFloat(pric.replace(",",""));

        // The numeric total and currency prefix are cached for the getters below and finalprice is
        // overwritten, so each call recalculates from price and the current qty.
        float finalprice = floprice * ((float) qty);
        finalpricewithoutcurrency=finalprice;
        this.currency=s;
        this.finalprice=currency+" "+String.format("%.2f", finalprice);
        return this.finalprice;
    }

    public void setFinalprice(String finalprice) {
        this.finalprice = finalprice;
    }

    public String getSpecialprice() {
        return specialprice;
    }

    public void setSpecialprice(String specialprice) {
        this.specialprice = specialprice;
    } public String getCurrency() {
        return currency;
    }

    /**
     * Stays 0 until getOfflineFinalprice has run.
     */
    public float getFinalpricewithoutcurrency() {
        return finalpricewithoutcurrency;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public boolean isOutOfStockCart() {
        return OutOfStock;
    }

    public boolean isInstock() {
        return Instock;
    }

    public String getOutofstock_message() {
        return outofstock_message;
    }

    public String getCongattributeId() {
        return CongattributeId;
    }

    public void setCongattributeId(String congattributeId) {
        CongattributeId = congattributeId;
    }

    public String getOptionId() {
        return OptionId;
    }

    public void setOptionId(String optionId) {
        OptionId = optionId;
    }

    public String getOptionLable() {
        return OptionLable;
    }

    public void setOptionLable(String optionLable) {
        OptionLable = optionLable;
    }

    public String getSimpleProductId() {
        return SimpleProductId;
    }

    public void setSimpleProductId(String simpleProductId) {
        SimpleProductId = simpleProductId;
    }

    public String getConfigurableLabel() {
        return ConfigurableLabel;
    }

    public void setConfigurableLabel(String configurableLabel) {
        ConfigurableLabel = configurableLabel;
    }

    public boolean isconfigurable() {
        return isconfigurable;
    }

    public void setIsconfigurable(boolean isconfigurable) {
        this.isconfigurable = isconfigurable;
    }
}
