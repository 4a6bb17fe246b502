// A stand-in replacement for the shop's back end, written from the app's requests and parsers
// (service/TmRequestCreator, service/TmParser, the Gson data classes) and notes/API.md.
// In-memory state per store, seeded from shop-data.json beside this file.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ShopServer {

    static final String DATA_FILE = "stubs/shop-server/src/shopserver/shop-data.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern STORE_PATH = Pattern.compile("/store(\\d+)/(.*)");
    static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    // ---------- seed data (field names = keys of shop-data.json) ----------
    static class Seed {
        List<StoreInfo> stores; List<Cat> categories; List<Product> products; List<Customer> customers;
        List<Country> countries; List<Method> shipping; List<Coupon> coupons;
        JsonArray others, brands, banners, bottomBanners, errorBanners, payment;
        JsonObject gift, preorder; Map<String, String> pages; Points points; String mapImage;
    }
    static class StoreInfo { int code; String label, image, prefix, value, postfix, currency, contactNo; double rate; }
    static class Cat { int id; String name, image; List<Sub> subs; }
    static class Sub { int SubCatId; String SubCatName; }
    static class Product {
        int id, sub, stock, deal, images; String name, brand, style, desc; double price; Double special; boolean hot;
        List<String> features; List<List<String>> specs; List<Integer> related; Options options; List<Review> reviews;
        long dealEnd;
    }
    static class Options { String label, attr; List<List<String>> values; }
    static class Review { String name, title, detail, date, customerId; int days, price, value, quality; }
    static class Country {
        String value, label; boolean state_mandatry, pincode_mandatry, state_show, state_show_type;
        List<Map<String, String>> regions;
    }
    static class Method { String name, shipping_type, title; double price; }
    static class Coupon { String code; int percent; }
    static class Points { int redeem; double earn; }

    // ---------- state that tests may read ----------
    public static class Customer {
        public String id, email, password, first, last, facebookId = "", googleId = "", billing = "", shipping = "";
        public int points;
        public boolean newsletter, notifyUpdate = true, notifyExpire = true;
        public List<Address> addresses = new ArrayList<>();
        public List<Line> wishlist = new ArrayList<>();
        public List<Map<String, Object>> pointsLog = new ArrayList<>();
    }
    public static class Address {
        public String id, first, last, company, tel, fax, street, street2, city, country, region, postcode;
    }
    /** A cart line, a wishlist item, or an ordered item (then name and price are set). */
    public static class Line {
        public long id; public int productId, qty;
        public String simpleId = "", optionId = "", attrId = "", optionLabel = "", name; public double price;
    }
    public static class Cart { public final List<Line> lines = new ArrayList<>(); public String coupon = ""; }
    public static class Order {
        public String id, customerId, androidId, email, date, status = "Pending", shippingTitle, paymentLabel, paymentValue, coupon;
        public Map<String, String> billing, shipping;
        public List<Line> lines = new ArrayList<>();
        public double subtotal, discount, pointsValue, shippingPrice, grandTotal;
        public int pointsSpent, pointsEarned;
    }
    static class Shop {
        StoreInfo info; Seed seed;
        Map<String, Cart> carts = new HashMap<>();
        List<Order> orders = new ArrayList<>();
        long nextOrder = 100000001L;
    }

    private final HttpServer http;
    private final Map<Integer, Shop> shops = new TreeMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Map<String, String>> gcmRegistrations = new ArrayList<>(), exceptionLogs = new ArrayList<>(),
            contactMessages = new ArrayList<>(), preOrderForms = new ArrayList<>(), requests = new ArrayList<>();
    private boolean paymentPaid;
    private String versionCode;
    private long seq = 1000;
    // the request being answered (requests are handled one at a time)
    private Shop shop;
    private Map<String, String> p;

    // ---------- public API ----------
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server at " + s.getUrl() + ", store list: " + s.getStoreListUrl());
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    /** The value for the belnoro.store.url setting. */
    public String getStoreListUrl() { return getUrl() + "api/index/getstore"; }

    public void stop() { http.stop(0); }

    /** Test-only switch: the payment page then reports the payment as done. */
    public synchronized void setPaymentPaid(boolean paid) { paymentPaid = paid; }

    /** Test-only: the app version code the home page announces (VersonCode); none by default. */
    public synchronized void setVersionCode(String code) { versionCode = code; }

    /** Test-only: adds numbered copies of a product (ids from 1001 up) to every store, to fill more than one page. */
    public synchronized void addCopies(int productId, int copies) {
        for (Shop s : shops.values()) {
            for (Product x : new ArrayList<>(s.seed.products)) {
                if (x.id != productId) continue;
                for (int i = 1; i <= copies; i++) {
                    Product c = GSON.fromJson(GSON.toJson(x), Product.class);
                    c.id = 1000 + i;
                    c.name = x.name + " " + i;
                    s.seed.products.add(c);
                }
            }
        }
    }

    public synchronized List<Map<String, String>> getGcmRegistrations() { return new ArrayList<>(gcmRegistrations); }

    public synchronized List<Map<String, String>> getExceptionLogs() { return new ArrayList<>(exceptionLogs); }

    public synchronized List<Map<String, String>> getContactMessages() { return new ArrayList<>(contactMessages); }

    public synchronized List<Map<String, String>> getPreOrderForms() { return new ArrayList<>(preOrderForms); }

    /** The parameters of every request for an API action (e.g. "productlisting"), oldest first. */
    public synchronized List<Map<String, String>> getRequests(String action) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> q : requests) if (action.equals(q.get("action"))) r.add(q);
        return r;
    }

    public synchronized List<Order> getOrders(int storeId) { return new ArrayList<>(shops.get(storeId).orders); }

    public synchronized Customer getCustomer(int storeId, String email) {
        for (Customer c : shops.get(storeId).seed.customers) if (c.email.equalsIgnoreCase(email)) return c;
        return null;
    }

    public synchronized List<Line> getCustomerCart(int storeId, String customerId) { return lines(storeId, "c" + customerId); }

    public synchronized List<Line> getGuestCart(int storeId, String androidId) { return lines(storeId, "g" + androidId); }

    private List<Line> lines(int storeId, String key) {
        Cart c = shops.get(storeId).carts.get(key);
        return c == null ? new ArrayList<Line>() : new ArrayList<>(c.lines);
    }

    private ShopServer(int port) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("shop-data.json");
        if (in == null) in = new FileInputStream(new File(DATA_FILE));
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        long now = System.currentTimeMillis();
        for (StoreInfo info : GSON.fromJson(text, Seed.class).stores) {
            Shop s = new Shop();
            s.info = info;
            s.seed = GSON.fromJson(text, Seed.class);
            for (Product x : s.seed.products) {
                x.dealEnd = now + x.deal * 3600000L;
                for (Review r : x.reviews) r.date = date(now - r.days * 86400000L);
            }
            for (Customer c : s.seed.customers)
                if (c.points > 0) c.pointsLog.add(pointsEntry(c, c.points, "Welcome bonus"));
            shops.put(info.code, s);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    // ---------- HTTP ----------
    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery());
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            // No stored pictures are served. Every /img/<name>.png request gets a generated 160 by
            // 160 solid-colour PNG, whose hue comes from the name's hash, so the same name always
            // gives the same image.
            send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
            return;
        }
        if (path.equals("/api/index/getstore")) {
            json(ex, storeList());
            return;
        }
        Matcher m = STORE_PATH.matcher(path);
        shop = m.matches() ? shops.get(Integer.parseInt(m.group(1))) : null;
        String rest = shop == null ? "" : m.group(2);
        Object answer = null;
        if (rest.startsWith("api/index/")) {
            Map<String, String> q = new TreeMap<>(p);
            q.put("action", rest.substring(10));
            requests.add(q);
            answer = dispatch(rest.substring(10));
        }
        if (answer != null) {
            json(ex, answer);
        } else if (rest.equals("pay/processing/redirect")) {
            html(ex, "Payment", paymentPage());
        } else if (shop != null && shop.seed.pages.containsKey(rest)) {
            html(ex, shop.info.label, shop.seed.pages.get(rest));
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void parse(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // Volley bodies may come unencoded
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** One plain solid-colour PNG per name. */
    private byte[] png(String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < 160; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, b = out.toByteArray());
        }
        return b;
    }

    /** The billing stand-in: unpaid unless a test switched it with setPaymentPaid(true). */
    private String paymentPage() {
        Order o = order(p.get("order_id"));
        boolean paid = o != null && paymentPaid;
        // No payment provider is contacted. An order turns "Processing" only when a test has
        // called setPaymentPaid(true) and this page is then loaded for that order.
        if (paid) o.status = "Processing";
        String text = o == null ? "Unknown order." : "Order #" + o.id + ", " + money(o.grandTotal) + ": "
                + (paid ? "payment received." : "the payment was not completed.");
        return "<h2>" + shop.info.label + " payment</h2><p>" + text + "</p><script>window.onload = function () {"
                + " if (window.JSInterface) JSInterface.onPaymentSuccess(" + paid + ", \"" + (paid ? "T" + o.id : "") + "\"); };</script>";
    }

    // ---------- dispatcher: action name (notes/API.md section 2.3) to handler ----------
    private Object dispatch(String action) {
        switch (action) {
            case "signup": return signup();
            case "login": return login();
            case "fblogin": return socialLogin("FacebookId");
            case "gpluslogin": return socialLogin("GoogleID");
            case "forgotpassword": return forgotPassword();
            case "updateprofile": return updateProfile();
            case "changepassword": return changePassword();
            // No session is kept, so logging out changes nothing on the server. Each request names
            // its customer only through the CustomerId or UserID parameter (see customer()).
            case "logout": return ok("Message", "You have been logged out.");
            case "gcmregister": return stored(gcmRegistrations, null);
            case "exceptionlog": return stored(exceptionLogs, null);
            case "contactus": return stored(contactMessages, "Thank you for your message. We will reply soon.");
            case "preorderform": return stored(preOrderForms, "Thank you. We will call you when it arrives.");
            case "category": return ok("Data", categories(), "others", imgs(shop.seed.others));
            case "homepage": return homePage();
            case "productlisting": return listing();
            case "productimages": return productImages();
            case "productdetail": return productDetail();
            case "dailydeals": return dailyDeals();
            case "hotselling": return hotSelling();
            case "sale": return sale();
            case "searchsuggestion": return searchSuggestions();
            case "giftfinder": return ok(imgs(shop.seed.gift));
            case "giftsearch": return giftSearch();
            case "preorder": return ok(imgs(shop.seed.preorder));
            case "contactusdata": return ok("contactNo", shop.info.contactNo, "MapImage", img(shop.seed.mapImage));
            case "errorbanner": return ok("Errorbanner", imgs(shop.seed.errorBanners));
            case "aboutus": return page("about-us");
            case "privacypolicy": return page("privacy-policy");
            case "paymentmethodsinfo": return page("payment-methods");
            case "rewardsloyalty": return page("rewards-loyalty");
            case "faq": return page("faq");
            case "dashboard": return dashboard();
            case "country": return ok("countries", shop.seed.countries);
            case "state": return state();
            case "addaddress": return saveAddress(false);
            case "editaddress": return saveAddress(true);
            case "addressbook": return addressBook();
            case "deleteaddress": return deleteAddress();
            case "addtowishlist": return addToWishlist();
            case "removefromwishlist": return removeFromWishlist(false);
            case "removefromwishlistlisting": return removeFromWishlist(true);
            case "wishlist": return wishlist();
            case "updatewishlist": return updateWishlist();
            case "wishlisttocart": return wishlistToCart();
            case "guestwishlisttocart": return guestWishlistToCart();
            case "addtocart": return addToCart(false);
            case "guestaddtocart": return addToCart(true);
            case "getcart": return cartView(cart(false));
            case "guestgetcart": return cartView(cart(true));
            case "updatecartqty": return updateCartQty(false);
            case "guestupdatecartqty": return updateCartQty(true);
            case "carttowishlist": return cartToWishlist();
            case "removecartitem": return removeCartItem(false);
            case "guestremovecartitem": return removeCartItem(true);
            case "cartcoupon": return "1".equals(p.get("remove")) ? removeCoupon(false) : applyCoupon(false);
            case "guestapplycoupon": return applyCoupon(true);
            case "guestremovecoupon": return removeCoupon(true);
            case "synccart": return syncCart();
            case "checkstock": return checkStock(false);
            case "guestcheckstock": return checkStock(true);
            case "checkoutdata": return checkoutData();
            case "guestcheckout": return guestCheckout();
            case "shippingmethods": return ok("shipping_method", shippingMethods());
            case "paymentmethods": return ok("payment_method", shop.seed.payment);
            case "saveorder": return saveOrder();
            case "myorders": return myOrders();
            case "orderdetail": return orderDetail();
            case "trackorder": return trackOrder();
            case "addreview": return addReview();
            case "myreviews": return myReviews();
            case "pointsrewards": return pointsRewards();
            case "savepointssubscription": return savePointsSubscription();
            case "newsletter": return newsletter();
            case "savenewsletter": return saveNewsletter();
            default: return null;
        }
    }

    // ---------- JSON and money conventions ----------
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("Status", true, "Success", true);
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> ok(JsonObject o) {
        Map<String, Object> r = ok();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) r.put(e.getKey(), e.getValue());
        return r;
    }

    static Map<String, Object> fail(String message) {
        return m("Status", false, "Success", false, "Message", message);
    }

    /** "GHS 1,250.00": currency, one space, amount with thousands commas and two decimals. */
    private String money(double v) {
        return shop.info.currency + " " + String.format(Locale.US, "%,.2f", v);
    }

    private double rated(double v) { return Math.round(v * shop.info.rate * 100) / 100.0; }

    private String img(String name) {
        return "http://127.0.0.1:" + getPort() + "/img/" + name + ".png";
    }

    private String base() { return "http://127.0.0.1:" + getPort() + "/store" + shop.info.code + "/"; }

    /** Copies seed JSON, turning "img:name" strings into image URLs. */
    private JsonElement imgs(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), imgs(x.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(imgs(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsString().startsWith("img:")) return new JsonPrimitive(img(e.getAsString().substring(4)));
        return e;
    }

    private JsonObject imgs(JsonObject o) { return imgs((JsonElement) o).getAsJsonObject(); }

    static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(t)); }

    private String s(String key) { String v = p.get(key); return v == null ? "" : v.trim(); }

    private int n(String key, int def) {
        try { return (int) Double.parseDouble(s(key)); } catch (NumberFormatException e) { return def; }
    }

    private JsonArray arr(String key) {
        try { return JsonParser.parseString(s(key)).getAsJsonArray(); } catch (Exception e) { return new JsonArray(); }
    }

    static String js(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private <T> List<T> page(List<T> all) {
        int start = Math.min(Math.max(n("Start", 0), 0), all.size());
        return all.subList(start, Math.min(all.size(), start + n("Limit", 30)));
    }

    private Map<String, Object> page(String name) {
        return ok("content", shop.seed.pages.get(name));
    }

    private Map<String, Object> stored(List<Map<String, String>> list, String message) {
        Map<String, String> entry = new TreeMap<>(p);
        entry.put("store", "" + shop.info.code);
        list.add(entry);
        return message == null ? ok() : ok("Message", message);
    }

    // ---------- catalogue ----------
    private Object storeList() {
        List<Object> list = new ArrayList<>();
        for (Shop s : shops.values())
            list.add(m("code", s.info.code, "label", s.info.label, "imageurl", img(s.info.image), "prefix", s.info.prefix,
                    "value", s.info.value, "postfix", s.info.postfix, "baseurl", getUrl() + "store" + s.info.code + "/", "isExit", true));
        return ok("Store", list);
    }

    private Product product(int id) {
        for (Product x : shop.seed.products) if (x.id == id) return x;
        return null;
    }

    private Cat catOf(Product x) {
        for (Cat c : shop.seed.categories) for (Sub s : c.subs) if (s.SubCatId == x.sub) return c;
        return null;
    }

    private boolean inCat(Product x, String id) {
        return id.equals("" + x.sub) || id.equals("" + catOf(x).id);
    }

    private Double special(Product x) {
        return x.special != null && (x.deal == 0 || System.currentTimeMillis() < x.dealEnd) ? rated(x.special) : null;
    }

    private double unit(Product x) { Double sp = special(x); return sp != null ? sp : rated(x.price); }

    private long earn(double v) { return Math.round(v * shop.seed.points.earn); }

    private int rating(Product x) {
        int sum = 0;
        for (Review r : x.reviews) sum += r.price + r.value + r.quality;
        return x.reviews.isEmpty() ? 0 : sum / (3 * x.reviews.size());
    }

    private String offer(Product x) {
        Double sp = special(x);
        return sp == null ? "" : Math.round(100 - 100 * sp / rated(x.price)) + "% off";
    }

    private boolean inWishlist(Product x) {
        Customer c = customer();
        if (c != null) for (Line w : c.wishlist) if (w.productId == x.id) return true;
        return false;
    }

    private String[] option(Product x, String simpleId) {
        if (x.options != null) for (List<String> o : x.options.values) if (o.get(0).equals(simpleId)) return o.toArray(new String[0]);
        return null;
    }

    private List<Object> options(Product x) {
        List<Object> list = new ArrayList<>();
        if (x.options != null) for (List<String> o : x.options.values)
            list.add(m("SimpleProductId", o.get(0), "OptionId", o.get(1), "OptionLable", o.get(2), "CongattributeId", x.options.attr));
        return list;
    }

    /** The keys of a listing entry (E3); deals, hot selling, sale and gift search reuse them. */
    private Map<String, Object> item(Product x) {
        Double sp = special(x);
        return m("ProductId", x.id, "ProductName", x.name, "Price", money(rated(x.price)), "SpecialPrice", sp == null ? "" : money(sp),
                "FinalPrice", money(unit(x)), "EarnPoints", earn(unit(x)), "ImgUrl", img("p" + x.id), "Url", base() + "product/" + x.id + ".html",
                "AddToCart", base() + "checkout/cart/add/product/" + x.id, "AddToWishlist", base() + "wishlist/index/add/product/" + x.id,
                "Rating", "" + rating(x), "OutOfStock", x.stock <= 0, "isInWishlist", inWishlist(x), "offer", offer(x),
                "isconfigurable", x.options != null, "configurableproductoption", options(x));
    }

    private List<Object> items(List<Product> list, boolean earnAsText) {
        List<Object> r = new ArrayList<>();
        for (Product x : list) {
            Map<String, Object> i = item(x);
            if (earnAsText) i.put("EarnPoints", "" + i.get("EarnPoints"));
            r.add(i);
        }
        return r;
    }

    private Map<String, Object> homeItem(Product x) {
        Map<String, Object> i = item(x);
        return m("ProductId", x.id, "ProductName", x.name, "Url", i.get("Url"), "ImgUrl", i.get("ImgUrl"), "Price", i.get("Price"),
                "SpecialPrice", i.get("SpecialPrice"), "FinalPrice", i.get("FinalPrice"), "AddToCart", i.get("AddToCart"));
    }

    private List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (Cat c : shop.seed.categories)
            list.add(m("CategoryId", c.id, "CategoryName", c.name, "Image", img(c.image), "subcategory", c.subs));
        return list;
    }

    private List<Product> where(String what) {
        List<Product> r = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Product x : shop.seed.products)
            if (what.equals("deal") ? x.deal > 0 && now < x.dealEnd : what.equals("hot") ? x.hot : special(x) != null) r.add(x);
        return r;
    }

    private Object homePage() {
        List<Object> brands = new ArrayList<>(), rows = new ArrayList<>(), deals = new ArrayList<>(), hot = new ArrayList<>();
        for (JsonElement b : imgs(shop.seed.brands).getAsJsonArray()) {
            JsonObject o = b.getAsJsonObject();
            String name = js(o, "brandname");
            o.addProperty("Url", base() + "catalogsearch/result/?q=" + name + "&brand=" + name);
            brands.add(o);
        }
        for (Product x : where("deal")) deals.add(homeItem(x));
        for (Product x : where("hot")) hot.add(homeItem(x));
        for (Cat c : shop.seed.categories) {
            List<Object> products = new ArrayList<>();
            for (Product x : shop.seed.products) if (catOf(x) == c) products.add(homeItem(x));
            rows.add(m("CATID", c.id, "CATNAME", c.name, "CATURL", img(c.image), "CategoryProduct", products));
        }
        // the drawer's tree as the category action gives it: categories, a divider (id 0), the "others" rows (id -101)
        List<Object> tree = categories();
        tree.add(m("CategoryId", 0, "CategoryName", "", "Image", "", "subcategory", new ArrayList<>()));
        for (JsonElement o : imgs(shop.seed.others).getAsJsonArray())
            tree.add(m("CategoryId", -101, "CategoryName", js(o.getAsJsonObject(), "Name"), "Image", js(o.getAsJsonObject(), "Image"), "subcategory", new ArrayList<>()));
        return ok("VersonCode", versionCode, "AllData", m("Banner", imgs(shop.seed.banners), "BottomBanner", imgs(shop.seed.bottomBanners), "Brand", brands,
                "DealsOfDay", deals, "HotSelling", hot, "CategoryName", rows, "CategoryTree", tree));
    }

    private boolean matches(Product x, String key, String value) {
        String v = value.toLowerCase(Locale.ENGLISH);
        if (key.equalsIgnoreCase("brand")) return x.brand.equalsIgnoreCase(value.trim());
        if (key.equalsIgnoreCase("CatId")) return inCat(x, value.trim());
        String text = (x.name + " " + x.brand + " " + catOf(x).name).toLowerCase(Locale.ENGLISH);
        for (String word : v.split("\\s+")) if (!text.contains(word)) return false;
        return true;
    }

    private void sort(List<Product> list) {
        Comparator<Product> by = s("SortBy").equals("name") ? Comparator.comparing((Product x) -> x.name)
                : s("SortBy").equals("price") ? Comparator.comparingDouble(this::unit) : null;
        if (by != null) list.sort(s("Order").equals("desc") ? by.reversed() : by);
    }

    private Object listing() {
        List<Product> found = new ArrayList<>();
        for (Product x : shop.seed.products) {
            if (p.containsKey("searchurl_key") ? matches(x, s("searchurl_key"), s("searchurl_value"))
                    : p.containsKey("search_keyword") ? matches(x, "q", s("search_keyword"))
                    : s("CatId").isEmpty() || inCat(x, s("CatId"))) found.add(x);
        }
        List<Object> filters = filterData(found);
        for (JsonElement e : arr("filter_Key")) {
            JsonObject f = e.getAsJsonObject();
            List<String> values = new ArrayList<>();
            for (int i = 1; f.has("value" + i); i++) values.add(js(f, "value" + i));
            if (values.isEmpty()) continue;
            Iterator<Product> it = found.iterator();
            if (js(f, "key").equals("price")) {
                List<Double> range = new ArrayList<>();
                Matcher m = NUMBER.matcher(values.get(0).replace(",", ""));
                while (m.find()) range.add(Double.parseDouble(m.group()));
                if (range.size() == 2) while (it.hasNext()) {
                    double u = unit(it.next());
                    if (u < range.get(0) || u > range.get(1)) it.remove();
                }
            } else {
                while (it.hasNext()) {
                    Product x = it.next();
                    boolean any = false;
                    for (String v : values) any |= matches(x, js(f, "key"), v);
                    if (!any) it.remove();
                }
            }
        }
        sort(found);
        List<Product> shown = page(found);
        return ok("total", found.size(), "count", shown.size(), "ProductData", items(shown, false), "filter_data", filters);
    }

    /** Filter sections for the products found before filtering: price range, sub-category, brand. */
    private List<Object> filterData(List<Product> found) {
        List<Object> r = new ArrayList<>();
        if (found.isEmpty()) return r;
        double min = Double.MAX_VALUE, max = 0;
        Map<String, String[]> cats = new LinkedHashMap<>(), brands = new LinkedHashMap<>();
        for (Product x : found) {
            min = Math.min(min, Math.floor(unit(x)));
            max = Math.max(max, Math.ceil(unit(x)));
            for (Sub s : catOf(x).subs) if (s.SubCatId == x.sub) count(cats, s.SubCatName, "" + s.SubCatId);
            count(brands, x.brand, x.brand);
        }
        r.add(m("label", "Price", "key", "price", "is_range", true, "StartPrice", money(min), "EndPrice", money(max)));
        r.add(options("Category", "CatId", cats));
        r.add(options("Brand", "brand", brands));
        return r;
    }

    private static void count(Map<String, String[]> map, String title, String value) {
        String[] e = map.get(title);
        map.put(title, new String[]{value, "" + (e == null ? 1 : Integer.parseInt(e[1]) + 1)});
    }

    private static Map<String, Object> options(String label, String key, Map<String, String[]> options) {
        Map<String, Object> r = m("label", label, "key", key, "is_range", false);
        int i = 1;
        for (Map.Entry<String, String[]> e : options.entrySet()) {
            r.put("option" + i + "title", e.getKey());
            r.put("option" + i + "value", e.getValue()[0]);
            r.put("option" + i++ + "count", e.getValue()[1]);
        }
        return r;
    }

    private Object productImages() {
        Product x = product(n("ProductId", 0));
        return x == null ? fail("This product is no longer available.") : ok("ProductImages", images(x));
    }

    private List<Object> images(Product x) {
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < x.images; i++) r.add(m("Image", img("p" + x.id + (i == 0 ? "" : "-" + i))));
        return r;
    }

    private Object productDetail() {
        Product x = product(n("ProductId", 0));
        if (x == null) return fail("This product is no longer available.");
        Map<String, Object> d = item(x);
        d.put("EarnPoints", "" + d.get("EarnPoints"));
        List<Object> shortText = new ArrayList<>(), reviews = new ArrayList<>(), related = new ArrayList<>(), specs = new ArrayList<>();
        String keys = "";
        for (String t : x.features) {
            shortText.add(m("detail", t));
            keys += "<li>" + t + "</li>";
        }
        d.putAll(m("EarnPointsprefix", "Earn", "EarnPointssufix", "points with this product", "KeyFeature", "<ul>" + keys + "</ul>",
                "siteurl", d.get("Url"), "Description", x.desc, "ReviewPoints", "", "ConfigurableLabel", x.options == null ? "" : x.options.label,
                "ShortDescription", shortText));
        for (Review r : x.reviews)
            reviews.add(m("customerName", r.name, "ReviewTitle", r.title, "ReviewDetails", r.detail, "created_at", r.date,
                    "Price", "" + r.price, "value", "" + r.value, "Quantity", "" + r.quality));
        for (int id : x.related) related.add(m("ProductId", "" + id, "ColorImage", img("p" + id)));
        for (List<String> sp : x.specs) specs.add(m("label", sp.get(0), "value", sp.get(1)));
        return ok("ProductData", d, "Reviewcount", reviews.size(), "TechnicalCount", specs.size(), "RelatedCount", related.size(),
                "Review", reviews, "RelatedProduct", related, "TechnicalSpecification", specs,
                "configurableproductoption", options(x), "ProductImages", images(x));
    }

    private Object dailyDeals() {
        List<Product> all = where("deal");
        List<Product> shown = page(all);
        List<Object> list = items(shown, true);
        String now = date(System.currentTimeMillis());
        for (int i = 0; i < shown.size(); i++) {
            @SuppressWarnings("unchecked") Map<String, Object> e = (Map<String, Object>) list.get(i);
            e.putAll(m("deals_special_price_from_date", date(shown.get(i).dealEnd - 86400000L * 7),
                    "deals_special_price_to_date", date(shown.get(i).dealEnd), "CurrentDateTime", now));
        }
        return ok("total", all.size(), "count", shown.size(), "ProductData", list);
    }

    private Object hotSelling() {
        List<Product> all = where("hot");
        return ok("total", all.size(), "count", page(all).size(), "ProductData", items(page(all), true));
    }

    private Object sale() {
        List<Product> all = where("sale");
        sort(all);
        return ok("total", all.size(), "count", page(all).size(), "ProductData", items(page(all), true));
    }

    private Object searchSuggestions() {
        List<Object> list = new ArrayList<>();
        for (Product x : shop.seed.products) {
            for (Sub s : catOf(x).subs)
                if (s.SubCatId == x.sub)
                    list.add(m("ProductId", "" + x.id, "ProductName", x.name, "CategoryId", "" + s.SubCatId, "CategoryName", s.SubCatName));
        }
        return ok("ProductData", list);
    }

    private Object giftSearch() {
        List<Product> all = new ArrayList<>();
        String[] range = s("price").split("-");
        for (Product x : shop.seed.products) {
            if (!s("CatId").isEmpty() && !inCat(x, s("CatId"))) continue;
            if (!s("AttributeId").isEmpty() && !s("AttributeId").equals(x.style)) continue;
            if (range.length == 2 && NUMBER.matcher(range[0]).matches() && NUMBER.matcher(range[1]).matches()
                    && (unit(x) < Double.parseDouble(range[0]) || unit(x) > Double.parseDouble(range[1]))) continue;
            all.add(x);
        }
        List<Object> list = items(page(all), true);
        for (Object o : list) {
            @SuppressWarnings("unchecked") Map<String, Object> e = (Map<String, Object>) o;
            e.put("ProductId", "" + e.get("ProductId"));
            e.put("finalpricesort", String.format(Locale.US, "%.2f", unit(product(Integer.parseInt((String) e.get("ProductId"))))));
        }
        return ok("total", all.size(), "count", list.size(), "product", list);
    }

    // ---------- customers ----------
    private Customer customer() {
        String id = s("CustomerId").isEmpty() ? s("UserID") : s("CustomerId");
        for (Customer c : shop.seed.customers) if (!id.isEmpty() && c.id.equals(id)) return c;
        return null;
    }

    private Customer byEmail(String email) {
        for (Customer c : shop.seed.customers) if (c.email.equalsIgnoreCase(email.trim())) return c;
        return null;
    }

    private Map<String, Object> userReply(Customer c, String message) {
        Cart cart = shop.carts.get("c" + c.id);
        return ok("Message", message, "UserID", c.id, "Email", c.email, "UserName", c.first + " " + c.last, "Firstname", c.first,
                "Lastname", c.last, "CartItem", cart == null ? 0 : cart.lines.size(), "WishlistItemCount", c.wishlist.size());
    }

    private Customer register(String email, String password) {
        Customer c = new Customer();
        c.id = "" + (shop.seed.customers.size() + 1);
        c.email = email;
        c.password = password;
        c.first = s("Firstname");
        c.last = s("Lastname");
        shop.seed.customers.add(c);
        return c;
    }

    private Object signup() {
        if (s("Email").isEmpty() || byEmail(s("Email")) != null) return fail("There is already an account with this e-mail address.");
        if (s("Password").length() < 6 || !s("Password").equals(s("ConfirmPassword")))
            return fail("Please enter the same password of at least 6 characters twice.");
        Customer c = register(s("Email"), s("Password"));
        return userReply(c, "Thank you for registering with " + shop.info.label + ".");
    }

    private Object login() {
        Customer c = byEmail(s("UserName"));
        if (c == null || !c.password.equals(p.get("Password"))) return fail("Invalid login or password.");
        return userReply(c, "Welcome back, " + c.first + ".");
    }

    private Object socialLogin(String idKey) {
        if (s("Email").isEmpty()) return fail("Your account gives no e-mail address.");
        Customer c = byEmail(s("Email"));
        // The Facebook or Google id sent is stored without any check against those services. An
        // e-mail address with no account gets a new account with a random password.
        if (c == null) c = register(s("Email"), Long.toHexString(Double.doubleToLongBits(Math.random())));
        if (idKey.equals("FacebookId")) c.facebookId = s(idKey);
        else c.googleId = s(idKey);
        return userReply(c, "Welcome, " + c.first + ".");
    }

    private Object forgotPassword() {
        // The only check is whether the address belongs to a customer of this store. No e-mail is
        // sent and the password stays as it was, although the reply says a link was sent.
        return byEmail(s("Email")) == null ? fail("There is no account with this e-mail address.")
                : ok("Message", "We have sent a link to reset your password to " + s("Email") + ".");
    }

    private Object updateProfile() {
        Customer c = customer(), other = byEmail(s("Email"));
        if (c == null) return fail("Please log in.");
        if (s("Email").isEmpty() || other != null && other != c) return fail("This e-mail address is already used by another account.");
        c.email = s("Email");
        c.first = s("Firstname");
        c.last = s("Lastname");
        return userReply(c, "Your account information has been saved.");
    }

    private Object changePassword() {
        Customer c = customer();
        if (c == null || !c.password.equals(p.get("oldPassword"))) return fail("The current password is not correct.");
        if (s("newPassword").length() < 6 || !s("newPassword").equals(s("confirmPassword")))
            return fail("Please enter the same new password of at least 6 characters twice.");
        c.password = s("newPassword");
        return ok("Message", "Your password has been changed.");
    }

    // ---------- addresses ----------
    private Country country(String codeOrLabel) {
        for (Country c : shop.seed.countries) if (c.value.equalsIgnoreCase(codeOrLabel) || c.label.equalsIgnoreCase(codeOrLabel)) return c;
        return null;
    }

    /** {label, name, regioncode}: country label, region name, region id ("" for a typed region). */
    private String[] names(Address a) {
        Country c = country(a.country);
        String region = a.region, code = "";
        if (c != null) for (Map<String, String> r : c.regions) if (r.get("region_id").equals(a.region)) { region = r.get("name"); code = a.region; }
        return new String[]{c == null ? a.country : c.label, region, code};
    }

    private Address address(Customer c, String id) {
        for (Address a : c.addresses) if (a.id.equals(id)) return a;
        return null;
    }

    private Object state() {
        Country c = country(s("country_id"));
        if (c == null) return fail("Unknown country.");
        return ok("state_mandatry", c.state_mandatry, "pincode_mandatry", c.pincode_mandatry, "state_show", c.state_show,
                "state_show_type", c.state_show_type, "regions", c.regions);
    }

    private Object saveAddress(boolean edit) {
        Customer c = customer();
        if (c == null) return fail("Please log in.");
        Address a = edit ? address(c, s("addressId")) : new Address();
        if (a == null) return fail("This address does not exist.");
        a.first = s("Firstname");
        a.last = s("Lastname");
        a.company = s("Company");
        a.tel = s("Telephone");
        a.fax = s("fax");
        a.street = s("Street");
        a.street2 = s("address2");
        a.city = s("City");
        a.country = s("country");
        a.region = s("regions");
        a.postcode = s("Postalcode");
        if (!edit) {
            a.id = "" + ++seq;
            c.addresses.add(a);
        }
        if (s("default_billing_address").equals("true") || c.billing.isEmpty()) c.billing = a.id;
        if (s("default_shipping_address").equals("true") || c.shipping.isEmpty()) c.shipping = a.id;
        return ok("Message", "The address has been saved.");
    }

    private Map<String, Object> bookAddress(Address a) {
        if (a == null) a = new Address();
        String[] n = a.id == null ? new String[]{"", "", ""} : names(a);
        String street = a.street == null ? "" : a.street2.isEmpty() ? a.street : a.street + "\n" + a.street2;
        return m("addressId", nz(a.id), "Firstname", nz(a.first), "Lastname", nz(a.last), "Company", nz(a.company), "City", nz(a.city),
                "country", n[0], "region", n[1], "Postalcode", nz(a.postcode), "Telephone", nz(a.tel), "fax", nz(a.fax), "Street", street);
    }

    static String nz(String v) { return v == null ? "" : v; }

    private Object addressBook() {
        Customer c = customer();
        if (c == null || c.addresses.isEmpty()) return fail("No address found.");
        List<Object> more = new ArrayList<>();
        for (Address a : c.addresses) if (!a.id.equals(c.billing) && !a.id.equals(c.shipping)) more.add(bookAddress(a));
        return ok("default_billing_address", bookAddress(address(c, c.billing)), "default_shipping_address", bookAddress(address(c, c.shipping)),
                "customerAdditionalAddrress", more);
    }

    private Object deleteAddress() {
        Customer c = customer();
        Address a = c == null ? null : address(c, s("addressId"));
        if (a == null) return fail("This address does not exist.");
        c.addresses.remove(a);
        if (c.billing.equals(a.id)) c.billing = "";
        if (c.shipping.equals(a.id)) c.shipping = "";
        return ok("Message", "The address has been deleted.");
    }

    private Object dashboard() {
        Customer c = customer();
        if (c == null) return fail("Please log in.");
        List<Object> orders = new ArrayList<>();
        for (Order o : myOrderList(c)) if (orders.size() < 5) orders.add(orderRow(o));
        return ok("costomer_info", c.first + " " + c.last + "\n" + c.email, "points_summary", "You have " + c.points + " points",
                "default_billing_address", dashAddress(address(c, c.billing)), "default_shipping_address", dashAddress(address(c, c.shipping)),
                "order_details", orders);
    }

    private Map<String, Object> dashAddress(Address a) {
        if (a == null) return m("name", "", "address", "", "city", "", "postcode", "", "region", "", "telephone", "", "country", "");
        String[] n = names(a);
        return m("name", a.first + " " + a.last, "address", a.street + (a.street2.isEmpty() ? "" : ", " + a.street2), "city", a.city,
                "postcode", a.postcode, "region", n[1], "telephone", a.tel, "country", n[0]);
    }

    /** The Address of CheckoutData. */
    private Map<String, Object> checkoutAddress(Customer c, Address a) {
        if (a == null) return null;
        String[] n = names(a);
        Country country = country(a.country);
        return m("addressId", a.id, "Firstname", a.first, "Lastname", a.last, "Company", nz(a.company), "City", a.city, "country", n[0],
                "region", n[1], "Postalcode", a.postcode, "Telephone", a.tel, "fax", nz(a.fax), "Street", a.street, "Street2", a.street2,
                "countrycode", country == null ? a.country : country.value, "regioncode", n[2], "email", c.email);
    }

    // ---------- wishlist ----------
    private Line wishItem(Customer c, long id) {
        for (Line w : c.wishlist) if (w.id == id) return w;
        return null;
    }

    private Map<String, Object> emptyList(String message) {
        Map<String, Object> r = fail(message);
        r.put("Errorbanner", imgs(shop.seed.errorBanners));
        return r;
    }

    private Object addToWishlist() {
        Customer c = customer();
        if (c == null) return fail("Please log in to use your wishlist.");
        for (JsonElement e : arr("product")) {
            JsonObject o = e.getAsJsonObject();
            Product x = product(n2(js(o, "ProductId")));
            if (x == null || inWishlist(x)) continue;
            Line w = newLine(x, js(o, "SimpleProductId"));
            c.wishlist.add(w);
        }
        return ok("Message", "The product has been added to your wishlist.");
    }

    static int n2(String v) {
        try { return (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private Object removeFromWishlist(boolean listing) {
        Customer c = customer();
        if (c == null) return fail("Please log in to use your wishlist.");
        for (Iterator<Line> it = c.wishlist.iterator(); it.hasNext(); ) if (it.next().productId == n("ProductId", 0)) it.remove();
        String message = "The product has been removed from your wishlist.";
        return c.wishlist.isEmpty() && !listing ? emptyList(message) : ok("Message", message);
    }

    private Map<String, Object> wishlistView(Customer c, String message) {
        if (c == null || c.wishlist.isEmpty()) return emptyList(message == null ? "Your wishlist is empty." : message);
        List<Object> list = new ArrayList<>();
        for (Line w : c.wishlist) {
            Product x = product(w.productId);
            Map<String, Object> i = item(x);
            list.add(m("ProductId", "" + x.id, "ProductName", x.name, "qty", "" + w.qty, "Price", i.get("Price"), "ImgUrl", i.get("ImgUrl"),
                    "EarnPoints", "" + i.get("EarnPoints"), "SpecialPrice", i.get("SpecialPrice"), "FinalPrice", i.get("FinalPrice"),
                    "wishlistId", "" + w.id, "OutOfStock", x.stock <= 0, "isconfigurable", x.options != null,
                    "isCart", x.options != null && !w.simpleId.isEmpty(), "SimpleProductId", w.simpleId, "OptionId", w.optionId,
                    "CongattributeId", w.attrId, "OptionLable", w.optionLabel, "ConfigurableLabel", x.options == null ? "" : x.options.label));
        }
        return ok("Message", message == null ? "" : message, "wishlistData", list);
    }

    private Object wishlist() { return wishlistView(customer(), null); }

    private Object updateWishlist() {
        Customer c = customer();
        if (c == null) return fail("Please log in to use your wishlist.");
        for (JsonElement e : arr("wishlistData")) {
            Line w = wishItem(c, n2(js(e.getAsJsonObject(), "wishlistId")));
            if (w != null) w.qty = Math.max(1, n2(js(e.getAsJsonObject(), "qty")));
        }
        return ok("Message", "Your wishlist has been updated.");
    }

    private Object wishlistToCart() {
        Customer c = customer();
        if (c == null) return fail("Please log in to use your wishlist.");
        Cart cart = cart(false);
        int moved = 0;
        String errors = "";
        for (JsonElement e : arr("product")) {
            JsonObject o = e.getAsJsonObject();
            Line w = wishItem(c, n2(js(o, "wishlistId")));
            if (w == null) continue;
            String simple = w.simpleId.isEmpty() ? js(o, "SimpleProductId") : w.simpleId;
            String error = addLine(cart, product(w.productId), Math.max(1, n2(js(o, "qty"))), simple);
            if (error == null) {
                c.wishlist.remove(w);
                moved++;
            } else {
                errors += (errors.isEmpty() ? "" : " ") + error;
            }
        }
        if (moved == 0) return fail(errors.isEmpty() ? "Nothing was moved to your cart." : errors);
        String message = moved + " product(s) moved to your cart." + (errors.isEmpty() ? "" : " " + errors);
        Map<String, Object> r = wishlistView(c, message);
        r.put("Status", true);
        return r;
    }

    private Object guestWishlistToCart() {
        Cart cart = cart(true);
        List<Object> done = new ArrayList<>(), failed = new ArrayList<>();
        for (JsonElement e : arr("products")) {
            JsonObject o = e.getAsJsonObject();
            Product x = product(n2(js(o, "ProductId")));
            if (x == null) continue;
            String error = addLine(cart, x, Math.max(1, n2(js(o, "qty"))), "");
            (error == null ? done : failed).add(m("ProductId", "" + x.id, "ProductName", x.name, "StockQty", "" + Math.max(0, x.stock)));
        }
        String message = done.size() + " product(s) moved to your cart."
                + (failed.isEmpty() ? "" : "\n" + failed.size() + " product(s) could not be moved.");
        return m("Status", true, "Success", failed.isEmpty(), "Message", message, "Errorbanner", imgs(shop.seed.errorBanners),
                "successproduct", done, "errorproduct", failed);
    }

    // ---------- cart ----------
    private Cart cart(boolean guest) {
        String key = !guest && !s("CustomerId").isEmpty() ? "c" + s("CustomerId") : "g" + s("androidId");
        Cart c = shop.carts.get(key);
        if (c == null) shop.carts.put(key, c = new Cart());
        return c;
    }

    private Line newLine(Product x, String simpleId) {
        Line l = new Line();
        l.id = ++seq;
        l.productId = x.id;
        l.qty = 1;
        String[] o = option(x, simpleId);
        if (o != null) {
            l.simpleId = o[0];
            l.optionId = o[1];
            l.optionLabel = o[2];
            l.attrId = x.options.attr;
        }
        return l;
    }

    /** Adds qty of a product (variant simpleId) to the cart; answers an error text, or null when added. */
    private String addLine(Cart cart, Product x, int qty, String simpleId) {
        if (x == null) return "This product is no longer available.";
        if (x.options != null && option(x, simpleId) == null)
            return "Please choose a " + x.options.label.toLowerCase(Locale.ENGLISH) + " for " + x.name + ".";
        Line line = null;
        for (Line l : cart.lines) if (l.productId == x.id && l.simpleId.equals(x.options == null ? "" : simpleId)) line = l;
        int have = line == null ? 0 : line.qty;
        if (x.stock <= 0) return x.name + " is out of stock.";
        if (have + qty > x.stock) return "Only " + x.stock + " of " + x.name + " are in stock.";
        if (line == null) {
            cart.lines.add(line = newLine(x, simpleId));
            line.qty = 0;
        }
        line.qty += qty;
        return null;
    }

    private Object addToCart(boolean guest) {
        Product x = product(n("ProductId", 0));
        String error = addLine(cart(guest), x, Math.max(1, n("qty", 1)), s("SimpleProductId"));
        return error != null ? fail(error) : m("Status", true, "Message", x.name + " was added to your shopping cart.");
    }

    private double subtotal(Cart c) {
        double sub = 0;
        for (Line l : c.lines) sub += unit(product(l.productId)) * l.qty;
        return sub;
    }

    private int percent(Cart c) {
        for (Coupon k : shop.seed.coupons) if (k.code.equalsIgnoreCase(c.coupon)) return k.percent;
        return 0;
    }

    private double discount(Cart c) { return -Math.round(subtotal(c) * percent(c)) / 100.0; }

    private Map<String, Object> cartView(Cart c) {
        if (c.lines.isEmpty()) return emptyList("Your shopping cart is empty.");
        Customer cu = customer();
        List<Object> items = new ArrayList<>();
        for (Line l : c.lines) {
            Product x = product(l.productId);
            Double sp = special(x);
            double u = unit(x);
            String stock = x.stock <= 0 ? "Out of stock" : l.qty > x.stock ? "Only " + x.stock + " left in stock" : "In stock";
            items.add(m("id", l.id, "productId", x.id, "name", x.name, "price", money(u), "specialprice", sp == null ? "" : money(sp),
                    "Imageurl", img("p" + x.id), "finalprice", money(u * l.qty), "qty", l.qty, "totalPrice", money(u * l.qty), "sku", "BN-" + x.id,
                    "currency", shop.info.currency, "finalpricewithoutcurrency", (float) (u * l.qty), "outofstock_message", stock,
                    "OutOfStock", l.qty > x.stock, "outOfStock", l.qty > x.stock, "Instock", l.qty <= x.stock, "itemIdCArt", (int) l.id,
                    "SimpleProductId", l.simpleId, "OptionId", l.optionId, "CongattributeId", l.attrId, "OptionLable", l.optionLabel,
                    "ConfigurableLabel", x.options == null ? "" : x.options.label, "isconfigurable", x.options != null));
        }
        double sub = subtotal(c), disc = discount(c);
        Map<String, Object> r = ok("grandTotal", money(sub + disc), "cartItems", items, "spend_points", "" + (cu == null ? 0 : cu.points),
                "eran_points", "" + earn(sub + disc), "subtotal", money(sub), "couponcode", c.coupon, "Message", "",
                "redeem_constant", shop.seed.points.redeem, "earn_constant", shop.seed.points.earn);
        if (percent(c) > 0) {
            r.put("discount", money(disc));
            r.put("couponmessage", "Coupon " + c.coupon + ": " + percent(c) + "% off");
        }
        return r;
    }

    private Line cartLine(Cart c, long id) {
        for (Line l : c.lines) if (l.id == id) return l;
        return null;
    }

    private Object updateCartQty(boolean guest) {
        Cart c = cart(guest);
        String error = null;
        for (JsonElement e : arr("product")) {
            JsonObject o = e.getAsJsonObject();
            Line l = cartLine(c, n2(js(o, "itemId")));
            int qty = n2(js(o, "qty"));
            if (l == null) continue;
            Product x = product(l.productId);
            if (qty <= 0) c.lines.remove(l);
            else if (qty > x.stock) error = "Only " + Math.max(0, x.stock) + " of " + x.name + " are in stock.";
            else l.qty = qty;
        }
        if (error == null) return cartView(c);
        Map<String, Object> r = m("Status", true, "Success", false, "Message", error);
        if (!c.lines.isEmpty()) r.put("AllCartdata", cartView(c));
        return r;
    }

    private Object removeCartItem(boolean guest) {
        Cart c = cart(guest);
        Line l = cartLine(c, n("itemId", 0));
        if (l != null) c.lines.remove(l);
        if (c.lines.isEmpty()) c.coupon = "";
        return cartView(c);
    }

    private Object cartToWishlist() {
        Customer cu = customer();
        Cart c = cart(false);
        Line l = cartLine(c, n("itemId", 0));
        if (cu != null && l != null) {
            c.lines.remove(l);
            Product x = product(l.productId);
            if (!inWishlist(x)) cu.wishlist.add(newLine(x, l.simpleId));
        }
        return cartView(c);
    }

    private Object applyCoupon(boolean guest) {
        Cart c = cart(guest);
        for (Coupon k : shop.seed.coupons) {
            if (k.code.equalsIgnoreCase(s("coupon_code")) && !c.lines.isEmpty()) {
                c.coupon = k.code;
                return cartView(c);
            }
        }
        return fail("The coupon code \"" + s("coupon_code") + "\" is not valid.");
    }

    private Object removeCoupon(boolean guest) {
        Cart c = cart(guest);
        c.coupon = "";
        return cartView(c);
    }

    private Object syncCart() {
        Cart c = cart(false), guest = shop.carts.remove("g" + s("androidId"));
        if (guest != null && !guest.lines.isEmpty()) {
            for (Line l : guest.lines) addLine(c, product(l.productId), l.qty, l.simpleId);
        } else {
            for (JsonElement e : arr("products")) {
                JsonObject o = e.getAsJsonObject();
                addLine(c, product(n2(js(o, "ProductId"))), Math.max(1, n2(js(o, "qty"))), js(o, "SimpleProductId"));
            }
        }
        return cartView(c);
    }

    /** The ProductStock answer when a line wants more than the stock, else null. */
    private Map<String, Object> stockProblem(Cart c) {
        String out = "", few = "";
        for (Line l : c.lines) {
            Product x = product(l.productId);
            if (x.stock <= 0) out += (out.isEmpty() ? "" : ", ") + x.name;
            else if (l.qty > x.stock) few += (few.isEmpty() ? "" : ", ") + "only " + x.stock + " of " + x.name;
        }
        if (out.isEmpty() && few.isEmpty()) return null;
        return m("Status", true, "Success", false, "outofstock_message", out.isEmpty() ? "" : out + ": out of stock.",
                "quantity_message", few.isEmpty() ? "" : "There are " + few + " in stock.");
    }

    private Object checkStock(boolean guest) {
        Cart c = cart(guest);
        if (c.lines.isEmpty()) return fail("Your shopping cart is empty.");
        Map<String, Object> problem = stockProblem(c);
        return problem != null ? problem : ok();
    }

    // ---------- checkout ----------
    private List<Object> shippingMethods() {
        List<Object> list = new ArrayList<>();
        for (Method x : shop.seed.shipping)
            list.add(m("name", x.name, "shipping_type", x.shipping_type, "price", money(rated(x.price)), "title", x.title));
        return list;
    }

    private List<Object> itemList(Cart c) {
        List<Object> list = new ArrayList<>();
        for (Line l : c.lines) {
            Product x = product(l.productId);
            double u = unit(x);
            list.add(m("itemId", "" + l.id, "productId", "" + x.id, "sku", "BN-" + x.id, "name", x.name, "qty", "" + l.qty,
                    "discount_percent", "0", "discount_amount", money(0), "tax_percent", "0", "tax_amount", money(0),
                    "price_incl_tax", money(u), "price", money(u), "itemSubtotal", money(u * l.qty),
                    "ConfigurableLabel", x.options == null ? "" : x.options.label, "CongattributeId", l.attrId,
                    "SimpleProductId", l.simpleId, "OptionId", l.optionId, "OptionLable", l.optionLabel, "isconfigurable", x.options != null));
        }
        return list;
    }

    /** Points to spend: at most the balance, in whole hundreds. */
    private int spendable(Customer c, int wanted) {
        return c == null ? 0 : Math.max(0, Math.min(wanted, c.points)) / 100 * 100;
    }

    private Object checkoutData() {
        Customer c = customer();
        if (c == null) return fail("Please log in.");
        Cart cart = cart(false);
        if (cart.lines.isEmpty()) return fail("Your shopping cart is empty.");
        Map<String, Object> problem = stockProblem(cart);
        if (problem != null) return problem;
        int points = spendable(c, n("Youwillspends", 0));
        double pointsValue = shop.seed.points.redeem * (points / 100), sub = subtotal(cart), disc = discount(cart);
        double grand = Math.max(0, sub + disc - pointsValue);
        List<Object> book = new ArrayList<>();
        for (Address a : c.addresses) book.add(checkoutAddress(c, a));
        return ok("email", c.email, "default_billing", checkoutAddress(c, address(c, c.billing)),
                "default_shipping", checkoutAddress(c, address(c, c.shipping)), "address_book", book, "itemList", itemList(cart),
                "subtotal", money(sub), "grand_total", money(grand), "discount", disc == 0 ? null : money(disc), "coupon_code", cart.coupon,
                "spend_points", "" + points, "eran_points", "" + earn(grand), "discountrewardpoints", points == 0 ? null : money(pointsValue));
    }

    private Object guestCheckout() {
        Cart cart = cart(true);
        if (cart.lines.isEmpty()) return fail("Your shopping cart is empty.");
        Map<String, Object> problem = stockProblem(cart);
        if (problem != null) return problem;
        return ok("email", "", "address_book", new ArrayList<>(), "itemList", itemList(cart), "subtotal", money(subtotal(cart)),
                "grand_total", money(subtotal(cart) + discount(cart)), "coupon_code", cart.coupon,
                "shipping_method", shippingMethods(), "payment_method", shop.seed.payment);
    }

    private Map<String, String> addressParam(String key) {
        Map<String, String> r = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s(key)).getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) r.put(e.getKey(), e.getValue().getAsString());
        } catch (Exception ignored) {
            // no address sent
        }
        return r;
    }

    private Object saveOrder() {
        Customer c = customer();
        Cart cart = c != null ? cart(false) : cart(true);
        if (cart.lines.isEmpty()) return fail("Your shopping cart is empty.");
        Map<String, Object> problem = stockProblem(cart);
        if (problem != null) return problem;
        Order o = new Order();
        o.billing = addressParam("default_billing_address");
        o.shipping = addressParam("default_shipping_address");
        if (o.shipping.isEmpty()) o.shipping = o.billing;
        o.shippingTitle = s("shipping_title");
        o.shippingPrice = -1;
        for (Method x : shop.seed.shipping) if (x.shipping_type.equals(s("shipping_type"))) {
            o.shippingPrice = rated(x.price);
            o.shippingTitle = x.title;
        }
        if (o.shippingPrice < 0) return fail("Please choose a shipping method.");
        o.paymentValue = s("payment_value");
        o.paymentLabel = s("payment_label");
        o.id = "" + shop.nextOrder++;
        o.customerId = c == null ? null : c.id;
        o.androidId = s("androidId");
        o.email = c != null ? c.email : nz(o.billing.containsKey("email") ? o.billing.get("email") : o.shipping.get("email"));
        o.date = date(System.currentTimeMillis());
        o.coupon = cart.coupon;
        o.subtotal = subtotal(cart);
        o.discount = discount(cart);
        o.pointsSpent = spendable(c, n("giantpoints_spent", 0));
        o.pointsValue = shop.seed.points.redeem * (o.pointsSpent / 100);
        double goods = Math.max(0, o.subtotal + o.discount - o.pointsValue);
        o.grandTotal = goods + o.shippingPrice;
        for (Line l : cart.lines) {
            Product x = product(l.productId);
            l.name = x.name + (l.optionLabel.isEmpty() ? "" : " (" + x.options.label + ": " + l.optionLabel + ")");
            l.price = unit(x);
            // Placing an order lowers the in-memory stock at once. The payment outcome has no
            // effect on stock, so stock also drops for an order whose payment page reports the
            // payment as not completed.
            x.stock -= l.qty;
            o.lines.add(l);
        }
        if (c != null) {
            o.pointsEarned = (int) earn(goods);
            if (o.pointsSpent > 0) {
                c.points -= o.pointsSpent;
                c.pointsLog.add(0, pointsEntry(c, -o.pointsSpent, "Spent on order #" + o.id));
            }
            c.points += o.pointsEarned;
            c.pointsLog.add(0, pointsEntry(c, o.pointsEarned, "Earned with order #" + o.id));
        }
        cart.lines.clear();
        cart.coupon = "";
        shop.orders.add(o);
        return ok("Message", "Thank you for your order.", "orderid", o.id, "contactNo", shop.info.contactNo,
                "grandTotal", String.format(Locale.US, "%.2f", o.grandTotal), "currency", shop.info.currency);
    }

    private Map<String, Object> pointsEntry(Customer c, int points, String comment) {
        long now = System.currentTimeMillis();
        return m("reward_id", "" + ++seq, "comment", comment, "points", "" + points, "point_balance", "" + c.points,
                "point_spent", "" + Math.max(0, -points), "change_date", date(now), "expiration_date", date(now + 365 * 86400000L),
                "status", "Approved");
    }

    // ---------- orders ----------
    private Order order(String id) {
        for (Order o : shop.orders) if (o.id.equals(id)) return o;
        return null;
    }

    private List<Order> myOrderList(Customer c) {
        List<Order> r = new ArrayList<>();
        for (Order o : shop.orders) if (c.id.equals(o.customerId)) r.add(o);
        Collections.reverse(r);
        return r;
    }

    private Map<String, Object> orderRow(Order o) {
        return m("order_id", o.id, "increment_id", o.id, "order_ship_to", nz(o.shipping.get("Firstname")) + " " + nz(o.shipping.get("Lastname")),
                "order_total", money(o.grandTotal), "order_date", o.date, "order_status", o.status);
    }

    private Object myOrders() {
        Customer c = customer();
        if (c == null) return fail("Please log in.");
        List<Object> rows = new ArrayList<>();
        List<Order> all = myOrderList(c);
        for (Order o : page(all)) rows.add(orderRow(o));
        return ok("total", all.size(), "count", rows.size(), "orderData", rows);
    }

    private Map<String, Object> orderAddress(Map<String, String> a, boolean withId) {
        Map<String, Object> r = m("Firstname", "", "Lastname", "", "Company", "", "Street", "", "City", "", "region", "", "Postalcode", "",
                "country", "", "Telephone", "", "fax", "");
        for (String k : new ArrayList<>(r.keySet())) r.put(k, nz(a.get(k)));
        if (withId) r.put("addressId", nz(a.get("addressId")));
        return r;
    }

    private Object orderDetail() {
        Order o = order(s("order_id"));
        if (o == null) return fail("This order does not exist.");
        List<Object> items = new ArrayList<>();
        for (Line l : o.lines) items.add(m("name", l.name, "price", money(l.price), "qty", "" + l.qty, "subtotal", money(l.price * l.qty)));
        List<Object> totals = new ArrayList<>();
        totals.add(m("label", "Subtotal", "value", money(o.subtotal)));
        if (o.discount != 0) totals.add(m("label", "Discount (" + o.coupon + ")", "value", money(o.discount)));
        if (o.pointsValue != 0) totals.add(m("label", "Points (" + o.pointsSpent + ")", "value", money(-o.pointsValue)));
        totals.add(m("label", "Shipping & handling", "value", money(o.shippingPrice)));
        totals.add(m("label", "Grand total", "value", money(o.grandTotal)));
        return ok("increment_id", o.id, "order_status", o.status, "about_this_order", o.date, "shipping_address", orderAddress(o.shipping, false),
                "billing_address", orderAddress(o.billing, false), "shipping_method", o.shippingTitle, "payment_method", o.paymentLabel,
                "order_items", items, "subTotalArr", totals);
    }

    private Object trackOrder() {
        Order o = order(s("order_id"));
        if (o == null || !o.email.equalsIgnoreCase(s("Email"))) return fail("No order was found with this order number and e-mail address.");
        List<Object> items = new ArrayList<>();
        for (Line l : o.lines)
            items.add(m("productId", "" + l.productId, "name", l.name, "sku", "BN-" + l.productId, "qty", "" + l.qty, "price", money(l.price),
                    "giantPointsEarn", "" + earn(l.price * l.qty), "subtotal", money(l.price * l.qty), "grandtotal", money(o.grandTotal),
                    "shipping_amount", money(o.shippingPrice), "discountAmount", money(o.discount), "image", img("p" + l.productId)));
        return ok("order_information", m("order_date", o.date, "order_id", o.id, "order_grand_total", money(o.grandTotal)),
                "order_status", o.status, "payment_shipping_information", m("payment_method", o.paymentLabel, "shipping_method", o.shippingTitle),
                "default_billing_address", orderAddress(o.billing, true), "default_shipping_address", orderAddress(o.shipping, true),
                "orderData", items);
    }

    // ---------- reviews, points, newsletter ----------
    private static int percentRating(int v) { return v <= 5 ? v * 20 : Math.min(v, 100); }

    private Object addReview() {
        Product x = product(n("ProductId", 0));
        Customer c = customer();
        if (x == null) return fail("This product is no longer available.");
        if (s("Title").isEmpty() || s("Detail").isEmpty()) return fail("Please write a summary and a review.");
        Review r = new Review();
        r.name = c != null ? c.first : s("nickname").isEmpty() ? "Guest" : s("nickname");
        r.customerId = c == null ? null : c.id;
        r.title = s("Title");
        r.detail = s("Detail");
        r.value = percentRating(n("value", 0));
        r.quality = percentRating(n("Quality", 0));
        r.price = percentRating(n("Price", 0));
        r.date = date(System.currentTimeMillis());
        x.reviews.add(0, r);
        return ok("Message", "Thank you for your review.");
    }

    private Object myReviews() {
        Customer c = customer();
        List<Object> all = new ArrayList<>();
        for (Product x : shop.seed.products) for (Review r : x.reviews) {
            if (c != null && c.id.equals(r.customerId))
                all.add(m("name", x.name, "title", r.title, "detail", r.detail, "date", r.date,
                        "finalrating", "" + (r.price + r.value + r.quality) / 3, "image", img("p" + x.id), "review_count", "" + x.reviews.size(),
                        "price", "" + r.price, "quantity", "" + r.quality, "value", "" + r.value));
        }
        return ok("total", all.size(), "reviewData", page(all));
    }

    private Object pointsRewards() {
        Customer c = customer();
        if (c == null) return fail("Please log in.");
        List<Map<String, Object>> shown = page(c.pointsLog);
        return ok("spend_point", "" + c.points, "current_exchange_rates", "100 points = " + money(shop.seed.points.redeem),
                "notificationUpdate", c.notifyUpdate, "notification_expire", c.notifyExpire, "count", shown.size(), "total", c.pointsLog.size(),
                "rewardsPointData", shown);
    }

    private Object savePointsSubscription() {
        Customer c = customer();
        if (c == null) return fail("Please log in.");
        c.notifyUpdate = s("notification_update").equals("true");
        c.notifyExpire = s("notification_expire").equals("true");
        return ok("Message", "Your settings have been saved.");
    }

    private Object newsletter() {
        Customer c = customer();
        return c == null ? fail("Please log in.") : ok("spend_points", "" + c.points, "isSubscribed", c.newsletter);
    }

    private Object saveNewsletter() {
        Customer c = customer();
        if (c == null) return fail("Please log in.");
        c.newsletter = s("isSubscribed").equals("true");
        return ok("Message", c.newsletter ? "You are subscribed to our newsletter." : "You are unsubscribed from our newsletter.");
    }
}
