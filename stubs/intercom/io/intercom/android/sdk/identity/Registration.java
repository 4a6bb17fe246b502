// Stand-in for the Intercom SDK's Registration, written from this app's calls: the user id and e-mail.
package io.intercom.android.sdk.identity;

public class Registration {

    public String userId;
    public String email;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }
}
