// Stand-in for the Google Analytics HitBuilders, written from this app's calls: a screen view hit is a
// map of what it was given.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> hit = new HashMap<>();
        private int products;

        public ScreenViewBuilder() {
            // Hit keys here are readable names, whereas the library's builder fills
            // measurement-protocol parameters such as &t.
            hit.put("hitType", "screenview");
        }

        public ScreenViewBuilder addProduct(Product product) {
            products++;
            hit.put("product" + products + ".id", product.id);
            hit.put("product" + products + ".name", product.name);
            hit.put("product" + products + ".quantity", String.valueOf(product.quantity));
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            hit.put("productAction", action.action);
            hit.put("checkoutStep", String.valueOf(action.checkoutStep));
            hit.put("checkoutOptions", action.checkoutOptions);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
