/*
 * One specification row, a label and its value, which TechnicalSpecificationAdapter shows together
 * in one list row.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class TechnicalSpecificationData implements Serializable {

    private String label;
    private String value;

    public TechnicalSpecificationData(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
