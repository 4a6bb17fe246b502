/*
 * Holds a list of banner entries with success and status flags. The three constructors let a
 * caller supply everything, only the list, or nothing.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorBannerData implements Serializable {

    private boolean Success, Status;
    private ArrayList<ErrorBanner> Errorbanner;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public ArrayList<ErrorBanner> getErrorbanner() {
        return Errorbanner;
    }

    public ErrorBannerData(boolean success, boolean status, ArrayList<ErrorBanner> errorbanner) {
        Success = success;
        Status = status;
        Errorbanner = errorbanner;
    }

    /**
     * Leaves Success and Status at false.
     */
    public ErrorBannerData(ArrayList<ErrorBanner> errorbanner) {
        Errorbanner = errorbanner;
    }

    /**
     * Leaves both flags false and the list null. There is no setter, so getErrorbanner returns
     * null for an object built this way.
     */
    public ErrorBannerData() {
    }

    /**
     * A non-static inner class with only getters and no constructor that takes values, so no
     * method here assigns its fields. Serializing it also writes out the enclosing
     * ErrorBannerData.
     */
    public class ErrorBanner implements Serializable {
        private String banners_id;
        private String title;
        private String link;
        private String content;
        private String target;
        private String url;
        private String CategoryId;
        private String searchUrl;

        public String getCategoryId() {
            return CategoryId;
        }

        private String ProductId;

        public String getProductId() {
            return ProductId;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public String getBanners_id() {
            return banners_id;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }

        public String getTarget() {
            return target;
        }

        public String getUrl() {
            return url;
        }
    }
}
