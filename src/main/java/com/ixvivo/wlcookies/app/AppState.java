package com.ixvivo.wlcookies.app;

/**
 * State and settings shared by the whole app.
 */
public class AppState {

    /** Set by a successful login, cleared by logging out. */
    public static boolean loggedIn = false;

    /** Whether push messages are switched on (the switch on the settings screen). */
    public static boolean pushEnabled = true;

    /** parent_id of the feedback-type enumerations. */
    public static final int FEEDBACK_TYPE = 1;

    /** Base64 PKCS#8 RSA key that signs every request (its public half lies with the server). */
    public static String rsaPrivateKey = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALK4uC4esvq0ioe2MHxm7xiynLG0UrgtM5huzuqFzQSu6Bwi4ujRD4YDJyaQzaRrTFWiWXl1ijAcvY0dkmS0kgKysPaCR0VK9+6P3yzLI5Ktd/Fxde5XCRQFJan19LWfRgpYh3Aqmz+dU4VwwRLdmLaw7cYAReAeEtfFvhSFYbuDAgMBAAECgYEAmKEaYgDDt0myOP5F4CgEL2JyYWzva+zmcFrJiQ3lrgc1oLnGcTABguB0cgIeLTmZQlTY9tqDvlz9IGPN3wU633Xz49cKg7Z8iDsW3q19CK7//uBmF30UVtMiHSonuZ3mctmcZ9Wa6BNDUua9zsYOqh6RxojfBdKI6JsZE/P78oECQQDrfU7n/SOskLszL85brC8NuUe5uLK4B6H4FFKcjfn26EpWh/ngBqKWfMNqAScqeKGBC/dKoYCIZ9z9SP9XellBAkEAwkmpNV46/ZKJHvfW/C5Wb+cR5HfVLDo7TscMsRpZVBFciHUbXGbgD9kHycHbkpIIdOYm+ZFCnFHVHc8Uakj/wwJAfysBNHhYDnVuEjtLxeea1V9r41hhcs30YqKe5hoplXNlyYrOnnMW1At1/8W1n9La7HRIy82hOohUJ5eHBHd2wQJBALgAMQtFAdMym0BD8kwEyoHSMeTRBIeNYqu54bA8xwrSInNtjQsWtu7rWO/f88Y9HVswuQq0YoRPD+naO3hpSCcCQCFd0CrCDZ0OsNPmLq6AuDF181NBafjTfBoFNnbTN0ql80O05EylsIyxWepTyjUlm59XSnJzcSZMk6thFz85cr4=";

    /** 8-byte DES key (and IV) for passwords. */
    public static String desKey = "ErjkHt6J";
}
