/*
 * Holds the customer's reviews as Gson reads them: a total and a list of ReviewDetailData. With no
 * constructors or setters, every field comes from the JSON and stays null, or 0 for total, when
 * its key is absent.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The customer's own reviews, filled by Gson: field names are the JSON keys. finalrating, price,
 * quantity and value are ratings from "0" to "100".
 */
public class ProductReviewsData implements Serializable {

    /**
     * Read from the JSON independently of the list, so it can differ from reviewData.size().
     */
    private int total;
    private ArrayList<ReviewDetailData> reviewData;

    public int getTotal() {
        return total;
    }

    public ArrayList<ReviewDetailData> getReviewData() {
        return reviewData;
    }

    public class ReviewDetailData implements Serializable {

        private String name;
        private String title;
        private String detail;
        private String date;
        /**
         * Kept as text, such as "80", so it must be parsed, for example with Integer.parseInt,
         * before any arithmetic. Values outside 0 to 100 are not rejected here.
         */
        private String finalrating;
        private String image;
        private String review_count;
        private String price;
        private String quantity;
        private String value;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getDate() {
            return date;
        }

        public String getFinalrating() {
            return finalrating;
        }

        public String getImage() {
            return image;
        }

        public String getReview_count() {
            return review_count;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getValue() {
            return value;
        }
    }
}
