/*
 * Checked exception whose toString always returns one fixed parsing-error text.
 */
package com.belnoro.Exception;

public class ParsingException extends Exception {

    private static final long serialVersionUID = 6432063108838290272L;

    @Override
    public String toString() {
        return "Parsing Error: - Unable to parse data";
    }

}
