/*
 * Pins the input rules of NumberUtils for mobile numbers, top-up amounts, user names and
 * passwords, each with one accepted value and values that miss by a single rule.
 */
package com.daldeto.sqsmk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void mobileNumberIsElevenDigitsFromOneThreeToOneNine() {
        assertTrue(NumberUtils.isMobileNumber("13812345678"));
        // A second digit of 2 fails, as do ten digits, and null gives false rather than throwing.
        assertFalse(NumberUtils.isMobileNumber("12812345678"));
        assertFalse(NumberUtils.isMobileNumber("1381234567"));
        assertFalse(NumberUtils.isMobileNumber(null));
    }

    @Test
    public void amountIsWholeYuanUpToOneThousand() {
        assertTrue(NumberUtils.isValidAmount("1000"));
        assertFalse(NumberUtils.isValidAmount("1001"));
        assertFalse(NumberUtils.isValidAmount("12.5"));
        // A leading zero, a decimal point and an amount past 1000 are all refused.
        assertFalse(NumberUtils.isValidAmount("050"));
        assertFalse(NumberUtils.isValidAmount("99999999999"));
    }

    @Test
    public void userNameStartsWithALetterAndPasswordIsSixToSixteenLettersOrDigits() {
        assertTrue(NumberUtils.isValidUsername("abc12"));
        assertFalse(NumberUtils.isValidUsername("1abcd"));
        assertFalse(NumberUtils.isValidUsername("abcd"));
        assertTrue(NumberUtils.isValidPassword("abc123"));
        assertFalse(NumberUtils.isValidPassword("abc12"));
        assertFalse(NumberUtils.isValidPassword("abc 123"));
    }
}
