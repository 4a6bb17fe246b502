/*
 * Posts push notifications and routes the user when one is opened. processNotification wraps the
 * raw JSON payload in an intent for SplashActivity marked with the APP_NOTIFICATION extra, and
 * showNotification posts it with a back stack and a time-based ID. When that intent later arrives,
 * isNotificationIntent recognises the marker and handleNotificationIntent reads the payload's Type
 * code to open the matching screen, browser or store page.
 */
package com.belnoro.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.MainActivity;
import com.belnoro.R;
import com.belnoro.app.OrderDetailActivity;
import com.belnoro.app.PreOrderActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.ProductListingActivity;
import com.belnoro.app.SplashActivity;
import com.belnoro.app.ThankyouActivity;
import com.belnoro.constant.Utils;
import com.belnoro.utils.DeviceInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NotiHelper {

    /**
     * Type codes expected in the payload's Type field; the switch in handleNotificationIntent
     * handles codes 101 to 108.
     */
    public static final int NOTI_PROD_LIST = 101;
    public static final int NOTI_PROD_DETAIL = 102;
    public static final int NOTI_SEARCH_URL = 103;
    private static final int NOTI_ORDER_DETAIL = 104;
    private static final int NOTI_THANK_YOU = 105;
    private static final int NOTI_FORCED_UPDATE = 106;
    private static final int NOTI_PREORDER_BROWSER = 107;
    private static final int NOTI_PREORDER_APP = 108;

    public static void processNotification(Context context, String noti_title, String noti_message, String json, String noti_image) {
        Intent resultIntent = new Intent(context, SplashActivity.class);
        // Any failure while posting is printed and swallowed, so the caller never sees an
        // exception.
        try {
            resultIntent.putExtra("DATA", json);
            resultIntent.putExtra("APP_NOTIFICATION", true);
            showNotification(context, resultIntent, noti_title, noti_message, noti_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void showNotification(Context context, Intent intent,
                                           String notititle, String notimsg, String bigpicture) {

        ImageLoader imgloader = ImageLoader.getInstance();

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.notification_icon);

        // A non-empty image URL gets the big-picture style with the message as its summary;
        // otherwise the message is shown as expanded text.
        if (bigpicture != null && bigpicture.length() > 0) {
            // loadImageSync fetches the image on the calling thread, so this call waits for the
            // download before the notification is posted.
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(imgloader.loadImageSync(bigpicture))
                    .setSummaryText(notimsg));
        } else {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(notimsg));
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);

        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true)
                .setContentTitle(notititle)
                .setContentText(notimsg);

        // Builds the back stack for the activity opened from the notification
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(SplashActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);
        // Each notification uses its own ID as the request code, so it gets its own PendingIntent
        // and keeps its own DATA.
        int notiId = createID();
        // With FLAG_UPDATE_CURRENT, a PendingIntent with an existing request code takes this
        // intent's extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notiId,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Time-based ID per notification, so more than one can be shown at once
        mNotificationManager.notify(notiId, mBuilder.build());

    }

    /**
     * Only the presence of the extra is checked, not its value.
     */
    public static boolean isNotificationIntent(Intent intent) {
        return intent.hasExtra("APP_NOTIFICATION");
    }


    public static void handleNotificationIntent(Context context, Intent intent) {


        try {

            // DATA holds the JSON string put there by processNotification.
            String jsonstring = intent.getStringExtra("DATA");

            JSONObject jsonObject = new JSONObject(jsonstring);
            // Type is read as a string and parsed, so a non-numeric value throws and lands in the
            // catch; an unknown code matches no case and nothing opens.
            String type = jsonObject.getString("Type");
            switch (Integer.parseInt(type)) {

                case NOTI_PROD_DETAIL:
                    // A missing key makes getString throw JSONException, which the catch at the
                    // end swallows; the same holds for every case below.
                    String prodId = jsonObject.getString("ProductId");
                    Intent noti_intent = new Intent(context, ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ProductId", prodId);
                    noti_intent.putExtra("DATA", bundle);
                    context.startActivity(noti_intent);
                    break;
                case NOTI_PROD_LIST:
                    String catid = jsonObject.getString("CatId");
                    noti_intent = new Intent(context, ProductListingActivity.class);
                    // The category id goes both as a top-level CatId extra and inside the DATA
                    // bundle as CategoryId and SubCatId.
                    noti_intent.putExtra("CatId", catid);
                    bundle = new Bundle();
                    bundle.putString("CategoryId", catid);
                    bundle.putString("SubCatId", catid);
                    noti_intent.putExtra("DATA", bundle);
                    context.startActivity(noti_intent);
                    break;

                case NOTI_SEARCH_URL:

                    String searchUrl = jsonObject.getString("searchUrl");
                    Log.i("searchUrl", "" + searchUrl);

                    TmHelper.gotoBannerActivity(context, "", "", searchUrl);

                    break;

                case NOTI_ORDER_DETAIL:
                    String orderid = jsonObject.getString("order_id");
                    Log.i("orderid", "" + orderid);

                    bundle = new Bundle();
                    bundle.putString("order_id", orderid);
                    noti_intent = new Intent(context, OrderDetailActivity.class);
                    noti_intent.putExtra("DATA", bundle);
                    context.startActivity(noti_intent);

                    break;

                case NOTI_THANK_YOU:

                    noti_intent = new Intent(context, ThankyouActivity.class);
                    String value = jsonObject.getString("Value");
                    Log.i("value", "" + value);

                    bundle = new Bundle();
                    bundle.putString("Value", value);
                    noti_intent.putExtra("DATA", bundle);

                    ((Activity)context).startActivityForResult(noti_intent, MainActivity.THANKYOU_REQUEST);
                    break;

                case NOTI_FORCED_UPDATE:

                    String versioncode=jsonObject.getString("VersionCode");
                    // An empty VersionCode is not saved, but the Play Store redirect happens
                    // either way.
                    if(versioncode!=null && versioncode.length()>0){
                        Utils.saveVersionCode(context,versioncode);
                    }

                    DeviceInfoUtil.redirectToPlayStore(context, "com.belnoro");

                    break;

                case NOTI_PREORDER_BROWSER:

                    String url=jsonObject.getString("Url");

                    // An empty Url opens nothing.
                    if(url!=null && url.length()>0) {
                        DeviceInfoUtil.redirectToWebBrowser(context, "com.belnoro", url);
                    }

                    break;

                case NOTI_PREORDER_APP:

                    // Needs no payload fields beyond Type.
                    Intent intent_preorder = new Intent(context, PreOrderActivity.class);
                    context.startActivity(intent_preorder);
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Formats the current day of month and time as ddHHmmss and parses it: the 7th at 09:05:03
     * gives 7090503. The largest possible value, 31235959, is well under Integer.MAX_VALUE.
     */
    public static int createID() {
        Date now = new Date();
        int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
        return id;
    }

}
