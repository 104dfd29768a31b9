package com.daldeto.sqsmk.card;

/**
 * An ISO 7816 command that failed. The code is the card's status word (for example 0x9302 for a
 * wrong MAC2, 0x6988 for a wrong secure-messaging MAC), or 0 where the screens wrap a transport
 * error, or -1 for a reply shorter than a status word.
 */
public class CpuCardException extends Exception {

    private final int code;

    public CpuCardException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
