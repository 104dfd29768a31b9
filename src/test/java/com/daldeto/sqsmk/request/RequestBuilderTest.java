/*
 * Checks the login form that RequestBuilder builds. The conts text starts with the fixed field
 * order, its sign verifies through ServerKeys only for the unaltered text, and the userpwd field
 * differs from the plain password yet decrypts back to it.
 */
package com.daldeto.sqsmk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.ServerKeys;

import java.util.Map;

import org.junit.Test;

public class RequestBuilderTest {

    @Test
    public void loginRequestIsSignedAndCarriesTheEncryptedPassword() {
        Map<String, String> form = RequestBuilder.buildLoginRequest("", "", "app-1", "20261217101500",
                "13800000000", "secret12", "1", "cid", "brand", "model", "1.0", "1", "nfc", "0.0", "0.0");

        String conts = form.get("conts");
        assertTrue(conts.startsWith("userid=&appid=app-1&time=20261217101500&ftype=ANDROID&username=13800000000&"));
        assertTrue(ServerKeys.verify(conts, form.get("sign")));
        // Changing one digit of the username must make the signature fail.
        assertFalse(ServerKeys.verify(conts.replace("13800000000", "13800000001"), form.get("sign")));

        String userpwd = conts.split("userpwd=")[1].split("&")[0];
        assertFalse(userpwd.contains("secret12"));
        assertEquals("secret12", ServerKeys.decryptPassword(userpwd));
    }
}
