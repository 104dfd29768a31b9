/*
 * Tests CardInfoQueryNewActivity, the reader that sends the number it reads back on RxBus to the
 * screen that opened it, then closes. A subscription made before each test and dropped after it
 * records every posted face number, so a test can check both the posts and the fields they fill.
 * CardReader sets the NFC state and taps simulated cards, which reach the reader through the
 * shadowed IsoDep.
 */
package com.daldeto.sqsmk.activity.nfc;

import static com.daldeto.sqsmk.testing.Screens.dialogMessage;
import static com.daldeto.sqsmk.testing.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AddCardActivity;
import com.daldeto.sqsmk.activity.xcxy.kpsm.QueryCardActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.bean.CardDataBean;
import com.ixvivo.wlcookies.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cardsim.CardReader;
import cardsim.CpuCardSim;
import cardsim.DesfireCardSim;
import cardsim.ShadowCardIsoDep;
import rx.Subscription;
import rx.functions.Action1;

/** "读取市民卡": the card number read by NFC goes back on RxBus to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class CardInfoQueryNewActivityTest {

    /**
     * Filled by the RxBus subscriber in listen; compared as a list string such as
     * "[8800000012345678]".
     */
    private final List<String> posted = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void listen() {
        subscription = RxBus.getInstance().toObservable(CardDataBean.class).subscribe(new Action1<CardDataBean>() {
            @Override
            public void call(CardDataBean bean) {
                posted.add(bean.getCardFaceNum());
            }
        });
    }

    /**
     * Unsubscribing keeps one test's subscriber from recording posts made in later tests.
     */
    @After
    public void stopListening() {
        subscription.unsubscribe();
    }

    /**
     * Builds the reader on its own, with no screen having started it.
     */
    private CardInfoQueryNewActivity open() {
        return Robolectric.buildActivity(CardInfoQueryNewActivity.class).setup().get();
    }

    /** The NFC buttons of the card binding and the card real-name screens: the number read comes
     * back into their card number field and the reader closes. */
    @Test
    public void eachCardKindHandsBackItsNumberAndCloses() {
        // AddCardActivity reads the saved session, so an empty user is stored before it is built.
        CardReader.nfcOn();
        DoLoginBean login = new DoLoginBean();
        login.setUser(new DoLoginBean.UserBean());
        new UserSession(RuntimeEnvironment.getApplication()).setUser(login);

        AddCardActivity bind = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        CardInfoQueryNewActivity reader = openFrom(bind);
        // tap returns the activity that received the card, so this proves the reader just opened
        // got it.
        assertSame(reader, CardReader.tap(new DesfireCardSim("8800000012345678", 1234)));
        assertTrue(reader.isFinishing());
        // The binding screen fills its field from the RxBus post, not from a result intent.
        assertEquals("8800000012345678", ((TextView) bind.findViewById(R.id.card_num_tv)).getText().toString());

        QueryCardActivity realName = Robolectric.buildActivity(QueryCardActivity.class).setup().get();
        reader = openFrom(realName);
        // The CPU card's 20-digit number travels the same way as the DESFire one.
        assertSame(reader, CardReader.tap(new CpuCardSim("31040000000000012345", 500)));
        assertTrue(reader.isFinishing());
        assertEquals("31040000000000012345", ((TextView) realName.findViewById(R.id.card_num_tv)).getText().toString());
        assertEquals("[8800000012345678, 31040000000000012345]", posted.toString());
    }

    /** Clicks the screen's NFC button and opens the reader it starts. */
    private static CardInfoQueryNewActivity openFrom(Activity screen) {
        // idle runs the posted work so the click's startActivity is queued before it is read.
        screen.findViewById(R.id.nfc_read_bt).performClick();
        idle();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardInfoQueryNewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CardInfoQueryNewActivity.class, started).setup().get();
    }

    @Test
    public void cardTakenAwayMidReadAsksToPlaceItAgain() {
        CardReader.nfcOn();
        CardInfoQueryNewActivity screen = open();
        DesfireCardSim card = new DesfireCardSim("8800000012345678", 1234);
        // The card drops after one exchange, so this read fails and the dialog asks to place it
        // again.
        card.removeAfter(1);
        CardReader.tap(card);
        assertEquals("读卡失败，请重新放置卡片！", dialogMessage());
        assertFalse(screen.isFinishing());
        assertTrue(posted.isEmpty());

        // Tapping the same card object again completes the read; the dialog is gone and the number
        // is posted.
        CardReader.tap(card);
        assertNull(dialogMessage());
        assertEquals("[8800000012345678]", posted.toString());
    }

    @Test
    public void noReaderOrReaderOffIsSaid() {
        // No adapter and a switched-off adapter give different dialogs; with NFC off a tap reaches
        // no activity and returns null.
        CardReader.noAdapter();
        open();
        assertEquals("抱歉，由于您手机不支持NFC功能！请根据预约，去指定地方进行补登充值！", dialogMessage());

        CardReader.nfcOff();
        open();
        assertEquals("抱歉，NFC功能未打开，请先打开NFC功能！", dialogMessage());
        assertNull(CardReader.tap(new DesfireCardSim("8800000012345678", 1234)));
    }
}
