package com.belnoro.Data;

import java.io.Serializable;

/**
 * value is the country code, label the name shown. Spinners look an entry up by name
 * (getPosition(new CountryData("", label))), so equality uses the label only.
 */
public class CountryData implements Serializable {

    private String value;
    private String label;

    public CountryData(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLable() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CountryData && label != null && label.equals(((CountryData) o).label);
    }

    @Override
    public int hashCode() {
        return label == null ? 0 : label.hashCode();
    }
}
