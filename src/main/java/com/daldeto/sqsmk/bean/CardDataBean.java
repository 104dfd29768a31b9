package com.daldeto.sqsmk.bean;

/**
 * Card data read over NFC, posted on RxBus to the screen that asked for it. Only the face number
 * is read back; the readers pass the other two blank.
 */
public class CardDataBean {

    private String cardFaceNum;
    private String cardInnerNum;
    private String balance;

    public CardDataBean(String cardFaceNum, String cardInnerNum, String balance) {
        this.cardFaceNum = cardFaceNum;
        this.cardInnerNum = cardInnerNum;
        this.balance = balance;
    }

    public String getCardFaceNum() {
        return cardFaceNum;
    }
}
