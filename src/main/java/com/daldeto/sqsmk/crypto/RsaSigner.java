/*
 * Signs the UTF-8 bytes of a string with SHA1withRSA, using the Base64 PKCS#8 private key held in
 * AppState.rsaPrivateKey, and returns the signature as Base64.
 */
package com.daldeto.sqsmk.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import com.ixvivo.wlcookies.app.AppState;

public class RsaSigner {
  static public String sign(String data) {
    String res = null;
    try {
      PKCS8EncodedKeySpec pkcs8Key =
          new PKCS8EncodedKeySpec(Base64Coder.decode(AppState.rsaPrivateKey));
      PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(pkcs8Key);
      Signature signature = Signature.getInstance("SHA1WithRSA");
      signature.initSign(privateKey);
      signature.update(data.getBytes("UTF-8"));
      byte[] signatures = signature.sign();
      res = Base64Coder.encode(signatures);
    } catch (Exception e) {
      // Any failure, such as null data, is only printed, and sign then returns null.
      e.printStackTrace();
    }
    return res;
  }
}
