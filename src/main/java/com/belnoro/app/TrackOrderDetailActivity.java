/*
 * Shows the details of one tracked order, which arrives through the launching intent as a
 * serialized TrackData. customOnCreate binds every view first and only then reads the data and
 * calls setData. setData fills the product, order, payment and address text, then hands the order
 * status to two parallel routines. setTracking paints the five status circles and
 * setTrackingTextColor colours the five status labels. Both routines reset all five to the
 * inactive look and then highlight at most one, so the circle and the label for the same status
 * light up together.
 */
package com.belnoro.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.TrackData;
import com.belnoro.R;
import com.belnoro.service.ServiceClient;

public class TrackOrderDetailActivity extends BaseActivity {
    private ImageView product_img;
    /**
     * The tracking_* views are the five status circles and the *_tag views are their labels,
     * paired in the order pending, processing, dispatched, delivered, cancelled.
     */
    private TextView product_name, product_final_price, product_price, orderid, date, tracking,
            tracking_pending, tracking_process, tracking_dispatched, tracking_cancelled, tracking_delivered,
            shipping_rate, payby, shipping_address, billing_address, delivered_tag, pending_tag, processing_tag, dispatched_tag, cancelled_tag;
    private ServiceClient client;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private TrackData data;
    Context context;

    @Override
    public int customSetContentView() {
        return R.layout.fragment_track_detail;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        context=this;
        product_img = (ImageView) findViewById(R.id.product_img);
        product_name = (TextView) findViewById(R.id.product_name);
        product_final_price = (TextView) findViewById(R.id.product_final_price);
        product_price = (TextView) findViewById(R.id.product_price);
        orderid = (TextView) findViewById(R.id.orderid);
        date = (TextView) findViewById(R.id.date);
        tracking = (TextView) findViewById(R.id.tracking);
        tracking_pending = (TextView) findViewById(R.id.tracking_r1);
        tracking_process = (TextView) findViewById(R.id.tracking_r2);
        tracking_dispatched = (TextView) findViewById(R.id.tracking_r3);
        tracking_delivered = (TextView) findViewById(R.id.tracking_r4);
        tracking_cancelled = (TextView) findViewById(R.id.tracking_r5);
        shipping_rate = (TextView) findViewById(R.id.shipping_rate);
        payby = (TextView) findViewById(R.id.payby);
        shipping_address = (TextView) findViewById(R.id.shipping_address);
        billing_address = (TextView) findViewById(R.id.billing_address);
        pending_tag = (TextView) findViewById(R.id.pending_tag);
        processing_tag = (TextView) findViewById(R.id.processing_tag);
        dispatched_tag = (TextView) findViewById(R.id.dispatched_tag);
        delivered_tag = (TextView) findViewById(R.id.delivered_tag);
        cancelled_tag = (TextView) findViewById(R.id.cancelled_tag);
        // setData needs a non-null TrackData here, stored under the key "DATA" in the launching
        // intent's bundle, and every view above must already be bound.
        data = (TrackData) getBundleFromIntent(this).getSerializable("DATA");
        setData();
    }
    private void setData() {
        // Only the first entry of the order list is shown, so that list must hold at least one
        // item. The shared ImageLoader instance loads the image into product_img.
        imageLoader.displayImage(data.getOrderData().get(0).getImage(),product_img);
        product_name.setText(data.getOrderData().get(0).getName());
        product_final_price.setText(data.getOrderData().get(0).getPrice());
        product_price.setText(data.getOrderData().get(0).getPrice());

        orderid.setText(data.getOrder_information().getOrder_id());
        date.setText(data.getOrder_information().getOrder_date());

        shipping_rate.setText(data.getPayment_shipping_information().getShipping_method());
        payby.setText(data.getPayment_shipping_information().getPayment_method());
        shipping_address.setText(data.getFormattedShippingAddress());
        billing_address.setText(data.getFormattedBillingAddress());
        // Both calls receive the same raw status string, which must be non-null because each one
        // compares it with equalsIgnoreCase.
        setTracking(data.getOrder_status());
        setTrackingTextColor(data.getOrder_status());
    }

    /**
     * Gives each of the five circles a gray drawable, then tints the one matching the status with
     * the primary colour. Matching ignores case, so "DELIVERED" and "delivered" both light the
     * fourth circle. A status outside the five names leaves every circle gray.
     */
    private void setTracking(String order_status) {
        // Resetting all five first means a repeated call never leaves an earlier highlight lit.
        setBackgroundDrawable(tracking_pending, getTrackingColor(context, false));
        setBackgroundDrawable(tracking_process, getTrackingColor(context, false));
        setBackgroundDrawable(tracking_dispatched, getTrackingColor(context, false));
        setBackgroundDrawable(tracking_delivered, getTrackingColor(context, false));
        setBackgroundDrawable(tracking_cancelled, getTrackingColor(context, false));

        if (order_status.equalsIgnoreCase("Pending")) {
            setBackgroundDrawable(tracking_pending, getTrackingColor(context,true));
        } else if (order_status.equalsIgnoreCase("Processing")) {
            setBackgroundDrawable(tracking_process, getTrackingColor(context,true));
        } else if (order_status.equalsIgnoreCase("Dispatched")) {
            setBackgroundDrawable(tracking_dispatched, getTrackingColor(context,true));
        } else if (order_status.equalsIgnoreCase("Delivered")) {
            setBackgroundDrawable(tracking_delivered, getTrackingColor(context,true));
        } else if (order_status.equalsIgnoreCase("Cancelled")) {
            setBackgroundDrawable(tracking_cancelled, getTrackingColor(context,true));
        }
    }

    /**
     * Loads the circle drawable and tints it with the primary colour when green is true, otherwise
     * with the platform darker gray. SRC_IN keeps the circle's own alpha and replaces its colour,
     * so the shape stays the same and only the colour changes.
     */
    public static Drawable getTrackingColor(Context context, boolean green) {
        int colorcode;
        Drawable myIcon = context.getResources().getDrawable(R.drawable.circle);
        if (green)
            colorcode = context.getResources().getColor(R.color.primary);
        else
            colorcode = context.getResources().getColor(android.R.color.darker_gray);

        PorterDuffColorFilter newFilter = new PorterDuffColorFilter(colorcode, PorterDuff.Mode.SRC_IN);
        myIcon.setColorFilter(newFilter);
        return myIcon;
    }

    /**
     * setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to the
     * deprecated setBackgroundDrawable. The annotations silence the matching lint warnings.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroundDrawable(View view, Drawable d) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            view.setBackgroundDrawable(d);
        else
            view.setBackground(d);
    }

    /**
     * Mirrors setTracking for the text labels. All five labels turn dark gray, then the label
     * matching the status (compared without case) turns primary. An unknown status leaves every
     * label gray.
     */
    private void setTrackingTextColor(String order_status) {
        setTextColor(pending_tag,getTextColor(context,false));
        setTextColor(processing_tag,getTextColor(context,false));
        setTextColor(dispatched_tag,getTextColor(context,false));
        setTextColor(delivered_tag,getTextColor(context,false));
        setTextColor(cancelled_tag,getTextColor(context,false));

        if (order_status.equalsIgnoreCase("Pending")) {
            setTextColor(pending_tag,getTextColor(context,true));
        } else if (order_status.equalsIgnoreCase("Processing")) {
            setTextColor(processing_tag,getTextColor(context,true));
        } else if (order_status.equalsIgnoreCase("Dispatched")) {
            setTextColor(dispatched_tag,getTextColor(context,true));
        } else if (order_status.equalsIgnoreCase("Delivered")) {
            setTextColor(delivered_tag,getTextColor(context,true));
        } else if (order_status.equalsIgnoreCase("Cancelled")) {
            setTextColor(cancelled_tag,getTextColor(context,true));
        }
    }
    private void setTextColor(TextView text, int textColor){
        text.setTextColor(textColor);
    }
    /**
     * Returns a resolved colour int: primary for the active label, the app's darkGray otherwise.
     * Unlike getTrackingColor, it uses the app's own gray rather than the platform one.
     */
    private int getTextColor(Context context, boolean b) {
        int colorcode;
        if (b)
            colorcode = context.getResources().getColor(R.color.primary);
        else
            colorcode = context.getResources().getColor(R.color.darkGray);
        return colorcode;
    }
}
