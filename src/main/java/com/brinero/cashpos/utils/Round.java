/*
 * Rounds through BigDecimal.valueOf, which works on the double's decimal string rather than its
 * binary value.
 */
package com.brinero.cashpos.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Round {

    /**
     * Rounds half-up to the given number of decimal places, so 2.345 at 2 places gives 2.35.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
