/*
 * Pin text formatter for RangeBar that shows each value unchanged.
 */
package com.belnoro.seekbar;

import com.appyvet.rangebar.RangeBar;

public class RangeBarFormatter implements RangeBar.PinTextFormatter {

    @Override
    public String getText(String value) {
        return value;
    }

}
