/*
 * Carries newsletter state: Success and Status flags, a spend_points string and whether the user
 * is subscribed, all read-only because there are no setters.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class NewsletterData implements Serializable {
    private boolean Success;
    private boolean Status;
    private String spend_points;
    private boolean isSubscribed;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getSpend_points() {
        return spend_points;
    }

    /**
     * The field is a primitive, so this returns false when the value was never set.
     */
    public boolean isSubscribed() {
        return isSubscribed;
    }
}
