// Stand-in for Google Play services' Plus, written from this app's calls. The signed-in Google profile
// comes from these Java system properties, no Google service is contacted:
//   belnoro.google.id (required), belnoro.google.email, belnoro.google.first_name,
//   belnoro.google.last_name.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

public class Plus {

    public static final Object API = "Plus.API";
    public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static class People {

        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? Person.fromSettings() : null;
        }
    }

    public static class Account {

        public String getAccountName(GoogleApiClient client) {
            return System.getProperty("belnoro.google.email", "");
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            client.accountChosen = false;
        }

        public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
            client.accountChosen = false;
            client.disconnect();
            return new PendingResult<>(new Status());
        }
    }
}
