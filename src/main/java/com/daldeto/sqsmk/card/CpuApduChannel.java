package com.daldeto.sqsmk.card;

import com.daldeto.sqsmk.utils.ByteUtils;

import java.io.ByteArrayOutputStream;

/**
 * ISO 7816-4 / PBOC electronic purse commands for the CPU citizen card (MF 3F00, application
 * A000000632010105). Each method builds the APDU, has the screen's transceive (IsoDep) send it and
 * returns the reply data without the status word; any status word other than 9000 becomes a
 * CpuCardException carrying it.
 */
public abstract class CpuApduChannel {

    private static final int SW_OK = 0x9000;

    public abstract byte[] transceive(byte[] apdu) throws CpuCardException;

    /**
     * SELECT by file identifier: 00 A4 00 00 02 fid 00. Returns the file control information.
     */
    public byte[] selectFile(byte[] fid) throws CpuCardException {
        return send(apdu(0x00, 0xA4, 0x00, 0x00, fid, 0));
    }

    /**
     * SELECT by DF name (AID): 00 A4 04 00 Lc name 00. Returns the file control information.
     */
    public byte[] selectApplication(byte[] aid) throws CpuCardException {
        return send(apdu(0x00, 0xA4, 0x04, 0x00, aid, 0));
    }

    /**
     * READ BINARY: 00 B0 P1 P2 Le. With sfi, P1 = 0x80 | the short file id and P2 = offset;
     * otherwise P1 P2 hold the 15-bit offset in the current file.
     */
    public byte[] readBinary(boolean sfi, byte fileId, int offset, byte length) throws CpuCardException {
        int p1 = sfi ? 0x80 | (fileId & 0x1F) : (offset >> 8) & 0x7F;
        return send(apdu(0x00, 0xB0, p1, offset & 0xFF, null, length & 0xFF));
    }

    /**
     * READ RECORD by number: 00 B2 record (sfi << 3 | 4) 00. The purse's transaction log (SFI
     * 0x18) holds 23-byte records, newest first.
     */
    public byte[] readRecord(int recordNo, byte sfi) throws CpuCardException {
        return send(apdu(0x00, 0xB2, recordNo, (sfi & 0x1F) << 3 | 0x04, null, 0));
    }

    /**
     * GET BALANCE of the electronic purse: 80 5C 00 02 04. Returns the balance in fen.
     */
    public int getBalance() throws CpuCardException {
        return ByteUtils.bytesToInt(send(apdu(0x80, 0x5C, 0x00, 0x02, null, 4)), 0, true);
    }

    /**
     * INITIALIZE of the electronic purse: 80 50 P1 02 0B data, where data is key index (1),
     * amount (4) and terminal number (6). P1 0x00 is INITIALIZE FOR LOAD, answered with 16 bytes:
     * balance (4), online counter (2), key version (1), algorithm (1), random (4), MAC1 (4). P1
     * 0x01 is INITIALIZE FOR PURCHASE, answered with 15 bytes: balance (4), offline counter (2),
     * overdraft limit (3), key version (1), algorithm (1), random (4).
     */
    public byte[] initializeTransaction(byte[] data, byte p1) throws CpuCardException {
        return send(apdu(0x80, 0x50, p1, 0x02, data, p1 == 0x01 ? 0x0F : 0x10));
    }

    /**
     * CREDIT FOR LOAD: 80 52 00 00 0B date (4) time (3) MAC2 (4) 04. The card checks MAC2 against
     * the preceding INITIALIZE FOR LOAD, adds the amount and returns the 4-byte TAC.
     */
    public byte[] credit(byte[] data) throws CpuCardException {
        return send(apdu(0x80, 0x52, 0x00, 0x00, data, 4));
    }

    /**
     * GET CHALLENGE: 00 84 00 00 04. The 4-byte random number starts the MAC of the next
     * secure-messaging command.
     */
    public byte[] getChallenge() throws CpuCardException {
        return send(apdu(0x00, 0x84, 0x00, 0x00, null, 4));
    }

    /**
     * Builds, without sending, UPDATE BINARY with secure messaging for a short file id:
     * 04 D6 (0x80 | sfi) offset Lc data, where Lc counts the 4 MAC bytes that sendWithMac appends.
     * The server computes that MAC over exactly these bytes.
     */
    public byte[] buildUpdateBinary(byte sfi, int offset, byte[] data) {
        byte[] head = {0x04, (byte) 0xD6, (byte) (0x80 | (sfi & 0x1F)), (byte) offset, (byte) (data.length + 4)};
        byte[] command = new byte[head.length + data.length];
        System.arraycopy(head, 0, command, 0, head.length);
        System.arraycopy(data, 0, command, head.length, data.length);
        return command;
    }

    /**
     * Sends a command built by buildUpdateBinary with the server's 4-byte MAC appended.
     */
    public byte[] sendWithMac(byte[] command, byte[] mac) throws CpuCardException {
        byte[] full = new byte[command.length + mac.length];
        System.arraycopy(command, 0, full, 0, command.length);
        System.arraycopy(mac, 0, full, command.length, mac.length);
        return send(full);
    }

    /**
     * Header, then Lc and data when data is given, then Le.
     */
    private static byte[] apdu(int cla, int ins, int p1, int p2, byte[] data, int le) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cla);
        out.write(ins);
        out.write(p1);
        out.write(p2);
        if (data != null) {
            out.write(data.length);
            out.write(data, 0, data.length);
        }
        out.write(le);
        return out.toByteArray();
    }

    private byte[] send(byte[] apdu) throws CpuCardException {
        byte[] reply = transceive(apdu);
        if (reply == null || reply.length < 2) {
            throw new CpuCardException(-1, "卡片无应答");
        }
        int sw = (reply[reply.length - 2] & 0xFF) << 8 | (reply[reply.length - 1] & 0xFF);
        if (sw != SW_OK) {
            throw new CpuCardException(sw, String.format("卡片操作失败（%02X %04X）", apdu[1] & 0xFF, sw));
        }
        return ByteUtils.copyBytes(reply, 0, reply.length - 2);
    }
}
