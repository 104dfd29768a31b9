package com.daldeto.sqsmk.card;

import com.daldeto.sqsmk.utils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * MIFARE DESFire native commands (the framing ReadWriteCardNFCActivity sends by hand, e.g.
 * "5A010000"): each command is the command byte followed by its parameters, each reply starts with
 * the status byte, 0x00 when done and 0xAF when the card waits for the next frame. Numbers inside
 * the commands (offsets, lengths, values) are little-endian. The screens supply transceive over
 * IsoDep; every other status becomes a DesfireException carrying that status.
 */
public abstract class DesfireApduChannel {

    private static final int STATUS_OK = 0x00;
    private static final int STATUS_MORE = 0xAF;

    public abstract byte[] transceive(byte[] command) throws DesfireException;

    /**
     * SelectApplication (5A) with the 3-byte application id as given, e.g. 01 00 00.
     */
    public void selectApplication(byte[] aid) throws DesfireException {
        send(STATUS_OK, 0x5A, aid);
    }

    /**
     * ReadData (BD) of a standard or backup data file: length bytes from offset.
     */
    public byte[] readData(byte fileNo, int offset, int length) throws DesfireException {
        return send(STATUS_OK, 0xBD, new byte[]{fileNo}, le(offset, 3), le(length, 3));
    }

    /**
     * GetValue (6C) of a value file, in fen. The purse file is read in plain communication mode,
     * so no session key is used; the callers pass null for it.
     */
    public int getValue(byte fileNo, byte[] sessionKey) throws DesfireException {
        return ByteUtils.bytesToInt(send(STATUS_OK, 0x6C, new byte[]{fileNo}), 0, false);
    }

    /**
     * First step of the (legacy DES/3DES) Authenticate (0A) with the given key: returns the 8 bytes
     * the card sends, its random number enciphered with that key, for the server to answer.
     */
    public byte[] authenticate(byte keyNo) throws DesfireException {
        return send(STATUS_MORE, 0x0A, new byte[]{keyNo});
    }

    /**
     * Second step of Authenticate: sends the server's 16-byte answer to the challenge as the
     * additional frame (AF). The card accepts it only if it holds its own random number; it then
     * returns 8 bytes (the server's random number, rotated and enciphered) and the session is
     * open for credit, writes and key changes.
     */
    public byte[] completeAuthentication(byte[] answer) throws DesfireException {
        return send(STATUS_OK, STATUS_MORE, answer);
    }

    /**
     * Credit (0C) of a value file in MACed mode: the amount in fen, then the 4-byte MAC the server
     * computed over it with the session key. Takes effect at commitTransaction.
     */
    public void credit(byte fileNo, int amount, byte[] mac) throws DesfireException {
        send(STATUS_OK, 0x0C, new byte[]{fileNo}, le(amount, 4), mac);
    }

    /**
     * WriteData (3D) of length bytes of data at offset. Backup data files take the data at
     * commitTransaction.
     */
    public void writeData(byte fileNo, int offset, int length, byte[] data) throws DesfireException {
        send(STATUS_OK, 0x3D, new byte[]{fileNo}, le(offset, 3), le(length, 3), Arrays.copyOf(data, length));
    }

    /**
     * ChangeKey (C4) with the server's cryptogram (the new key enciphered with the session key),
     * then GetKeyVersion (64) to confirm that the key now carries the expected version.
     */
    public void changeKey(byte keyNo, int version, byte[] cryptogram) throws DesfireException {
        send(STATUS_OK, 0xC4, new byte[]{keyNo}, cryptogram);
        byte[] now = send(STATUS_OK, 0x64, new byte[]{keyNo});
        if (now.length != 1 || (now[0] & 0xFF) != version) {
            throw new DesfireException(-1, "密钥版本错误");
        }
    }

    /**
     * CommitTransaction (C7): makes the pending credit and backup file writes permanent.
     */
    public void commitTransaction() throws DesfireException {
        send(STATUS_OK, 0xC7);
    }

    /**
     * Sends the command byte and its parameters, checks the status byte and returns the data after
     * it.
     */
    private byte[] send(int expected, int command, byte[]... params) throws DesfireException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(command);
        for (byte[] p : params) {
            out.write(p, 0, p.length);
        }
        byte[] reply = transceive(out.toByteArray());
        if (reply == null || reply.length == 0) {
            throw new DesfireException(-1, "卡片无应答");
        }
        int status = reply[0] & 0xFF;
        if (status != expected) {
            throw new DesfireException(status, String.format("卡片操作失败（%02X %02X）", command, status));
        }
        return ByteUtils.copyBytes(reply, 1, reply.length - 1);
    }

    private static byte[] le(int value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (value >> (8 * i));
        }
        return b;
    }
}
