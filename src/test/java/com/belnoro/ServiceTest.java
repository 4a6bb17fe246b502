/*
 * Runs the shop service calls in the order a customer needs them. The store list supplies the base
 * URL that saving the store makes current. Login stores user id 1, and adding product 101 and then
 * fetching the cart both depend on that store and user. Each result is cast to the type the test
 * expects from that call.
 */
package com.belnoro;

import com.belnoro.Data.ProductDetailData;
import com.belnoro.Data.StoreData;
import com.belnoro.cart.CartViewData;
import com.belnoro.constant.Utils;
import com.belnoro.service.TmService;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own service calls against the shop server: store list, login, add to cart, get cart. */
public class ServiceTest extends AppTest {
    @Test
    public void storeListLoginAddToCartAndGetCart() throws Exception {
        ArrayList<StoreData> stores = (ArrayList<StoreData>) call(cb -> TmService.getStoreService(context(), null, cb));
        assertEquals(2, stores.size());
        StoreData store = stores.get(0);
        assertEquals(server.getUrl() + "store1/", store.getBaseUrl());
        // Later calls read the store from saved settings, so it must be saved before login.
        Utils.saveStore(context(), store.getId(), store.getStoreName(), store.getBaseUrl());

        assertEquals(Boolean.TRUE, call(cb -> TmService.loginService(context(), null, cb, "ama@example.com", "secret123")));
        assertEquals("1", Utils.getUserId(context()));

        ProductDetailData product = (ProductDetailData) call(cb -> TmService.getProductDetailsData(context(), null, cb, "101", false));
        call(cb -> TmService.addToCart(context(), null, cb, product, "2"));
        // The server keeps carts per store and customer; store 1, customer 1 holds the quantity 2
        // just sent.
        assertEquals(2, server.getCustomerCart(1, "1").get(0).qty);

        CartViewData cart = (CartViewData) call(cb -> TmService.getCart(context(), null, cb));
        assertEquals(1, cart.getCartItems().size());
        assertEquals(product.getProductName(), cart.getCartItems().get(0).getName());
        // Only the currency prefix is checked, so the amount's formatting is left open.
        assertTrue(cart.getGrandTotal().startsWith("GHS "));
    }
}
