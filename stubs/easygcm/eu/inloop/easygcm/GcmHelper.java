// Stand-in for the easygcm library's init entry point, written from this app's calls: no push service
// is contacted; the registration id is generated once, kept in SharedPreferences and handed to the
// Application if it is a GcmListener.
package eu.inloop.easygcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GcmHelper {

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("easygcm", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("registration_id", id).apply();
        }
        if (app instanceof GcmListener) {
            ((GcmListener) app).sendRegistrationIdToBackend(id);
        }
    }
}
