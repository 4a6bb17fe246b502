/*
 * Models home screen content: response flags, a VersonCode string and one HomePage holding seven
 * lists of banners, brands, deal and best-seller products, per-category product rows and a
 * CategoryTree of CategoryData. Data is reached top-down: getAllData returns the HomePage, its
 * getters return the lists, and each CategoryName carries its own CategoryProduct list. All nested
 * types are inner, non-static classes, so instances need an enclosing object, and serializing any
 * of them also serializes the outer one.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageData implements Serializable {
    private boolean Success;
    private boolean Status;
    private String VersonCode;
    /**
     * Package-private rather than private, so other classes in com.belnoro.Data can set it
     * directly. Until it is set, getAllData returns null, and any call chained through it throws
     * NullPointerException.
     */
    HomePage AllData;

    /**
     * Has the same fields as BottomBanner but is a separate type, so a list of one cannot be
     * passed where the other is expected.
     */
    public class Banner implements Serializable
    {
        /**
         * A long, while CategoryId and ProductId beside it are Strings, so comparing ids across
         * them needs a conversion.
         */
        private long banners_id;
        private String title;
        private String url;
        private String searchUrl;
        private String CategoryId;
        private String ProductId;

        public String getCategoryId() {
            return CategoryId;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public long getBanners_id() {
            return banners_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public class BottomBanner implements Serializable
    {
        private long banners_id;
        private String title;
        private String url;
        private String searchUrl;
        private String CategoryId;
        private String ProductId;

        public String getCategoryId() {
            return CategoryId;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public long getBanners_id() {
            return banners_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public class Brand implements Serializable
    {
        private String brandname;
        private String ImgUrl;
        private String Url;

        public String getBrandname() {
            return brandname;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getUrl() {
            return Url;
        }
    }

    /**
     * DealsOfDay and HotSelling share every field yet are distinct types. ProductId is a long
     * here, while HotSellingData uses an int and SearchProduct a String.
     */
    public class DealsOfDay implements Serializable
    {
        private long ProductId;
        private String ProductName;
        private String Price;
        private String SpecialPrice;
        private String FinalPrice;
        private String ImgUrl;
        private String AddToCart;

        public long getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getAddToCart() {
            return AddToCart;
        }
    }

    public class HotSelling implements Serializable
    {
        private long ProductId;
        private String ProductName;
        private String Price;
        private String SpecialPrice;
        private String FinalPrice;
        private String ImgUrl;
        private String AddToCart;

        public long getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getAddToCart() {
            return AddToCart;
        }
    }

    public class CategoryProduct implements Serializable
    {
        private long ProductId;
        private String ProductName;
        private String Url;
        private String ImgUrl;
        private String Price;
        private String SpecialPrice;
        private String FinalPrice;
        private String AddToCart;

        public long getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getUrl() {
            return Url;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getAddToCart() {
            return AddToCart;
        }
    }

    /**
     * One category row: its id, name and link, plus the products shown under it through
     * getCategoryProduct.
     */
    public class CategoryName implements Serializable
    {
        private long CATID;
        private String CATNAME;
        private String CATURL;
        /**
         * The field has the same name as the CategoryProduct type. Java keeps type and variable
         * names apart, so ArrayList<CategoryProduct> still refers to the class.
         */
        private ArrayList<CategoryProduct> CategoryProduct;

        public long getCATID() {
            return CATID;
        }

        public String getCATNAME() {
            return CATNAME;
        }

        public String getCATURL() {
            return CATURL;
        }

        public ArrayList<CategoryProduct> getCategoryProduct() {
            return CategoryProduct;
        }
    }

    /**
     * Every list starts empty when a HomePage is built by its constructor, so its getters return
     * an empty list rather than null unless a field is later overwritten.
     */
    public class HomePage implements Serializable
    {
        ArrayList<Banner> Banner = new ArrayList<>();
        ArrayList<BottomBanner> BottomBanner = new ArrayList<>();
        ArrayList<Brand>  Brand = new ArrayList<>();
        ArrayList<DealsOfDay>  DealsOfDay= new ArrayList<>();
        ArrayList<HotSelling> HotSelling = new ArrayList<>();
        ArrayList<CategoryName> CategoryName = new ArrayList<>();
        /**
         * Holds CategoryData, a type defined outside this class, unlike the six lists beside it,
         * which use HomePageData's own inner types.
         */
        ArrayList<CategoryData> CategoryTree = new ArrayList<>();

        public ArrayList<Banner> getBanner() {
            return Banner;
        }

        public ArrayList<BottomBanner> getBottomBanner() {
            return BottomBanner;
        }

        public ArrayList<Brand> getBrand() {
            return Brand;
        }

        public ArrayList<DealsOfDay> getDealsOfDay() {
            return DealsOfDay;
        }

        public ArrayList<HotSelling> getHotSelling() {
            return HotSelling;
        }

        public ArrayList<CategoryName> getCategoryName() {
            return CategoryName;
        }

        public ArrayList<CategoryData> getCategoryTree() {
            return CategoryTree;
        }
    }

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getVersonCode() {
        return VersonCode;
    }

    public HomePage getAllData() {
        return AllData;
    }
}
