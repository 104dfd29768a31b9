package com.daldeto.sqsmk.card;

/**
 * A DESFire command that failed. The code is the card's status byte (for example 0x1E for a wrong
 * MAC, 0xAE for a failed authentication), or 0 where the screens wrap a transport error, or -1 for
 * a reply the channel cannot read.
 */
public class DesfireException extends Exception {

    private final int code;

    public DesfireException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
