/*
 * Collects the state of one checkout: the customer email, the address book with default and chosen
 * shipping and billing addresses, the payment and shipping methods, the line items, and the money
 * totals kept as strings. A chosen address falls back to its default when none is set.
 * getFormatedAddress turns one Address into multi-line text, and getAddressStringList applies it
 * to the whole address book. The nested types are inner classes, so serializing one of them also
 * serializes the enclosing CheckoutData. Reward points are derived from a grand total at a fixed
 * rate of 0.20.
 */
package com.belnoro.Data;

import com.belnoro.cart.CartViewData;
import com.belnoro.cart.ProCartBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutData implements Serializable {

    private boolean Success;
    private boolean Status;
    private String email;
    /**
     * The two default addresses have no setters here. The two selected addresses stay null until
     * setSelected_shipping or setSelected_billing runs.
     */
    private Address default_shipping, default_billing, selected_shipping, selected_billing;
    private ArrayList<Address> address_book;
    private ArrayList<PaymentMethod> payment_method;
    private ArrayList<ShippingMethod> shipping_method;

    /**
     * Starts false and changes only through setGuest; isNew below likewise starts false and
     * changes only through setNew.
     */
    private boolean isGuest = false;

    private boolean isNew = false;

    /**
     * Defaults to false. Nothing in this class reads it apart from its getter, and no method
     * copies the shipping address into billing based on it.
     */
    private boolean isShippingSame;

    private ArrayList<Items> itemList;

    /**
     * These totals are display strings; nothing in this class parses them or adds them up.
     */
    private String subtotal, discount_subTotal, grand_total;


    /**
     * The rate used by getEarnPointFromGrandTotal: points are 20 percent of the grand total,
     * rounded to a whole number.
     */
    private float earn_constant=.20f;

    private CartViewData cartViewData;

    public CartViewData getCartViewData() {
        return cartViewData;
    }

    public void setCartViewData(CartViewData cartViewData) {
        this.cartViewData = cartViewData;
    }

    public boolean isShippingSame() {
        return isShippingSame;
    }

    public void setShippingSame(boolean shippingSame) {
        isShippingSame = shippingSame;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * This field is public and also has a getter and setter, so it can be changed either way.
     */
    public int Youwillspends;

    /**
     * Package-private ints that default to 0 until their setters run. Nothing here checks them
     * against the size of the shipping or payment method lists.
     */
    int shippingpos, paymentpos;

    private CheckoutOrder orderdata;

    /**
     * Public strings that stay null until set, reachable both directly and through their
     * accessors.
     */
    public String eran_points, discount, discountrewardpoints, spend_points, coupon_code;

    public int getYouwillspends() {
        return Youwillspends;
    }

    public void setYouwillspends(int youwillspends) {
        Youwillspends = youwillspends;
    }

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public Address getDefault_shipping() {
        return default_shipping;
    }

    public Address getDefault_billing() {
        return default_billing;
    }

    public ArrayList<Address> getAddress_book() {
        return address_book;
    }

    public ArrayList<PaymentMethod> getPayment_method() {
        return payment_method;
    }

    public ArrayList<ShippingMethod> getShipping_method() {
        return shipping_method;
    }

    /**
     * Returns the chosen shipping address if one has been set, otherwise the default one. When
     * both are null it returns null.
     */
    public Address getSelected_shipping() {

        return selected_shipping == null ? default_shipping : selected_shipping;
    }

    /**
     * Example: 49.99f times 0.20 is 9.998, which rounds to 10 and returns "10". 2.00f gives 0.4,
     * which rounds to 0 and returns null rather than "0", so callers must handle null for small
     * totals. Math.round rounds halves up, so 12.5f gives 2.5 and returns "3".
     */
    public String getEarnPointFromGrandTotal(float grandtotal) {
        int point = Math.round(earn_constant * grandtotal);
        return point == 0 ? null : "" + point;
    }

    public void setSelected_shipping(Address selected_shipping) {
        this.selected_shipping = selected_shipping;
    }

    /**
     * Uses the same fallback as getSelected_shipping, but falls back to default_billing.
     */
    public Address getSelected_billing() {
        return selected_billing == null ? default_billing : selected_billing;
    }

    public void setSelected_billing(Address selected_billing) {
        this.selected_billing = selected_billing;
    }

    public int getShippingpos() {
        return shippingpos;
    }

    public void setShippingpos(int shippingpos) {
        this.shippingpos = shippingpos;
    }

    public int getPaymentpos() {
        return paymentpos;
    }

    public void setPaymentpos(int paymentpos) {
        this.paymentpos = paymentpos;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getDiscount_subTotal() {
        return discount_subTotal;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public ArrayList<Items> getItemList() {
        return itemList;
    }

    public CheckoutOrder getOrderdata() {
        return orderdata;
    }

    public void setOrderdata(CheckoutOrder orderdata) {
        this.orderdata = orderdata;
    }

    public void setShipping_method(ArrayList<ShippingMethod> shipping_method) {
        this.shipping_method = shipping_method;
    }

    public void setPayment_method(ArrayList<PaymentMethod> payment_method) {
        this.payment_method = payment_method;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setItemList(ArrayList<Items> itemList) {
        this.itemList = itemList;
    }

    public String getDiscountrewardpoints() {
        return discountrewardpoints;
    }

    public void setDiscountrewardpoints(String discountrewardpoints) {
        this.discountrewardpoints = discountrewardpoints;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSpend_points() {
        return spend_points;
    }

    public void setSpend_points(String spend_points) {
        this.spend_points = spend_points;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getEran_points() {
        return eran_points;
    }

    public void setEran_points(String eran_points) {
        this.eran_points = eran_points;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * Builds lines in a fixed order: full name, company, street, "city, region, postal", country,
     * telephone, fax. The company and fax lines are dropped when blank after trimming, so both
     * fields must be non-null. Any other null field prints as the text "null". Street2, email and
     * the codes are left out. Example: name "A B", blank company and fax, street "1 Main", city
     * "X", region "Y", postal "100", country "Z", telephone "555" gives "A B\n1 Main\nX, Y,
     * 100\nZ\n T: 555".
     */
    public String getFormatedAddress(Address address) {
        String firstname = address.getFirstname() + " " + address.getLastname();
        String company = address.getCompany().trim().equalsIgnoreCase("") ? "" : "\n" + address.getCompany();
        String street = "\n" + address.getStreet();
        String lastLine = "\n" + address.getCity() + ", " + address.getRegion() + ", " + address.getPostalcode();
        String country = "\n" + address.getCountry();
        String tel = "\n T: " + address.getTelephone();
        String fax = address.getFax().trim().equalsIgnoreCase("") ? "" : "\n F: " + address.getFax();
        String formatedAddress = firstname + company + street + lastLine + country + tel + fax;
        return formatedAddress;
    }


    /**
     * One order line; all amounts, quantities and percentages are held as strings and never parsed
     * here.
     */
    public class Items implements Serializable {

        private String itemId;
        private String productId;
        private String sku;
        private String name;
        private String qty;
        private String discount_percent;
        private String discount_amount;
        private String tax_percent;
        private String tax_amount;
        private String price_incl_tax;
        private String price;
        private String itemSubtotal;
        private String ConfigurableLabel, CongattributeId, SimpleProductId, OptionId, OptionLable;

        /**
         * The short form for plain items: the five configurable strings stay null and
         * isconfigurable stays false.
         */
        public Items(String itemId, String productId, String sku, String name, String qty, String discount_percent, String discount_amount, String tax_percent, String tax_amount, String price_incl_tax, String price, String itemSubtotal) {
            this.itemId = itemId;
            this.productId = productId;
            this.sku = sku;
            this.name = name;
            this.qty = qty;
            this.discount_percent = discount_percent;
            this.discount_amount = discount_amount;
            this.tax_percent = tax_percent;
            this.tax_amount = tax_amount;
            this.price_incl_tax = price_incl_tax;
            this.price = price;
            this.itemSubtotal = itemSubtotal;
        }

        /**
         * The configurable arguments come in a different order from the field declarations:
         * attribute id, option id, simple product id, label, then option label. Callers must
         * follow this parameter order, since every one of these is a String and a swap still
         * compiles.
         */
        public Items(String itemId, String productId, String sku, String name, String qty, String discount_percent, String discount_amount, String tax_percent, String tax_amount, String price_incl_tax, String price, String itemSubtotal, String congattributeId, String optionId, String simpleProductId, String configurableLabel, String optionLable, boolean isconfigurable) {
            this.itemId = itemId;
            this.productId = productId;
            this.sku = sku;
            this.name = name;
            this.qty = qty;
            this.discount_percent = discount_percent;
            this.discount_amount = discount_amount;
            this.tax_percent = tax_percent;
            this.tax_amount = tax_amount;
            this.price_incl_tax = price_incl_tax;
            this.price = price;
            this.itemSubtotal = itemSubtotal;
            CongattributeId = congattributeId;
            OptionId = optionId;
            SimpleProductId = simpleProductId;
            ConfigurableLabel = configurableLabel;
            OptionLable = optionLable;
            this.isconfigurable = isconfigurable;
        }

        public String getItemId() {
            return itemId;
        }

        public String getProductId() {
            return productId;
        }

        public String getSku() {
            return sku;
        }

        public String getName() {
            return name;
        }

        public String getQty() {
            return qty;
        }

        public String getDiscount_percent() {
            return discount_percent;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public String getTax_percent() {
            return tax_percent;
        }

        public String getTax_amount() {
            return tax_amount;
        }

        public String getPrice_incl_tax() {
            return price_incl_tax;
        }

        public String getPrice() {
            return price;
        }

        public String getItemSubtotal() {
            return itemSubtotal;
        }

        public String getCongattributeId() {
            return CongattributeId;
        }

        public String getOptionId() {
            return OptionId;
        }

        public String getSimpleProductId() {
            return SimpleProductId;
        }

        public String getConfigurableLabel() {
            return ConfigurableLabel;
        }

        public String getOptionLable() {
            return OptionLable;
        }

        public boolean isconfigurable() {
            return isconfigurable;
        }

        private boolean isconfigurable;

    }

    /**
     * The three constructors differ only in the trailing country and region codes. Email is set
     * only through setEmail, and tempAddress starts false.
     */
    public class Address implements Serializable {
        private String addressId;
        private String Firstname;
        private String Lastname;
        private String Company;
        private String City;
        private String country;
        private String region;
        private String Postalcode;
        private String Telephone;
        private String fax;
        private String Street, Street2;

        private boolean tempAddress = false;

        private String countrycode;

        public String getStreet2() {
            return Street2;
        }

        public void setStreet2(String street2) {
            Street2 = street2;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        private String email;

        public String getCountrycode() {
            return countrycode;
        }

        public String getRegioncode() {
            return regioncode;
        }

        private String regioncode;

        /**
         * The only constructor that sets regioncode.
         */
        public Address(String addressId, String firstname, String lastname, String company, String city, String country, String region, String postalcode, String telephone, String fax, String street, String street2, String countrycode, String regioncode) {
            this.addressId = addressId;
            Firstname = firstname;
            Lastname = lastname;
            Company = company;
            City = city;
            this.country = country;
            this.region = region;
            Postalcode = postalcode;
            Telephone = telephone;
            this.fax = fax;
            Street = street;
            Street2 = street2;
            this.countrycode = countrycode;
            this.regioncode = regioncode;
        }

        /**
         * Leaves regioncode null.
         */
        public Address(String addressId, String firstname, String lastname, String company, String city, String country, String region, String postalcode, String telephone, String fax, String street, String street2, String countrycode) {
            this.addressId = addressId;
            Firstname = firstname;
            Lastname = lastname;
            Company = company;
            City = city;
            this.country = country;
            this.region = region;
            Postalcode = postalcode;
            Telephone = telephone;
            this.fax = fax;
            Street = street;
            Street2 = street2;
            this.countrycode = countrycode;
        }

        public String getAddressId() {
            return addressId;
        }

        /**
         * Leaves both countrycode and regioncode null.
         */
        public Address(String addressId, String firstname, String lastname, String company, String city, String country, String region, String postalcode, String telephone, String fax, String street, String street2) {
            this.addressId = addressId;
            Firstname = firstname;
            Lastname = lastname;
            Company = company;
            City = city;
            this.country = country;
            this.region = region;
            Postalcode = postalcode;
            Telephone = telephone;
            this.fax = fax;
            Street = street;
            Street2 = street2;
        }

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
        }

        public String getCompany() {
            return Company;
        }

        public String getCity() {
            return City;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getStreet() {

            return Street;
        }

        public boolean isTempAddress() {
            return tempAddress;
        }

        public void setTempAddress(boolean tempAddress) {
            this.tempAddress = tempAddress;
        }
    }

    /**
     * A read-only pair; no constructor or setter here assigns value or label.
     */
    public class PaymentMethod implements Serializable {
        private String value;
        private String label;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Read-only; no method in this class assigns any of its four fields.
     */
    public class ShippingMethod implements Serializable {
        private String name;
        private String shipping_type;
        private String price;
        private String title;

        public String getShipping_type() {
            return shipping_type;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Joins type and price with one space, so "flatrate" and "5.00" give "flatrate 5.00". A
         * null part appears as "null".
         */
        public String getTypeAndPrice() {

            return shipping_type + " " + price;
        }

        public String getName() {
            return name;
        }
    }


    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Formats each address with getFormatedAddress and keeps the address book's order. An empty
     * book gives an empty list. A null book throws at the loop, and an entry with a null company
     * or fax throws inside the formatter.
     */
    public ArrayList<String> getAddressStringList() {
        ArrayList<Address> addresslist = getAddress_book();

        ArrayList<String> list = new ArrayList<>();

        for (Address address : addresslist) {
            list.add(getFormatedAddress(address));
        }
        return list;

    }

    /**
     * Kept separate from itemList. It is read and written only through its accessors, and nothing
     * here keeps the two lists in step.
     */
    private ArrayList<ProCartBean> cartItems;

    public ArrayList<ProCartBean> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
    }
}
