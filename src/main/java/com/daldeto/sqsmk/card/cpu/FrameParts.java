/*
 * Splits three fixed-length frames into named byte fields and keeps them for later reads. Each
 * parse method first checks the exact array length. On a match it assigns its own group of fields
 * from consecutive offsets; on any other length it returns false and changes nothing, so values
 * from an earlier successful parse, or null, stay in place. The three methods write separate
 * fields and can be called in any order.
 */
package com.daldeto.sqsmk.card.cpu;

import com.daldeto.sqsmk.utils.ByteUtils;

public class FrameParts {
    private byte[] headerId = null;
    private byte[] flag = null;
    private byte[] status = null;
    private byte[] cardNumber = null;
    private byte[] startDate = null;
    private byte[] endDate = null;
    private byte[] code2 = null;
    private byte[] reserved1 = null;
    private byte[] reserved2 = null;
    private byte[] holderName = null;
    private byte[] holderIdNumber = null;
    private byte[] checksum = null;
    private byte[] terminalSerial = null;
    private byte[] batchNo = null;
    private byte[] traceNo = null;
    private byte[] seqNo = null;
    private byte[] flagByte = null;
    private byte[] payload = null;
    private byte[] spareS = null;
    private byte[] spareT = null;
    private byte[] spareU = null;
    private byte[] spareV = null;
    private byte[] spareW = null;
    private byte[] spareX = null;
    private byte[] spareY = null;
    private byte[] spareZ = null;

    public FrameParts() {
    }

    /**
     * Needs exactly 30 bytes: 8 + 1 + 1 + 10 + 4 + 4 + 2 = 30, so the last field ends at offset
     * 29. A null frame throws NullPointerException at the length check.
     */
    public boolean parseHeader(byte[] frame) {
        boolean ok = true;
        if (frame.length == 30) {
            this.headerId = ByteUtils.copyBytes(frame, 0, 8);
            this.flag = ByteUtils.copyBytes(frame, 8, 1);
            this.status = ByteUtils.copyBytes(frame, 9, 1);
            this.cardNumber = ByteUtils.copyBytes(frame, 10, 10);
            this.startDate = ByteUtils.copyBytes(frame, 20, 4);
            this.endDate = ByteUtils.copyBytes(frame, 24, 4);
            this.code2 = ByteUtils.copyBytes(frame, 28, 2);
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Needs exactly 55 bytes: 1 + 1 + 20 + 32 + 1, so the single checksum byte is the last one, at
     * offset 54.
     */
    public boolean parseBody(byte[] frame) {
        boolean ok = true;
        if (frame.length == 55) {
            this.reserved1 = ByteUtils.copyBytes(frame, 0, 1);
            this.reserved2 = ByteUtils.copyBytes(frame, 1, 1);
            this.holderName = ByteUtils.copyBytes(frame, 2, 20);
            this.holderIdNumber = ByteUtils.copyBytes(frame, 22, 32);
            this.checksum = ByteUtils.copyBytes(frame, 54, 1);
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Needs exactly 60 bytes. The 49-byte payload takes everything from offset 11 onward (11 + 49
     * = 60).
     */
    public boolean parseTrailer(byte[] frame) {
        boolean ok = true;
        if (frame.length == 60) {
            this.terminalSerial = ByteUtils.copyBytes(frame, 0, 4);
            this.batchNo = ByteUtils.copyBytes(frame, 4, 2);
            this.traceNo = ByteUtils.copyBytes(frame, 6, 2);
            this.seqNo = ByteUtils.copyBytes(frame, 8, 2);
            this.flagByte = ByteUtils.copyBytes(frame, 10, 1);
            this.payload = ByteUtils.copyBytes(frame, 11, 49);
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Each getter returns the stored array itself, or null until the matching parse succeeds, so a
     * caller writing into it changes what later readers see.
     */
    public byte[] getStatus() {
        return this.status;
    }

    public byte[] getCardNumber() {
        return this.cardNumber;
    }

    public byte[] getStartDate() {
        return this.startDate;
    }

    public byte[] getEndDate() {
        return this.endDate;
    }

    public byte[] getHolderName() {
        return this.holderName;
    }

    public byte[] getHolderIdNumber() {
        return this.holderIdNumber;
    }

    public byte[] getSeqNo() {
        return this.seqNo;
    }
}
