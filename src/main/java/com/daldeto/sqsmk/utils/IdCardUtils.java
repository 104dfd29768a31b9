package com.daldeto.sqsmk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number: 18 characters (17 digits and a check character, 0-9 or
 * X) or the older 15 digits, with a real birth date from 1900 to today (yyyyMMdd at offset 6, or
 * yyMMdd of the 1900s in a 15-digit number) and, for 18 characters, the ISO 7064 MOD 11-2 check
 * character.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * Returns "" when the number is valid, otherwise why it is not. A bad birth date is answered
     * with a message too, never thrown, so callers that catch ParseException and go on cannot skip
     * the check.
     */
    public static String validateIdCard(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码应为15位或18位";
        }
        String number = idCard.toUpperCase(Locale.ROOT);
        String body = number.length() == 18 ? number.substring(0, 17) : number;
        if (!body.matches("\\d+") || !number.substring(body.length()).matches("[0-9X]?")) {
            return "身份证号码只能由数字组成，18位号码的末位可以是X";
        }
        String birth = number.length() == 18 ? number.substring(6, 14) : "19" + number.substring(6, 12);
        if (!isBirthDate(birth)) {
            return "身份证号码中的出生日期无效";
        }
        if (number.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CHARS.charAt(sum % 11) != number.charAt(17)) {
                return "身份证号码校验位错误";
            }
        }
        return "";
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
        } catch (ParseException e) {
            return false;
        }
        return yyyyMMdd.compareTo("19000101") >= 0 && yyyyMMdd.compareTo(format.format(new Date())) <= 0;
    }
}
