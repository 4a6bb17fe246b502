/*
 * Holds a wishlist as a list of WishlistData items plus Success and Status flags, all with
 * setters, so a caller can build or edit one locally. Each item carries product, price and stock
 * values, and configurable items add a simple product id, an option id and an attribute id. The
 * two constructors fill different subsets of an item's fields, while the cart flag and the two
 * label fields are reachable only through setters. WishlistData is an inner, non-static class, so
 * an item needs an enclosing MyWishlistData, as in wishlist.new WishlistData(...).
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class MyWishlistData implements Serializable {

    public class WishlistData implements Serializable
    {
        private String ProductId;
        private String ProductName;
        private String qty;
        private String Price;
        private String ImgUrl;
        private String EarnPoints;
        private String SpecialPrice;
        private String FinalPrice;
        private String wishlistId;
        private boolean OutOfStock;
        /**
         * No constructor sets isCart, so it stays false until setCart is called.
         */
        private boolean isconfigurable, isCart;
        private String SimpleProductId;

        /**
         * These four fields are null after the shorter constructor runs, and neither constructor
         * sets OptionLable or ConfigurableLabel.
         */
        private String OptionId;
        private String CongattributeId;
        private String OptionLable;
        private String ConfigurableLabel;

        public String getOptionLable() {
            return OptionLable;
        }

        public void setOptionLable(String optionLable) {
            OptionLable = optionLable;
        }

        public String getConfigurableLabel() {
            return ConfigurableLabel;
        }

        public void setConfigurableLabel(String configurableLabel) {
            ConfigurableLabel = configurableLabel;
        }

        /**
         * Plain-item constructor. It leaves isconfigurable and isCart false and SimpleProductId,
         * OptionId, CongattributeId and both labels null, so code reading those must handle null.
         */
        public WishlistData(String productId, String productName, String qty, String price, String imgUrl,
                            String earnPoints, String specialPrice, String finalPrice, String wishlistId, boolean OutOfStock) {
            ProductId = productId;
            ProductName = productName;
            this.qty = qty;
            Price = price;
            ImgUrl = imgUrl;
            EarnPoints = earnPoints;
            SpecialPrice = specialPrice;
            FinalPrice = finalPrice;
            this.wishlistId = wishlistId;
            this.OutOfStock = OutOfStock;
        }

        /**
         * Configurable-item constructor. It takes the same first ten arguments in the same order,
         * then the configurable flag and three ids; the labels and isCart still need setters
         * afterwards.
         */
        public WishlistData(String productId, String productName, String qty, String price, String imgUrl,
                            String earnPoints, String specialPrice, String finalPrice, String wishlistId, boolean OutOfStock, boolean isconfigurable, String Simpleproductid,
                            String optionId, String congattributeId)
        {
            ProductId = productId;
            ProductName = productName;
            this.qty = qty;
            Price = price;
            ImgUrl = imgUrl;
            EarnPoints = earnPoints;
            SpecialPrice = specialPrice;
            FinalPrice = finalPrice;
            this.wishlistId = wishlistId;
            this.OutOfStock = OutOfStock;
            this.isconfigurable=isconfigurable;
            // Simpleproductid and SimpleProductId differ only in case, which Java treats as
            // distinct names, so this line writes the field from the parameter.
            SimpleProductId=Simpleproductid;
            OptionId=optionId;
            CongattributeId=congattributeId;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getQty() {
            return qty;
        }

        public String getPrice() {
            return Price;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getEarnPoints() {
            return EarnPoints;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        /**
         * wishlistId has a getter but no setter, so it keeps the value a constructor gave it.
         */
        public String getWishlistId() {
            return wishlistId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public void setEarnPoints(String earnPoints) {
            EarnPoints = earnPoints;
        }

        public void setSpecialPrice(String specialPrice) {
            SpecialPrice = specialPrice;
        }

        public void setFinalPrice(String finalPrice) {
            FinalPrice = finalPrice;
        }

        public boolean isOutOfStock() {
            return OutOfStock;
        }

        public void setOutOfStock(boolean outOfStock) {
            OutOfStock = outOfStock;
        }

        public boolean isconfigurable() {
            return isconfigurable;
        }

        public void setIsconfigurable(boolean isconfigurable) {
            this.isconfigurable = isconfigurable;
        }

        public String getSimpleProductId() {
            return SimpleProductId;
        }

        public void setSimpleProductId(String simpleProductId) {
            SimpleProductId = simpleProductId;
        }

        public String getOptionId() {
            return OptionId;
        }

        public void setOptionId(String optionId) {
            OptionId = optionId;
        }

        public String getCongattributeId() {
            return CongattributeId;
        }

        public void setCongattributeId(String congattributeId) {
            CongattributeId = congattributeId;
        }

        public boolean isCart() {
            return isCart;
        }

        public void setCart(boolean cart) {
            isCart = cart;
        }
    }

    private boolean Success;
    private boolean Status;
    private ArrayList<WishlistData> wishlistData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    /**
     * Null until setWishlistData is called or the field is otherwise filled. The returned list is
     * the stored one, so adding to it changes this object.
     */
    public ArrayList<WishlistData> getWishlistData() {
        return wishlistData;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list show here too.
     */
    public void setWishlistData(ArrayList<WishlistData> wishlistData) {
        this.wishlistData = wishlistData;
    }
}
