/*
 * Encrypts byte arrays with single DES, or with two-key triple DES assembled from single-DES steps
 * when the key is 16 bytes. encrypt picks the scheme from the key length and chains desEncrypt and
 * desDecrypt as encrypt-decrypt-encrypt. encryptEcb is a shorthand for ECB mode with no IV. Both
 * private helpers turn off padding, so the data length must be a multiple of 8 bytes.
 */
package com.daldeto.sqsmk.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
    /**
     * @param datasource byte[]
     * @param password   byte[]
     * @param iv         byte[]
     * @return byte[]
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @description 根据密钥加密
     */

    private static byte[] desEncrypt(byte[] datasource, byte[] password, byte[] iv, String padding) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
        SecureRandom random = new SecureRandom();
        // DESKeySpec reads only the first 8 bytes of password and throws InvalidKeyException if
        // there are fewer.
        DESKeySpec desKey = new DESKeySpec(password);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher;
        // 如果是CBC传向量
        if ("CBC".equals(padding)) {
            cipher = Cipher.getInstance("DES/CBC/NoPadding");

            // A null iv becomes eight zero bytes, so every CBC call made without a vector starts
            // from the same block.
            if (iv == null) {
                iv = new byte[8];
            }
            cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(iv));
        } else {
            // Any mode name other than CBC is put into the transformation as DES/<name>/NoPadding,
            // so "ECB" gives DES/ECB/NoPadding. The padding argument therefore selects the mode,
            // and padding stays off in both branches.
            cipher = Cipher.getInstance("DES/" + padding + "/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
        }
        // With no padding added, doFinal throws IllegalBlockSizeException unless the input length
        // is a multiple of 8. For example, 16 bytes pass and 10 bytes fail.
        return cipher.doFinal(datasource);
    }

    /**
     * @param src      byte[]
     * @param password byte[]
     * @return byte[]
     * @description 根据键值进行解密
     */
    private static byte[] desDecrypt(byte[] src, byte[] password, byte[] iv, String padding) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(password);
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher;
        // Mirrors the mode choice in desEncrypt, so the middle decrypt step uses the same cipher
        // setup and IV as the encrypt steps around it.
        if ("CBC".equals(padding)) {
            cipher = Cipher.getInstance("DES/CBC/NoPadding");
            if (iv == null) {
                iv = new byte[8];
            }
            cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(iv));
        } else {
            cipher = Cipher.getInstance("DES/" + padding + "/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        }
        return cipher.doFinal(src);
    }

    /**
     * @param datasource byte[]
     * @param password   byte[]
     * @param iv         byte[]
     * @return byte[]
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @description 根据密钥加密
     */

    public static byte[] encrypt(byte[] datasource, byte[] password, byte[] iv, String padding) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A key of any length other than 8 or 16 bytes matches neither branch and returns null.
        byte[] result = null;
        //DES算法加密

        byte[] firstKey = new byte[8];
        byte[] endKey = new byte[8];
        // An 8-byte key means one plain DES pass.
        if (password.length == 8) {
            result = desEncrypt(datasource, password, iv, padding);
        } else if (password.length == 16) {
            // 16字节密钥：3DES（加密-解密-加密）
            System.arraycopy(password, 0, firstKey, 0, 8);
            // Bytes 0-7 form K1 and bytes 8-15 form K2, and the result is E(K1, D(K2, E(K1,
            // data))). When both halves are equal, the middle two steps cancel, so the output
            // matches single DES with that 8-byte key.
            System.arraycopy(password, 8, endKey, 0, 8);
            result = desEncrypt(datasource, firstKey, iv, padding);
            // All three passes receive the same iv, so in CBC mode each one starts from the same
            // vector.
            result = desDecrypt(result, endKey, iv, padding);
            result = desEncrypt(result, firstKey, iv, padding);

        }

        return result;
    }

    public static byte[] encryptEcb(byte[] datasource, byte[] password) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // ECB takes no vector, so iv is null and the call goes through the non-CBC branch.
        return encrypt(datasource, password, null, "ECB");
    }

}
