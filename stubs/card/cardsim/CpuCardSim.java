/*
 * Simulates the CPU card's side of an APDU exchange: process takes one command and returns any
 * response data followed by a two-byte status word. Each command of four or more bytes first
 * clears the stored challenge and load context. Because of this, GET CHALLENGE must come directly
 * before the secure UPDATE BINARY, and INITIALIZE FOR LOAD directly before CREDIT FOR LOAD; any
 * command between them makes the second one fail. Before the application is selected, only SELECT,
 * GET CHALLENGE and the plain UPDATE BINARY get answers, and reset drops the selection together
 * with the pending state. A successful credit adds to the balance, increments the online counter
 * and pushes a log record, keeping at most ten records.
 */
package cardsim;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stands in for the CPU (PBOC electronic purse) citizen card (ATQA 08 00): MF 3F00, application
 * A000000632010105 with binary files SFI 0x15 (30 bytes: card number at 10, start and expiry
 * dates at 20 and 24), 0x16 (55 bytes: holder name at 2, ID at 22), 0x17 (60 bytes), 0x19 (64
 * bytes: card class at 39), the transaction log SFI 0x18 (23-byte records, newest first) and the
 * purse with its balance and online/offline counters. It answers the APDUs CpuApduChannel sends:
 * SELECT, READ BINARY, READ RECORD, GET BALANCE, INITIALIZE FOR LOAD / PURCHASE, CREDIT FOR LOAD
 * (MAC2 checked with CardHost.CPU_LOAD_KEY, TAC returned), GET CHALLENGE and UPDATE BINARY with
 * secure messaging (MAC checked with CardHost.CPU_UPDATE_KEY).
 */
public class CpuCardSim extends SimCard {

    private static final byte[] AID = CardHost.hex("A000000632010105");
    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes();

    private final Map<Integer, byte[]> files = new HashMap<>();
    private final LinkedList<byte[]> log = new LinkedList<>();
    private int balance;
    private int onlineCounter;
    private int offlineCounter;
    private boolean inApplication;
    private byte[] challenge;
    private byte[] loadData;
    private byte[] loadRandom;
    private byte[] loadCounter;

    /**
     * A personalised card: cardNumber is the 20 digits of the card number (e.g.
     * "03104000000000012345"), balance in fen. It is valid from 2020-01-01 to 2099-12-31.
     */
    public CpuCardSim(String cardNumber, int balance) {
        super(4, new byte[]{0x08, 0x00}, (short) 0x28);
        this.balance = balance;
        files.put(0x15, put(put(put(put(new byte[30], 0, CardHost.hex("3120000000000000")), 8,
                new byte[]{1, 1}), 10, bcd(cardNumber)), 20, bcd("2020010120991231")));
        byte[] name = new byte[20];
        Arrays.fill(name, (byte) 0x20);
        try {
            put(name, 0, "张三".getBytes("GB2312"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        files.put(0x16, put(put(new byte[55], 2, name), 22, bcd("320300199001011234")));
        files.put(0x17, put(new byte[60], 8, new byte[]{1, 0}));
        files.put(0x19, put(put(new byte[64], 4, bcd("20190002")), 39, new byte[]{1}));
        log.add(record(0, 0, new byte[6], bcd("20200101090000")));
        onlineCounter = 1;
    }

    public synchronized int balance() {
        return balance;
    }

    public synchronized byte[] file(int sfi) {
        return files.get(sfi).clone();
    }

    public synchronized void putFile(int sfi, byte[] data) {
        files.put(sfi, data.clone());
    }

    @Override
    void reset() {
        inApplication = false;
        challenge = null;
        loadData = null;
    }

    @Override
    byte[] process(byte[] c) {
        if (c.length < 4) {
            return sw(0x6700);
        }
        int ins = (c[0] & 0xFF) << 8 | (c[1] & 0xFF);
        byte[] lastChallenge = challenge;
        challenge = null;
        byte[] pendingLoad = loadData;
        loadData = null;
        switch (ins) {
            case 0x00A4:
                return select(c);
            case 0x0084:
                challenge = CardHost.random(c.length > 4 && c[4] == 8 ? 8 : 4);
                return sw(0x9000, challenge);
            case 0x00D6:
                return sw(0x6982);
        }
        if (!inApplication) {
            return sw(0x6985);
        }
        switch (ins) {
            case 0x00B0:
                return readBinary(c);
            case 0x00B2:
                int record = c[2] & 0xFF;
                if ((c[3] & 0xFF) != (0x18 << 3 | 4)) {
                    return sw(0x6A82);
                }
                return record < 1 || record > log.size() ? sw(0x6A83) : sw(0x9000, log.get(record - 1));
            case 0x805C:
                return sw(0x9000, CardHost.be4(balance));
            case 0x8050:
                return initialize(c);
            case 0x8052:
                return pendingLoad == null ? sw(0x6985) : creditForLoad(c, pendingLoad);
            case 0x04D6:
                return lastChallenge == null ? sw(0x6984) : secureUpdate(c, lastChallenge);
            default:
                return sw(0x6D00);
        }
    }

    private byte[] select(byte[] c) {
        byte[] id = Arrays.copyOfRange(c, 5, 5 + (c[4] & 0xFF));
        if (c[2] == 0x00 && Arrays.equals(id, new byte[]{0x3F, 0x00})) {
            inApplication = false;
            return sw(0x9000, fci(id));
        }
        if (c[2] == 0x04 && (Arrays.equals(id, AID) || Arrays.equals(id, PPSE))) {
            inApplication = Arrays.equals(id, AID);
            return sw(0x9000, fci(id));
        }
        return sw(0x6A82);
    }

    private byte[] readBinary(byte[] c) {
        if ((c[2] & 0x80) == 0) {
            return sw(0x6986);
        }
        byte[] file = files.get(c[2] & 0x1F);
        if (file == null) {
            return sw(0x6A82);
        }
        int offset = c[3] & 0xFF;
        int length = c.length > 4 ? c[4] & 0xFF : 0;
        if (length == 0) {
            length = file.length - offset;
        }
        if (offset + length > file.length) {
            return sw(0x6700);
        }
        return sw(0x9000, Arrays.copyOfRange(file, offset, offset + length));
    }

    private byte[] initialize(byte[] c) {
        if ((c[4] & 0xFF) != 11 || c.length < 16) {
            return sw(0x6700);
        }
        byte[] data = Arrays.copyOfRange(c, 5, 16);
        if (data[0] != 1) {
            return sw(0x9403);
        }
        byte[] random = CardHost.random(4);
        if (c[2] == 0x01) {
            return sw(0x9000, CardHost.concat(CardHost.be4(balance), be2(offlineCounter), new byte[3],
                    new byte[]{1, 0}, random));
        }
        if (c[2] != 0x00) {
            return sw(0x6A86);
        }
        byte[] counter = be2(onlineCounter);
        int amount = be4(data, 1);
        byte[] terminal = Arrays.copyOfRange(data, 5, 11);
        loadData = data;
        loadRandom = random;
        loadCounter = counter;
        byte[] mac1 = CardHost.cpuMac1(random, counter, balance, amount, terminal);
        return sw(0x9000, CardHost.concat(CardHost.be4(balance), counter, new byte[]{1, 0}, random, mac1));
    }

    private byte[] creditForLoad(byte[] c, byte[] load) {
        if ((c[4] & 0xFF) != 11 || c.length < 16) {
            return sw(0x6700);
        }
        int amount = be4(load, 1);
        byte[] terminal = Arrays.copyOfRange(load, 5, 11);
        byte[] dateTime = Arrays.copyOfRange(c, 5, 12);
        byte[] mac2 = CardHost.cpuMac2(loadRandom, loadCounter, amount, terminal, dateTime);
        if (!Arrays.equals(mac2, Arrays.copyOfRange(c, 12, 16))) {
            return sw(0x9302);
        }
        balance += amount;
        onlineCounter++;
        log.addFirst(record(onlineCounter - 1, amount, terminal, dateTime));
        if (log.size() > 10) {
            log.removeLast();
        }
        return sw(0x9000, CardHost.tac(CardHost.concat(CardHost.be4(balance), loadCounter, CardHost.be4(amount),
                new byte[]{2}, terminal, dateTime)));
    }

    private byte[] secureUpdate(byte[] c, byte[] lastChallenge) {
        int lc = c[4] & 0xFF;
        if ((c[2] & 0x80) == 0 || c.length != 5 + lc || lc < 5) {
            return sw(0x6700);
        }
        byte[] command = Arrays.copyOf(c, c.length - 4);
        if (!Arrays.equals(CardHost.cpuUpdateMac(lastChallenge, command), Arrays.copyOfRange(c, c.length - 4, c.length))) {
            return sw(0x6988);
        }
        byte[] file = files.get(c[2] & 0x1F);
        int offset = c[3] & 0xFF;
        if (file == null) {
            return sw(0x6A82);
        }
        if (offset + lc - 4 > file.length) {
            return sw(0x6B00);
        }
        put(file, offset, Arrays.copyOfRange(c, 5, c.length - 4));
        return sw(0x9000);
    }

    /** counter (2), overdraft (3), amount (4), type 02 (load), terminal (6), date (4), time (3). */
    private static byte[] record(int counter, int amount, byte[] terminal, byte[] dateTime) {
        return CardHost.concat(be2(counter), new byte[3], CardHost.be4(amount), new byte[]{2}, terminal, dateTime);
    }

    private static byte[] fci(byte[] name) {
        return CardHost.concat(new byte[]{0x6F, (byte) (name.length + 2), (byte) 0x84, (byte) name.length}, name);
    }

    private static int be4(byte[] b, int at) {
        return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF);
    }

    private static byte[] be2(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] sw(int sw, byte[]... data) {
        return CardHost.concat(data.length > 0 ? data[0] : new byte[0], be2(sw));
    }
}
