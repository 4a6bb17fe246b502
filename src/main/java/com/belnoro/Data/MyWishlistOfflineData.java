/*
 * Holds eight product and price strings with no constructor or accessors, so nothing in this class
 * reads or sets them.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class MyWishlistOfflineData implements Serializable {

    private String ProductId;
    private String ProductName;
    private String qty;
    private String Price;
    private String ImgUrl;
    private String EarnPoints;
    private String SpecialPrice;
    private String FinalPrice;
}
