/*
 * Describes one selectable store: id, name, image URL, a value split into prefix, value and
 * postfix, and a base URL. The constructor sets every field and the getters only read them.
 * StoreActivity saves the tapped store's id, name and base URL, and passes the whole Serializable
 * object on under "DATA".
 */
package com.belnoro.Data;

import java.io.Serializable;

public class StoreData implements Serializable {

    private int id;
    private String storeName;
    private String storeImg_url;
    private String valuePrefix;
    private String value;
    private String valuePostfix;
    private boolean isExist;
    /**
     * Saved on pick; SplashActivity treats a null or empty saved base URL as no store chosen.
     */
    private String baseUrl;

    public StoreData(int id, String storeName, String storeImg_url, String valuePrefix, String value, String valuePostfix, boolean isExist, String baseUrl) {
        this.id = id;
        this.storeName = storeName;
        this.storeImg_url = storeImg_url;
        this.valuePrefix = valuePrefix;
        this.value = value;
        this.valuePostfix = valuePostfix;
        this.isExist = isExist;
        this.baseUrl = baseUrl;
    }

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreImg_url() {
        return storeImg_url;
    }

    public String getValuePrefix() {
        return valuePrefix;
    }

    public String getValue() {
        return value;
    }

    public String getValuePostfix() {
        return valuePostfix;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
