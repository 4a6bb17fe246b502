/*
 * Posts local notifications and interprets push payloads delivered as Intent extras. The static
 * displayNotification builds a notification that opens a given activity, passing a Bundle under
 * "DATA", with sound and vibration on. An instance wraps one Intent: processNotification reads its
 * extras, turns the "Type" string into an int and dispatches types 1, 2 and 10 to handlers that
 * read "Title", "Message" and "Version_Code". Any other type, or a missing one, is ignored.
 * Instances also cancel posted notifications by id or all at once.
 */
package com.belnoro.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belnoro.R;

import java.util.Random;

public class TMNotificationController {
    private static TMNotificationController controller = null;
    private static NotificationCompat.Builder notification = null;

    Context context;
    Intent intent;


    public final int NEW_MESSAGE_NOTIFICATION = 3;
    public final int NEW_ADMIN_MESSAGE_NOTIFICATION = 4;
    public final int NEW_IMAGE_MESSAGE_NOTIFICATION = 7;
    public final int NEW_VIDEO_MESSAGE_NOTIFICATION = 8;
    private final int EVENT_LIVE_NOTIFICATION = 1;
    private final int SURVEY_LIVE_NOTIFICATION = 2;



    private final int DELETE_MESSAGE_NOTIFICATION = 5;

    //Logout message
    private final int LOGOUT_NOTIFICATION = 6;

    private final int NEW_SURVEY_GROUP_NOTIFICATION = 9;

    //For force update
    private final int FORCE_UPDATE_NOTIFICATION = 10;

    //.........................New notifications.......................
    private final int NEW_SURVEY_GROUP_PUSH_NOTIFICATION = 20;
    private final int NEW_CAMPAIGN_NOTIFICATION = 21;

    public TMNotificationController(Context context,
                                    Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Builds a new controller on every call and overwrites the static field with it, so each
     * Intent gets its own instance.
     */
    public static TMNotificationController getInstance(Context context,
                                                       Intent intent) {
        controller = new TMNotificationController(context, intent);
        return controller;
    }

    public static void displayNotification(Context context, String title, String message, Class classobj, int groupid, Bundle bundle) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, classobj);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("DATA", bundle);
        // The id serves as both the PendingIntent request code and the notification id. Reusing a
        // groupid replaces the earlier notification, and FLAG_UPDATE_CURRENT refreshes that
        // intent's extras. With -1, nextInt(8999) + 1000 picks an id from 1000 to 9998, so
        // unrelated notifications rarely collide.
        int notificationid = groupid;
        if (notificationid == -1) notificationid = new Random().nextInt(8999) + 1000;
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationid, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentTitle(title);
        notification.setContentText(message);
        notification.setSmallIcon(R.mipmap.notification);
        notification.setContentIntent(contentIntent);
        notification.setWhen(System.currentTimeMillis());
        notification.setAutoCancel(true);
        Notification noti = notification.build();
        // Sound and vibration defaults are OR-ed into the built Notification, keeping any defaults
        // already set.
        noti.defaults |= Notification.DEFAULT_SOUND;
        noti.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager notimanager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notimanager.notify(notificationid, noti);
    }

    /**
     * The intent must carry extras, since the Bundle is dereferenced right away. A "Type" that is
     * absent gives -1 and falls to the default branch.
     */
    public void processNotification() {
        Log.i("BtNotiController", "Processing");
        Bundle notificationdata = intent.getExtras();
        Log.i("Notification","Data: "+notificationdata.toString());
        int type = getType(notificationdata);
        switch (type) {
            case EVENT_LIVE_NOTIFICATION:
                processEventLiveNotification(notificationdata);
                break;
            case SURVEY_LIVE_NOTIFICATION:
                processSurveyLiveNotification(notificationdata);
                break;
            case FORCE_UPDATE_NOTIFICATION:
                processForceUpdateNotification(notificationdata);
                break;
            default:
                break;
        }
    }

    private void processEventLiveNotification(Bundle notificationdata) {
        String title = getTitle(notificationdata);
        String message = getMessage(notificationdata);
    }

    private void sendEventLiveBroadCast(){
    }


    private void processSurveyLiveNotification(Bundle notificationdata) {
        Bundle extra = new Bundle();
        String title = getTitle(notificationdata);
        String message = getMessage(notificationdata);
    }

    private void processForceUpdateNotification(Bundle notificationdata) {
        String version = getVersion(notificationdata);
        String title = getTitle(notificationdata);
        String message = getMessage(notificationdata);
        if (version != null && version.length() > 0) {
        }
    }

    /////////////////////////////////////////////////////////
    ///////////    Utility Functions      //////////////////
    /////////////////////////////////////////////////

    private int getType(Bundle notificationdata) {
        // Integer.parseInt throws NumberFormatException when "Type" holds non-numeric text, for
        // example "abc".
        int type_value = -1;
        String type = null;
        if (notificationdata.containsKey("Type")) {
            type = notificationdata.getString("Type");
            Log.i(" Type", type);
            type_value = Integer.parseInt(type);
        } else {
            Log.i(" Type", "type not found in notification");
        }
        return type_value;
    }

    private String getMessage(Bundle notificationdata) {
        // Returns null when the bundle has no "Message" key. getTitle and getVersion follow the
        // same pattern for their own keys.
        String message = null;
        if (notificationdata.containsKey("Message")) {
            message = notificationdata.getString("Message");
            Log.i(" Message", message);
        } else {
            Log.i(" Message", "Message not found in notification");
        }
        return message;
    }

    private String getTitle(Bundle notificationdata) {
        String title = null;
        if (notificationdata.containsKey("Title")) {
            title = notificationdata.getString("Title");
            Log.i(" Title", title);
        } else {
            Log.i(" Title", "Title not found in notification");
        }
        return title;
    }

    private String getVersion(Bundle notificationdata) {
        String version = null;
        if (notificationdata.containsKey("Version_Code")) {
            version = notificationdata.getString("Version_Code");
            Log.i(" Version_Code", version);
        } else {
            Log.i(" Version_Code", "Version_Code not found in notification");
        }
        return version;
    }





    public void sendDbChangedBroadCast() {
    }


    /**
     * Removes every notification this app has posted, including those with random ids.
     */
    private void cancelAllNotifications() {
        NotificationManager notifManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.cancelAll();
    }

    /**
     * Pass the same id given to notify, for example the groupid passed to displayNotification.
     */
    public void cancelNotificationFromId(int noti_id) {
        NotificationManager notifManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.cancel(noti_id);
    }
}
