/*
 * Holds a wishlist-related server reply: success and status flags, a message, error banners, and
 * two product lists split into successful and failed, each product with an id, a name and a stock
 * quantity.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class WishlistOfflineResponse implements Serializable {

    private boolean Success;
    private boolean Status;
    private String Message;
    /**
     * Entries are ErrorBannerData.ErrorBanner objects; the getter returns this list itself.
     */
    private ArrayList<ErrorBannerData.ErrorBanner> Errorbanner;
    private ArrayList<Product> successproduct;
    private ArrayList<Product> errorproduct;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<ErrorBannerData.ErrorBanner> getErrorbanner() {
        return Errorbanner;
    }

    public ArrayList<Product> getSuccessproduct() {
        return successproduct;
    }

    public ArrayList<Product> getErrorproduct() {
        return errorproduct;
    }

    /**
     * Inner class, so each Product is tied to an enclosing response; stock quantity is held as
     * text.
     */
    public class Product implements Serializable {

        private String ProductId;
        private String ProductName;
        private String StockQty;

        public String getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getStockQty() {
            return StockQty;
        }
    }
}
