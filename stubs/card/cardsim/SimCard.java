package cardsim;

import android.nfc.TagLostException;

import java.io.IOException;

/**
 * Stands in for a contactless card in the field of the phone's NFC reader: its anticollision data
 * (UID, ATQA, SAK) and its command processing. CardReader puts it on the reader; ShadowCardIsoDep
 * sends it what the app transceives. A card that is taken away answers every command with
 * TagLostException, as IsoDep does on a phone.
 */
public abstract class SimCard {

    private final byte[] uid;
    private final byte[] atqa;
    private final short sak;
    private boolean removed;
    private int commandsLeft = -1;

    SimCard(int uidLength, byte[] atqa, short sak) {
        this.uid = CardHost.random(uidLength);
        this.atqa = atqa;
        this.sak = sak;
    }

    public byte[] uid() {
        return uid.clone();
    }

    byte[] atqa() {
        return atqa;
    }

    short sak() {
        return sak;
    }

    /** Lets the card answer the next n commands, then takes it off the reader. */
    public synchronized void removeAfter(int n) {
        commandsLeft = n;
    }

    synchronized void placed() {
        removed = false;
    }

    /** A new connection: the card starts a new session (nothing selected, not authenticated). */
    synchronized void connect() throws IOException {
        if (removed) {
            throw new TagLostException("Tag was lost.");
        }
        reset();
    }

    synchronized byte[] exchange(byte[] command) throws IOException {
        if (commandsLeft == 0) {
            commandsLeft = -1;
            removed = true;
        }
        if (removed) {
            throw new TagLostException("Tag was lost.");
        }
        if (commandsLeft > 0) {
            commandsLeft--;
        }
        return process(command);
    }

    abstract void reset();

    abstract byte[] process(byte[] command);

    /** A fixed-length card file with its last byte set so that all bytes XOR to 0x33. */
    static byte[] checked(byte[] body) {
        byte x = 0;
        for (int i = 0; i < body.length - 1; i++) {
            x ^= body[i];
        }
        body[body.length - 1] = (byte) (x ^ 0x33);
        return body;
    }

    static byte[] bcd(String digits) {
        return CardHost.hex(digits);
    }

    static byte[] put(byte[] file, int offset, byte[] data) {
        System.arraycopy(data, 0, file, offset, data.length);
        return file;
    }
}
