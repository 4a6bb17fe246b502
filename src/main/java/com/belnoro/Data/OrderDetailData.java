/*
 * Holds one order exactly as Gson reads it. That covers header text, two addresses of one nested
 * type, shipping and payment method text, the ordered items and labelled subtotal rows. There are
 * no constructors or setters, so every field comes from JSON and stays null when its key is
 * absent. The nested types are inner classes, so each instance is bound to an enclosing
 * OrderDetailData.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order of the customer, filled by Gson: field names are the JSON keys.
 */
public class OrderDetailData implements Serializable {

    private String increment_id;
    private String order_status;
    private String about_this_order;
    private ShippingAddress shipping_address;
    /**
     * The billing address reuses ShippingAddress, so both JSON objects are read with the same set
     * of keys.
     */
    private ShippingAddress billing_address;
    private String shipping_method;
    private String payment_method;
    private ArrayList<OrderedItem> order_items;
    /**
     * Each row is a label and value pair kept as text, in the order of the JSON array.
     */
    private ArrayList<SubtotalDetail> subTotalArr;

    public String getIncrement_id() {
        return increment_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getAbout_this_order() {
        return about_this_order;
    }

    public ShippingAddress getShipping_address() {
        return shipping_address;
    }

    public ShippingAddress getBilling_address() {
        return billing_address;
    }

    public String getShipping_method() {
        return shipping_method;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public ArrayList<OrderedItem> getOrder_items() {
        return order_items;
    }

    public ArrayList<SubtotalDetail> getSubTotalArr() {
        return subTotalArr;
    }

    /**
     * Used for both the shipping and the billing address.
     */
    public class ShippingAddress implements Serializable {

        /**
         * The mixed capitalisation, such as Firstname, region and Telephone, is needed because
         * each name must match its JSON key exactly for Gson to fill it.
         */
        private String Firstname;
        private String Lastname;
        private String Company;
        private String Street;
        private String City;
        private String region;
        private String Postalcode;
        private String country;
        private String Telephone;
        private String fax;

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
        }

        public String getCompany() {
            return Company;
        }

        public String getStreet() {
            return Street;
        }

        public String getCity() {
            return City;
        }

        public String getRegion() {
            return region;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getCountry() {
            return country;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getFax() {
            return fax;
        }
    }

    public class OrderedItem implements Serializable {

        private String name;
        /**
         * price, qty and subtotal stay as text, so no arithmetic is done on them here.
         */
        private String price;
        private String qty;
        private String subtotal;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public String getSubtotal() {
            return subtotal;
        }
    }

    public class SubtotalDetail implements Serializable {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
