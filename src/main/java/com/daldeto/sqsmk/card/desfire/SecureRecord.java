/*
 * Validates four fixed-size card data blocks and splits them into named byte fields. Each parse
 * method first checks the exact length. Three of them also require ByteUtils.xorChecksum over the
 * whole array to return 51, while parseSeeds has only the length check. On a mismatch a method
 * returns false and leaves its fields as they were, so earlier values or null remain. The methods
 * fill separate fields and need no particular call order, and cardUid comes only from setCardUid.
 */
package com.daldeto.sqsmk.card.desfire;

import com.daldeto.sqsmk.utils.ByteUtils;

public class SecureRecord {
    private byte[] raw;
    /**
     * kind starts at 0 and nothing here assigns it again, so getKind always returns 0.
     */
    private byte kind = 0;
    private byte[] cardUid = null;
    private byte[] extra = null;
    private byte[] validTerm = null;
    private byte[] txnTime = null;
    private byte[] pan = null;
    private byte[] track = null;
    private byte[] expiry = null;
    private byte[] stan = null;
    private byte[] serviceCode = null;
    private byte[] amount = null;
    private byte[] fee = null;
    private byte[] balance = null;
    private byte[] reserved = null;
    private byte[] check = null;
    private byte[] spareA = null;
    private byte[] spareB = null;
    private byte[] spareC = null;
    private byte[] spareD = null;
    private byte[] spareE = null;
    private byte[] spareF = null;
    private byte[] spareG = null;
    private byte[] spareH = null;
    private byte[] spareI = null;
    private byte[] spareJ = null;
    private byte[] seedA = null;
    private byte[] idCardNo = null;
    private byte[] seedC = null;
    private byte[] blockA = null;
    private byte[] blockB = null;
    private byte[] blockC = null;
    private byte[] blockD = null;
    private byte[] blockE = null;
    private byte[] blockF = null;
    private byte[] cardClass = null;
    private byte[] blockH = null;
    private byte[] blockI = null;
    private byte[] padQ = null;
    private byte[] padR = null;
    private byte[] padS = null;
    private byte[] padT = null;
    private byte[] padU = null;
    private byte[] padV = null;
    private byte[] padW = null;
    private byte[] padX = null;
    private byte[] padY = null;
    private byte[] padZ = null;
    private byte[] spareN = null;
    private byte[] spareO = null;
    private byte[] spareP = null;
    private byte[] spareQ = null;
    private byte[] f2A = null;
    private byte[] cityCode = null;
    private byte[] f2C = null;
    private byte[] issueSeq = null;
    private byte[] f2E = null;
    private byte[] uniCode = null;
    private byte[] f2G = null;
    private byte[] f2H = null;
    private byte[] f2I = null;
    private byte[] aliasCardNo = null;
    private byte[] f2K = null;

    public SecureRecord() {
    }

    /**
     * Needs 42 bytes: 4+4+7+2+2+4+2+4+4+4+4+1 = 42, ending with the single byte at offset 41. On
     * success the passed array itself is also kept as raw.
     */
    public boolean parseRecord(byte[] data) {
        boolean ok = true;
        // The length test runs first, so the checksum call is skipped for arrays of the wrong
        // size.
        if (data.length == 42 && ByteUtils.xorChecksum(data, 0, data.length) == 51) {
            this.raw = data;
            this.validTerm = ByteUtils.copyBytes(data, 0, 4);
            this.txnTime = ByteUtils.copyBytes(data, 4, 4);
            this.pan = ByteUtils.copyBytes(data, 8, 7);
            this.track = ByteUtils.copyBytes(data, 15, 2);
            this.expiry = ByteUtils.copyBytes(data, 17, 2);
            this.stan = ByteUtils.copyBytes(data, 19, 4);
            this.serviceCode = ByteUtils.copyBytes(data, 23, 2);
            this.amount = ByteUtils.copyBytes(data, 25, 4);
            this.fee = ByteUtils.copyBytes(data, 29, 4);
            this.balance = ByteUtils.copyBytes(data, 33, 4);
            this.reserved = ByteUtils.copyBytes(data, 37, 4);
            this.check = ByteUtils.copyBytes(data, 41, 1);
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Needs exactly 16 bytes split 1+10+5, with no checksum test. The 10-byte middle part becomes
     * idCardNo.
     */
    public boolean parseSeeds(byte[] data) {
        boolean ok = true;
        if (data.length == 16) {
            this.seedA = ByteUtils.copyBytes(data, 0, 1);
            this.idCardNo = ByteUtils.copyBytes(data, 1, 10);
            this.seedC = ByteUtils.copyBytes(data, 11, 5);
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Needs 24 bytes, split 4+4+2+1+4+4+1+3+1, and the same checksum value of 51. cardClass is the
     * single byte at offset 19.
     */
    public boolean parseExtended(byte[] data) {
        boolean ok = true;
        if (data.length == 24 && ByteUtils.xorChecksum(data, 0, data.length) == 51) {
            this.blockA = ByteUtils.copyBytes(data, 0, 4);
            this.blockB = ByteUtils.copyBytes(data, 4, 4);
            this.blockC = ByteUtils.copyBytes(data, 8, 2);
            this.blockD = ByteUtils.copyBytes(data, 10, 1);
            this.blockE = ByteUtils.copyBytes(data, 11, 4);
            this.blockF = ByteUtils.copyBytes(data, 15, 4);
            this.cardClass = ByteUtils.copyBytes(data, 19, 1);
            this.blockH = ByteUtils.copyBytes(data, 20, 3);
            this.blockI = ByteUtils.copyBytes(data, 23, 1);
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Needs 32 bytes, split 2+2+2+4+1+4+4+2+2+8+1, and the same checksum value of 51. aliasCardNo
     * is the 8 bytes from offset 23 to 30.
     */
    public boolean parseFull(byte[] data) {
        boolean ok = true;
        if (data.length == 32 && ByteUtils.xorChecksum(data, 0, data.length) == 51) {
            this.f2A = ByteUtils.copyBytes(data, 0, 2);
            this.cityCode = ByteUtils.copyBytes(data, 2, 2);
            this.f2C = ByteUtils.copyBytes(data, 4, 2);
            this.issueSeq = ByteUtils.copyBytes(data, 6, 4);
            this.f2E = ByteUtils.copyBytes(data, 10, 1);
            this.uniCode = ByteUtils.copyBytes(data, 11, 4);
            this.f2G = ByteUtils.copyBytes(data, 15, 4);
            this.f2H = ByteUtils.copyBytes(data, 19, 2);
            this.f2I = ByteUtils.copyBytes(data, 21, 2);
            this.aliasCardNo = ByteUtils.copyBytes(data, 23, 8);
            this.f2K = ByteUtils.copyBytes(data, 31, 1);
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Stores the caller's array as it is, with no check of its length or of null.
     */
    public void setCardUid(byte[] uid) {
        this.cardUid = uid;
    }

    public byte getKind() {
        return this.kind;
    }

    public byte[] getCardUid() {
        return this.cardUid;
    }

    /**
     * validTerm comes from the first 4 bytes given to parseRecord. The other block getters
     * likewise stay null until their parse succeeds.
     */
    public byte[] getValidTerm() {
        return this.validTerm;
    }

    public byte[] getIdCardNo() {
        return this.idCardNo;
    }

    public byte[] getCardClass() {
        return this.cardClass;
    }

    public byte[] getCityCode() {
        return this.cityCode;
    }

    public byte[] getIssueSeq() {
        return this.issueSeq;
    }

    public byte[] getUniCode() {
        return this.uniCode;
    }

    public byte[] getAliasCardNo() {
        return this.aliasCardNo;
    }

    /**
     * Returns the exact array last accepted by parseRecord, or null before that, so changes to it
     * by either side are shared.
     */
    public byte[] getRaw() {
        return this.raw;
    }
}
