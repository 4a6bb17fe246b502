/*
 * Refreshes the toolbar cart badge: the second menu item gets the badge layout, its counter shows
 * the item count of the cart held by CartApplication, and its icon opens CartActivity.
 */
package com.belnoro.cart;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoro.Data.CheckoutData;
import com.belnoro.R;
import com.belnoro.app.CartActivity;

/**
 * Utility class with helper custom methods for this app
 */
public class BelnoroHelper {

    /**
     * Needs a menu with at least two items. Each call sets a fresh action view, so calling it
     * again after the cart changes refreshes the count.
     */
    public static void setCartBadge(final Context context, Menu menu) {
        menu.getItem(1).setActionView(R.layout.badge_layout);
        RelativeLayout badgeLayout = (RelativeLayout) menu.getItem(1).getActionView();
        TextView mCounter = (TextView) badgeLayout.findViewById(R.id.counter);

        mCounter.setText(String.valueOf(CartApplication.getCart().getCartItems().size()));

        // A non-empty cart shows the counter and flips it, with the counter as both animation
        // faces; an empty cart hides it as GONE.
        if(CartApplication.getCart().getCartItems().size()>0) {
            if (mCounter.getVisibility() == View.GONE)
                mCounter.setVisibility(View.VISIBLE);

            FlipAnimation flipAnimation = new FlipAnimation(mCounter, mCounter);
            mCounter.startAnimation(flipAnimation);
        }else {
            if (mCounter.getVisibility() == View.VISIBLE)
                mCounter.setVisibility(View.GONE);
        }

        ImageView cartButton = (ImageView) badgeLayout.findViewById(R.id.cartButtonInBadge);
        cartButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
            }
        });
    }
    public static void getStringListFromAddressBook(CheckoutData checkoutData) {
    }
}
