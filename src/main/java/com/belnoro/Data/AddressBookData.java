/*
 * Holds one saved address of the customer as immutable text fields plus shipping and billing
 * flags. getFormatedAddress turns it into a multi-line block for display, building on getFullName
 * for the first line.
 */
package com.belnoro.Data;

import java.io.Serializable;

/**
 * One address book entry. state is the region name and phone the telephone.
 */
public class AddressBookData implements Serializable {

    private String addressId;
    private String firstName;
    private String lastName;
    private String conpany;
    private String city;
    private String country;
    private String state;
    private String postalCode;
    private String phone;
    private String fax;
    private String street;
    private boolean isShipping;
    private boolean isBilling;

    /**
     * Values are stored as given, with no checks. conpany and fax must not be null, because
     * getFormatedAddress calls trim on both.
     */
    public AddressBookData(String addressId, String firstName, String lastName, String conpany, String city, String country, String state, String postalCode, String phone, String fax, String street, boolean isShipping, boolean isBilling) {
        this.addressId = addressId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.conpany = conpany;
        this.city = city;
        this.country = country;
        this.state = state;
        this.postalCode = postalCode;
        this.phone = phone;
        this.fax = fax;
        this.street = street;
        this.isShipping = isShipping;
        this.isBilling = isBilling;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getConpany() {
        return conpany;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Joins the two names with one space and no trimming, so an empty last name leaves a trailing
     * space.
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    /**
     * Same layout as CheckoutData.getFormatedAddress: company and fax lines only when not blank.
     */
    public String getFormatedAddress() {
        // A company that is empty after trimming adds nothing; any other company gets its own line
        // after the name. The fax line follows the same rule and gets the " F: " prefix.
        String company = conpany.trim().equalsIgnoreCase("") ? "" : "\n" + conpany;
        String faxLine = fax.trim().equalsIgnoreCase("") ? "" : "\n F: " + fax;
        // Example: "Ann" "Lee", blank company and fax, street "1 Main St", city "Springfield",
        // state "IL", postcode "62701", country "US", phone "555" give "Ann Lee\n1 Main
        // St\nSpringfield, IL, 62701\nUS\n T: 555".
        return getFullName() + company + "\n" + street + "\n" + city + ", " + state + ", " + postalCode
                + "\n" + country + "\n T: " + phone + faxLine;
    }
}
