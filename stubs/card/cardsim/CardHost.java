package cardsim;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the card issuer's key system (the SAM/HSM behind the top-up server): the keys the
 * simulated cards are made with, and the cryptograms and MACs that a server computes with them.
 * The server stand-in calls these to answer the app's MAC requests; the simulated cards call them
 * to check what they receive. The keys are made for this simulator only.
 */
public final class CardHost {

    /** DESFire application 010000, key 2: the top-up and personalisation key. */
    public static final byte[] DESFIRE_KEY = hex("D48ADF28BE26BA70B5EEBAB0103F79A7");
    /** DESFire application 010000, key 3 at version 0; changeKey gives it a new version. */
    static final byte[] DESFIRE_KEY3 = withVersion(hex("50EF7E9CD1768DDED2777FB1B71965FD"), 0);
    /** CPU purse load key (DLK), key index 01. */
    public static final byte[] CPU_LOAD_KEY = hex("2AD523799427D79DEF056F31B6B207D3");
    /** CPU purse TAC key (DTK). */
    public static final byte[] CPU_TAC_KEY = hex("9F67F6BF3BE2309A0888071CA2A37E50");
    /** CPU application maintenance key: the MAC key of UPDATE BINARY with secure messaging. */
    public static final byte[] CPU_UPDATE_KEY = hex("6FA58042E7DD4C5D91FCC2FB6E05071E");

    static final SecureRandom RANDOM = new SecureRandom();

    private CardHost() {
    }

    /**
     * The host's side of one DESFire authentication: made from the 8-byte challenge the card gave
     * (DesfireApduChannel.authenticate, sent to the server as AUTHRANDOM or the challenge field).
     */
    public static DesfireSession desfireSession(byte[] challenge) {
        return new DesfireSession(DESFIRE_KEY, challenge);
    }

    public static final class DesfireSession {
        private final byte[] rndA = random(8);
        private final byte[] sessionKey;
        private final byte[] answer;

        DesfireSession(byte[] key, byte[] challenge) {
            byte[] rndB = crypt(key, challenge, false);
            answer = cbc(key, concat(rndA, rotate(rndB)), true);
            sessionKey = sessionKey(rndA, rndB);
        }

        /** The 16 bytes for completeAuthentication (RAND_NUM / random in the server's reply). */
        public byte[] answer() {
            return answer.clone();
        }

        /** The 4-byte MAC for credit of amount fen (the first 8 hex digits of MAC). */
        public byte[] creditMac(int amount) {
            return desfireMac(sessionKey, le4(amount));
        }

        /** The 24-byte ChangeKey cryptogram (SKEY) that gives key 3 the version. */
        public byte[] changeKey3(int version) {
            byte[] key = withVersion(DESFIRE_KEY3, version);
            return cbc(sessionKey, concat(key, crc16(key), new byte[6]), true);
        }
    }

    /**
     * PBOC MAC1 of INITIALIZE FOR LOAD: MAC over balance before (4) || amount (4) || 02 ||
     * terminal (6) with the load session key. A server can check TXN_MAC1 with it.
     */
    public static byte[] cpuMac1(byte[] random, byte[] onlineCounter, int balance, int amount, byte[] terminal) {
        return pbocMac(loadSessionKey(random, onlineCounter), new byte[8],
                concat(be4(balance), be4(amount), new byte[]{2}, terminal));
    }

    /**
     * PBOC MAC2 for CREDIT FOR LOAD: MAC over amount (4) || 02 || terminal (6) || date (4) ||
     * time (3) with the load session key, which is the 3DES encryption with the load key of
     * random (4) || online counter (2) || 80 00. dateTime is the 7-byte BCD of TRANSTIME.
     */
    public static byte[] cpuMac2(byte[] random, byte[] onlineCounter, int amount, byte[] terminal, byte[] dateTime) {
        return pbocMac(loadSessionKey(random, onlineCounter), new byte[8],
                concat(be4(amount), new byte[]{2}, terminal, dateTime));
    }

    /**
     * The 4-byte MAC of a secure-messaging command built by CpuApduChannel.buildUpdateBinary:
     * MAC over the command bytes with the maintenance key, initial value challenge || 00000000.
     */
    public static byte[] cpuUpdateMac(byte[] challenge, byte[] command) {
        return pbocMac(CPU_UPDATE_KEY, concat(challenge, new byte[4]), command);
    }

    static byte[] loadSessionKey(byte[] random, byte[] onlineCounter) {
        return crypt(CPU_LOAD_KEY, concat(random, onlineCounter, new byte[]{(byte) 0x80, 0}), true);
    }

    static byte[] tac(byte[] data) {
        byte[] key = new byte[8];
        for (int i = 0; i < 8; i++) {
            key[i] = (byte) (CPU_TAC_KEY[i] ^ CPU_TAC_KEY[i + 8]);
        }
        return pbocMac(key, new byte[8], data);
    }

    /**
     * PBOC MAC: data padded with 80 00..; DES-CBC with the 8-byte key, or with the left half of a
     * 16-byte key and the last block finished with 3DES (ANSI X9.19); first 4 bytes.
     */
    static byte[] pbocMac(byte[] key, byte[] iv, byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        byte[] left = Arrays.copyOf(key, 8);
        byte[] block = iv.clone();
        for (int i = 0; i < padded.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= padded[i + j];
            }
            block = i + 8 < padded.length || key.length == 8 ? crypt(left, block, true) : crypt(key, block, true);
        }
        return Arrays.copyOf(block, 4);
    }

    /** DESFire (legacy) MAC: 3DES-CBC over data padded with zeros, first 4 bytes of the last block. */
    static byte[] desfireMac(byte[] key, byte[] data) {
        byte[] enc = cbc(key, Arrays.copyOf(data, (data.length + 7) / 8 * 8), true);
        return Arrays.copyOfRange(enc, enc.length - 8, enc.length - 4);
    }

    static byte[] sessionKey(byte[] rndA, byte[] rndB) {
        return concat(Arrays.copyOf(rndA, 4), Arrays.copyOf(rndB, 4),
                Arrays.copyOfRange(rndA, 4, 8), Arrays.copyOfRange(rndB, 4, 8));
    }

    /** The key with its version in the low bits of its first 8 bytes, as DESFire keeps it. */
    static byte[] withVersion(byte[] key, int version) {
        byte[] k = key.clone();
        for (int i = 0; i < 8; i++) {
            k[i] = (byte) ((k[i] & 0xFE) | ((version >> (7 - i)) & 1));
        }
        return k;
    }

    static int versionOf(byte[] key) {
        int v = 0;
        for (int i = 0; i < 8; i++) {
            v = v << 1 | (key[i] & 1);
        }
        return v;
    }

    /** CRC-16 of ISO/IEC 14443-3 type A (initial value 6363), low byte first. */
    static byte[] crc16(byte[] data) {
        int crc = 0x6363;
        for (byte b : data) {
            int ch = (b ^ crc) & 0xFF;
            ch = (ch ^ (ch << 4)) & 0xFF;
            crc = ((crc >> 8) ^ (ch << 8) ^ (ch << 3) ^ (ch >> 4)) & 0xFFFF;
        }
        return new byte[]{(byte) crc, (byte) (crc >> 8)};
    }

    static byte[] rotate(byte[] b) {
        byte[] r = new byte[b.length];
        System.arraycopy(b, 1, r, 0, b.length - 1);
        r[b.length - 1] = b[0];
        return r;
    }

    /** One 8-byte block, DES (8-byte key) or two-key 3DES (16-byte key), ECB. */
    static byte[] crypt(byte[] key, byte[] block, boolean encrypt) {
        return cipher(key, "ECB", null, block, encrypt);
    }

    /** Two-key 3DES in CBC mode with a zero initial value. */
    static byte[] cbc(byte[] key, byte[] data, boolean encrypt) {
        return cipher(key, "CBC", new byte[8], data, encrypt);
    }

    private static byte[] cipher(byte[] key, String mode, byte[] iv, byte[] data, boolean encrypt) {
        try {
            boolean des = key.length == 8;
            Cipher c = Cipher.getInstance((des ? "DES/" : "DESede/") + mode + "/NoPadding");
            SecretKeySpec spec = new SecretKeySpec(des ? key : concat(key, Arrays.copyOf(key, 8)), des ? "DES" : "DESede");
            int op = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (iv == null) {
                c.init(op, spec);
            } else {
                c.init(op, spec, new IvParameterSpec(iv));
            }
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        n = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, n, p.length);
            n += p.length;
        }
        return out;
    }

    static byte[] be4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    static byte[] le4(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
