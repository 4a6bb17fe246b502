/*
 * Carries one user's default address as seven immutable strings. They are set once in the
 * constructor and read back through getters, with nothing derived or checked.
 */
package com.belnoro.Data;

import java.io.Serializable;

/**
 * Default address shown on the dashboard; state is the region, phone the telephone.
 */
public class AddressData implements Serializable {

    private String username;
    private String address;
    private String city;
    private String postcode;
    private String state;
    private String phone;
    private String country;

    /**
     * Every parameter is a String, so callers must keep this exact order, such as postcode before
     * state and phone before country. A swap compiles silently and only shows as wrong data.
     */
    public AddressData(String username, String address, String city, String postcode, String state, String phone, String country) {
        this.username = username;
        this.address = address;
        this.city = city;
        this.postcode = postcode;
        this.state = state;
        this.phone = phone;
        this.country = country;
    }

    public String getUsername() {
        return username;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }
}
