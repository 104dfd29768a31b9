/*
 * Collects the values of one card transaction, partly preset and partly filled from card replies,
 * and hands them out as hex strings or byte arrays. The constructor fixes the default codes. Every
 * method taking a byte array checks an exact input length; on a mismatch it returns false without
 * changing any field, and on a match it stores the bytes or their hex text. Several methods write
 * the same text to two fields, so one call fills pairs such as amountText and realTxnAmt. Fields
 * not set in the constructor stay null until the method that fills them succeeds.
 */
package com.daldeto.sqsmk.card.cpu;

import com.daldeto.sqsmk.utils.ByteUtils;

public class TransactionRecord {
    private String cardNoText;
    private String appFlag;
    private String acceptCusNo;
    private String termNo;
    private String samNo;
    private String oprNo;
    private String termSeq;
    private String crdNo;
    private String crdPhysType;
    private String issCityCode;
    private String txnCityCode;
    private String crdCityCode;
    private String crdTxnType;
    private String currCount;
    private String balanceBeforeText;
    private String balanceAfter;
    private String amountText;
    private String txnDateTime;
    private String divFactor;
    private String randNum;
    private String mac1;
    private String randNumFill;
    private String flagK;
    private String flagL;
    private String lastTxnCount;
    private String lastTxnDateTime;
    private String transCode;
    private String samSeq;
    private byte[] amountBytes;
    private byte[] tag;
    private byte[] tranType;
    private byte[] currCountBytes;
    private byte[] flagsF;
    private byte[] flagsG;
    private byte[] randNumBytes;
    private byte[] mac1Bytes;
    private byte[] txnDate;
    private byte[] txnTime;
    private byte[] mac2;
    private byte[] macKey;
    private byte[] zeroBytes;
    private String rawRsp;
    private String rtnCode;
    private String rtnMsg;
    private String mac2Text;
    private String ctSeq;
    private String businessNo;
    private String stan;
    private String issuerCode;
    private String acquirerCode;
    private String responseText;
    private String cardType;
    private String pad20b;
    private String realTxnAmt;
    private String cardSerial;
    private String code5311;

    /**
     * Nothing in this class assigns samNo, issCityCode, flagK or flagL, so their getters return
     * null. The zeroBytes array is handed out by getZeroBytes itself, so a caller writing into it
     * changes it for later readers.
     */
    public TransactionRecord() {
        this.tag = new byte[]{1};
        this.transCode = "5312";
        this.appFlag = "20";
        this.acceptCusNo = "000000000000";
        this.termNo = "00000000000000000000";
        this.oprNo = "0000000000000000000000000000";
        this.crdPhysType = "1";
        this.txnCityCode = "3120";
        this.crdCityCode = "3120";
        this.crdTxnType = "02";
        this.samSeq = "0";
        this.zeroBytes = new byte[]{0, 0, 0, 0, 0, 0};
        this.code5311 = "5311";
        this.pad20b = "20";
    }

    /**
     * The parameter becomes the hex text of ByteUtils.longToBytes of its value. That text keeps
     * its leading zeros, unlike the trimmed values built in recordTransaction.
     */
    public void setTermSeq(int amount) {
        this.termSeq = ByteUtils.bytesToHex(ByteUtils.longToBytes((long)amount));
    }

    /**
     * Builds three trimmed hex strings: the amount, the balance before, and their sum. Each loop
     * drops leading '0' characters but stops at one, so zero gives "0" and 256 gives "100". The
     * method always returns true and prints the new balance to standard output.
     */
    public boolean recordTransaction(int balanceBefore, int amount) {
        this.amountBytes = ByteUtils.longToBytes((long)amount);
        String amountStr = ByteUtils.bytesToHex(this.amountBytes);

        while (amountStr.length() > 1 && amountStr.charAt(0) == '0') {
            amountStr = amountStr.substring(1, amountStr.length());
        }

        this.amountText = amountStr;
        // realTxnAmt always ends up equal to amountText, and responseText below equals
        // balanceAfter.
        this.realTxnAmt = amountText;
        String beforeStr = ByteUtils.bytesToHex(ByteUtils.longToBytes((long)balanceBefore));

        while (beforeStr.length() > 1 && beforeStr.charAt(0) == '0') {
            beforeStr = beforeStr.substring(1, beforeStr.length());
        }

        this.balanceBeforeText = beforeStr;
        // The sum is taken in int before the cast to long, so a total above Integer.MAX_VALUE
        // wraps to a negative number first.
        String afterStr = ByteUtils.bytesToHex(ByteUtils.longToBytes((long)(balanceBefore + amount)));

        while (afterStr.length() > 1 && afterStr.charAt(0) == '0') {
            afterStr = afterStr.substring(1, afterStr.length());
        }

        this.balanceAfter = afterStr;
        this.responseText = afterStr;
        System.out.println("交易后余额：" + this.responseText);
        return true;
    }

    /**
     * Needs exactly 10 bytes, that is 20 hex characters before trimming. Any other length returns
     * false and leaves every field unchanged.
     */
    public boolean parseCardNo(byte[] data) {
        boolean ok = false;
        if (data.length == 10) {
            String balance = ByteUtils.bytesToHex(data);

            while (balance.length() > 1 && balance.charAt(0) == '0') {
                balance = balance.substring(1, balance.length());
            }

            this.cardNoText = balance;
            // The same text is kept under both cardNoText and stan.
            this.stan = this.cardNoText;
            // Only the last 16 characters go into divFactor and crdNo. For example, a number with
            // 2 leading zero characters trims to 18 characters, so its first 2 remaining
            // characters are dropped here; a text shorter than 16 is kept whole.
            if (balance.length() >= 16) {
                balance = balance.substring(balance.length() - 16, balance.length());
            }

            this.divFactor = balance;
            this.crdNo = this.divFactor;
            ok = true;
        }

        return ok;
    }

    /**
     * Needs exactly 7 bytes, which give 14 hex characters. The same string is stored as both
     * txnDateTime and cardSerial.
     */
    public boolean parseTxnDateTime(byte[] data) {
        boolean ok;
        if (data.length != 7) {
            ok = false;
        } else {
            this.txnDateTime = ByteUtils.bytesToHex(data);
            this.cardSerial = this.txnDateTime;
            ok = true;
        }

        return ok;
    }

    /**
     * Takes a 4-byte date and a 3-byte time together; if either length is off, neither is stored.
     * The arrays are kept as passed, so later changes by the caller show through getTxnDate and
     * getTxnTime.
     */
    public boolean setDateTime(byte[] keyA, byte[] keyB) {
        boolean ok;
        if (keyA.length == 4 && keyB.length == 3) {
            this.txnDate = keyA;
            this.txnTime = keyB;
            ok = true;
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Accepts only a 4-byte array and stores that same array, so getMac2 returns the caller's
     * object.
     */
    public boolean setMac2(byte[] key) {
        boolean ok;
        if (key.length != 4) {
            ok = false;
        } else {
            this.mac2 = key;
            ok = true;
        }

        return ok;
    }

    /**
     * Follows the same 4-byte rule as setMac2, storing the caller's array as macKey.
     */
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
     * kept as currCount, randNumFill and cardType.
     */
    public boolean parseInitReply(byte[] data) {
        boolean ok = false;
        if (data.length == 16) {
            this.tranType = ByteUtils.copyBytes(data, 0, 4);
            this.currCountBytes = ByteUtils.copyBytes(data, 4, 2);
            this.flagsF = ByteUtils.copyBytes(data, 6, 1);
            this.flagsG = ByteUtils.copyBytes(data, 7, 1);
            this.randNumBytes = ByteUtils.copyBytes(data, 8, 4);
            this.mac1Bytes = ByteUtils.copyBytes(data, 12, 4);
            // randNum and mac1 each become 8 hex characters from their 4 bytes.
            this.currCount = ByteUtils.bytesToHex(this.currCountBytes);
            this.randNum = ByteUtils.bytesToHex(this.randNumBytes);
            this.mac1 = ByteUtils.bytesToHex(this.mac1Bytes);
            this.randNumFill = this.currCount;
            this.cardType = this.currCount;
            ok = true;
        }

        return ok;
    }

    /**
     * Accepts only 15 bytes. Only bytes 4 and 5 are used, giving a 4-character lastTxnCount. The
     * first copy is discarded.
     */
    public boolean parseFlags(byte[] data) {
        boolean ok = false;
        if (data.length == 15) {
            ByteUtils.copyBytes(data, 0, 4);
            byte[] flagBytes = ByteUtils.copyBytes(data, 4, 2);
            this.lastTxnCount = ByteUtils.bytesToHex(flagBytes);
            ok = true;
        }

        return ok;
    }

    /**
     * Accepts only 23 bytes. Only bytes 16 to 22 are kept, joined into a 14-character
     * lastTxnDateTime (8 + 6 hex characters). The earlier copies are discarded.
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
            this.lastTxnDateTime = ByteUtils.bytesToHex(part1) + ByteUtils.bytesToHex(part2);
            ok = true;
        }

        return ok;
    }

    /**
     * tag is preset to the single byte 1, and this returns that same array each time.
     */
    public byte[] getTag() {
        return this.tag;
    }

    /**
     * Null until recordTransaction runs; after that it holds the untrimmed bytes from
     * ByteUtils.longToBytes of the amount.
     */
    public byte[] getAmountBytes() {
        return this.amountBytes;
    }

    public byte[] getZeroBytes() {
        return this.zeroBytes;
    }

    public byte[] getTxnDate() {
        return this.txnDate;
    }

    public byte[] getTxnTime() {
        return this.txnTime;
    }

    public byte[] getMac2() {
        return this.mac2;
    }

    public String getTransCode() {
        return this.transCode;
    }

    public String getCardNoText() {
        return this.cardNoText;
    }

    public String getAppFlag() {
        return this.appFlag;
    }

    public String getAcceptCusNo() {
        return this.acceptCusNo;
    }

    public String getTermNo() {
        return this.termNo;
    }

    public String getSamNo() {
        return this.samNo;
    }

    public String getOprNo() {
        return this.oprNo;
    }

    public String getTermSeq() {
        return this.termSeq;
    }

    public String getCrdNo() {
        return this.crdNo;
    }

    public String getCrdPhysType() {
        return this.crdPhysType;
    }

    public String getIssCityCode() {
        return this.issCityCode;
    }

    public String getTxnCityCode() {
        return this.txnCityCode;
    }

    public String getCrdCityCode() {
        return this.crdCityCode;
    }

    /**
     * currCount, randNum and mac1 stay null until parseInitReply accepts a 16-byte reply.
     */
    public String getCurrCount() {
        return this.currCount;
    }

    /**
     * balanceBeforeText, balanceAfter and amountText come from recordTransaction with their
     * leading zeros removed.
     */
    public String getBalanceBeforeText() {
        return this.balanceBeforeText;
    }

    public String getBalanceAfter() {
        return this.balanceAfter;
    }

    public String getAmountText() {
        return this.amountText;
    }

    public String getTxnDateTime() {
        return this.txnDateTime;
    }

    public String getCrdTxnType() {
        return this.crdTxnType;
    }

    /**
     * divFactor and crdNo hold the same tail of at most 16 characters set by parseCardNo.
     */
    public String getDivFactor() {
        return this.divFactor;
    }

    public String getRandNum() {
        return this.randNum;
    }

    public String getMac1() {
        return this.mac1;
    }

    public String getRandNumFill() {
        return this.randNumFill;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getRealTxnAmt() {
        return this.realTxnAmt;
    }

    public String getFlagK() {
        return this.flagK;
    }

    public String getFlagL() {
        return this.flagL;
    }

    /**
     * Null until parseFlags accepts a 15-byte input; after that it is 4 characters long.
     */
    public String getLastTxnCount() {
        return this.lastTxnCount;
    }

    /**
     * Null until parseAuthInfo accepts 23 bytes; after that it is 14 characters long.
     */
    public String getLastTxnDateTime() {
        return this.lastTxnDateTime;
    }

    /**
     * samSeq is preset to "0" by the constructor, and no method here changes it.
     */
    public String getSamSeq() {
        return this.samSeq;
    }

    /**
     * mac2Text is filled only by setMac2Text; setMac2 stores its bytes in a separate field.
     */
    public String getMac2Text() {
        return this.mac2Text;
    }

    public String getCtSeq() {
        return this.ctSeq;
    }

    public String getBusinessNo() {
        return this.businessNo;
    }

    /**
     * These setters store the strings as given, with no length or format check.
     */
    public void setRawRsp(String rspCode) {
        this.rawRsp = rspCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }

    public void setMac2Text(String mac2Text) {
        this.mac2Text = mac2Text;
    }

    public void setCtSeq(String ctSeq) {
        this.ctSeq = ctSeq;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public void setAcquirerCode(String acquirerCode) {
        this.acquirerCode = acquirerCode;
    }
}
