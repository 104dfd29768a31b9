/*
 * Simulates the DESFire card's side of native commands: process takes one command and returns a
 * status byte followed by any data. Authenticate leaves a waiting key number that only the very
 * next 0xAF frame can use, and any other command in between drops it. A successful authentication
 * derives the session key that Credit, WriteData and ChangeKey need. Credits and writes are held
 * until CommitTransaction applies them, while ChangeKey takes effect at once. A failing Credit,
 * WriteData or ChangeKey, a new selection, a new authentication, or changing the key that
 * authenticated all end the session and discard what is pending.
 */
package cardsim;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the MIFARE DESFire citizen card (ATQA 44 03): application 010000 with value file
 * 0 (the purse, in fen), backup data files 1 (42 bytes: validity, charge record), 13 (16 bytes:
 * ID number) and 14 (24 bytes: card class at byte 19), standard data file 15 (32 bytes: inner
 * number at 6, auth code at 11, face number at 23), and keys 0 to 3. It answers the native
 * commands DesfireApduChannel sends: SelectApplication, ReadData, GetValue, legacy Authenticate
 * with key 2 (3DES, CardHost.DESFIRE_KEY), Credit with a MAC, WriteData, ChangeKey, GetKeyVersion,
 * CommitTransaction. Credit and writes wait for the commit; errors and a new session drop them.
 */
public class DesfireCardSim extends SimCard {

    private static final byte[] AID = {1, 0, 0};

    private final byte[][] keys = new byte[4][];
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final Map<Integer, byte[]> pending = new HashMap<>();
    private int balance;
    private int pendingCredit;
    private boolean selected;
    private int authKey = -1;
    private int challengeKey = -1;
    private byte[] rndB;
    private byte[] sessionKey;

    /**
     * A personalised card: faceNumber is the 16 hex digits printed on the card (e.g.
     * "8800000012345678"), balance in fen.
     */
    public DesfireCardSim(String faceNumber, int balance) {
        super(7, new byte[]{0x44, 0x03}, (short) 0x20);
        this.balance = balance;
        for (int k = 0; k < 4; k++) {
            keys[k] = CardHost.withVersion(CardHost.random(16), 0);
        }
        keys[2] = CardHost.DESFIRE_KEY;
        keys[3] = CardHost.DESFIRE_KEY3;
        files.put(15, checked(put(put(put(put(new byte[32], 2, bcd("3120")), 6, bcd("20190001")),
                11, bcd("5A3C9E01")), 23, bcd(faceNumber))));
        files.put(14, checked(put(new byte[24], 19, new byte[]{1})));
        files.put(13, put(new byte[16], 0, bcd("0132030019900101123400")));
        files.put(1, checked(put(new byte[42], 0, bcd("20991231"))));
    }

    public synchronized int balance() {
        return balance;
    }

    public synchronized int keyVersion(int keyNo) {
        return CardHost.versionOf(keys[keyNo]);
    }

    public synchronized byte[] file(int fileNo) {
        return files.get(fileNo).clone();
    }

    public synchronized void putFile(int fileNo, byte[] data) {
        files.put(fileNo, data.clone());
    }

    @Override
    void reset() {
        selected = false;
        endSession();
    }

    private void endSession() {
        authKey = -1;
        challengeKey = -1;
        sessionKey = null;
        pending.clear();
        pendingCredit = 0;
    }

    @Override
    byte[] process(byte[] c) {
        int cmd = c[0] & 0xFF;
        int waiting = challengeKey;
        challengeKey = -1;
        if (cmd == 0x5A) {
            if (c.length != 4) {
                return status(0x7E);
            }
            selected = Arrays.equals(Arrays.copyOfRange(c, 1, 4), AID);
            endSession();
            return selected || Arrays.equals(Arrays.copyOfRange(c, 1, 4), new byte[3]) ? status(0) : status(0xA0);
        }
        if (cmd == 0xAF && waiting >= 0) {
            return finishAuthentication(waiting, Arrays.copyOfRange(c, 1, c.length));
        }
        if (!selected) {
            return cmd == 0x0A || cmd == 0xBD || cmd == 0x6C ? status(0xF0) : status(0x1C);
        }
        switch (cmd) {
            case 0xBD:
                return read(c);
            case 0x6C:
                return c[1] == 0 ? status(0, CardHost.le4(balance)) : status(0xF0);
            case 0x0A:
                if ((c[1] & 0xFF) > 3) {
                    return status(0x40);
                }
                endSession();
                challengeKey = c[1];
                rndB = CardHost.random(8);
                return status(0xAF, CardHost.crypt(keys[c[1]], rndB, true));
            case 0x64:
                return (c[1] & 0xFF) > 3 ? status(0x40) : status(0, new byte[]{(byte) keyVersion(c[1])});
            case 0x0C:
            case 0x3D:
            case 0xC4:
                if (sessionKey == null) {
                    return status(0xAE);
                }
                byte[] answer = cmd == 0x0C ? credit(c) : cmd == 0x3D ? write(c) : changeKey(c);
                if (answer[0] != 0) {
                    endSession();
                }
                return answer;
            case 0xC7:
                for (Map.Entry<Integer, byte[]> e : pending.entrySet()) {
                    files.put(e.getKey(), e.getValue());
                }
                balance += pendingCredit;
                pending.clear();
                pendingCredit = 0;
                return status(0);
            default:
                return status(0x1C);
        }
    }

    private byte[] finishAuthentication(int keyNo, byte[] answer) {
        if (answer.length != 16) {
            return status(0x7E);
        }
        byte[] plain = CardHost.cbc(keys[keyNo], answer, false);
        byte[] rndA = Arrays.copyOf(plain, 8);
        if (!Arrays.equals(Arrays.copyOfRange(plain, 8, 16), CardHost.rotate(rndB))) {
            return status(0xAE);
        }
        authKey = keyNo;
        sessionKey = CardHost.sessionKey(rndA, rndB);
        return status(0, CardHost.crypt(keys[keyNo], CardHost.rotate(rndA), true));
    }

    private byte[] read(byte[] c) {
        byte[] file = files.get(c[1] & 0xFF);
        if (file == null) {
            return status(0xF0);
        }
        int offset = le3(c, 2);
        int length = le3(c, 5);
        if (length == 0) {
            length = file.length - offset;
        }
        if (offset + length > file.length) {
            return status(0xBE);
        }
        return status(0, Arrays.copyOfRange(file, offset, offset + length));
    }

    private byte[] credit(byte[] c) {
        if (c.length != 10) {
            return status(0x7E);
        }
        if (c[1] != 0) {
            return status(0xF0);
        }
        byte[] value = Arrays.copyOfRange(c, 2, 6);
        if (!Arrays.equals(Arrays.copyOfRange(c, 6, 10), CardHost.desfireMac(sessionKey, value))) {
            return status(0x1E);
        }
        int amount = le3(value, 0) | (value[3] & 0xFF) << 24;
        if (amount <= 0) {
            return status(0x9E);
        }
        pendingCredit += amount;
        return status(0);
    }

    private byte[] write(byte[] c) {
        int fileNo = c[1] & 0xFF;
        byte[] file = pending.containsKey(fileNo) ? pending.get(fileNo) : files.get(fileNo);
        if (file == null) {
            return status(0xF0);
        }
        if (fileNo == 15 || authKey != 2) {
            return status(0x9D);
        }
        int offset = le3(c, 2);
        int length = le3(c, 5);
        if (c.length != 8 + length) {
            return status(0x7E);
        }
        if (offset + length > file.length) {
            return status(0xBE);
        }
        pending.put(fileNo, put(file.clone(), offset, Arrays.copyOfRange(c, 8, c.length)));
        return status(0);
    }

    private byte[] changeKey(byte[] c) {
        int keyNo = c[1] & 0xFF;
        if (keyNo > 3) {
            return status(0x40);
        }
        if (c.length != 26) {
            return status(0x7E);
        }
        byte[] plain = CardHost.cbc(sessionKey, Arrays.copyOfRange(c, 2, 26), false);
        byte[] key = Arrays.copyOf(plain, 16);
        if (!Arrays.equals(Arrays.copyOfRange(plain, 16, 18), CardHost.crc16(key))) {
            return status(0x1E);
        }
        keys[keyNo] = key;
        if (keyNo == authKey) {
            endSession();
        }
        return status(0);
    }

    private static int le3(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16;
    }

    private static byte[] status(int status, byte[]... data) {
        return CardHost.concat(new byte[]{(byte) status}, data.length > 0 ? data[0] : new byte[0]);
    }
}
