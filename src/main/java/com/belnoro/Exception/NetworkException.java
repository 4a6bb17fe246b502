/*
 * Checked exception whose toString always returns one fixed network-error text, whatever the
 * cause.
 */
package com.belnoro.Exception;

public class NetworkException extends Exception {

    private static final long serialVersionUID = 3785433837426670516L;

    @Override
    public String toString() {
        return "Network Error: - Either Internet Connectivity Lost or URL unavailable";
    }

}
