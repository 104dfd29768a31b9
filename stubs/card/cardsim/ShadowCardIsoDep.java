package cardsim;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/**
 * Stands in for the phone's ISO-DEP link to a card under Robolectric: IsoDep.get on a tag made by
 * CardReader connects to and transceives with the simulated card on the reader. Register it with
 * {@code @Config(shadows = ShadowCardIsoDep.class)}.
 */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {

    private Tag tag;
    private boolean connected;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        card().connect();
        connected = true;
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    @Override
    protected void close() {
        connected = false;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        if (!connected) {
            throw new IllegalStateException("Call connect() first!");
        }
        return card().exchange(data);
    }

    private SimCard card() throws TagLostException {
        SimCard card = CardReader.cardOf(tag);
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        return card;
    }
}
