/*
 * Converts between byte arrays and standard Base64 text using the alphabet A-Z, a-z, 0-9, '+' and
 * '/', with '=' as padding. The static block fills one table from 6-bit values to characters, and
 * a second table for the reverse lookup; -1 marks any character outside the alphabet. encode reads
 * the first table and decode the second. decode first compacts whitespace out of the input, then
 * turns each group of four characters into three bytes, treating only the final group as one that
 * may be padded. Both methods return null for null input, and decode also returns null when a
 * group holds a character outside the alphabet or the padding is invalid.
 */
package com.daldeto.sqsmk.crypto;

public final class Base64Coder {
  // Mapping table from 6-bit nibbles to Base64 characters.
  private static char[] encodeTable;

  // Mapping table from Base64 characters to 6-bit nibbles.
  private static byte[] decodeTable;

  // Padding character.
  private static char padding;

  // Static initializer for code tables.
  static {
    // Initialize padding character.
    padding = '=';

    // Initialize decode table; -1 marks characters outside the alphabet.
    decodeTable = new byte[128];
    // Every slot starts at -1, so isBase64Char rejects any character the loops below don't
    // overwrite, including '='.
    for (int i = 0; i < decodeTable.length; i++) {
      decodeTable[i] = -1;
    }
    for (int i = 'Z'; i >= 'A'; i--) {
      decodeTable[i] = (byte) (i - 'A');
    }
    for (int i = 'z'; i >= 'a'; i--) {
      decodeTable[i] = (byte) (i - 'a' + 26);
    }
    for (int i = '9'; i >= '0'; i--) {
      decodeTable[i] = (byte) (i - '0' + 52);
    }
    decodeTable['+'] = 62;
    decodeTable['/'] = 63;

    // Initialize encode table.
    encodeTable = new char[64];
    for (int i = 0; i <= 25; i++) {
      encodeTable[i] = (char) ('A' + i);
    }
    for (int i = 26, j = 0; i <= 51; i++, j++) {
      encodeTable[i] = (char) ('a' + j);
    }
    for (int i = 52, j = 0; i <= 61; i++, j++) {
      encodeTable[i] = (char) ('0' + j);
    }
    encodeTable[62] = '+';
    encodeTable[63] = '/';
  }

  private static boolean isWhitespace(char ch) {
    return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
  }

  private static boolean isPadding(char ch) {
    return (ch == padding);
  }

  private static boolean isBase64Char(char ch) {
    // The range check must come first because decodeTable has only 128 entries, so indexing it
    // with a higher char would throw.
    return ((ch < (char) 128) && (decodeTable[ch] != -1));
  }

  public static String encode(byte[] raw) {
    String str = null;

    if (raw == null) {
      return str;
    }

    // Works in bits: each full 24-bit group becomes four characters, and a partial group still
    // takes a whole four-character slot. For example, 4 input bytes give 32 bits, rem 8 and size
    // 2, so the result has 8 characters.
    int abc = raw.length * 8; // abc bits
    if (abc == 0) {
      return "";
    }

    int rem = abc % 24; // bits remainder < 24
    int size = abc / 24; // size >= 0
    if (rem != 0) {
      ++size;
    }
    char[] b64 = new char[size * 4];

    int i = 0; // Index to `raw'.
    int j = 0; // Index to `b64[]'.
    for (int count = 0; count < abc / 24; count++) {
      byte b0 = raw[i++];
      byte b1 = raw[i++];
      byte b2 = raw[i++];
      byte l0 = (byte) (b1 & 0x0F);
      byte l1 = (byte) (b0 & 0x03);

      // A negative byte sign-extends on the shift, so the XOR clears the copied sign bits inside
      // the low byte. For b0 = -1 this leaves 63 after the cast, and every b0_0 stays within
      // 0..63. The b1 and b2 lines do the same for their 4-bit and 2-bit tops.
      byte b0_0 = (byte) ((b0 & ~0x7f) == 0 ? b0 >> 2 : ((b0 >> 2) ^ 0xC0));
      byte b1_1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 4 : ((b1 >> 4) ^ 0xF0));
      byte b2_2 = (byte) ((b2 & ~0x7f) == 0 ? b2 >> 6 : ((b2 >> 6) ^ 0xFC));

      // Worked example: bytes 0x4D 0x61 0x6E give the indexes 19, (1<<4)|6 = 22, (1<<2)|1 = 5 and
      // 0x6E & 0x3F = 46, which spell "TWFu".
      b64[j++] = encodeTable[b0_0];
      b64[j++] = encodeTable[b1_1 | (l1 << 4)];
      b64[j++] = encodeTable[b2_2 | (l0 << 2)];
      b64[j++] = encodeTable[b2 & 0x3F];
    }
    // rem can only be 0, 8 or 16 because the length is in whole bytes. One leftover byte yields
    // two characters and "==", and two leftover bytes yield three characters and "=".
    if (rem == 8) {
      byte b0 = raw[i];
      byte l0 = (byte) (b0 & 0x03);
      byte b1 = (byte) ((b0 & ~0x7f) == 0 ? b0 >> 2 : ((b0 >> 2) ^ 0xC0));
      b64[j++] = encodeTable[b1];
      b64[j++] = encodeTable[l0 << 4];
      b64[j++] = padding;
      b64[j++] = padding;
    } else if (rem == 16) {
      byte b0 = raw[i];
      byte b1 = raw[i + 1];
      byte l0 = (byte) (b1 & 0x0F);
      byte l1 = (byte) (b0 & 0x03);
      byte b0_0 = (byte) ((b0 & ~0x7f) == 0 ? b0 >> 2 : ((b0 >> 2) ^ 0xC0));
      byte b1_1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 4 : ((b1 >> 4) ^ 0xF0));
      b64[j++] = encodeTable[b0_0];
      b64[j++] = encodeTable[b1_1 | (l1 << 4)];
      b64[j++] = encodeTable[(l0 << 2)];
      b64[j++] = padding;
    }
    str = new String(b64);
    return str;
  }

  public static byte[] decode(String str) {
    byte[] raw = null;
    if (str == null) {
      return raw;
    }
    char[] chs = str.toCharArray();
    int len = stripWhitespace(chs);
    // Only a multiple of four characters can be valid; after this check len counts the
    // four-character groups instead of characters.
    if ((len % 4 != 0)) {
      return raw;
    }
    len /= 4;
    if (len == 0) {
      raw = new byte[0];
      return raw;
    }
    // Sized as if every group yields three bytes; the padded branches below copy into a shorter
    // array instead.
    byte[] tmp = new byte[len * 3]; // highest possible bytes

    int i = 0; // Index of next character to decode.
    int c = 0; // Index of next free byte in `tmp[]'.
    // Decode the first `len-1' quadruples.
    for (int j = 0; j < len - 1; j++) {
      char ch0 = chs[i++];
      char ch1 = chs[i++];
      char ch2 = chs[i++];
      char ch3 = chs[i++];
      if (!isBase64Char(ch0) || !isBase64Char(ch1) || !isBase64Char(ch2) || !isBase64Char(ch3)) {
        return raw;
      }
      byte l0 = decodeTable[ch0];
      byte l1 = decodeTable[ch1];
      byte l2 = decodeTable[ch2];
      byte l3 = decodeTable[ch3];

      tmp[c++] = (byte) ((l0 << 2) | (l1 >> 4));
      tmp[c++] = (byte) (((l1 & 0xf) << 4) | ((l2 >> 2) & 0xf));
      tmp[c++] = (byte) (l2 << 6 | l3);
    }
    // Decode the last quadruple, which may carry padding.
    char ch0 = chs[i++];
    char ch1 = chs[i++];
    if (!isBase64Char(ch0) || !isBase64Char(ch1)) {
      return raw;
    }

    byte l0 = decodeTable[ch0];
    byte l1 = decodeTable[ch1];

    // The last group's third and fourth characters decide the output size. Two alphabet characters
    // add three bytes, "==" adds one, and a character followed by '=' adds two; any other mix
    // leaves raw null.
    char ch2 = chs[i++];
    char ch3 = chs[i++];
    if (isBase64Char(ch2) && isBase64Char(ch3)) {
      byte l2 = decodeTable[ch2];
      byte l3 = decodeTable[ch3];
      tmp[c++] = (byte) ((l0 << 2) | (l1 >> 4));
      tmp[c++] = (byte) (((l1 & 0xf) << 4) | ((l2 >> 2) & 0xf));
      tmp[c++] = (byte) (l2 << 6 | l3);
      raw = tmp;
    } else if (isPadding(ch2) && isPadding(ch3)) {
      // Padding is accepted only when the unused low bits are zero. For "TQ==", l0 = 19 and l1 =
      // 16 pass this check and yield the single byte 76 | 1 = 77; nonzero bits leave raw null.
      if ((l1 & 0xf) == 0) {
        raw = new byte[len * 3 - 2];
        System.arraycopy(tmp, 0, raw, 0, (len - 1) * 3);
        raw[c] = (byte) ((l0 << 2) | (l1 >> 4));
      }
    } else if (isBase64Char(ch2) && isPadding(ch3)) {
      byte l2 = decodeTable[ch2];
      if ((l2 & 3) == 0) {
        raw = new byte[len * 3 - 1];
        System.arraycopy(tmp, 0, raw, 0, (len - 1) * 3);
        raw[c] = (byte) ((l0 << 2) | (l1 >> 4));
        raw[c + 1] = (byte) (((l1 & 0xf) << 4) | ((l2 >> 2) & 0xf));
      }
    }
    return raw;
  }

  /**
   * Moves the non-whitespace characters to the front in place and returns their count. Characters
   * past that count are stale, which is why decode only reads within the returned length.
   */
  private static int stripWhitespace(char[] data) {
    int size = 0;
    if (data != null) {
      int len = data.length;
      for (int i = 0; i < len; i++) {
        if (!isWhitespace(data[i])) {
          data[size++] = data[i];
        }
      }
    }
    return size;
  }

}
