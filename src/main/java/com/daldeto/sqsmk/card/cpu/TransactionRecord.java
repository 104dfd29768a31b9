package com.daldeto.sqsmk.card.cpu;

import com.daldeto.sqsmk.utils.ByteUtils;

/**
 * Holds transaction values, mostly as hex text. The constructor fills the fixed values, and each
 * parse method fills its fields only when the input length matches exactly.
 */
public class TransactionRecord {
    private String balanceText;
    private String pad20;
    private String zeroes12;
    private String zeroes20;
    private String expiryText;
    private String zeroes28;
    private String amountHex;
    private String trailText;
    private String one;
    private String tailText;
    private String code3120;
    private String code3120b;
    private String subcode;
    private String batchText;
    private String traceText;
    private String balanceAfter;
    private String amountText;
    private String cardPan;
    private String cardNoMasked;
    private String terminalId;
    private String merchantId;
    private String recordKey;
    private String flagK;
    private String flagL;
    private String expiry;
    private String authCode;
    private String version;
    private String zeroFlag;
    private byte[] amountBytes;
    private byte[] tag;
    private byte[] tranType;
    private byte[] merchantBytes;
    private byte[] flagsF;
    private byte[] flagsG;
    private byte[] hostBytes;
    private byte[] seqBytes;
    private byte[] keyBytes;
    private byte[] keyBytesB;
    private byte[] pinKey;
    private byte[] macKey;
    private byte[] zeroBytes;
    private String rawRsp;
    private String refCode;
    private String hostTime;
    private String hostDate;
    private String settleDate;
    private String settleTime;
    private String stan;
    private String issuerCode;
    private String acquirerCode;
    private String responseText;
    private String cardType;
    private String pad20b;
    private String pointsText;
    private String cardSerial;
    private String code5311;

    /**
     * Nothing in this class assigns expiryText, tailText, flagK or flagL, so their getters return
     * null. The zeroBytes array is handed out by getZeroBytes itself, so a caller writing into it
     * changes it for later readers.
     */
    public TransactionRecord() {
        this.tag = new byte[]{1};
        this.version = "5312";
        this.pad20 = "20";
        this.zeroes12 = "000000000000";
        this.zeroes20 = "00000000000000000000";
        this.zeroes28 = "0000000000000000000000000000";
        this.one = "1";
        this.code3120 = "3120";
        this.code3120b = "3120";
        this.subcode = "02";
        this.zeroFlag = "0";
        this.zeroBytes = new byte[]{0, 0, 0, 0, 0, 0};
        this.code5311 = "5311";
        this.pad20b = "20";
    }

    /**
     * Unlike recordTransaction, this keeps the leading zeros of the hex text.
     */
    public void setAmount(int amount) {
        this.amountHex = ByteUtils.bytesToHex(ByteUtils.longToBytes((long)amount));
    }

    /**
     * Stores the amount, the balance before, and balanceBefore + amount as hex text with leading
     * '0' characters dropped. For example, "0000012C" becomes "12C". The sum is taken in int
     * before the cast to long, so a total above Integer.MAX_VALUE wraps to a negative value. The
     * method never checks its input and always returns true.
     */
    public boolean recordTransaction(int balanceBefore, int amount) {
        this.amountBytes = ByteUtils.longToBytes((long)amount);
        String amountStr = ByteUtils.bytesToHex(this.amountBytes);

        while (amountStr.length() > 1 && amountStr.charAt(0) == '0') {
            amountStr = amountStr.substring(1, amountStr.length());
        }

        this.amountText = amountStr;
        this.pointsText = amountText;
        String beforeStr = ByteUtils.bytesToHex(ByteUtils.longToBytes((long)balanceBefore));

        while (beforeStr.length() > 1 && beforeStr.charAt(0) == '0') {
            beforeStr = beforeStr.substring(1, beforeStr.length());
        }

        this.traceText = beforeStr;
        String afterStr = ByteUtils.bytesToHex(ByteUtils.longToBytes((long)(balanceBefore + amount)));

        while (afterStr.length() > 1 && afterStr.charAt(0) == '0') {
            afterStr = afterStr.substring(1, afterStr.length());
        }

        this.balanceAfter = afterStr;
        this.responseText = afterStr;
        // Writes the resulting balance text to standard output.
        System.out.println("交易后余额：" + this.responseText);
        return true;
    }

    /**
     * Accepts only 10 bytes, which give 20 hex characters. After leading zeros are dropped, text
     * of 16 or more characters is cut to its last 16. For example, 18 characters left keeps
     * characters 3 to 18.
     */
    public boolean parseBalance(byte[] data) {
        boolean ok = false;
        if (data.length == 10) {
            String balance = ByteUtils.bytesToHex(data);

            while (balance.length() > 1 && balance.charAt(0) == '0') {
                balance = balance.substring(1, balance.length());
            }

            this.balanceText = balance;
            // The same text is kept under both balanceText and stan.
            this.stan = this.balanceText;
            if (balance.length() >= 16) {
                balance = balance.substring(balance.length() - 16, balance.length());
            }

            this.cardNoMasked = balance;
            this.trailText = this.cardNoMasked;
            ok = true;
        }

        return ok;
    }

    /**
     * Accepts only 7 bytes and keeps all 14 hex characters, including leading zeros.
     */
    public boolean parsePan(byte[] data) {
        boolean ok;
        if (data.length != 7) {
            ok = false;
        } else {
            this.cardPan = ByteUtils.bytesToHex(data);
            this.cardSerial = this.cardPan;
            ok = true;
        }

        return ok;
    }

    /**
     * Both lengths must match, or neither array is stored. The arrays are kept as passed, so later
     * writes by the caller show through the getters.
     */
    public boolean setKeys(byte[] keyA, byte[] keyB) {
        boolean ok;
        if (keyA.length == 4 && keyB.length == 3) {
            this.keyBytes = keyA;
            this.keyBytesB = keyB;
            ok = true;
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Accepts only 4 bytes and stores the caller's array itself.
     */
    public boolean setPinKey(byte[] key) {
        boolean ok;
        if (key.length != 4) {
            ok = false;
        } else {
            this.pinKey = key;
            ok = true;
        }

        return ok;
    }

    public boolean setMacKey(byte[] key) {
        boolean ok;
        if (key.length != 4) {
            ok = false;
        } else {
            this.macKey = key;
            ok = true;
        }

        return ok;
    }

    /**
     * Accepts only 16 bytes, split 4+2+1+1+4+4. The 2 bytes at offset 4 become 4 hex characters,
     * kept as batchText, recordKey and cardType.
     */
    public boolean parseMerchant(byte[] data) {
        boolean ok = false;
        if (data.length == 16) {
            this.tranType = ByteUtils.copyBytes(data, 0, 4);
            this.merchantBytes = ByteUtils.copyBytes(data, 4, 2);
            this.flagsF = ByteUtils.copyBytes(data, 6, 1);
            this.flagsG = ByteUtils.copyBytes(data, 7, 1);
            this.hostBytes = ByteUtils.copyBytes(data, 8, 4);
            this.seqBytes = ByteUtils.copyBytes(data, 12, 4);
            this.batchText = ByteUtils.bytesToHex(this.merchantBytes);
            this.terminalId = ByteUtils.bytesToHex(this.hostBytes);
            this.merchantId = ByteUtils.bytesToHex(this.seqBytes);
            this.recordKey = this.batchText;
            this.cardType = this.batchText;
            ok = true;
        }

        return ok;
    }

    /**
     * Accepts only 15 bytes. Only bytes 4 and 5 are used, giving a 4-character expiry. The first
     * copy is discarded.
     */
    public boolean parseFlags(byte[] data) {
        boolean ok = false;
        if (data.length == 15) {
            ByteUtils.copyBytes(data, 0, 4);
            byte[] flagBytes = ByteUtils.copyBytes(data, 4, 2);
            this.expiry = ByteUtils.bytesToHex(flagBytes);
            ok = true;
        }

        return ok;
    }

    /**
     * Accepts only 23 bytes. Only bytes 16 to 22 are kept, joined into a 14-character authCode (8
     * + 6 hex characters). The earlier copies are discarded.
     */
    public boolean parseAuthInfo(byte[] data) {
        boolean ok = false;
        if (data.length == 23) {
            ByteUtils.copyBytes(data, 0, 2);
            ByteUtils.copyBytes(data, 2, 3);
            ByteUtils.copyBytes(data, 5, 4);
            ByteUtils.copyBytes(data, 9, 1);
            ByteUtils.copyBytes(data, 10, 6);
            byte[] part1 = ByteUtils.copyBytes(data, 16, 4);
            byte[] part2 = ByteUtils.copyBytes(data, 20, 3);
            this.authCode = ByteUtils.bytesToHex(part1) + ByteUtils.bytesToHex(part2);
            ok = true;
        }

        return ok;
    }

    public byte[] getTag() {
        return this.tag;
    }

    public byte[] getAmountBytes() {
        return this.amountBytes;
    }

    public byte[] getZeroBytes() {
        return this.zeroBytes;
    }

    public byte[] getKeyBytes() {
        return this.keyBytes;
    }

    public byte[] getKeyBytesB() {
        return this.keyBytesB;
    }

    public byte[] getPinKey() {
        return this.pinKey;
    }

    public String getVersion() {
        return this.version;
    }

    public String getBalanceText() {
        return this.balanceText;
    }

    public String getPad20() {
        return this.pad20;
    }

    public String getZeroes12() {
        return this.zeroes12;
    }

    public String getZeroes20() {
        return this.zeroes20;
    }

    public String getExpiryText() {
        return this.expiryText;
    }

    public String getZeroes28() {
        return this.zeroes28;
    }

    public String getAmountHex() {
        return this.amountHex;
    }

    public String getTrailText() {
        return this.trailText;
    }

    public String getOne() {
        return this.one;
    }

    public String getTailText() {
        return this.tailText;
    }

    public String getCode3120() {
        return this.code3120;
    }

    public String getCode3120b() {
        return this.code3120b;
    }

    public String getBatchText() {
        return this.batchText;
    }

    public String getTraceText() {
        return this.traceText;
    }

    public String getBalanceAfter() {
        return this.balanceAfter;
    }

    public String getAmountText() {
        return this.amountText;
    }

    public String getCardPan() {
        return this.cardPan;
    }

    public String getSubcode() {
        return this.subcode;
    }

    public String getCardNoMasked() {
        return this.cardNoMasked;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getRecordKey() {
        return this.recordKey;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getRealTxnAmt() {
        return this.pointsText;
    }

    public String getFlagK() {
        return this.flagK;
    }

    public String getFlagL() {
        return this.flagL;
    }

    public String getExpiry() {
        return this.expiry;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public String getZeroFlag() {
        return this.zeroFlag;
    }

    public String getHostDate() {
        return this.hostDate;
    }

    public String getSettleDate() {
        return this.settleDate;
    }

    public String getSettleTime() {
        return this.settleTime;
    }

    public void setRawRsp(String rspCode) {
        this.rawRsp = rspCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setHostTime(String hostTime) {
        this.hostTime = hostTime;
    }

    public void setHostDate(String hostDate) {
        this.hostDate = hostDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public void setAcquirerCode(String acquirerCode) {
        this.acquirerCode = acquirerCode;
    }
}
