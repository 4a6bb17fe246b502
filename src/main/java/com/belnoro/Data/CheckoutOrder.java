package com.belnoro.Data;

import java.io.Serializable;

/**
 * Answer of the save-order call, filled by Gson: field names are the JSON keys.
 */
public class CheckoutOrder implements Serializable {

    private boolean Success;
    private boolean Status;
    private String orderid;
    private String contactNo;
    private String grandTotal;
    private String currency;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getCurrency() {
        return currency;
    }
}
