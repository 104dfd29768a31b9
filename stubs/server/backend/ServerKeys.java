package backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Part of the backend stand-in: the server's halves of the app's keys. The RSA public key checks the
 * "sign" of each form's "conts" (SHA1withRSA over its UTF-8 bytes); the DES key (also the IV) opens
 * the hex passwords that the app encrypts with DES/CBC/PKCS5Padding.
 */
public final class ServerKeys {

    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyuLguHrL6tIqHtjB8Zu8YspyxtFK4LTOYbs7qhc0ErugcIuLo0Q+GAycmkM2ka0xVoll5dYowHL2NHZJktJICsrD2gkdFSvfuj98syyOSrXfxcXXuVwkUBSWp9fS1n0YKWIdwKps/nVOFcMES3Zi2sO3GAEXgHhLXxb4UhWG7gwIDAQAB";

    static final String DES_KEY = "ErjkHt6J";

    private ServerKeys() {
    }

    /** True when sign is a valid signature of conts by the app's private key. */
    public static boolean verify(String conts, String sign) {
        if (conts == null || sign == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(conts.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /** The cleartext of a hex DES password, or null when it does not decrypt. */
    public static String decryptPassword(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] key = DES_KEY.getBytes(StandardCharsets.US_ASCII);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
