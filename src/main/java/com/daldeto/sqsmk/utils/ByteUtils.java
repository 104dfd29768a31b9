/*
 * Static helpers convert between byte arrays and text: hex strings, packed BCD digits, big- or
 * little-endian integers, an XOR checksum and padded or two-decimal strings. Every method is
 * stateless and works only on its arguments. The hex encoders share one uppercase digit table,
 * while the two hex parsers read digits differently, one by character ranges and one by table
 * lookup.
 */
package com.daldeto.sqsmk.utils;

import java.text.DecimalFormat;

public class ByteUtils {

    /**
     * Indexed by a 4-bit nibble value 0–15, so encoders built on it emit uppercase digits.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    public static String bytesToHexRange(byte[] bytes, int start, int len) {
        if (bytes == null) {
            return " waring data is null!";
        }
        StringBuilder sb = new StringBuilder();
        int length = bytes.length;
        // Clamps start to the last index. For example, start 9 on a 5-byte array becomes 4.
        if (start > length - 1) {
            start = length - 1;
        }
        // The end is cut back only when start + len fits. With length 5, start 3 and len 4,
        // endIndex 7 exceeds 5, so bytes 3 and 4 are written.
        int endIndex = start + len;
        if (endIndex <= length) {
            length = endIndex;
        }
        for (int i = start; i < length; i++) {
            byte b = bytes[i];
            // Masking with 0xf0 before the shift keeps a negative byte such as -1 (0xFF) from
            // sign-extending, so the index stays within 0–15.
            sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
            sb.append(HEX_DIGITS[b & 0x0f]).append("");
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        // Encodes the whole array as uppercase hex with no separators, for example {0x0A, (byte)
        // 0xFF} to "0AFF"; a null array returns null rather than the range method's message.
        if (bytes != null) {
            int len = bytes.length;
            return bytesToHexRange(bytes, 0, len);
        }
        return null;
    }

    public static String byteToHex(byte b) {


        String s = "" + HEX_DIGITS[(b & 0xf0) >> 4] + HEX_DIGITS[b & 0x0f];
        return s;
    }


    /**
     * 将以空格分隔的十六进制字符串转换为byte数组
     *
     * @param binary
     * @return byte[]
     */
    public static byte[] spacedHexToBytes(String binary) {
        byte[] ret = null;
        // Null or empty input returns null. Every space is removed first, so "0A 1F" gives {0x0A,
        // 0x1F}, and a trailing odd character is ignored because retlen rounds down.
        if ((binary != null) && (!binary.equals(""))) {
            binary = binary.replaceAll(" ", "");
            int retlen = binary.length() / 2;
            ret = new byte[retlen];
            for (int i = 0; i < retlen; i++) {
                byte temp = (byte) ((digitValue(binary.charAt(i * 2))) << 4);
                temp = (byte) (temp | (digitValue(binary.charAt(i * 2 + 1))));
                ret[i] = (byte) (temp & 0xff);
            }
        }
        return ret;
    }

    private static int digitValue(int x) {

        // Classifies by character range rather than by lookup: '0'–'9' give 0–9, characters up to
        // 'F' are taken as 'A'–'F', and anything above is taken as 'a'–'f'.
        return x <= '9' ? x - '0' : x <= 'F' ? x - 'A' + 10 : x - 'a' + 10;
    }

    public static byte[] packBcd(String asc) {
        // Rounds the half length up, so "123" needs two bytes.
        byte[] bs = new byte[Math.round((asc.length() / 2.0f))];
        int bsIndex = 0;
        int i;
        for (i = 0; i < asc.length() / 2; i++) {
            // Each pair of decimal digits is packed into one byte, high digit first: "12" gives
            // 0x12.
            bs[bsIndex++] = (byte) ((asc.charAt(i * 2) - '0') << 4 | (asc.charAt(i * 2 + 1) - '0'));
        }
        if (asc.length() % 2 == 1) {
            // An odd final digit goes into the high nibble with a zero low nibble, so "123" gives
            // {0x12, 0x30}.
            bs[bsIndex] = (byte) ((asc.charAt(asc.length() - 1) - '0') << 4);
        }
        return bs;
    }

    /**
     * 把一个长整型的数据的低4字节转换成byte数组（高位在前）。
     *
     * @param num:要转换的数值
     * @return 长度为4的byte数组。
     */
    public static byte[] longToBytes(long num) {
        byte[] bb = new byte[4];

        // Each cast keeps only the low 8 bits of the shift, so bits above 31 are dropped.
        // 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
        bb[0] = (byte) (num >> 24);
        bb[1] = (byte) (num >> 16);
        bb[2] = (byte) (num >> 8);
        bb[3] = (byte) (num);
        return bb;
    }

    public static byte xorChecksum(byte[] bytes, int start, int len) {
        byte res = 0;
        // XORs the bytes in [start, start + len); len 0 returns 0. {0x01, 0x03} gives 0x02.
        for (int i = start; i < start + len; i++) {
            res ^= bytes[i];
        }
        return res;
    }

    /**
     * 字节数组转换成Int
     *
     * @param src       byte[]
     * @param offset    int
     * @param bigEndian bool
     * @return int value
     */
    public static int bytesToInt(byte[] src, int offset, boolean bigEndian) {
        int value;
        if (bigEndian) {
            // Masking each byte with 0xFF stops sign extension. {0x01, 0x02, 0x03, 0x04} reads as
            // 0x01020304 here and as 0x04030201 in the little-endian branch.
            value = (src[offset] & 0xFF) << 24
                    | (src[offset + 1] & 0xFF) << 16
                    | (src[offset + 2] & 0xFF) << 8
                    | (src[offset + 3] & 0xFF) << 0;
        } else {
            value = (src[offset + 3] & 0xFF) << 24
                    | (src[offset + 2] & 0xFF) << 16
                    | (src[offset + 1] & 0xFF) << 8
                    | (src[offset] & 0xFF) << 0;
        }

        return value;
    }


    /**
     * 复制byte数据
     *
     * @param input byte[]
     * @param start int
     * @param len   int
     * @return byte[]
     */
    public static byte[] copyBytes(byte[] input, int start, int len) {
        byte[] result = new byte[len];
        System.arraycopy(input, start, result, 0, len);
        return result;
    }

    /**
     * 将数值除以100后格式化为保留两位小数的字符串
     */
    public static String centsToString(int cents) {
        double f = Double.parseDouble(String.valueOf(cents));
        // Divides by 100 and always prints two decimals: 1234 gives "12.34" and -5 gives "-0.05".
        return new DecimalFormat("0.00").format(f / 100d);
    }

    public static String padZeros(String str, int len) {
        int pad = str.length();
        if (pad < len) {
            // Appends one "0" at a time until the length reaches len; a string already that long
            // is returned unchanged.
            while (pad < len) {
                // padding zero on right
                StringBuffer sb = new StringBuffer();
                sb.append(str).append("0");
                str = sb.toString();
                pad = str.length();
            }
        }
        return str;
    }

    public static String padTwenty(String str, int len) {
        int pad = str.length();
        if (pad < len) {
            // Appends "20" two characters at a time, so the result can overshoot by one: "A"
            // padded to 4 becomes "A2020", length 5.
            while (pad < len) {
                // padding 20 on right
                StringBuffer sb = new StringBuffer();
                sb.append(str).append("20");
                str = sb.toString();
                pad = str.length();
            }
        }
        return str;
    }

    public static byte hexDigitValue(char ch) {

        // Case-insensitive lookup; a non-hex character is not found by indexOf, so the result is
        // (byte) -1.
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(ch));

    }

    public static byte hexStringToByte(String str) {
        int len = str.length() / 2;
        byte res = 0;
        char[] chars = str.toCharArray();
        // Each pass overwrites res, so the returned byte comes from the last two-character pair;
        // for "0A" it is 10.
        for (int i = 0; i < len; i++) {
            res = (byte) ((hexDigitValue(chars[i * 2]) << 4) | hexDigitValue(chars[i * 2 + 1]));
        }
        return res;
    }

    /**
     * 十六进制串转化为byte数组
     *
     * @return the array of byte
     */
    public static byte[] hexStringToBytes(String hex) {
        int len = hex.length() / 2;  //2个string 变为一个byte   字节数是原来的二分之一
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            // A trailing odd character is dropped because len rounds down, so "ABC" gives {(byte)
            // 0xAB}.
            result[i] = (byte) ((hexDigitValue(chars[i * 2]) << 4) | hexDigitValue(chars[i * 2 + 1]));
        }
        return result;
    }

    /**
     * 将byte数组转换为小写的16进制字符串，每个字节2位
     */
    public static String bytesToHexFormatted(byte[] bytes) {
        String result = "";
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // "%02x" on a Byte prints its unsigned two's-complement value in lowercase, so -1
            // gives "ff".
            result += String.format("%02x", bytes[i]);
        }
        return result;
    }

}
