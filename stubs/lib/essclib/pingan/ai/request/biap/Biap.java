package essclib.pingan.ai.request.biap;

/**
 * Stand-in for the request library bundled with the e-social-security-card SDK (its entry point,
 * which knows the SDK's page server). No key is exchanged and no server is called here:
 * postPublicKey does nothing, and getMainUrl gives the address that the system property
 * {@value #MAIN_URL_PROPERTY} names, by default a page on 127.0.0.1.
 */
public class Biap {

    public static final String MAIN_URL_PROPERTY = "essc.mainUrl";
    public static final String DEFAULT_MAIN_URL = "http://127.0.0.1:8080/essc/index.html";

    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    /** The start page of the card module. */
    public String getMainUrl() {
        return System.getProperty(MAIN_URL_PROPERTY, DEFAULT_MAIN_URL);
    }

    /** The real library sends its public key to the SDK server; the stand-in has no server. */
    public void postPublicKey() {
    }
}
