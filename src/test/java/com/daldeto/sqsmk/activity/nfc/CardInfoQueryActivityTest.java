/*
 * Tests CardInfoQueryActivity and ReadWriteCardNFCActivity with IsoDep shadowed by
 * ShadowCardIsoDep, so CardReader.tap hands a simulated DESFire or CPU card to the screen. Each
 * test sets the reader state first (nfcOn, nfcOff or noAdapter), because the screens react to it
 * during setup. Results are read from the block4 text and the latest toast.
 */
package com.daldeto.sqsmk.activity.nfc;

import static com.daldeto.sqsmk.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.bean.CardDataBean;
import com.ixvivo.wlcookies.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cardsim.CardReader;
import cardsim.CpuCardSim;
import cardsim.DesfireCardSim;
import cardsim.ShadowCardIsoDep;
import rx.Subscription;
import rx.functions.Action1;

/** The old card reader and the raw APDU screen: what each shows for a card, a lost card and no NFC. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class CardInfoQueryActivityTest {

    @Test
    public void oldReaderShowsNumbersAndBalanceAndPostsTheNumber() {
        // Records every card face number posted on RxBus; it is unsubscribed before the lost-card
        // tap, so only the two good reads are checked.
        final List<String> posted = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().toObservable(CardDataBean.class).subscribe(new Action1<CardDataBean>() {
            @Override
            public void call(CardDataBean bean) {
                posted.add(bean.getCardFaceNum());
            }
        });
        CardReader.nfcOn();
        CardInfoQueryActivity screen = Robolectric.buildActivity(CardInfoQueryActivity.class).setup().get();

        // The second argument is the balance in hundredths: 1234 is shown as 12.34元 and 500 as
        // 5.00元.
        CardReader.tap(new DesfireCardSim("8800000012345678", 1234));
        // The in-card number 20190001 is not passed in here and comes from the simulated card.
        assertEquals("Desfire:4\n\n卡内号：20190001\n卡面号：8800000012345678\n卡内余额：12.34元", text(screen, R.id.block4));
        CardReader.tap(new CpuCardSim("31040000000000012345", 500));
        assertEquals("Cpu:5 \n\n卡面号：31040000000000012345\n0x19卡内号：20190002\n卡内余额：5.00元", text(screen, R.id.block4));
        subscription.unsubscribe();
        assertEquals("[8800000012345678, 31040000000000012345]", posted.toString());

        CpuCardSim lost = new CpuCardSim("31040000000000054321", 500);
        // Makes the card drop partway through the read, which the screen reports as "Tag was
        // lost.".
        lost.removeAfter(2);
        CardReader.tap(lost);
        assertEquals("Tag was lost.", ShadowToast.getTextOfLatestToast());
        // A failed read leaves the previous card's text in place.
        assertTrue(text(screen, R.id.block4).contains("31040000000000012345"));
    }

    @Test
    public void rawScreenDumpsTheCardsAnswers() {
        CardReader.nfcOn();
        ReadWriteCardNFCActivity screen = Robolectric.buildActivity(ReadWriteCardNFCActivity.class).setup().get();

        CardReader.tap(new DesfireCardSim("8800000012345678", 1234));
        // Element 0 is a header line; each answer after it is numbered from 1.
        String[] desfire = text(screen, R.id.block4).split("\n");
        assertEquals("1、00", desfire[1]);
        assertTrue(desfire[2], desfire[2].startsWith("2、00") && desfire[2].contains("8800000012345678"));
        assertEquals("3、00d2040000", desfire[3]);

        CardReader.tap(new CpuCardSim("31040000000000012345", 500));
        String[] cpu = text(screen, R.id.block4).split("\n");
        assertTrue(cpu[1], cpu[1].endsWith("9000"));
        assertTrue(cpu[3], cpu[3].contains("31040000000000012345") && cpu[3].endsWith("9000"));
        // 000001f4 is 500, the balance given to this card, followed by the 9000 status.
        assertEquals("4、000001f49000", cpu[4]);

        DesfireCardSim lost = new DesfireCardSim("8800000012345678", 1234);
        lost.removeAfter(1);
        CardReader.tap(lost);
        assertEquals("Tag was lost.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothSayWhenThereIsNoNfc() {
        // With no adapter the screen says NFC is unsupported; with the adapter switched off it
        // asks to turn NFC on.
        CardReader.noAdapter();
        Robolectric.buildActivity(CardInfoQueryActivity.class).setup();
        assertEquals("不支持NFC功能！", ShadowToast.getTextOfLatestToast());
        CardReader.nfcOff();
        Robolectric.buildActivity(ReadWriteCardNFCActivity.class).setup();
        assertEquals("请打开NFC功能！", ShadowToast.getTextOfLatestToast());
    }
}
