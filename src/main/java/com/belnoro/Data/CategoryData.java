/*
 * Describes one category and its subcategories, built either by the constructor or by Gson from
 * JSON. footer_flag is the only field that can change after construction.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Also filled by Gson (HomePageData CategoryTree, CategoryBO Data), so the field names are the JSON
 * keys.
 */
public class CategoryData implements Serializable {

    private int CategoryId;
    private String CategoryName;
    private String Image;
    private ArrayList<SubCategoryData> subcategory;
    /**
     * The constructor does not set it, so it stays false unless Gson reads it from the JSON or
     * setFooter_flag is called.
     */
    private boolean footer_flag;

    /**
     * Parameters are lowercase while the fields keep their capitalised JSON names. The subcategory
     * list is stored by reference, not copied.
     */
    public CategoryData(int categoryId, String categoryName, String image, ArrayList<SubCategoryData> subcategory) {
        this.CategoryId = categoryId;
        this.CategoryName = categoryName;
        this.Image = image;
        this.subcategory = subcategory;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getImage() {
        return Image;
    }

    public ArrayList<SubCategoryData> getSubcategory() {
        return subcategory;
    }

    public boolean isFooter_flag() {
        return footer_flag;
    }

    public void setFooter_flag(boolean footer_flag) {
        this.footer_flag = footer_flag;
    }
}
