/*
 * Describes one selectable option of a configurable product: its option and attribute ids, its
 * label, the simple product it maps to, and a selection flag. Every field can be changed through
 * its setter.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class ConfigurableProduct implements Serializable
{
    private String simpleProductId,optionId,optionLable,configAttributeId;
    /**
     * Starts false; the constructor does not take it, so only setSelected changes it.
     */
    private boolean isSelected;

    /**
     * Takes the simple product id first, then the option id, the label and the attribute id. All
     * four are Strings, so a swapped argument still compiles.
     */
    public ConfigurableProduct(String simpleProductId, String optionId, String optionLable, String configAttributeId) {
        this.simpleProductId = simpleProductId;
        this.optionId = optionId;
        this.optionLable = optionLable;
        this.configAttributeId = configAttributeId;
    }

    public String getSimpleProductId() {
        return simpleProductId;
    }

    public void setSimpleProductId(String simpleProductId) {
        this.simpleProductId = simpleProductId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionLable() {
        return optionLable;
    }

    public void setOptionLable(String optionLable) {
        this.optionLable = optionLable;
    }

    public String getConfigAttributeId() {
        return configAttributeId;
    }

    public void setConfigAttributeId(String configAttributeId) {
        this.configAttributeId = configAttributeId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
