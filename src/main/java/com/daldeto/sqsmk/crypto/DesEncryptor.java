/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the ciphertext as
 * uppercase hexadecimal. encrypt builds the key and cipher anew on each call and passes the
 * resulting bytes to toHex.
 */
package com.daldeto.sqsmk.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {

  /**
   * des 加密
   *
   * @param key      密码key
   * @param cleartext 需要加密字符串
   * @return 加密字符串（转化为到了十六进制的字符串）
   */
  public static String encrypt(String key, String cleartext) {
    String rtnStr = cleartext;
    if (rtnStr == null) {
      return null;
    }
    try {
      // Key and text are turned into bytes with the platform default charset. A key shorter than
      // eight bytes makes the key spec or the IV fail, and every such failure is rethrown as
      // IllegalStateException.
      DESKeySpec desKey = new DESKeySpec(key.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey securekey = keyFactory.generateSecret(desKey);
      // 加密对象
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      // 用密匙初始化Cipher对象
      IvParameterSpec iv = new IvParameterSpec(key.getBytes(), 0, 8);
      cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
      // 现在，获取数据并加密-----进行最终的加密处理
      byte[] data = cipher.doFinal(rtnStr.getBytes());

      // PKCS5 padding rounds up to a multiple of eight bytes. A 5-byte text therefore gives 8
      // cipher bytes and 16 hex characters, while an 8-byte text gives 16 bytes and 32 characters.
      rtnStr = toHex(data);
    } catch (Exception e) {
      throw new IllegalStateException("DES encryption failed", e);
    }
    return rtnStr;
  }

  /**
   * 把加密之后的字节数组转化成十六进制字符串
   *
   * @param buf 加密之后的字节数组
   * @return 十六进制字符串
   */
  private static String toHex(byte[] buf) {
    StringBuilder result = new StringBuilder();
    int index = 0;
    while (buf != null && index < buf.length) {
      // Masking with 0xff maps a negative byte into 0..255, so -1 becomes "ff". A single-digit
      // result gets a leading '0' so every byte takes exactly two characters; a null buf yields
      // "".
      String sHex = Integer.toHexString(buf[index] & 0xff);
      if (sHex.length() == 1) {
        result.append('0');
      }
      result.append(sHex);
      index++;
    }
    return result.toString().toUpperCase();
  }

}
