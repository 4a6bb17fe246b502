/*
 * Checks push messaging against the test server in two parts. The device registration test shows
 * that the id is sent only once a store is saved. The delivery test shows that notification taps
 * route through SplashActivity and MainActivity to the message's target screen. The open helper
 * drives one message from delivery through the notification tap and returns what home started, so
 * each push case only inspects the returned intent and request code.
 */
package com.belnoro;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belnoro.app.OrderDetailActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.SplashActivity;
import com.belnoro.app.ThankyouActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void registrationIdReachesServerOnceAStoreIsSaved() throws Exception {
        Activity splash = start(SplashActivity.class, new Intent(context(), SplashActivity.class));
        Activity store = next(splash);
        final ListView list = (ListView) store.findViewById(R.id.store_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first start has no base URL yet, so its id is not sent.
        assertTrue(server.getGcmRegistrations().isEmpty());
        // Choosing a store saves its base URL, after which the id is sent once.
        shadowOf(list).performItemClick(0);
        waitFor(() -> server.getGcmRegistrations().size() == 1);
        String id = server.getGcmRegistrations().get(0).get("gcmId");
        assertTrue(id.length() > 1);
        // Every later start registers the same device again.
        start(SplashActivity.class, new Intent(context(), SplashActivity.class));
        waitFor(() -> server.getGcmRegistrations().size() == 2);
        // The id is the same on the second start, so the device keeps one registration id across
        // starts.
        assertEquals(id, server.getGcmRegistrations().get(1).get("gcmId"));
    }

    @Test
    public void pushMessageNotifiesAndOpensItsTarget() throws Exception {
        chooseStore();
        // Type is given as a string here and as a number in the later messages; both forms route
        // to their screens.
        ShadowActivity.IntentForResult product = open("{\"Type\":\"102\",\"ProductId\":\"104\"}", server.getUrl() + "img/p104.png");
        assertEquals(ProductDetailActivity.class.getName(), product.intent.getComponent().getClassName());
        assertEquals("104", product.intent.getBundleExtra("DATA").getString("ProductId"));
        final Activity detail = start(ProductDetailActivity.class, product.intent);
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("Kente Print Shirt"));

        ShadowActivity.IntentForResult order = open("{\"Type\":104,\"order_id\":\"100000001\"}", null);
        assertEquals(OrderDetailActivity.class.getName(), order.intent.getComponent().getClassName());
        assertEquals("100000001", order.intent.getBundleExtra("DATA").getString("order_id"));

        ShadowActivity.IntentForResult thanks = open("{\"Type\":105,\"Value\":\"Thanks for shopping\"}", null);
        assertEquals(ThankyouActivity.class.getName(), thanks.intent.getComponent().getClassName());
        // The thank-you screen is started for a result with request code 111.
        assertEquals(111, thanks.requestCode);
        assertEquals("Thanks for shopping", thanks.intent.getBundleExtra("DATA").getString("Value"));
    }

    /** Delivers a message as the push service does, taps its notification and returns what home opened. */
    private ShadowActivity.IntentForResult open(String data, String image) throws Exception {
        Bundle message = new Bundle();
        message.putString("DATA", data);
        message.putString("Title", "Title " + data);
        message.putString("Text", "Text " + data);
        if (image != null) {
            message.putString("Image", image);
        }
        ((TMApplication) context()).onMessage("push", message);
        // Notifications are matched by the title built from the message data; if several match,
        // the last one in the list wins.
        Notification notification = null;
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (("Title " + data).equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                notification = n;
            }
        }
        assertNotNull(notification);
        assertEquals("Text " + data, notification.extras.getString(Notification.EXTRA_TEXT));
        // A big picture is attached exactly when the message carried an Image URL.
        assertEquals(image != null, notification.extras.get(Notification.EXTRA_PICTURE) != null);
        // The last saved intent of the notification's pending intent is the one that starts
        // SplashActivity.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        Activity splash = start(SplashActivity.class, tap[tap.length - 1]);
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        // Home starts the target for a result, so the for-result queue, not the plain start queue,
        // holds it.
        return shadowOf(main).getNextStartedActivityForResult();
    }
}
