/*
 * Holds the ids for a wishlist add: the product, plus the simple product, option and attribute ids
 * used with a configurable product, and a flag saying whether it is configurable.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class WishlistAddData implements Serializable {

    private String productId;
    private String simpleProductId;
    private boolean isConfigurable;
    private String optionId;
    private String configAttributeId;

    /**
     * Argument order differs from field order: optionId comes before configAttributeId, and the
     * configurable flag is last.
     */
    public WishlistAddData(String productId, String simpleProductId, String optionId, String configAttributeId, boolean isConfigurable) {
        this.productId = productId;
        this.simpleProductId = simpleProductId;
        this.optionId = optionId;
        this.configAttributeId = configAttributeId;
        this.isConfigurable = isConfigurable;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getConfigAttributeId() {
        return configAttributeId;
    }

    public void setConfigAttributeId(String configAttributeId) {
        this.configAttributeId = configAttributeId;
    }

    /**
     * The flag is read through isConfigurable and changed through setConfigurable; nothing here
     * ties it to whether the simple product, option and attribute ids are set.
     */
    public boolean isConfigurable() {
        return isConfigurable;
    }

    public void setConfigurable(boolean configurable) {
        isConfigurable = configurable;
    }
}
