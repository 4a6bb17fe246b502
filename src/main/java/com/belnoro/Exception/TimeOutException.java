/*
 * Checked exception whose toString returns one fixed timeout-error text.
 */
package com.belnoro.Exception;

public class TimeOutException extends Exception {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "Timeout Error: - Unable to fetch data";
    }
}
