/*
 * Exercises the CPU and DESFire APDU channels against simulated cards through a connected IsoDep,
 * with CardHost computing the MACs and session answers the server would send. Each test does a
 * complete write with the server's values, then repeats it with a wrong or stale MAC. It checks
 * that the card refuses with a given status code and that the balance or file on the simulated
 * card stays unchanged. The private helpers cpu and desfire adapt IsoDep to each channel type by
 * turning any transport exception into that channel's exception with code 0.
 */
package com.daldeto.sqsmk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.nfc.tech.IsoDep;

import com.daldeto.sqsmk.card.cpu.TransactionRecord;
import com.daldeto.sqsmk.utils.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.ByteBuffer;

import cardsim.CardHost;
import cardsim.CardReader;
import cardsim.CpuCardSim;
import cardsim.DesfireCardSim;
import cardsim.ShadowCardIsoDep;

/**
 * The card channels against the simulated cards, through IsoDep as the screens wrap it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class CardChannelTest {

    /**
     * Application id selected on the DESFire card in the top-up test.
     */
    private static final byte[] APP = ByteUtils.hexStringToBytes("010000");
    /**
     * Application id selected on the CPU card before the load and the update.
     */
    private static final byte[] AID = ByteUtils.hexStringToBytes("A000000632010105");

    /** The GoCz CPU load: a MAC2 made from the request's fields is credited, a wrong one is refused. */
    @Test
    public void cpuLoadTakesTheServerMac2AndRefusesAnother() throws Exception {
        CpuCardSim card = new CpuCardSim("03104000000000012345", 5000);
        CpuApduChannel channel = cpu(card);
        channel.selectFile(ByteUtils.hexStringToBytes("3F00"));
        channel.selectApplication(AID);
        // Fourteen hex digits give 7 bytes; with the 4-byte MAC2 that fills the 11-byte credit
        // body built below.
        byte[] dateTime = ByteUtils.spacedHexToBytes("20240102030405");

        byte[] mac2 = serverMac2(channel, 210, dateTime);
        // Credit answers with 4 bytes, and the balance goes from 5000 to 5210.
        assertEquals(4, channel.credit(ByteBuffer.allocate(11).put(dateTime).put(mac2).array()).length);
        assertEquals(5210, channel.getBalance());

        mac2 = serverMac2(channel, 210, dateTime);
        // Flipping the low bit of the first byte makes the MAC2 wrong for this request.
        mac2[0] ^= 1;
        try {
            channel.credit(ByteBuffer.allocate(11).put(dateTime).put(mac2).array());
            fail();
        } catch (CpuCardException e) {
            assertEquals(0x9302, e.getCode());
        }
        // The balance is read from the simulated card itself, so the refused credit is shown not
        // to have reached it.
        assertEquals(5210, card.balance());
    }

    /** The GoCz DESFire top-up: credit, charge file and key change land only at the commit. */
    @Test
    public void desfireTopUpCommitsWithTheServerAnswersAndRefusesAWrongMac() throws Exception {
        DesfireCardSim card = new DesfireCardSim("8800000012345678", 100);
        DesfireApduChannel channel = desfire(card);
        channel.selectApplication(APP);
        // The 42 bytes read here are written back unchanged inside the transaction.
        byte[] chargeFile = channel.readData((byte) 1, 0, 42);
        // The card's authentication challenge with key 2 opens a server session whose answer
        // completes the mutual authentication.
        CardHost.DesfireSession server = CardHost.desfireSession(channel.authenticate((byte) 2));
        channel.completeAuthentication(server.answer());
        channel.credit((byte) 0, 250, server.creditMac(250));
        channel.writeData((byte) 1, 0, chargeFile.length, chargeFile);
        channel.changeKey((byte) 3, 1, server.changeKey3(1));
        // Before the commit the value still reads 100; after it, 100 + 250 = 350.
        assertEquals(100, channel.getValue((byte) 0, null));
        channel.commitTransaction();
        assertEquals(350, channel.getValue((byte) 0, null));

        server = CardHost.desfireSession(channel.authenticate((byte) 2));
        channel.completeAuthentication(server.answer());
        try {
            // The MAC is made for 251 while 250 is credited, so the card refuses with 0x1E and
            // keeps 350.
            channel.credit((byte) 0, 250, server.creditMac(251));
            fail();
        } catch (DesfireException e) {
            assertEquals(0x1E, e.getCode());
        }
        assertEquals(350, card.balance());
    }

    /** WriteCard/CardRepair: UPDATE BINARY needs the server's MAC over the command. */
    @Test
    public void cpuSecureUpdateWritesOnlyWithTheServerMac() throws Exception {
        CpuCardSim card = new CpuCardSim("03104000000000012345", 0);
        CpuApduChannel channel = cpu(card);
        channel.selectApplication(AID);
        // Eight BCD digits pack into 4 bytes, written at offset 24 of file 0x15.
        byte[] command = channel.buildUpdateBinary((byte) 0x15, 24, ByteUtils.packBcd("20301231"));
        // The MAC covers the challenge just fetched and the exact command bytes.
        channel.sendWithMac(command, CardHost.cpuUpdateMac(channel.getChallenge(), command));
        assertEquals("20301231", ByteUtils.bytesToHex(ByteUtils.copyBytes(card.file(0x15), 24, 4)));

        command = channel.buildUpdateBinary((byte) 0x15, 24, ByteUtils.packBcd("20401231"));
        // The MAC is made against one challenge, then a new challenge is fetched, so the card
        // rejects it as stale with 0x6988.
        byte[] staleMac = CardHost.cpuUpdateMac(channel.getChallenge(), command);
        channel.getChallenge();
        try {
            channel.sendWithMac(command, staleMac);
            fail();
        } catch (CpuCardException e) {
            assertEquals(0x6988, e.getCode());
        }
        assertEquals("20301231", ByteUtils.bytesToHex(ByteUtils.copyBytes(card.file(0x15), 24, 4)));
    }

    /** INITIALIZE FOR LOAD as GoCz builds it, then the server's MAC2 from the texts GoCz sends. */
    private static byte[] serverMac2(CpuApduChannel channel, int amount, byte[] dateTime) throws CpuCardException {
        // The record holds the current balance and the amount, and supplies the tag and amount
        // bytes for the INITIALIZE FOR LOAD body.
        TransactionRecord record = new TransactionRecord();
        record.recordTransaction(channel.getBalance(), amount);
        record.parseInitReply(channel.initializeTransaction(ByteBuffer.allocate(11).put(record.getTag())
                .put(record.getAmountBytes()).put(record.getZeroBytes()).array(), (byte) 0));
        byte[] random = CardHost.hex(record.getRandNum());
        byte[] counter = CardHost.hex(record.getCurrCount());
        int txnAmt = Integer.parseInt(record.getAmountText(), 16);
        // Recomputes MAC1 from the card's reply fields and checks it against the card's, so a
        // wrong reply parse fails here rather than at the credit.
        assertEquals(record.getMac1(), CardHost.hex(CardHost.cpuMac1(random, counter,
                Integer.parseInt(record.getBalanceBeforeText(), 16), txnAmt, new byte[6])));
        // MAC2 reuses the reply's random number and counter, so the next credit must be the next
        // exchange in this transaction.
        return CardHost.cpuMac2(random, counter, txnAmt, new byte[6], dateTime);
    }

    /**
     * Connects IsoDep to the simulated card's tag; the channel wraps any transceive exception in a
     * DesfireException with code 0 and the exception's message.
     */
    private static DesfireApduChannel desfire(DesfireCardSim card) throws IOException {
        final IsoDep isoDep = IsoDep.get(CardReader.tagOf(card));
        isoDep.connect();
        return new DesfireApduChannel() {
            @Override
            public byte[] transceive(byte[] apdu) throws DesfireException {
                try {
                    return isoDep.transceive(apdu);
                } catch (Exception e) {
                    throw new DesfireException(0, e.getMessage());
                }
            }
        };
    }

    /**
     * Same as desfire for CPU cards, wrapping failures in a CpuCardException with code 0.
     */
    private static CpuApduChannel cpu(CpuCardSim card) throws IOException {
        final IsoDep isoDep = IsoDep.get(CardReader.tagOf(card));
        isoDep.connect();
        return new CpuApduChannel() {
            @Override
            public byte[] transceive(byte[] apdu) throws CpuCardException {
                try {
                    return isoDep.transceive(apdu);
                } catch (Exception e) {
                    throw new CpuCardException(0, e.getMessage());
                }
            }
        };
    }
}
