package com.daldeto.sqsmk.utils;

import java.util.regex.Pattern;

/**
 * Format checks for what the user types: mainland mobile numbers, user names, passwords and
 * top-up amounts. A null value fails every check.
 */
public class NumberUtils {

    /** 11 digits, 1 then 3-9, e.g. 13812345678. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /** A letter, then letters or digits, at least 5 in all (the register screens' hint). */
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z][A-Za-z0-9]{4,}");
    /** 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,16}");
    /** Whole yuan without leading zeros. */
    private static final Pattern WHOLE_YUAN = Pattern.compile("[1-9]\\d{0,3}");
    /** The top-up screens' limit: at most 1000 yuan. */
    private static final int MAX_AMOUNT = 1000;

    public static boolean isMobileNumber(String value) {
        return value != null && MOBILE.matcher(value).matches();
    }

    public static boolean isValidUsername(String value) {
        return value != null && USERNAME.matcher(value).matches();
    }

    public static boolean isValidPassword(String value) {
        return value != null && PASSWORD.matcher(value).matches();
    }

    /** A whole number of yuan from 1 to 1000, e.g. "50"; "0.5", "050" and "1001" fail. */
    public static boolean isValidAmount(String value) {
        return value != null && WHOLE_YUAN.matcher(value).matches() && Integer.parseInt(value) <= MAX_AMOUNT;
    }
}
