/*
 * Checks that IdCardUtils.validateIdCard answers an empty string for a valid number and other text
 * for an invalid one. Cases cover 18-character numbers, a lower-case x check character and a
 * 15-digit number.
 */
package com.daldeto.sqsmk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IdCardUtilsTest {

    @Test
    public void validNumbersPass() throws Exception {
        assertEquals("", IdCardUtils.validateIdCard("110105199003071239"));
        assertEquals("", IdCardUtils.validateIdCard("33010619920811050x"));
        assertEquals("", IdCardUtils.validateIdCard("110105900307123"));
    }

    @Test
    public void wrongCheckCharacterIsRejected() throws Exception {
        assertNotEquals("", IdCardUtils.validateIdCard("110105199003071238"));
        // The upper-case X fails because it is the wrong check character for these digits, not
        // because of its case.
        assertNotEquals("", IdCardUtils.validateIdCard("11010519900307123X"));
    }

    @Test
    public void impossibleOrFutureBirthDateIsRejectedNotThrown() throws Exception {
        // Both carry the right check character, so only the date can fail them.
        assertNotEquals("", IdCardUtils.validateIdCard("320106198802301230"));
        assertNotEquals("", IdCardUtils.validateIdCard("110101299901010019"));
    }
}
