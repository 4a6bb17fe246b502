/*
 * Holds one tracked order as plain string fields: its status, date/id/total, payment and shipping
 * methods, default billing and shipping addresses, and a list of ordered items. Only getters are
 * declared, and nothing in these classes assigns a field, so every value is set from outside them.
 * getFormattedShippingAddress and getFormattedBillingAddress each read one address object and pass
 * its ten parts to the one private formatter, with region filling the state slot. The nested
 * classes are inner (non-static), so each instance belongs to an enclosing TrackData, and Java
 * serialization of one also writes that enclosing object.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackData implements Serializable {

    /**
     * Order date, id and grand total; unlike the other fields it is public, so it can also be read
     * or replaced without the getter.
     */
    public OrderInfo order_information;
    private String order_status;
    private PaymentShippingInfo payment_shipping_information;
    private DefaultBilling default_billing_address;
    private DefaultShipping default_shipping_address;
    /**
     * One entry per ordered item, each with its own quantity, price, totals and image, all as
     * strings; the getter hands back this same list, so changes made through it show here.
     */
    private ArrayList<OrderData> orderData;

    public String getOrder_status() {
        return order_status;
    }

    public OrderInfo getOrder_information() {
        return order_information;
    }

    public PaymentShippingInfo getPayment_shipping_information() {
        return payment_shipping_information;
    }

    public DefaultShipping getDefault_shipping_address() {
        return default_shipping_address;
    }

    public DefaultBilling getDefault_billing_address() {
        return default_billing_address;
    }

    public ArrayList<OrderData> getOrderData() {
        return orderData;
    }

    /**
     * Builds a multi-line address. The company and fax lines are left out when blank or
     * whitespace-only; every other part is always printed, even when empty. A null company or fax
     * is treated as blank. Any other null part is printed as the text "null".
     * Example: ("A", "B", "", "1 Main St", "Town", "ST", "12345", "XY", "555", "") gives "A B\n1
     * Main St\nTown, ST, 12345\nXY\n T: 555".
     */
    private String getFormatedAddress(String firstname, String lastname, String company, String street, String city, String state, String postalcode, String country, String phone, String fax) {
        String address;
        String line1 = firstname + " " + lastname;
        String line2 = "";
        if (company != null && !company.trim().equalsIgnoreCase("")) {
            line2 = "\n" + company;
        }
        String line3 = "\n" + street;
        String line4 = "\n" + city + ", " + state + ", " + postalcode;
        String line5 = "\n" + country;
        String line6 = "\n T: " + phone;
        String line7 = "";

        if (fax != null && !fax.trim().equalsIgnoreCase("")) {
            line7 = "\n F: " + fax;
        }
        address = line1 + line2 + line3 + line4 + line5 + line6 + line7;
        return address;
    }

    /**
     * Reads the default shipping address and passes its region as the state; if that address is
     * null, the first getter call throws NullPointerException. With region "ST" and postal code
     * "12345", the city line reads "Town, ST, 12345".
     */
    public String getFormattedShippingAddress() {
        DefaultShipping add = getDefault_shipping_address();
        return getFormatedAddress(add.getFirstname(), add.getLastname(), add.getCompany(), add.getStreet(), add.getCity(), add.getRegion(), add.getPostalcode(), add.getCountry(), add.getTelephone(), add.getFax());
    }

    /**
     * Same as the shipping version but for the default billing address, with the same null
     * behaviour and the same region-for-state mapping.
     */
    public String getFormattedBillingAddress() {
        DefaultBilling add = getDefault_billing_address();
        return getFormatedAddress(add.getFirstname(), add.getLastname(), add.getCompany(), add.getStreet(), add.getCity(), add.getRegion(), add.getPostalcode(), add.getCountry(), add.getTelephone(), add.getFax());
    }

    /**
     * Date, id and grand total are kept as text, so any sorting or sums need parsing by the
     * caller.
     */
    public class OrderInfo implements Serializable {

        private String order_date;
        private String order_id;
        private String order_grand_total;

        public String getOrder_date() {
            return order_date;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_grand_total() {
            return order_grand_total;
        }
    }

    /**
     * Holds only the two method names as text, with no amounts.
     */
    public class PaymentShippingInfo implements Serializable {

        private String payment_method;
        private String shipping_method;

        public String getShipping_method() {
            return shipping_method;
        }

        public String getPayment_method() {
            return payment_method;
        }
    }

    /**
     * Has the same fields as DefaultBilling but no common type with it, so the shared formatter
     * takes the parts as ten separate strings instead of an address object.
     */
    public class DefaultShipping implements Serializable {

        private String addressId;
        private String Firstname;
        private String Lastname;
        private String Company;
        private String City;
        private String country;
        private String region;
        private String Postalcode;
        private String Telephone;
        private String fax;
        private String Street;

        public String getAddressId() {
            return addressId;
        }

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
        }

        public String getCompany() {
            return Company;
        }

        public String getCity() {
            return City;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getStreet() {
            return Street;
        }
    }

    /**
     * Billing counterpart of DefaultShipping; getRegion supplies the state part of the city line,
     * and getAddressId is not used by the formatter.
     */
    public class DefaultBilling implements Serializable {

        private String addressId;
        private String Firstname;
        private String Lastname;
        private String Company;
        private String City;
        private String country;
        private String region;
        private String Postalcode;
        private String Telephone;
        private String fax;
        private String Street;

        public String getAddressId() {
            return addressId;
        }

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
        }

        public String getCompany() {
            return Company;
        }

        public String getCity() {
            return City;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getStreet() {
            return Street;
        }
    }

    /**
     * Quantity, price, subtotal, grand total, shipping, discount and points are all strings, so
     * arithmetic needs parsing, and a non-numeric value only fails at that point.
     */
    public class OrderData implements Serializable {

        private String productId;
        private String name;
        private String sku;
        private String qty;
        private String price;
        private String giantPointsEarn;
        private String subtotal;
        private String grandtotal;
        private String shipping_amount;
        private String discountAmount;
        private String image;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public String getQty() {
            return qty;
        }

        public String getPrice() {
            return price;
        }

        public String getGiantPointsEarn() {
            return giantPointsEarn;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getGrandtotal() {
            return grandtotal;
        }

        public String getShipping_amount() {
            return shipping_amount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getImage() {
            return image;
        }
    }
}
