/*
 * A read-only holder for a contact number, a map image string, and success and status flags; no
 * method here assigns any of them.
 */
package com.belnoro.Data;

import java.io.Serializable;

public class ContactUsData implements Serializable
{
    private boolean Status;
    private boolean Success;
    private String contactNo;

    public boolean isStatus() {
        return Status;
    }

    public boolean isSuccess() {
        return Success;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getMapImage() {
        return MapImage;
    }

    private String MapImage;

}
